/*
 * Loads an image into an ImageView with Glide, using placeholder and error drawables.
 */
package com.cyrovo.lib_core.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.cyrovo.lib_core.R

/**
 * A null url is passed on as an empty string through safe(), and both drawables default to
 * ic_holder.
 */
fun ImageView.load(
  context: Context, url: String?, holder: Int = R.mipmap.ic_holder, error: Int = R.mipmap.ic_holder
): ViewTarget<ImageView, Drawable> = Glide.with(context).load(url.safe()).placeholder(holder).error(error).into(this)
