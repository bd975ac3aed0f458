// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:gsyVideoPlayer is not served): the one shared
// "media player". It holds the player that plays now and the listener the app sets; the statics pause,
// resume and release that player.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private GSYMediaPlayerListener mListener;
    private GSYBaseVideoPlayer mPlayer;
    private boolean mNeedMute;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public GSYMediaPlayerListener getListener() {
        return mListener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener;
    }

    /** Muting is kept only: the stand-in plays no sound. */
    public boolean isNeedMute() {
        return mNeedMute;
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
    }

    /** The player that owns playback now (set by the player when it starts). */
    public GSYBaseVideoPlayer getPlayer() {
        return mPlayer;
    }

    public void setPlayer(GSYBaseVideoPlayer player) {
        mPlayer = player;
    }

    public static void onPause() {
        GSYBaseVideoPlayer player = instance().mPlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        GSYBaseVideoPlayer player = instance().mPlayer;
        if (player != null) {
            player.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = instance().mPlayer;
        if (player != null) {
            player.release();
        }
    }
}
