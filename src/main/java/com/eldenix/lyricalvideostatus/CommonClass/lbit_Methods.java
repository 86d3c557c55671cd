/*
 * Static helpers that keep no state except one progress dialog shared across screens.
 * progressDialogShow closes any open dialog before it shows a new one, so at most one dialog is
 * tracked. The folder helpers build paths under external storage, create the folders when needed
 * and return them with a trailing slash, so callers can append file names. The dialog, sizing and
 * animation helpers act only on the views and activities they are given.
 */
package com.eldenix.lyricalvideostatus.CommonClass;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.eldenix.lyricalvideostatus.R;

import java.io.File;

/**
 * Helpers shared by the screens: toolbar, progress dialog, working folders, dialogs and small
 * animations.
 */
public class lbit_Methods {
    /**
     * Holds only the most recent dialog, and keeps it referenced after dismissal until the next
     * show replaces it.
     */
    private static ProgressDialog progressDialog;

    /**
     * Called after show, when the dialog's layout has been inflated and its views can be found.
     */
    public interface DialogCreated {
        void onDialogCreated(AlertDialog alertDialog);
    }

    /**
     * Shows the title in the layout's toolbar; its navigation click and tvBack, where the layout
     * has one, go back.
     */
    public static void toolbar(final Activity activity, String title) {
        // Requires a view with id toolbar, holding a tvTitle child, in the activity's layout;
        // without them the lookups return null and the calls on them throw.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        };
        TextView tvBack = toolbar.findViewById(R.id.tvBack);
        if (tvBack != null) {
            tvBack.setOnClickListener(back);
        }
        // The navigation icon and tvBack share one listener, which defers to the activity's normal
        // back handling.
        toolbar.setNavigationOnClickListener(back);
    }

    /**
     * One shared dialog: showing it again replaces the one still open.
     */
    public static void progressDialogShow(Activity activity) {
        // Closing first means an earlier dialog is dismissed before its reference is overwritten.
        progressDialogClose();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the back key leaves it open and callers must call
        // progressDialogClose.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void progressDialogClose() {
        // Any exception from dismissing is printed and swallowed, so callers can close without
        // checking whether a dialog exists.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A working folder of the app on external storage, such as ".Temp", ".Sticker" or "Ringtone".
     */
    public static String getDirectory(String name) {
        // Example: getDirectory(".Temp") returns the external storage root followed by
        // "/Particaly.ly/.Temp/".
        return makeDirectory(new File(Environment.getExternalStorageDirectory(), "Particaly.ly/" + name));
    }

    /**
     * The folder where finished videos are saved and looked for.
     */
    public static String getDirectory1(String name) {
        // Same folder layout, under the public Movies directory.
        return makeDirectory(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Particaly.ly/" + name));
    }

    private static String makeDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing slash lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    public static void deleteDirectory(String path) {
        // listFiles returns null for a missing path or for a plain file, which makes the call do
        // nothing.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subfolders are emptied first because File.delete removes only empty
                    // directories.
                    deleteDirectory(file.getPath());
                }
                file.delete();
            }
        }
    }

    public static void freeMemory() {
        // Asks for finalization and collection; the VM treats both as hints.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public static int dpToPx(int dp) {
        // Uses the system display density and truncates: 3 dp at density 2.75 is 8.25, which gives
        // 8 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Shows the layout in a dialog and hands the shown dialog over, so its views can be found.
     */
    public static void alertDialog(Activity activity, int layout, boolean cancelable, DialogCreated dialogCreated) {
        // cancelable decides whether the back key can close the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(cancelable).create();
        alertDialog.show();
        dialogCreated.onDialogCreated(alertDialog);
    }

    public static void bounceContinue(View view) {
        // Rises 4 dp and returns within each 1000 ms cycle, and repeats without end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, -dpToPx(4), 0);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public static void leftToRight(View view) {
        // Starts one full view width to the left (-1 relative to itself) and ends at the laid-out
        // position.
        slide(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0));
    }

    public static void rightToLeft(View view) {
        // Mirror of leftToRight: it starts one width to the right.
        slide(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0));
    }

    public static void bottomToTop(View view) {
        // Starts one view height below and rises into place.
        slide(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0));
    }

    private static void slide(View view, Animation animation) {
        // Every slide runs for 300 ms; a tween animation moves only the drawing, not the view's
        // layout position.
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
