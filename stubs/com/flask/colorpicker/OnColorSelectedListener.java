/*
 * Stand-in for the colour-picker library (com.flask.colorpicker), which no registry serves here.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
