/*
 * Integer codes for the locating, success and failure states, with a source-retained State
 * annotation.
 */
package org.telvemex.user.widget.citypicker.model

object LocateState {

    @Retention(AnnotationRetention.SOURCE)
    annotation class State

    /**
     * 定位中
     */
    const val LOCATING = 123

    /**
     * 定位成功
     */
    const val SUCCESS = 132

    /**
     * 定位失败
     */
    const val FAILURE = 321

}
