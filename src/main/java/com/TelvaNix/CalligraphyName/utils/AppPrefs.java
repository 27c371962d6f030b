/*
 * Adds nothing to TextView. With only the Context constructor, XML layouts cannot inflate it.
 */
package com.TelvaNix.CalligraphyName.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * The text preview that TextEditActivity builds in code.
 */
public class AppPrefs extends TextView {

    public AppPrefs(Context context) {
        super(context);
    }
}
