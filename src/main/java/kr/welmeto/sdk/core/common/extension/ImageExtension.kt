/*
 * Glide helpers that load a URL or path into an ImageView. The three URL loaders differ only in
 * their transformation: corners rounded by a pixel radius, no rounding, or a fixed override size.
 * On failure each one shows a default icon or card drawable chosen by ThumbnailType.
 * loadThumbnailBitmap instead decodes a Bitmap into a CustomTarget and sets it by hand.
 * constraintParams returns the layout params already cast.
 */
package kr.welmeto.sdk.core.common.extension

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kr.welmeto.sdk.R

/**
 * RoundedCorners takes pixels, so the default radius of 12 is 12 px whatever the screen density.
 */
fun ImageView.loadThumbnail(
    url: String,
    radius: Int = 12,
    type: ThumbnailType = ThumbnailType.ICON,
) {
    Glide.with(context)
        .setDefaultRequestOptions(
            RequestOptions().transform(RoundedCorners(radius))
                .error(
                    if (type == ThumbnailType.ICON) {
                        R.drawable.welmeto_icon_default
                    } else {
                        R.drawable.welmeto_card_default
                    }
                )
        )
        .load(url)
        .into(this)
}

fun ImageView.loadThumbnailWithoutRadius(
    url: String,
    type: ThumbnailType = ThumbnailType.ICON,
) {
    Glide.with(context)
        .setDefaultRequestOptions(
            RequestOptions()
                .error(
                    if (type == ThumbnailType.ICON) {
                        R.drawable.welmeto_icon_default
                    } else {
                        R.drawable.welmeto_card_default
                    }
                )
        )
        .load(url)
        .into(this)
}

fun ImageView.loadResizedThumbnailWithoutRadius(
    url: String,
    type: ThumbnailType = ThumbnailType.ICON,
    width: Int = 0,
    height: Int = 0,
) {
    // width and height go to Glide's override, which sets the requested decode size in pixels.
    Glide.with(context)
        .setDefaultRequestOptions(
            RequestOptions()
                .error(
                    if (type == ThumbnailType.ICON) {
                        R.drawable.welmeto_icon_default
                    } else {
                        R.drawable.welmeto_card_default
                    }
                )
        )
        .load(url)
        .override(width, height)
        .into(this)
}

/**
 * Loads a raw Bitmap with its top corners rounded by topRadius and its bottom corners by
 * bottomRadius (pixels), and no error drawable, so a failed load leaves the view unchanged.
 */
fun ImageView.loadThumbnailBitmap(
    path: String,
    topRadius: Int,
    bottomRadius: Int,
) {
    Glide.with(context)
        .setDefaultRequestOptions(RequestOptions())
        .asBitmap()
        .load(path)
        .transform(
            GranularRoundedCorners(
                topRadius.toFloat(), topRadius.toFloat(), bottomRadius.toFloat(), bottomRadius.toFloat()
            )
        )
        .into(object : CustomTarget<Bitmap>() {
            // A no-argument CustomTarget requests the original size, and Glide hands the finished
            // bitmap over here.
            override fun onResourceReady(
                bitmap: Bitmap,
                transition: Transition<in Bitmap>?,
            ) {
                setImageBitmap(bitmap)
                // The view background takes the colour of the bitmap's top-left pixel.
                setBackgroundColor(bitmap.getPixel(0, 0))
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
}

/**
 * Throws if the layout params are not ConstraintLayout.LayoutParams, as when the parent is another
 * layout or none are set yet.
 */
fun ImageView.constraintParams() = this.layoutParams as ConstraintLayout.LayoutParams
