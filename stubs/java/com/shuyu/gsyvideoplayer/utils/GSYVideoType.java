// Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu:gsyVideoPlayer is not served): the global show
// type (video scaling) and render type. The stand-in renders no video, so the show type is only kept,
// and the render type is always TEXTURE.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int TEXTURE = 0;

    private static int sShowType = 0;

    public static void setShowType(int type) {
        sShowType = type;
    }

    public static int getRenderType() {
        return TEXTURE;
    }
}
