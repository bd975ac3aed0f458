// Stand-in for Aliyun number auth's AuthUIControlClickListener (the Aliyun number-auth SDK is
// served by no registry): clicks on the auth page's controls.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
