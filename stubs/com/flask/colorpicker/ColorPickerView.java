/*
 * Stand-in for the colour-picker library (com.flask.colorpicker), which no registry serves here:
 * the kinds of colour wheel.
 */
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE {
        /**
         * The library also offers CIRCLE.
         */
        FLOWER
    }
}
