/*
 * Hosts a Unity player view inside an editing screen where the user picks effects, themes,
 * overlays, photos, music, frames, stickers and text for a video. The picks are sent to Unity with
 * UnitySendMessage, always to the "TalkToUnity" target. onCreate finds the views, clears the temp
 * directory, embeds the Unity view, fills three horizontal lists and takes the song name from the
 * "song" extra. Child screens started for a result return file paths, and onActivityResult
 * forwards those paths to Unity. Saving builds an output path from songName and a timestamp, then
 * hands off to lbit_SaveVideoActivity and finishes this screen.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.player.UnityPlayer;
import com.eldenix.lyricalvideostatus.Adapter.lbit_EffectAdapter;
import com.eldenix.lyricalvideostatus.Adapter.lbit_EffectCategoryAdapter;
import com.eldenix.lyricalvideostatus.Adapter.lbit_OverlayAdapter;
import com.eldenix.lyricalvideostatus.Adapter.lbit_ThemeAdapter;
import com.eldenix.lyricalvideostatus.CommonClass.ItemClickListener;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_ImageSelectionType;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_PreferenceManager;
import com.eldenix.lyricalvideostatus.Model.EffectCategoryDetails_lbit;
import com.eldenix.lyricalvideostatus.Model.EffectDetails_lbit;
import com.eldenix.lyricalvideostatus.Model.OverlayDetails_lbit;
import com.eldenix.lyricalvideostatus.Model.ThemeDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;

public class lbit_VideoPreviewActivity extends UnityPlayerActivity implements View.OnClickListener {


    /**
     * Request codes for the child screens. The text screen also uses ADD_STICKER, so its result is
     * read the same way as a sticker. The photo picker uses the literal 29, and the literal 33 is
     * handled in onActivityResult.
     */
    private int ADD_MUSIC = 2,
            ADD_FRAME = 3,
            ADD_STICKER = 4;

    public Activity activity;
    private ImageView imgBackEffect,

    imgAddMusic, imgEffect, imgOverlay, imgText, imgSticker, imgFrame, imgTheme, imgAddPhoto;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Static, so it outlives this instance. It holds the category of the most recently picked
     * effect and is set just before the category adapter is refreshed.
     */
    public static String mainCat = "";

    /**
     * Holds only the effects of the currently opened category; effectData clears and refills it on
     * each category tap.
     */
    private ArrayList<EffectDetails_lbit> listEffect = new ArrayList<>();
    /**
     * Filled once in effectCategoryData; the names here are the exact strings effectData compares
     * against.
     */
    public ArrayList<EffectCategoryDetails_lbit> listEffectCategory = new ArrayList<>();
    private ArrayList<OverlayDetails_lbit> listOverlay = new ArrayList<>();
    public ArrayList<ThemeDetails_lbit> listTheme = new ArrayList<>();
    private lbit_EffectAdapter lbitEffectAdapter;
    public lbit_EffectCategoryAdapter lbitEffectCategoryAdapter;
    private lbit_OverlayAdapter lbitOverlayAdapter;
    private lbit_ThemeAdapter lbitThemeAdapter;

    /**
     * Category list and effect list (inside llEffect) take turns in the same effect panel; one is
     * shown while the other is gone.
     */
    public RecyclerView rvEffectCategory;
    private RecyclerView rvEffect, rvTheme, rvOverlay;
    /**
     * The three bottom panels toggled by animation(); at most one of them is left visible by that
     * method.
     */
    private RelativeLayout rlEffect, rlTheme, rlOverlay, rlGuide;
    public LinearLayout llEffect;
    private FrameLayout frameLayout;
    public RelativeLayout rlMain;
    public TextView tvSave;

    /**
     * File name of the chosen song without folder or extension, set in onCreate and used as the
     * prefix of the saved video's name.
     */
    public String songName;
    /**
     * Reused for each hand-off to the save screen; onClick's photo case declares its own local
     * variable with the same name.
     */
    public Intent intent;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);

        activity = lbit_VideoPreviewActivity.this;

                // Preloads an interstitial ad, using the two ids held as static fields on
                // lbit_SplashActivity.
                loadintertialads.getInstance().loadintertialads(this,lbit_SplashActivity.interstitial_one,lbit_SplashActivity.fb_interstitial_one);


        toolbarVideoPreview(activity, "Create Video");

        // Below Android Q the header's padding is cleared; from Q on, the padding set in the
        // layout is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            LinearLayout llHeader = findViewById(R.id.ll_header);
            llHeader.setPadding(0, 0, 0, 0);
        }

        tvSave = findViewById(R.id.tvSave);
        frameLayout = findViewById(R.id.frameLayout);

        rlMain = findViewById(R.id.rlMain);
        rvEffectCategory = findViewById(R.id.rvEffectCategory);

        rlEffect = findViewById(R.id.rlEffect);
        llEffect = findViewById(R.id.llEffect);
        imgBackEffect = findViewById(R.id.imgBackEffect);
        rvEffect = findViewById(R.id.rvEffect);

        rlTheme = findViewById(R.id.rlTheme);
        rvTheme = findViewById(R.id.rvTheme);

        rlOverlay = findViewById(R.id.rlOverlay);
        rvOverlay = findViewById(R.id.rvOverlay);

        imgAddPhoto = findViewById(R.id.imgAddPhoto);
        imgAddMusic = findViewById(R.id.imgAddMusic);
        imgEffect = findViewById(R.id.imgEffect);
        imgTheme = findViewById(R.id.imgTheme);
        imgFrame = findViewById(R.id.imgFrame);
        imgSticker = findViewById(R.id.imgSticker);
        imgText = findViewById(R.id.imgText);
        imgOverlay = findViewById(R.id.imgOverlay);

        rlGuide = findViewById(R.id.rlGuide);

        // FREE MEMORY
        lbit_Methods.freeMemory();

        // DELETE FILES FROM TEMP DIRECTORY ON ACTIVITY CREATE
        lbit_Methods.deleteDirectory(lbit_Methods.getDirectory(".Temp"));

        // mUnityPlayer comes from UnityPlayerActivity. Adding its view at index 0 places it
        // beneath any other children of frameLayout, stretched to fill it.
        frameLayout.addView(mUnityPlayer.getView(), 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        tvSave.setOnClickListener(this);
        imgBackEffect.setOnClickListener(this);

        imgAddPhoto.setOnClickListener(this);
        imgAddMusic.setOnClickListener(this);
        imgEffect.setOnClickListener(this);
        imgTheme.setOnClickListener(this);
        imgFrame.setOnClickListener(this);
        imgSticker.setOnClickListener(this);
        imgText.setOnClickListener(this);
        imgOverlay.setOnClickListener(this);
        rlGuide.setOnClickListener(this);

        // These must run after the findViewById calls above, because they attach adapters to the
        // RecyclerView fields and effectCategoryData posts work on rlMain.
        effectCategoryData();
        themeData();
        overlayData();

        // Only the presence of the key is checked, not its value, so the guide overlay appears on
        // the first launch only; the key is written at that moment.
        if (lbit_PreferenceManager.sharedPreferences().contains("isGuided")) {
            rlGuide.setVisibility(View.GONE);
        } else {
            rlGuide.setVisibility(View.VISIBLE);
            lbit_PreferenceManager.editorString("isGuided", "true");
        }

        // The "song" extra is required: a missing extra makes getStringExtra return null and this
        // line throws. For "/music/My Song.mp3" this gives "My Song.mp3", and then "My Song".
        String s = getIntent().getStringExtra("song").substring(getIntent().getStringExtra("song").lastIndexOf("/") + 1);
        // A dot at index 0, as in ".track", keeps the whole name. For "a.b.mp3" the last dot is
        // used, giving "a.b".
        if (s.indexOf(".") > 0) {
            songName = s.substring(0, s.lastIndexOf("."));
        } else {
            songName = s;
        }
    }

    /**
     * Builds the non-cancelable confirm-exit dialog that back presses lead to. Only tvNo finishes
     * the activity; tvRemove and ivClose just close the dialog and keep the user editing.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(lbit_VideoPreviewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_exit_edit);

        TextView tvRemove = dialog.findViewById(R.id.tvRemove);
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvNo.setPaintFlags(tvNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);

        tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Both the text back button and the toolbar's navigation icon call activity.onBackPressed. For
     * this activity that opens the exit dialog instead of leaving.
     */
    public void toolbarVideoPreview(final Activity activity, String title) {

        //set the toolbar
        final Toolbar toolbar = activity.findViewById(R.id.toolbar);

        final TextView tv_title = toolbar.findViewById(R.id.tvTitle);

        TextView tvBack = toolbar.findViewById(R.id.tvBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A single click handler for every view registered in onCreate, dispatched on the view id.
        switch (view.getId()) {

            case R.id.tvSave:
                // The button is re-enabled by a zero-delay post. It therefore stays disabled only
                // until the main thread's queue reaches that runnable, which blocks repeat taps
                // already waiting in the same pass.
                tvSave.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSave.setEnabled(true);
                    }
                }, 0);

                lbit_Methods.alertDialog(activity, R.layout.layout_dialog_watermark, true, new lbit_Methods.DialogCreated() {
                    @Override
                    public void onDialogCreated(final AlertDialog alertDialog) {
                        // The path is computed once when the dialog is created, so both buttons
                        // use the same name. For songName "Tum" the name is "Tum_" plus the
                        // current millisecond count plus ".mp4".
                        final String videoPath = lbit_Methods.getDirectory1("Video") + songName + "_" + System.currentTimeMillis() + ".mp4";
                        Button btnNoThanks = alertDialog.findViewById(R.id.btnNoThanks);
                        // Declining keeps the watermark. The flag is passed as the string "true"
                        // or "false", not as a boolean extra.
                        btnNoThanks.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();

                                intent = new Intent(activity, lbit_SaveVideoActivity.class);
                                intent.putExtra("showWatermark", "true");
                                intent.putExtra("videoPath", videoPath);
                                startActivity(intent);
                                // Finishing here means backing out of the save screen does not
                                // return to this editor.
                                finish();


                            }
                        });

                        Button btnWatch = alertDialog.findViewById(R.id.btnWatch);
                        btnWatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();

                                intent = new Intent(activity, lbit_SaveVideoActivity.class);
                                // The watch choice passes "false", so the save screen is told to
                                // leave the watermark off.
                                intent.putExtra("showWatermark", "false");
                                intent.putExtra("videoPath", videoPath);
                                startActivity(intent);
                                finish();

                            }
                        });
                    }
                });

                break;

            case R.id.rlGuide:
                rlGuide.setVisibility(View.GONE);
                break;

            case R.id.imgEffect:
                animation(rlEffect);
                break;

            // Returns from an opened category's effect list to the category list, sliding the list
            // back in from the left.
            case R.id.imgBackEffect:
                rvEffectCategory.setVisibility(View.VISIBLE);
                llEffect.setVisibility(View.GONE);
                lbit_Methods.leftToRight(rvEffectCategory);
                break;

            case R.id.imgTheme:
                animation(rlTheme);
                break;

            case R.id.imgOverlay:
                animation(rlOverlay);
                break;

            case R.id.imgAddPhoto:
                // The shared selection type is set before launching so the picker works in
                // single-image mode. Its result comes back under request code 29.
                lbit_SplashActivity.lbitImageSelectionType = lbit_ImageSelectionType.SINGLE;
                Intent intent = new Intent(activity, lbit_ImageSelectActivity.class);
                intent.putExtra("isFromPreview", "yes");
                startActivityForResult(intent, 29);
                break;

            case R.id.imgAddMusic:
                startActivityForResult(new Intent(activity, lbit_AddMusicActivity.class), ADD_MUSIC);
                break;

            case R.id.imgFrame:
                startActivityForResult(new Intent(activity, lbit_AddFrameActivity.class), ADD_FRAME);
                break;

            case R.id.imgSticker:
                startActivityForResult(new Intent(activity, lbit_AddStickerActivity.class), ADD_STICKER);
                break;

            case R.id.imgText:
                // Uses ADD_STICKER, so the text screen's result must carry "stickerPath", and it
                // reaches Unity as "ShowSticker".
                startActivityForResult(new Intent(activity, lbit_AddTextActivity.class), ADD_STICKER);
                break;
        }
    }

    /**
     * Shows the given panel and hides the other two. A panel that is already visible stays
     * visible, so tapping the same button again does not close it. The slide-up animation runs
     * each time. If the view is not one of the three panels, all three are hidden.
     */
    public void animation(View view) {
        View[] views = {rlEffect, rlTheme, rlOverlay};

        // The bound 3 matches the length of views; adding a panel means changing both.
        for (int i = 0; i < 3; i++) {
            if (views[i] != view) {
                views[i].setVisibility(View.GONE);
            } else {
                if (views[i].getVisibility() == View.GONE) {
                    views[i].setVisibility(View.VISIBLE);
                }
            }
        }

        lbit_Methods.bottomToTop(view);
    }

    /**
     * Entries are appended without clearing first, so this runs once, from onCreate. Tapping a
     * category hides the category list, slides in llEffect and loads that category's effects by
     * name.
     */
    public void effectCategoryData() {
        listEffectCategory.add(new EffectCategoryDetails_lbit(R.drawable.ic_love_effect, "Love"));
        listEffectCategory.add(new EffectCategoryDetails_lbit(R.drawable.ic_general_effect, "General"));
        listEffectCategory.add(new EffectCategoryDetails_lbit(R.drawable.ic_birthday_effect, "Birthday"));
        listEffectCategory.add(new EffectCategoryDetails_lbit(R.drawable.ic_festival_effect, "Festival"));
        listEffectCategory.add(new EffectCategoryDetails_lbit(R.drawable.ic_neon_effect, "Neon"));
        listEffectCategory.add(new EffectCategoryDetails_lbit(R.drawable.ic_smoke_effect, "Smoke"));

        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvEffectCategory.setLayoutManager(linearLayoutManager);

        lbitEffectCategoryAdapter = new lbit_EffectCategoryAdapter(activity, listEffectCategory, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                llEffect.setVisibility(View.VISIBLE);
                rvEffectCategory.setVisibility(View.GONE);
                lbit_Methods.rightToLeft(llEffect);
                effectData(listEffectCategory.get(position).getName());
            }
        });

        rvEffectCategory.setAdapter(lbitEffectCategoryAdapter);

        // After one second, rlMain's layout height is replaced with the pixel height it was
        // measured at. From then on it keeps that fixed height instead of its layout rule.
        rlMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlMain.getLayoutParams().height = rlMain.getHeight();
            }
        }, 1000);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void effectData(final String category) {
        listEffect.clear();

        // The order of items in each branch matters: the item's index is part of the message sent
        // to Unity on click.
        if (category.equals("General")) {
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_disk_rock_general, "Disc Rock"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_bit_king_general, "Beat King"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_lotus_general, "Lotus"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_tiger_roar_general, "Tiger Roar"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_cassette_general, "Cassette"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_facebook_emoji_general, "Facebook Emoji"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_dots_everywhare_general, "Dots Everywhere"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_popcorn_general, "Popcorn"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_ghost_general, "Ghost"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_maple_leaves_general, "Maple Leaves"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_music_unbeatable_general, "Music Unbeatable"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_monsoon_general, "Monsoon"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_flyling_airplane_general, "Flying Airplane"));
        } else if (category.equals("Love")) {
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_love_is_in_air_, "Love Is In Air"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_lost_in_love, "Lost In Love"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_love_monsoon, "Love Monsoon"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_rose_theme, "Rose Theme"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_emoji_love, "Emoji Love"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_dance_with_beat, "Dance With Beats"));
        } else if (category.equals("Birthday")) {
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_lucky_birthday, "Lucky Birthday"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_golden_time, "Golden Time"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_birthday_vibes, "Birthday Vibes"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_falling_star, "Falling Stars"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_birthday_bash, "Birthday Bash"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_favourits, "Favourite"));
        } else if (category.equals("Festival")) {
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_fire_work, "Fire Works"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_star_fall, "Stars Fall"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_new_year, "New Year"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_play_on_beat, "Play On Beat"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_celebration, "Celebration"));
        } else if (category.equals("Neon")) {
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_neon_glow, "Neon Glow"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_music_of_yellow, "Music Of Yellow"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_star_beat, "Star Beat"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_grediant_block, "Gradient Block"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_flower_dance, "Flowery Dance"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_rhydham_neon, "Rhytham Neon"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_flar_spectrum, "Flare Spectrum"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_light_neon, "Light In Neon"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_motion_spectrum, "Motion Spectrum"));
        } else if (category.equals("Smoke")) {
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_smoke, "Smoke"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_color_smoke, "Color Smoke"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_burning_frame, "Burning Frame"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_air_smoke, "Air Smoke"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_feel_the_fire, "Feel The Fire"));
            listEffect.add(new EffectDetails_lbit(R.drawable.ic_fog, "Fog"));
        }

        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvEffect.setLayoutManager(linearLayoutManager);

        lbitEffectAdapter = new lbit_EffectAdapter(activity, listEffect, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mainCat = category;
                lbitEffectCategoryAdapter.notifyDataSetChanged();
                UnityPlayer.UnitySendMessage("TalkToUnity", "SelectEffect", category + "_" + position);
            }
        });

        rvEffect.setAdapter(lbitEffectAdapter);
    }

    /**
     * On tap, the theme's display name is sent to Unity unchanged. Renaming an entry here
     * therefore changes the message Unity receives.
     */
    public void themeData() {
        listTheme.add(new ThemeDetails_lbit(R.drawable.ic_blinker_zoom_theme, "Blinker Zoom"));
        listTheme.add(new ThemeDetails_lbit(R.drawable.ic_blinker_theme, "Blinker"));
        listTheme.add(new ThemeDetails_lbit(R.drawable.ic_bw_zoom_theme, "BW Zoom"));
        listTheme.add(new ThemeDetails_lbit(R.drawable.ic_black_and_white_theme, "Black & White"));
        listTheme.add(new ThemeDetails_lbit(R.drawable.ic_solo_zoom_theme, "Solo Zoom"));
        listTheme.add(new ThemeDetails_lbit(R.drawable.ic_solo_theme, "Solo"));


        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvTheme.setLayoutManager(linearLayoutManager);

        lbitThemeAdapter = new lbit_ThemeAdapter(activity, listTheme, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UnityPlayer.UnitySendMessage("TalkToUnity", "SelectTheme", listTheme.get(position).getName());
            }
        });

        rvTheme.setAdapter(lbitThemeAdapter);
    }

    /**
     * Each entry holds a name, a thumbnail and an image. No click listener is passed in, so any
     * selection handling lies in lbit_OverlayAdapter.
     */
    public void overlayData() {
        listOverlay.add(new OverlayDetails_lbit("None", R.drawable.ic_overlay_non, R.drawable.ic_overlay_img_1));
        listOverlay.add(new OverlayDetails_lbit("Overlay 1", R.drawable.ic_overlay_1, R.drawable.ic_overlay_img_1));
        listOverlay.add(new OverlayDetails_lbit("Overlay 2", R.drawable.ic_overlay_2, R.drawable.ic_overlay_img_2));
        listOverlay.add(new OverlayDetails_lbit("Overlay 3", R.drawable.ic_overlay_3, R.drawable.ic_overlay_img_3));

        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvOverlay.setLayoutManager(linearLayoutManager);

        lbitOverlayAdapter = new lbit_OverlayAdapter(activity, listOverlay);

        rvOverlay.setAdapter(lbitOverlayAdapter);
    }

    /**
     * Each request code is checked separately and acts only on RESULT_OK. Each branch reads data,
     * so a successful result must carry an Intent with the named extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Photo picker result: the chosen image path is passed to Unity.
        if (requestCode == 29 && resultCode == RESULT_OK) {
            UnityPlayer.UnitySendMessage("TalkToUnity", "SetImage", data.getStringExtra("imagePath"));
        }

        if (requestCode == ADD_MUSIC && resultCode == RESULT_OK) {
            UnityPlayer.UnitySendMessage("TalkToUnity", "SetSong", data.getStringExtra("musicPath"));
        }

        if (requestCode == ADD_FRAME && resultCode == RESULT_OK) {
            UnityPlayer.UnitySendMessage("TalkToUnity", "ShowFrame", data.getStringExtra("framePath"));
        }
        if (requestCode == ADD_STICKER && resultCode == RESULT_OK) {
            UnityPlayer.UnitySendMessage("TalkToUnity", "ShowSticker", data.getStringExtra("stickerPath"));
        }

        // Result 33 saves the same way as the watermark dialog. isReward defaults to false, so a
        // result without that extra keeps the watermark.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            String videoPath = lbit_Methods.getDirectory1("Video") + songName + "_" + System.currentTimeMillis() + ".mp4";
            intent = new Intent(activity, lbit_SaveVideoActivity.class);
            if (data.getBooleanExtra("isReward", false)) {
                intent.putExtra("showWatermark", "false");
            } else {
                intent.putExtra("showWatermark", "true");
            }
            intent.putExtra("videoPath", videoPath);
            startActivity(intent);
            finish();
        }

    }

    /**
     * super is not called, so Back never closes the screen directly; leaving goes through the exit
     * dialog's "No" choice.
     */
    @Override
    public void onBackPressed() {

        showExitDialog();
    }
}
