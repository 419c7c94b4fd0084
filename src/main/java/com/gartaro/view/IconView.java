package com.gartaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A person's picture with their sign icon in the lower right corner; without a picture the sign
 * icon fills the view.
 */
public class IconView extends ImageView {

    private Drawable signIcon;

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The picture is loaded by Universal Image Loader (which AppSession sets up), so imageUri may
     * be an assets://, file:// or http address; null or empty shows the sign icon alone.
     */
    public void setIcon(int signIconRes, String imageUri) {
        // Set before the image load starts, so a redraw that the load causes already sees the
        // icon.
        signIcon = getResources().getDrawable(signIconRes);
        ImageLoader.getInstance().displayImage(imageUri, this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to overlay until setIcon has run.
        if (signIcon == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // Without a picture the icon takes the full shorter side; with one, a third of it. A 90x60
        // view gives a 20 px icon.
        int size = getDrawable() == null ? Math.min(w, h) : Math.min(w, h) / 3;
        signIcon.setBounds(w - size, h - size, w, h);
        signIcon.draw(canvas);
    }
}
