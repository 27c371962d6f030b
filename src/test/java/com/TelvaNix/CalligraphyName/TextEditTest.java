/*
 * Runs the text-sticker flow end to end under Robolectric. The editor's add-text button starts
 * TextEditActivity. The typed text, the tapped font row and the chosen colour then go back to
 * MainActivity as result extras and show up as green pixels in its sticker view. The second test
 * covers input limits: an empty text is refused with a toast and the activity stays open, and a
 * 51st character gives a warning while the preview keeps 50.
 */
package com.TelvaNix.CalligraphyName;

import static com.TelvaNix.CalligraphyName.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.TelvaNix.CalligraphyName.activity.MainActivity;
import com.TelvaNix.CalligraphyName.activity.TextEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextEditTest {

    /**
     * With 12 swatches, index 4 has hue 360 * 4 / 12 = 120 degrees, and HSVToColor at full
     * saturation and value gives exactly this opaque green.
     */
    private static final int GREEN = 0xFF00FF00;

    /**
     * The preview is the first child of the text container; both tests read its text, and the
     * first test also reads its colour.
     */
    private static TextView preview(TextEditActivity screen) {
        return (TextView) ((ViewGroup) screen.findViewById(R.id.container_text)).getChildAt(0);
    }

    @Test
    public void typedTextInAPickedFontAndColourBecomesATextSticker() throws Exception {
        MainActivity main = openEditor();
        main.findViewById(R.id.addtext).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        TextEditActivity screen = Robolectric.buildActivity(TextEditActivity.class, request).setup().visible().get();

        ((EditText) screen.findViewById(R.id.edt_text)).setText("Anna");
        assertEquals("Anna", preview(screen).getText().toString());
        tap(list(screen.findViewById(R.id.container_text).getRootView()), 3);
        screen.findViewById(R.id.text_color).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Of the 12 colours around the wheel, the fifth is green.
        ((ViewGroup) shadowOf(picker).getView()).getChildAt(4).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(GREEN, preview(screen).getCurrentTextColor());
        screen.findViewById(R.id.donetext).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Anna", result.getStringExtra("stickertext"));
        assertEquals(3, result.getIntExtra("fonttype", -1));
        assertEquals(GREEN, result.getIntExtra("selectedcolor", 0));
        // Green is counted before the result arrives, so the check below measures what the new
        // sticker added and not green that was already drawn.
        int greenBefore = count(draw(main.findViewById(R.id.sticker_view)), GREEN);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        idle();
        assertTrue(count(draw(main.findViewById(R.id.sticker_view)), GREEN) > greenBefore + 50);
    }

    @Test
    public void emptyTextIsRefusedAndOverLongTextWarned() {
        TextEditActivity screen = Robolectric.buildActivity(TextEditActivity.class).setup().visible().get();
        EditText field = screen.findViewById(R.id.edt_text);

        screen.findViewById(R.id.donetext).performClick();
        assertEquals("Please add some text...", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Five blocks of ten letters make exactly 50 characters, so the appended letter is the
        // 51st.
        String fifty = "abcdefghij" + "abcdefghij" + "abcdefghij" + "abcdefghij" + "abcdefghij";
        field.setText(fifty);
        field.append("k");
        // The expected toast, spaces and spelling included, must match the app's message character
        // for character.
        assertEquals(" Text Maximum lenght is 50 ", ShadowToast.getTextOfLatestToast());
        assertEquals(fifty, preview(screen).getText().toString());
    }
}
