/*
 * Holds the drawable ids behind the editor's lists, and a list item's position is its index here.
 * gradients and backgrounds need an instance of this class, while stickers is static.
 */
package com.TelvaNix.CalligraphyName.utils;

import com.TelvaNix.CalligraphyName.R;

/**
 * Drawables offered by the editor's lists and sticker grid.
 */
public class ResourceList {

    public Integer[] gradients = {R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3};

    public Integer[] backgrounds = {R.drawable.background_1, R.drawable.background_2, R.drawable.background_3};

    public static Integer[] stickers = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4};
}
