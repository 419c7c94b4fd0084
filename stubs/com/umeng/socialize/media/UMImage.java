// Stands in for the Umeng share SDK's UMImage (com.umeng.socialize.media): the image to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle;

    public UMImage(Context context, Bitmap bitmap) {
    }
}
