package com.cyrovo.lib_core.ext

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun gone(vararg views: View) {
    views.forEach { it.gone() }
}

fun visible(vararg views: View) {
    views.forEach { it.visible() }
}

/**
 * Replaces only the left drawable, at its intrinsic size; 0 removes it.
 */
fun TextView.setDrawableLeft(@DrawableRes resId: Int) {
    val drawables = compoundDrawables
    setCompoundDrawablesWithIntrinsicBounds(getDrawableOrNull(resId), drawables[1], drawables[2], drawables[3])
}

/**
 * Replaces only the right drawable, at its intrinsic size; 0 removes it.
 */
fun TextView.setDrawableRight(@DrawableRes resId: Int) {
    val drawables = compoundDrawables
    setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], getDrawableOrNull(resId), drawables[3])
}

private fun TextView.getDrawableOrNull(@DrawableRes resId: Int) =
    if (resId == 0) null else ContextCompat.getDrawable(context, resId)

/**
 * Sets the layout size in px; a view without layout params yet gets new ones.
 */
fun View.widthAndHeight(width: Int, height: Int) {
    val params = layoutParams ?: ViewGroup.LayoutParams(width, height)
    params.width = width
    params.height = height
    // Reassigning the params is what makes the new size take effect.
    layoutParams = params
}
