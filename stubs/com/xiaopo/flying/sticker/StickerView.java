/*
 * Stand-in for the sticker-view library (com.xiaopo.flying.sticker), which no registry serves
 * here: a FrameLayout that draws its stickers over its children. While unlocked it marks the
 * current sticker with a border and its icons; a touch moves a sticker or fires an icon's event.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    /** Position of a new sticker: centred, or at the top. */
    static final int TOP = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker currentSticker;
    private BitmapStickerIcon currentIcon;
    private boolean locked;
    private boolean constrained;
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, 1);
    }

    /** Adds the sticker, shrunk to at most half the view, at the centre or at the top. */
    public void addSticker(Sticker sticker, int position) {
        float scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        float width = sticker.getWidth() * scale;
        float height = sticker.getHeight() * scale;
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - width) / 2, position == TOP ? 0 : (getHeight() - height) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    void removeCurrentSticker() {
        stickers.remove(currentSticker);
        currentSticker = null;
    }

    void flipCurrentSticker() {
        currentSticker.flipped = !currentSticker.flipped;
    }

    /** Scales the current sticker about its centre by how far the touch moved from it. */
    void zoomCurrentSticker(MotionEvent event) {
        float[] corners = currentSticker.corners();
        float centreX = (corners[0] + corners[6]) / 2;
        float centreY = (corners[1] + corners[7]) / 2;
        float before = (float) Math.hypot(lastX - centreX, lastY - centreY);
        float now = (float) Math.hypot(event.getX() - centreX, event.getY() - centreY);
        if (before > 0) {
            currentSticker.matrix.postScale(now / before, now / before, centreX, centreY);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || currentSticker == null) {
            return;
        }
        float[] c = currentSticker.corners();
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        for (BitmapStickerIcon icon : icons) {
            icon.draw(canvas, c[2 * icon.gravity], c[2 * icon.gravity + 1]);
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        float[] c = currentSticker.corners();
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(x - c[2 * icon.gravity], y - c[2 * icon.gravity + 1]) <= icon.radius()) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null);
    }

    /**
     * Only one pointer is followed here, so a drag just moves a sticker; the library also zooms
     * and rotates the current sticker with two fingers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIcon = findIcon(x, y);
                if (currentIcon == null) {
                    currentSticker = findSticker(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                } else if (currentSticker != null) {
                    currentSticker.matrix.postTranslate(x - lastX, y - lastY);
                    keepInside(currentSticker);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                    currentIcon = null;
                }
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return currentIcon != null || currentSticker != null;
    }

    private void keepInside(Sticker sticker) {
        if (!constrained) {
            return;
        }
        RectF bounds = new RectF(0, 0, sticker.getWidth(), sticker.getHeight());
        sticker.matrix.mapRect(bounds);
        float dx = bounds.left < 0 ? -bounds.left : Math.min(0, getWidth() - bounds.right);
        float dy = bounds.top < 0 ? -bounds.top : Math.min(0, getHeight() - bounds.bottom);
        sticker.matrix.postTranslate(dx, dy);
    }
}
