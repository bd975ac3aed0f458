package com.cyrovo.lib_core.util;

import android.os.SystemClock;

/**
 * 防止重复点击
 * A click within MIN_CLICK_INTERVAL ms of the last accepted click is invalid. Only accepted
 * clicks restart the interval, so a burst of taps still lets one through every interval.
 */
public class DoubleClickUtil {

    private static final long MIN_CLICK_INTERVAL = 500L;

    public static final DoubleClickUtil instance = new DoubleClickUtil();

    private long lastClickTime = 0L;

    private DoubleClickUtil() {
    }

    public static DoubleClickUtil getInstance() {
        return instance;
    }

    /**
     * @return true if this click came too soon after the last accepted one and should be ignored
     */
    public synchronized boolean isInvalidClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
