/*
 * Stand-in for the GifView library view (com.ant.liao.GifView), which no registry here serves.
 * A plain view: it shows the image it is given as a still picture and plays no animation.
 */
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows the drawable or raw image resource given to setGifImage. */
public class GifView extends ImageView {

    /** How the library decodes frames; a still picture needs none of them. */
    public enum GifImageType {
        SYNC_DECODER
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(int resId) {
        setImageResource(resId);
    }

    public void setGifImageType(GifImageType type) {
    }
}
