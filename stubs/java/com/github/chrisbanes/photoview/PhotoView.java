// Stand-in for chrisbanes' PhotoView (JitPack only, not served): the app only finds it in a layout and
// loads an image into it, so a plain ImageView with the constructors inflation needs (no zoom gestures).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
