package com.garrilix.common.helper

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestOptions

/**
 * Glide options that show the given default image while loading, on error and for a null source.
 * The default may be a Drawable or a drawable resource id; anything else gives plain options.
 */
object RequestOptionsHelper {

    @JvmStatic
    fun buildOptions(defaultImg: Any?): RequestOptions {
        return when (defaultImg) {
            is Drawable -> RequestOptions()
                .placeholder(defaultImg)
                .error(defaultImg)
                .fallback(defaultImg)
            is Int -> if (defaultImg != 0) {
                RequestOptions()
                    .placeholder(defaultImg)
                    .error(defaultImg)
                    .fallback(defaultImg)
            } else {
                RequestOptions()
            }
            else -> RequestOptions()
        }
    }
}
