/*
 * Stand-in for the sticker-view library (com.xiaopo.flying.sticker), which no registry serves
 * here: a tap mirrors the current sticker left to right.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
