// Stand-in for Aliyun number auth's AuthRegisterXmlConfig (the Aliyun number-auth SDK is served by
// no registry): a custom layout for the auth page; the app only passes it through.
package com.mobile.auth.gatewayauth;

public class AuthRegisterXmlConfig {
}
