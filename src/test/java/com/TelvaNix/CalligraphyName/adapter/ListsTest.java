/*
 * Checks that the font list and the gradient list both mark the row last tapped. The font adapter
 * records position 2 in its selectedPosition field, read directly from this package. In the
 * editor's list only row 1 shows its icon and has a ColorDrawable background on iv_ok, while rows
 * 0 and 2 hide the icon.
 */
package com.TelvaNix.CalligraphyName.adapter;

import static com.TelvaNix.CalligraphyName.Screens.*;
import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.TelvaNix.CalligraphyName.R;
import com.TelvaNix.CalligraphyName.activity.MainActivity;
import com.TelvaNix.CalligraphyName.activity.TextEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void theFontAndStickerListsMarkTheTappedRow() throws Exception {
        TextEditActivity text = Robolectric.buildActivity(TextEditActivity.class).setup().visible().get();
        RecyclerView fonts = list(text.findViewById(R.id.container_text).getRootView());
        tap(fonts, 2);
        assertEquals(2, ((FontAdapter) fonts.getAdapter()).selectedPosition);

        MainActivity main = openEditor();
        RecyclerView gradients = list(main.findViewById(R.id.addview).getRootView());
        tap(gradients, 1);
        // findViewByPosition gives null for a row that is not laid out, so the loop relies on the
        // first three rows being on screen.
        for (int position = 0; position < 3; position++) {
            View row = gradients.getLayoutManager().findViewByPosition(position);
            boolean marked = position == 1;
            assertEquals(marked ? View.VISIBLE : View.GONE, row.findViewById(R.id.icon).getVisibility());
            assertEquals(marked, row.findViewById(R.id.iv_ok).getBackground() instanceof ColorDrawable);
        }
    }
}
