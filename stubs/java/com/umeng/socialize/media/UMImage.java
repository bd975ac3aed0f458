// Stand-in for Umeng Share's UMImage (the Umeng share SDK is served by no registry):
// an image given by its URL, used as a share thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
