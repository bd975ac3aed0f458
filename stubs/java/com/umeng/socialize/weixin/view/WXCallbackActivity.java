// Stand-in for Umeng Share's WXCallbackActivity (the Umeng share SDK is served by no registry):
// the activity WeChat calls back into. No WeChat request is ever sent from here, so there is
// nothing to hand on and it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
