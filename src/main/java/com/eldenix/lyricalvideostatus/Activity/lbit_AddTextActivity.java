/*
 * Lets the user type a line of text, style it and return it to the calling screen as a PNG
 * sticker. onCreate fills the font and color lists from resource arrays, wires every control to a
 * few shared listeners, and applies the first font and color. The listeners and seek bars change
 * shared fields such as textColor, multiTextColor, shadowColor, textSize and currentStyle, then
 * restyle the TextView. Color and checkbox changes draw the text with a gradient shader through
 * addBorderToText, while a shadow color pick removes that shader. Done renders the text layout to
 * a file through getTextBitmap and returns its path with RESULT_OK.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.eldenix.lyricalvideostatus.Adapter.lbit_ColorAdapter;
import com.eldenix.lyricalvideostatus.Adapter.lbit_FontAdapter;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.Model.ColorModel_lbit;
import com.eldenix.lyricalvideostatus.Model.FontModel_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class lbit_AddTextActivity extends AppCompatActivity {

    /**
     * Holds the runtime simple name of this class.
     */
    private String TAG = getClass().getSimpleName();

    //ad
    private FrameLayout adContainerView;
    public Activity activity;

    ImageView inputKet;
    TextView textView;
    RelativeLayout textviewLayout;

    ImageView btn_font, btn_textColor, btn_textStyle;
    LinearLayout fontLayout, colorLayout, textStyleLayout;

    ImageView btn_normal_bold_font;
    ImageView btn_singleColor, btn_multiColor;
    ImageView btn_singleColor_seleted, btn_multiColor_seleted;
    CheckBox colorCheckBox;
    /**
     * isSingleColor picks which color slot a palette tap writes into. isSingleBorder picks whether
     * the gradient uses one color or two. Both start true.
     */
    public boolean isSingleColor = true, isSingleBorder = true;

    Gallery fontGallery;
    lbit_FontAdapter lbitFontAdapter;

    Gallery colorGallery;
    /**
     * Color strings as they appear in the colorArray resource; each one is passed to
     * Color.parseColor before use.
     */
    public String textColor, multiTextColor, shadowColor;
    lbit_ColorAdapter lbitColorAdapter;

    Gallery shadowcolorGallery;
    lbit_ColorAdapter shadowcolorAdapterSBlbit;

    SeekBar seekBar, textOpacitySeekBar, shadwoXYSeekBar, shadowRadiosSeekBar;

    //-----------------------------------------------

    public Typeface typeface;
    /**
     * Used both as the TextView size and as the gradient's vertical extent in addBorderToText; the
     * size seek bar overwrites it.
     */
    public int textSize = 30;

    /**
     * Shadow offset and radius start at zero, which gives no visible shadow until a seek bar
     * moves.
     */
    public int shadowOffset = 0;
    public int shadowRadius = 0;

    /**
     * Must be assigned before getTextBitmap runs, because that method writes to it and returns its
     * path; the Done handler assigns it first.
     */
    File outputFile;
    /**
     * The one dialog this screen tracks; each dialog opener dismisses it before creating a new
     * one.
     */
    private AlertDialog materialDialog;

    /**
     * Shared by the text color gallery and the shadow color gallery: both click handlers reset and
     * set the isSelected flags of these same models.
     */
    ArrayList<ColorModel_lbit> color_data = new ArrayList<>();

    /**
     * Index into the FontStyle array, from 0 to 3, matching the Typeface style constants NORMAL=0,
     * BOLD=1, ITALIC=2, BOLD_ITALIC=3.
     */
    public int currentStyle = 0;

    ArrayList<FontModel_lbit> font_data = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);

        // Kept as a field so the anonymous listeners can use it as a Context and as an asset
        // source.
        activity = this;

        toolbarAddText(this, "Add Text");

        adContainerView = findViewById(R.id.ad_view_container);
        textviewLayout = findViewById(R.id.textviewLayout);
        textView = findViewById(R.id.textView);
        // Tapping the preview text opens the same text entry dialog as the keyboard button.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEditTextFonts();
            }
        });

        inputKet = findViewById(R.id.inputKet);
        btn_font = findViewById(R.id.btn_font);
        btn_textColor = findViewById(R.id.btn_textColor);
        btn_textStyle = findViewById(R.id.btn_textStyle);

        fontLayout = findViewById(R.id.fontLayout);
        colorLayout = findViewById(R.id.colorLayout);
        textStyleLayout = findViewById(R.id.textStyleLayout);

        btn_normal_bold_font = findViewById(R.id.btn_normal_bold_font);
        btn_singleColor = findViewById(R.id.btn_singleColor);
        btn_singleColor_seleted = findViewById(R.id.btn_singleColor_seleted);
        btn_multiColor = findViewById(R.id.btn_multiColor);
        btn_multiColor_seleted = findViewById(R.id.btn_multiColor_seleted);


        inputKet.setOnClickListener(mOnClickListener);
        btn_font.setOnClickListener(mOnClickListener);
        btn_textColor.setOnClickListener(mOnClickListener);
        btn_textStyle.setOnClickListener(mOnClickListener);

        btn_normal_bold_font.setOnClickListener(mOnClickListener);
        btn_singleColor.setOnClickListener(mOnClickListener);
        btn_multiColor.setOnClickListener(mOnClickListener);

        // Rebuilds both model lists from the resource arrays, with every entry unselected.
        font_data.clear();
        for (String item : getResources().getStringArray(R.array.FontFamily)) {
            font_data.add(new FontModel_lbit(item, false));
        }

        color_data.clear();
        for (String item : getResources().getStringArray(R.array.colorArray)) {
            color_data.add(new ColorModel_lbit(item, false));
        }

        //region Font
        lbitFontAdapter = new lbit_FontAdapter(activity);
        fontGallery = findViewById(R.id.fontGallery);
        fontGallery.setAdapter(lbitFontAdapter);
        // Marks the first font as highlighted only when the array is not empty.
        if (font_data.size() > 0) {
            font_data.get(0).isSelected = true;
        }
        lbitFontAdapter.addAll(font_data);
        fontGallery.setOnItemClickListener(mOnFontItemClickListener);
        //endregion

        //region Color
        lbitColorAdapter = new lbit_ColorAdapter(activity);
        colorGallery = findViewById(R.id.colorGallery);
        colorGallery.setAdapter(lbitColorAdapter);
        if (color_data.size() > 0) {
            color_data.get(0).isSelected = true;
        }
        lbitColorAdapter.addAll(color_data);
        colorGallery.setOnItemClickListener(mOnColorItemClickListener);

        // The defaults are the first palette entry for the single color and the second for the
        // second color. This needs at least two entries in colorArray.
        textColor = lbitColorAdapter.getItem(0).color;
        multiTextColor = lbitColorAdapter.getItem(1).color;

        // Color.parseColor throws IllegalArgumentException on a bad string; that is ignored, so
        // the buttons just keep their old tint.
        try {
            btn_singleColor.setColorFilter(Color.parseColor(textColor));
            btn_multiColor.setColorFilter(Color.parseColor(multiTextColor));
        } catch (Exception e) {
        }

        shadowcolorAdapterSBlbit = new lbit_ColorAdapter(activity);
        shadowcolorGallery = findViewById(R.id.shadowcolorGallery);
        shadowcolorGallery.setAdapter(shadowcolorAdapterSBlbit);
        shadowcolorAdapterSBlbit.addAll(color_data);
        shadowcolorGallery.setOnItemClickListener(mOnShadowColorItemClickListener);
        // The default shadow color is palette entry 10, so colorArray must hold at least eleven
        // entries.
        shadowColor = shadowcolorAdapterSBlbit.getItem(10).color;
        //endregion

        //region seekBar
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);

        textOpacitySeekBar = findViewById(R.id.textOpacitySeekBar);
        textOpacitySeekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);

        shadwoXYSeekBar = findViewById(R.id.shadwoXYSeekBar);
        shadwoXYSeekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);

        shadowRadiosSeekBar = findViewById(R.id.shadowRadiosSeekBar);
        shadowRadiosSeekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);
        //endregion

        //region Checkbox
        colorCheckBox = findViewById(R.id.colorCheckBox);
        colorCheckBox.setOnClickListener(mOnColorCheckBoxClickListener);
        //endregion

        try {
            // Set Typeface...
            typeface = Typeface.createFromAsset(activity.getAssets(), lbitFontAdapter.getItem(0).font);
            // Applies the first font at startup. isSingleBorder is still true here, so the first
            // branch draws a one-color gradient, which looks like solid text.
            textView.setTypeface(typeface);

            if (isSingleBorder) {
                addBorderToText(textColor, textColor);
            } else {
                addBorderToText(textColor, multiTextColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //region Toolbar
    public void toolbarAddText(final Activity activity, String title) {
        // Both the toolbar navigation icon and the tvBack view run the normal back behavior, which
        // returns no result.
        final Toolbar toolbar_top = activity.findViewById(R.id.toolbar);
        TextView tvTitle = toolbar_top.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvBack = toolbar_top.findViewById(R.id.tvBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        TextView tvDone = toolbar_top.findViewById(R.id.tvDone);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a unique file name from the .Sticker directory string plus the current
                // time in milliseconds. It is set before getTextBitmap, which writes there.
                outputFile = new File(lbit_Methods.getDirectory(".Sticker") + System.currentTimeMillis() + ".png");
                Intent mIntent = new Intent();
                // The caller reads the saved PNG path from the "stickerPath" extra.
                mIntent.putExtra("stickerPath", getTextBitmap());
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });

        toolbar_top.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }
    //endregion

    //region addBorderToText - shader
    public void addBorderToText(String colorStart, String colorEnd) {
        // Vertical gradient from y = textSize to y = 2 * textSize. CLAMP fills everything above
        // with colorStart and everything below with colorEnd. With textSize 30 the blend runs from
        // y 30 to y 60. Passing the same color twice gives solid text. A bad color string throws
        // here, and the shader keeps the textSize in effect at the time of this call.
        Shader textShader = new LinearGradient(0, (textSize * 1), 0, (textSize * 2), new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)}, new float[]{0, 1}, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShader);
        textView.getPaint().setStrokeWidth(5);
        textView.invalidate();
    }
    //endregion

    //region dismissAlertDialog
    public void dismissAlertDialog() {
        // Dismisses the dialog if it is showing, then cancels it and clears the field so the next
        // opener starts fresh. Any exception is ignored.
        try {
            if (materialDialog != null) {
                if (materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                materialDialog.cancel();
                materialDialog = null;
            }
        } catch (Exception e) {
        }
    }
    //endregion

    //region Dialog Context
    public ContextThemeWrapper GetDialogContext(Activity activity) {
        ContextThemeWrapper context;
        // Picks the Holo light dialog theme on Honeycomb and later, and the plain light no-title
        // theme before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            context = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            context = new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
        }
        return context;
    }
    //endregion

    //region openEditTextFonts
    public void openEditTextFonts() {
        try {
            dismissAlertDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.GetDialogContext(activity));
            builder.setTitle("Enter Text");
            // Because the dialog cannot be cancelled, it closes only through Ok or Cancel.
            builder.setCancelable(false);

            final EditText editText = new EditText(activity);
            editText.setHint("Enter Your Text");
            editText.setTextColor(getResources().getColor(R.color.colorAccent));
            // Prefills the field with the current preview text, so Ok with no edits keeps it
            // unchanged.
            editText.setText(textView.getText().toString());
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(editText);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Only Ok copies the edited text to the preview; Cancel closes the dialog
                        // and leaves it as it was.
                        textView.setText(editText.getText().toString());
                    } catch (Exception e) {
                    }
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            materialDialog = builder.create();
            materialDialog.show();
        } catch (Exception e) {
        }
    }
    //endregion

    //region showFontStyleDialog
    public void showFontStyleDialog() {
        try {
            dismissAlertDialog();

            AlertDialog.Builder builder = new AlertDialog.Builder(this.GetDialogContext(activity));
            builder.setTitle("Font Style");
            // Shows the FontStyle array as a single-choice list with the current style
            // preselected. Tapping a row applies it at once and closes the dialog, so no confirm
            // button is needed.
            builder.setSingleChoiceItems(R.array.FontStyle, currentStyle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Rows 1 to 3 apply the style to the current typeface through
                    // setTypeface(typeface, style). Any other index counts as normal and uses
                    // Typeface.create with NORMAL.
                    if (which == 3) {
                        currentStyle = 3;
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                        textView.invalidate();
                    } else if (which == 2) {
                        currentStyle = 2;
                        textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                        textView.invalidate();
                    } else if (which == 1) {
                        currentStyle = 1;
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                        textView.invalidate();
                    } else {
                        currentStyle = 0;
                        textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
                        textView.invalidate();
                    }
                    // Closes the list right after the choice; currentStyle was already saved for
                    // the next opening and for font changes.
                    dismissAlertDialog();
                }
            });
            materialDialog = builder.create();
            materialDialog.show();
        } catch (Exception e) {
        }
    }
    //endregion

    //region getTextBitmap
    public String getTextBitmap() {
        // Hides the text layout, enables its drawing cache, lays it out at its measured size, and
        // saves the cached bitmap as a PNG at quality 100.
        textviewLayout.setVisibility(View.GONE);
        textviewLayout.setDrawingCacheEnabled(true);
        textviewLayout.layout(0, 0, textviewLayout.getMeasuredWidth(), textviewLayout.getMeasuredHeight());
        try {
            Bitmap bitmap = textviewLayout.getDrawingCache(true);
            FileOutputStream out = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
        }
        // An IOException while writing is ignored, so this path is returned whether or not the
        // file was written.
        return outputFile.getAbsolutePath();
    }
    //endregion

    //region resetLayouts
    public void resetLayouts() {
        // Hides all three tool panels so that each toolbar button shows only its own panel.
        colorLayout.setVisibility(View.GONE);
        fontLayout.setVisibility(View.GONE);
        textStyleLayout.setVisibility(View.GONE);
    }
    //endregion

    //----------------------------------------------------------------
    //region onClick
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches on the view instance, because one listener serves every button.
            if (view == inputKet) {

                openEditTextFonts();

            } else if (view == btn_font) {

                resetLayouts();
                fontLayout.setVisibility(View.VISIBLE);
            } else if (view == btn_textColor) {

                resetLayouts();
                colorLayout.setVisibility(View.VISIBLE);
                // Opening the color panel shows the first color's selection marker but leaves
                // isSingleColor unchanged.
                btn_singleColor_seleted.setVisibility(View.VISIBLE);

            } else if (view == btn_textStyle) {

                resetLayouts();
                textStyleLayout.setVisibility(View.VISIBLE);
            } else if (view == btn_normal_bold_font) {

                showFontStyleDialog();

            } else if (view == btn_singleColor) {

                btn_singleColor_seleted.setVisibility(View.VISIBLE);
                btn_multiColor_seleted.setVisibility(View.GONE);
                // In single color mode, later palette taps replace textColor.
                isSingleColor = true;

                btn_singleColor.setImageResource(R.drawable.btn_color1_hover);
                btn_multiColor.setImageResource(R.drawable.btn_color2);

            } else if (view == btn_multiColor) {

                btn_multiColor_seleted.setVisibility(View.VISIBLE);
                btn_singleColor_seleted.setVisibility(View.GONE);
                // In second color mode, later palette taps replace multiTextColor, which the
                // gradient uses only when the checkbox is checked.
                isSingleColor = false;

                btn_singleColor.setImageResource(R.drawable.btn_color1);
                btn_multiColor.setImageResource(R.drawable.btn_color2_hover);
            }
        }
    };
    //endregion

    //region Gallery onItem Click
    View.OnClickListener mOnColorCheckBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checked means a two-color gradient from textColor to multiTextColor. Unchecked means
            // textColor at both ends, which looks like solid text.
            if (((CheckBox) v).isChecked()) {
                isSingleBorder = false;
                addBorderToText(textColor, multiTextColor);
            } else {
                isSingleBorder = true;
                addBorderToText(textColor, textColor);
            }
        }
    };

    AdapterView.OnItemClickListener mOnColorItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.i("check", "in textcolor text" + position);
            // Clears every isSelected flag and then marks the tapped entry, so exactly one palette
            // item is highlighted. The list is then handed back to the adapter so the highlight
            // shows.
            for (int i = 0; i < color_data.size(); i++) {
                color_data.get(i).isSelected = false;
            }
            color_data.get(position).isSelected = true;
            lbitColorAdapter.addAll(color_data);

            // The mode buttons choose which color slot changes, while isSingleBorder below chooses
            // how both slots are drawn.
            if (isSingleColor) {
                textColor = lbitColorAdapter.getItem(position).color;
            } else {
                multiTextColor = lbitColorAdapter.getItem(position).color;
            }

            if (isSingleBorder) {
                addBorderToText(textColor, textColor);
            } else {
                addBorderToText(textColor, multiTextColor);
            }

            try {
                // Tints the two mode buttons with their current colors so each shows its slot; a
                // parse failure leaves the old tint.
                btn_singleColor.setColorFilter(Color.parseColor(textColor));
                btn_multiColor.setColorFilter(Color.parseColor(multiTextColor));
            } catch (Exception e) {
            }

        }
    };

    AdapterView.OnItemClickListener mOnFontItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same one-selected rule as the color palette, applied to the font list.
            for (int i = 0; i < font_data.size(); i++) {
                font_data.get(i).isSelected = false;
            }
            font_data.get(position).isSelected = true;
            lbitFontAdapter.addAll(font_data);

            // The new typeface keeps the chosen style.
            typeface = Typeface.createFromAsset(activity.getAssets(), lbitFontAdapter.getItem(position).font);
            // This overload takes the style int directly, so currentStyle must stay within 0 to 3.
            textView.setTypeface(typeface, currentStyle);
        }
    };

    AdapterView.OnItemClickListener mOnShadowColorItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (int i = 0; i < color_data.size(); i++) {
                color_data.get(i).isSelected = false;
            }
            // The text color gallery reads these same flags, so its highlight moves as well.
            color_data.get(position).isSelected = true;
            shadowcolorAdapterSBlbit.addAll(color_data);

            shadowColor = shadowcolorAdapterSBlbit.getItem(position).color;

            // Removes the gradient shader and switches to solid textColor so the shadow layer
            // shows. The gradient comes back on the next palette tap or checkbox toggle, since
            // both call addBorderToText.
            textView.getPaint().setShader(null);
            textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
            textView.setTextColor(Color.parseColor(textColor));
            textView.invalidate();
        }
    };

    //endregion

    //region onSeekBar Change Listener
    SeekBar.OnSeekBarChangeListener monSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // One listener serves all four seek bars; it branches on the view id.
            switch (seekBar.getId()) {
                case R.id.seekBar:
                    // setTextSize(float) takes scaled pixels. The gradient keeps the old textSize
                    // until addBorderToText runs again.
                    textSize = progress;
                    textView.setTextSize(textSize);
                    break;
                case R.id.textOpacitySeekBar:
                    try {
                        // Maps progress to alpha as a fraction, so 50 gives 0.5 and 100 gives full
                        // opacity.
                        textView.setAlpha((float) progress / 100);
                    } catch (Exception e) {
                    }
                    break;
                case R.id.shadwoXYSeekBar:
                    // Integer division then a shift of -10 centres the range, so progress 0 gives
                    // -10, 50 gives 0 and 100 gives 10. The same value is used for x and y, moving
                    // the shadow along the diagonal.
                    shadowOffset = (progress / 5) - 10;
                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textView.invalidate();
                    break;
                case R.id.shadowRadiosSeekBar:
                    // Integer division by 5, so progress 25 gives radius 5 and values 0 to 4 give
                    // 0, which means no shadow.
                    shadowRadius = (progress / 5);
                    textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    textView.invalidate();
                    break;
                default:
                    break;
            }
        }

        // Only progress changes matter, so the touch start and stop callbacks do nothing.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    //endregion
}
