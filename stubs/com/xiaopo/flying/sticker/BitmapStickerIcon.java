/*
 * Stand-in for the sticker-view library (com.xiaopo.flying.sticker), which no registry serves
 * here: an icon drawn at one corner of the current sticker that fires its event when touched.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {

    private final Drawable drawable;
    /** The corner: 0 left top, 1 right top, 2 left bottom, 3 right bottom. */
    final int gravity;
    StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    float radius() {
        return Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2f;
    }

    void draw(Canvas canvas, float x, float y) {
        int r = (int) radius();
        drawable.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
        drawable.draw(canvas);
    }
}
