/*
 * Stand-in for the sticker-view library (com.xiaopo.flying.sticker), which no registry serves
 * here: a sticker that draws one line of text in its typeface and colour.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class TextSticker extends Sticker {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float scaledDensity;
    private String text = "";
    private int width;
    private int height;

    public TextSticker(Context context) {
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    /** The text size in sp. */
    public TextSticker setMaxTextSize(float size) {
        // The size is set outright here, whereas in the library it is the largest size that
        // resizeText starts from when it fits the text to the sticker.
        paint.setTextSize(size * scaledDensity);
        return this;
    }

    /** Sizes the sticker to its text. */
    public TextSticker resizeText() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        width = (int) Math.ceil(paint.measureText(text));
        height = (int) Math.ceil(metrics.descent - metrics.ascent);
        return this;
    }

    @Override
    int getWidth() {
        return width;
    }

    @Override
    int getHeight() {
        return height;
    }

    @Override
    void drawContent(Canvas canvas) {
        canvas.drawText(text, 0, -paint.getFontMetrics().ascent, paint);
    }
}
