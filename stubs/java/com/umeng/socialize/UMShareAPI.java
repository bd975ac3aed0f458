// Stand-in for Umeng Share's UMShareAPI (the Umeng share SDK is served by no registry).
// No WeChat or QQ app is installed on this device, so getPlatformInfo reports onError, unless a
// test has set an account for the platform with setAccount: then it reports onComplete with that
// account's user info (keys such as openid, gender, profile_image_url, name).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** Action code passed to the listener for a user-info request. */
    public static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private static final Map<SHARE_MEDIA, Map<String, String>> ACCOUNTS = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * For tests: the user info the platform answers with; null removes the account again.
     */
    public static synchronized void setAccount(SHARE_MEDIA platform, Map<String, String> userInfo) {
        if (userInfo == null) {
            ACCOUNTS.remove(platform);
        } else {
            ACCOUNTS.put(platform, Collections.unmodifiableMap(new HashMap<>(userInfo)));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> account;
        synchronized (UMShareAPI.class) {
            account = ACCOUNTS.get(platform);
        }
        listener.onStart(platform);
        if (account != null) {
            listener.onComplete(platform, ACTION_GET_PROFILE, account);
        } else {
            listener.onError(platform, ACTION_GET_PROFILE,
                    new IllegalStateException(platform + " is not installed on this device"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sign-in never leaves the app here, so there is no result to take back.
    }

    public void release() {
        // Nothing is held per activity.
    }
}
