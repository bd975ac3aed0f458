// Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu:gsyVideoPlayer is not served): the type of a
// player's mOrientationUtils. The stand-in player never rotates the screen, so it creates none; this
// keeps the calls a subclass makes on one when leaving fullscreen.
package com.shuyu.gsyvideoplayer.utils;

public class OrientationUtils {
    private boolean mEnable = true;

    /** Turns the screen back to portrait and returns the delay (ms) before the layout may change. */
    public int backToProtVideo() {
        return 0; // nothing was rotated
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void releaseListener() {
        // no orientation listener is registered
    }
}
