// Stand-in for Aliyun number auth's PhoneNumberAuthHelper (the Aliyun number-auth SDK is served
// by no registry). This device has no carrier gateway, so the environment check and the token
// request fail and the app falls back to phone + SMS login, unless a test has set a token with
// setToken: then the check reports support and getLoginToken answers with that token.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {

    /** Result codes sent to the TokenResultListener (the two success codes are the ones AliAuthHelper checks). */
    public static final String CODE_GET_TOKEN_SUCCESS = "600000";
    public static final String CODE_ENV_CHECK_SUCCESS = "600024";
    public static final String CODE_ENV_UNAVAILABLE = "-1";

    private static PhoneNumberAuthHelper instance;
    private static String token;

    private final Reporter reporter = new Reporter();
    private TokenResultListener tokenListener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.tokenListener = listener;
        return instance;
    }

    /**
     * For tests: the token this device's number answers with; null means no number auth.
     */
    public static synchronized void setToken(String value) {
        token = value;
    }

    private static synchronized String currentToken() {
        return token;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        // The auth page is never shown here, so none of its controls can be clicked.
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void checkEnvAvailable(int type) {
        if (currentToken() != null) {
            success(result(CODE_ENV_CHECK_SUCCESS, "support", null));
        } else {
            failed(result(CODE_ENV_UNAVAILABLE, "no carrier network for number auth", null));
        }
    }

    public void getLoginToken(Context context, int timeout) {
        String value = currentToken();
        if (value != null) {
            success(result(CODE_GET_TOKEN_SUCCESS, "success", value));
        } else {
            failed(result(CODE_ENV_UNAVAILABLE, "no carrier network for number auth", null));
        }
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    private void success(String ret) {
        if (tokenListener != null) {
            tokenListener.onTokenSuccess(ret);
        }
    }

    private void failed(String ret) {
        if (tokenListener != null) {
            tokenListener.onTokenFailed(ret);
        }
    }

    private static String result(String code, String msg, String value) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("msg", msg);
            if (value != null) {
                json.put("token", value);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** SDK logging switch. */
    public static class Reporter {

        public void setLoggerEnable(boolean enable) {
        }
    }
}
