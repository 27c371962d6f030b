/*
 * Lets the user type a short text, preview it large in a chosen font and color, and return the
 * result to the calling activity. onCreate binds views, fills the static fontNames list and wires
 * the listeners. Each text edit rebuilds a single AppPrefs preview view inside container, using
 * the stored typeface and selectedColor, while font taps and the color dialog update those two
 * fields. Done returns the text, the tapped font's index into fontNames and the color to the
 * caller as RESULT_OK extras.
 */
package com.TelvaNix.CalligraphyName.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TelvaNix.CalligraphyName.R;
import com.TelvaNix.CalligraphyName.adapter.FontAdapter;
import com.TelvaNix.CalligraphyName.utils.AdController;
import com.TelvaNix.CalligraphyName.utils.AppPrefs;
import com.TelvaNix.CalligraphyName.utils.RecyclerItemClickListener;
import com.TelvaNix.CalligraphyName.utils.SelectionCallback;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

public class TextEditActivity extends BaseActivity {
    /**
     * Asset file names in grid order. A tapped position indexes this list and is also returned as
     * fonttype, so reordering entries changes what callers receive.
     */
    public static ArrayList<String> fontNames = new ArrayList<>();
    @BindView(R.id.startAppBanner)
    Banner adView;
    String text;
    private RelativeLayout container;
    /**
     * Current preview view. It is replaced by a new instance on each accepted edit, so the
     * listeners read this field each time rather than keep a reference.
     */
    private AppPrefs stickerText;
    private EditText editText;
    /**
     * Font used for previews built later. It starts as the asset that fontNames lists first.
     */
    private Typeface typeface;
    private ImageView doneButton;
    private ImageView closeButton;
    private ImageView colorButton;
    private ImageView clearButton;
    private RecyclerView fontRecyclerView;
    /**
     * Index into fontNames. Its default of 0 matches the AlexandriaFLF.ttf typeface that initViews
     * loads.
     */
    private int selectedFont;
    /**
     * Sent back unless a color is picked.
     */
    private int selectedColor = Color.BLACK;

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextEditActivity.this.onBackPressed();
        }
    };

    private View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextEditActivity.this.text = TextEditActivity.this.editText.getText().toString();
            TextEditActivity.this.hideKeyboard(TextEditActivity.this);
            // matches("") holds only for an empty string, so text made only of spaces is still
            // returned.
            if (TextEditActivity.this.text.matches("")) {
                Toast.makeText(TextEditActivity.this, "Please add some text...", Toast.LENGTH_SHORT).show();
                return;
            }
            Bundle bundle = new Bundle();
            // These are the extra keys the caller reads: stickertext, fonttype (a position in
            // fontNames) and selectedcolor (a color int).
            bundle.putString("stickertext", TextEditActivity.this.editText.getText().toString());
            bundle.putInt("fonttype", TextEditActivity.this.selectedFont);
            bundle.putInt("selectedcolor", TextEditActivity.this.selectedColor);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            TextEditActivity.this.setResult(RESULT_OK, intent);
            TextEditActivity.this.finish();
        }
    };

    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // This listener only dismisses the soft keyboard, and the typed text stays as it is.
            TextEditActivity.this.hideKeyboard(TextEditActivity.this);
        }
    };

    private View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ColorPickerDialogBuilder.with(TextEditActivity.this).setTitle(R.string.color_dialog_title).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorChangedListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    // Live wheel changes are only logged. The stored color changes only on ok, and
                    // cancel keeps the previous one.
                    Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(color));
                }
            }).setOnColorSelectedListener(new OnColorSelectedListener() {
                @Override
                public void onColorSelected(int color) {
                }
            }).setPositiveButton("ok", new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int color, Integer[] allColors) {
                    TextEditActivity.this.selectedColor = color;
                    // The next text edit rebuilds the preview in selectedColor.
                    TextEditActivity.this.stickerText.setTextColor(color);
                }
            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            }).showColorEdit(false).setColorEditTextColor(ContextCompat.getColor(TextEditActivity.this, android.R.color.holo_blue_bright)).build()
                    .show();
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // This runs before afterTextChanged, so the preview is shown on every change. When the
            // text becomes empty, it is then hidden again below.
            TextEditActivity.this.stickerText.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() == 0) {
                TextEditActivity.this.stickerText.setVisibility(View.GONE);
            } else if (editable.length() > 50) {
                Toast.makeText(TextEditActivity.this, " Text Maximum lenght is 50 ", Toast.LENGTH_SHORT).show();
            } else {
                // A new preview view replaces the old one on every edit, in the picked font and
                // color.
                TextEditActivity.this.container.removeAllViews();
                TextEditActivity.this.stickerText = new AppPrefs(TextEditActivity.this);
                // The preview is sized to the container's current laid-out width and height, so it
                // fills the container.
                int width = TextEditActivity.this.container.getWidth();
                int height = TextEditActivity.this.container.getHeight();
                TextEditActivity.this.stickerText.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                TextEditActivity.this.stickerText.setMaxLines(3);
                TextEditActivity.this.stickerText.setTextSize(150.0f);
                TextEditActivity.this.stickerText.setTextColor(TextEditActivity.this.selectedColor);
                TextEditActivity.this.stickerText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                TextEditActivity.this.stickerText.setText(TextEditActivity.this.editText.getText().toString());
                TextEditActivity.this.stickerText.setTypeface(TextEditActivity.this.typeface);
                TextEditActivity.this.container.addView(TextEditActivity.this.stickerText);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.text_edit);
        // Binding has to happen before adView is read below.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        // This creates the first preview view, which the font tap listener and the setText call
        // below rely on.
        initViews();

        if (!AdController.getInstance().shouldShowAds(this)) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
        }

        // The list is static, so drop the entries of an earlier launch before filling it again
        fontNames.clear();
        fontNames.add("AlexandriaFLF.ttf");
        fontNames.add("AlexBrush-Regular.ttf");
        fontNames.add("alienleague.ttf");
        fontNames.add("Allura-Regular.otf");
        fontNames.add("AnglicanText.ttf");
        fontNames.add("BlackFox_PersonalUseOnly.ttf");
        fontNames.add("Braxton Free.otf");
        fontNames.add("Carrington.ttf");
        fontNames.add("ClickerScript-Regular.ttf");
        fontNames.add("DancingScript-Bold.otf");
        fontNames.add("Easy Rider.ttf");
        fontNames.add("Heather.ttf");
        fontNames.add("Helvetica Verbundene.ttf");
        fontNames.add("Honey Script SemiBold.ttf");
        fontNames.add("MotionPicture_PersonalUseOnly.ttf");
        fontNames.add("msd_rounded_Light.otf");
        fontNames.add("Old London Alternate.ttf");
        fontNames.add("Silent Reaction.ttf");
        fontNames.add("Smush_demo.otf");
        fontNames.add("Young & Beautiful.ttf");
        hideKeyboard(this);
        this.fontRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.fontRecyclerView.setAdapter(new FontAdapter(this, fontNames, new SelectionCallback() {
        }));
        this.fontRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TextEditActivity.this.selectedFont = position;
                // The asset is loaded again on every tap and kept for the previews that later
                // edits build.
                TextEditActivity.this.typeface = Typeface.createFromAsset(TextEditActivity.this.getAssets(),
                        TextEditActivity.fontNames.get(position));
                // Restyles the visible preview at once, without waiting for the next edit.
                TextEditActivity.this.stickerText.setTypeface(TextEditActivity.this.typeface);
            }
        }));
        // Placeholder shown in the preview before any typing.
        this.stickerText.setText("Add Text");
        this.editText.addTextChangedListener(this.textWatcher);
        this.colorButton.setOnClickListener(this.colorClickListener);
        this.closeButton.setOnClickListener(this.closeClickListener);
        this.doneButton.setOnClickListener(this.doneClickListener);
        this.clearButton.setOnClickListener(this.clearClickListener);
    }

    void initViews() {
        this.doneButton = (ImageView) findViewById(R.id.donetext);
        this.closeButton = (ImageView) findViewById(R.id.crosstext);
        this.colorButton = (ImageView) findViewById(R.id.text_color);
        this.container = (RelativeLayout) findViewById(R.id.container_text);
        this.stickerText = new AppPrefs(this);
        this.container.addView(this.stickerText);
        this.editText = (EditText) findViewById(R.id.edt_text);
        this.clearButton = (ImageView) findViewById(R.id.clear);
        this.typeface = Typeface.createFromAsset(getAssets(), "AlexandriaFLF.ttf");
        this.fontRecyclerView = (RecyclerView) findViewById(R.id.recycleview_text);
    }

    /**
     * Forces the window's soft input state to hidden. Then, when a focused view with a window
     * token exists, it asks InputMethodManager to hide the keyboard from that view. Any exception,
     * such as a ClassCastException for a Context that is not an Activity, is printed and
     * swallowed.
     */
    void hideKeyboard(Context context) {
        try {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (!(((Activity) context).getCurrentFocus() == null || ((Activity) context).getCurrentFocus().getWindowToken() == null)) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // No cleanup beyond what the base class does.
        super.onDestroy();
    }
}
