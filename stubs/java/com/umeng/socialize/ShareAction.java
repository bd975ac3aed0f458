// Stand-in for Umeng Share's ShareAction (the Umeng share SDK is served by no registry):
// a share request bound to the activity it is shown from.
package com.umeng.socialize;

import android.app.Activity;

public class ShareAction {

    public ShareAction(Activity activity) {
    }
}
