/*
 * Marks bus handler functions. code defaults to -1 and threadMode to CURRENT_THREAD, and runtime
 * retention keeps both readable through reflection.
 */
package org.telvemex.library.rxbus

import java.lang.annotation.Documented
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Documented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)

 annotation class Subscribe constructor(
    val code: Int = -1,
    val threadMode: ThreadMode = ThreadMode.CURRENT_THREAD)
