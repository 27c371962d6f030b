/*
 * Stand-in for the colour-picker library (com.flask.colorpicker), which no registry serves here.
 */
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
