package com.cyrovo.lib_core.widget.banner.listener

/**
 * Contravariant in T, so a listener for a supertype accepts subtype data. Data may be null, so
 * implementations must check.
 */
interface CyroVoOnBannerListener<in T> {
    fun onBannerClick(data: T?, position: Int);
}
