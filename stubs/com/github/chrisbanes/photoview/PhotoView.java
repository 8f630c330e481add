// Stand-in for PhotoView 2.x, which is not served here: the served PhotoView 1.2.4 does the zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    /**
     * Only this inflation constructor exists here, while the library class also has constructors
     * taking just a Context and taking a style attribute.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
