/*
 * Base class for the Robolectric tests. Before each test it starts the content server once per JVM
 * and points the app at it. It also resets the static lists and flags that screens share, so no
 * test sees another's state, and grants the storage permissions. The helpers drive screens the way
 * the system would: start and follow open activities from intents, returnResult hands results
 * back, and idle, waitUntil and settle run the main looper so posted work and network answers get
 * processed. MediaStoreRows answers MediaStore queries from in-memory rows that the tests add.
 */
package com.eldenix.lyricalvideostatus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.eldenix.lyricalvideostatus.Activity.lbit_SplashActivity;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Config;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_ImageSelectionType;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * What every test needs: the content-server replacement on 127.0.0.1:80, the app's shared
 * state as a fresh start leaves it, storage permission granted, and the phone's part (MediaStore
 * rows, installed apps) set up as a phone would hold it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves every test of the run; a failed bind leaves it null, and the
     * next test tries again.
     */
    private static ContentServer server;
    protected Application app;

    @Before
    public void setUpApp() throws IOException {
        if (server == null) {
            try {
                server = new ContentServer(80, Paths.get("stubs/server/data"));
            } catch (BindException alreadyServing) {
                // started by an earlier sandbox of this run
            }
        }
        // Must be set before any screen builds a request URL from it.
        lbit_Config.BASE_URLL = "http://127.0.0.1/";
        lbit_Config.isRateApp = false;
        lbit_SplashActivity.listFolder.clear();
        lbit_SplashActivity.listSelectedImage.clear();
        lbit_SplashActivity.listCategoryRingtone.clear();
        lbit_SplashActivity.isRingtoneCategoryLoaded = false;
        lbit_SplashActivity.lbitImageSelectionType = lbit_ImageSelectionType.MULTIPLE;
        // Cleared for each test; a test that queries MediaStore must still call register.
        MediaStoreRows.rows.clear();
        app = RuntimeEnvironment.getApplication();
        // Granted on the application, so screens that check for storage access go on without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned screen is
        // ready for clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Starts the screen that the activity asked for, with the intent it sent.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        // Takes the recorded intent off the queue, so a second call sees the next started activity
        // or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("nothing was started from " + from);
        }
        try {
            // Requires an explicit intent, because the class comes from the intent's component
            // name.
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The class name of the screen that the activity started last.
     */
    protected static String started(Activity activity) {
        // Also takes the intent off the queue, so that screen can no longer be followed.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Hands the child's result back to the screen that started it, as the system does.
     */
    protected static void returnResult(Activity parent, Activity child) {
        // The child's own starting intent identifies the request, and the code and data are what
        // the child set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    protected static void idle() {
        // Runs the tasks that fall due within the next 10 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * Runs the main thread until the condition holds: network answers and downloads arrive on it.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Fails after 15 seconds of real time; between checks it sleeps 20 ms so background
        // threads can deliver.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Runs the main thread for that long, so that answers that are still to come arrive.
     */
    protected static void settle(long ms) {
        // Unlike waitUntil, it never ends early and never fails.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Lays the list out and clicks the view with that id in the row at that position.
     */
    protected static void clickRow(RecyclerView list, int position, int id) {
        // A row exists only after layout, which can take several looper turns, so the holder is
        // waited for first.
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /**
     * The view whose text is exactly this, for clicks that the layout wires with android:onClick.
     */
    protected static View textView(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively and on substrings, so the loop keeps only
        // an exact match.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view reads " + text);
    }

    protected static String lastUnityMessage() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // Null when nothing was logged under the Unity tag; otherwise the newest message.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    protected void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Makes the package manager report the package as installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The phone's MediaStore: rows of column values for "images" and "audio".
     */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Keyed by the second path segment of the query URI, such as audio or images, and cleared
         * before each test.
         */
        static final Map<String, List<Map<String, Object>>> rows = new HashMap<>();

        static void add(String kind, Map<String, Object> row) {
            // Creates the list for a kind when its first row is added.
            rows.computeIfAbsent(kind, k -> new ArrayList<>()).add(row);
        }

        @Override
        public boolean onCreate() {
            // Reports a successful start; there is no state to load.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, and a column that a row lacks comes out as
            // null.
            MatrixCursor cursor = new MatrixCursor(projection);
            // For a MediaStore audio URI the segments are the volume, then audio, then media, so
            // index 1 picks the kind; a kind with no rows gives an empty cursor.
            for (Map<String, Object> row : rows.getOrDefault(uri.getPathSegments().get(1), new ArrayList<>())) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Only queries are served; insert, delete and update change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        static void register() {
            // Registers under the media authority, so the app's MediaStore queries reach this
            // provider.
            Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        }
    }
}
