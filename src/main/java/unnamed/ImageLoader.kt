/*
 * Loads an image URL into a view with Glide.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {

    @JvmStatic
    fun loadImg(context: Context?, url: String, imageView: ImageView) {
        // With a null context nothing is loaded and the view is left as it was.
        context ?: return
        Glide.with(context).load(url).into(imageView)
    }
}
