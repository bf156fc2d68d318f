package org.telvemex.library.image.glide

import com.bumptech.glide.annotation.GlideModule

/**
 * glide注解
 */
@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule()
