/*
 * Data binding adapters that load images into ImageViews from XML attributes. They take a local
 * resource or drawable, a circle-cropped image with a default, or a rounded, center-cropped image
 * through Glide. GIF URLs take their own path without rounding.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garrilix.common.helper.RequestOptionsHelper

object ImageBindingAdapters {

    @JvmStatic
    @BindingAdapter(
        "loadLocalImage",
        "drawableImg")
    /**
     * Resource id 0 means no resource was given, so the drawable is used. Both attributes are
     * required by this adapter, so XML that sets one must set both.
     */
    fun setLoadLocalImage(view: ImageView, @DrawableRes imageResId:Int, drawableImg:Drawable) {
        if (imageResId != 0){
            view.setImageResource(imageResId)
        }else{
            view.setImageDrawable(drawableImg)
        }

    }

    @BindingAdapter(
        "circleImg",
        "defaultCircleImg"
    )
    @JvmStatic
    fun setCircleImage(view: ImageView, imageStr:Any?, defaultImg:Drawable?){
        // With a source, a non-null default covers the placeholder, error and fallback states.
        // Without a source, the default drawable itself is loaded with the same circle crop.
        if (imageStr != null){
            var options: RequestOptions = if (defaultImg == null){
                RequestOptions().circleCrop()
            }else{
                (RequestOptions().placeholder(defaultImg)//设置占位图
                    .error(defaultImg)//设置错误图片
                    .fallback(defaultImg))
                    .circleCrop()
            }
            Glide.with(view.context)
                .load(imageStr)
                .apply(options)
                .into(view)
        }else{
            Glide.with(view)
                .asDrawable()
                .load(defaultImg)
                .apply(RequestOptions().circleCrop())
                .into(view)
        }
    }

    /**
     * requireAll = false lets XML set any subset of the attributes. Missing ones arrive as null,
     * and a missing roundingRadius becomes 5.
     */
    @BindingAdapter(value = ["loadRoundedImg", "defaultImg", "roundingRadius"], requireAll = false)
    @JvmStatic
    fun setRoundedImage(view : ImageView, imageStr:Any?, @SuppressLint("UseCompatLoadingForDrawables") defaultImg: Any?, @Dimension(unit = Dimension.DP) roundingRadius:Int?){
        // Only a String ending in ".gif", compared case-sensitively, takes this path; "a.GIF" goes
        // to the static path instead. The GIF path decodes as ARGB_8888 and caches the decoded
        // resource.
        if (imageStr is String && imageStr.endsWith(".gif")){
            Glide.with(view)
                .asGif()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(imageStr)
                .apply(RequestOptionsHelper.buildOptions(defaultImg))
                .into(view)
            return
        }
        Glide.with(view)
            .load(imageStr)
            .apply(RequestOptionsHelper.buildOptions(defaultImg))
            .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存所有图片
            .transform(MultiTransformation(CenterCrop(),RoundedCorners(DensityUtils.dp2px(view.context, (roundingRadius?:5).toFloat()))))
            .into(view)
    }

}
