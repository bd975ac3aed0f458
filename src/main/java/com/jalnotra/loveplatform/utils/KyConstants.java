/*
 * Holds shared server URLs, event status codes, goods type and story dialog layout values, and
 * builds full media URLs from bare file names. The three URL builders share one rule: a null or
 * empty name gives an empty string, a name containing "http" is returned unchanged, and any other
 * name is prefixed with NETWORK_FILE_PATH and given a fixed extension.
 */
package com.jalnotra.loveplatform.utils;

import android.text.TextUtils;

public class KyConstants {
    public static final String NETWORK_FILE_PATH = "http://files.example/";
    public static final  String HOLIDAT_EVENT_ICON_URL ="http://static.example/floating_button.gif";
    //活动状况：1已领取，2已领取完,3没有权限
    public static final int EVENT_RECEIVED = 1;
    public static final int EVENT_RECEIVED_OK = 2;
    public static final int EVENT_NO_RIGHT = 3;

    public static final int GOODS_TYPE_TICKET = 1;

    /**
     * Fractions between 0 and 1, such as 0.12 and 0.88, for placing a name in the story dialog.
     */
    public static final float STORY_DIALOG_NAME_POSITION_ONE = 0.12f;
    public static final float STORY_DIALOG_NAME_POSITION_TWO = 0.88f;
    public static final int STORY_DIALOG_MARGIN_ONE = 10;
    public static final int STORY_DIALOG_MARGIN_TWO = 20;
    public static final int STORY_DIALOG_MARGIN_THREE = 20;


    public static final String ACTIVITY_RESULT_COIN = "ACTIVITY_RESULT_COIN";

    public static String getVideoUrl(String video){
        if (TextUtils.isEmpty(video)){
            return "";
        } else {
            if (video.contains("http")){
                return video;
            } else {
                return NETWORK_FILE_PATH + video + ".mp4";
            }
        }
    }

    public static String getSoundUrl(String sound){
        if (TextUtils.isEmpty(sound)){
            return "";
        } else {
            if (sound.contains("http")){
                return sound;
            } else {
                return NETWORK_FILE_PATH + sound + ".mp3";
            }
        }
    }

    public static String getImgUrl(String img){
        if (TextUtils.isEmpty(img)){
            return "";
        } else {
            if (img.contains("http")){
                return img;
            } else {
                return NETWORK_FILE_PATH + img + ".jpg";
            }
        }
    }
}
