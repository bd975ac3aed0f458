// Stand-in for Umeng Share's SHARE_MEDIA (the Umeng share SDK is served by no registry):
// only the platforms the app signs in or shares with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
