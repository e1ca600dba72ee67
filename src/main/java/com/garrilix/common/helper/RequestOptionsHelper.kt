package com.garrilix.common.helper

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestOptions

/** Glide options showing defaultImg (a Drawable or drawable id) while loading, on error and for a null source. */
object RequestOptionsHelper {

    @JvmStatic
    fun buildOptions(defaultImg: Any?): RequestOptions = when {
        defaultImg is Drawable -> RequestOptions().placeholder(defaultImg).error(defaultImg).fallback(defaultImg)
        // Zero is no drawable id, so it gets plain options, as do null and any other type.
        defaultImg is Int && defaultImg != 0 -> RequestOptions().placeholder(defaultImg).error(defaultImg).fallback(defaultImg)
        else -> RequestOptions()
    }
}
