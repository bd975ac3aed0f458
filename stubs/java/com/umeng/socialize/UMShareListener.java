// Stand-in for Umeng Share's UMShareListener (the Umeng share SDK is served by no registry):
// the share outcomes ShareAction reports to.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);
}
