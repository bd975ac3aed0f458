// Stand-in for Aliyun number auth's TokenResultListener (the Aliyun number-auth SDK is served by
// no registry): results arrive as JSON text of a TokenRet.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
