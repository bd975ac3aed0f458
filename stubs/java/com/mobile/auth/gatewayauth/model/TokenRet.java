// Stand-in for Aliyun number auth's TokenRet (the Aliyun number-auth SDK is served by no
// registry): the result JSON a TokenResultListener receives, read back with Gson.
package com.mobile.auth.gatewayauth.model;

public class TokenRet {

    private String code;
    private String msg;
    private String token;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
