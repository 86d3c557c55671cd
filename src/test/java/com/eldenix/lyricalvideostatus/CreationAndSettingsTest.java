/*
 * Drives the saved-videos list, the settings screen and its About, Cache and Invite screens
 * through real clicks, and checks what each one shows, deletes or starts next. Each test first
 * sets up its own files, either videos in the app's Video folder or a file in Glide's disk cache.
 * It then starts the screen under test and follows or inspects the activities that screen
 * launches. Shared helpers come from AppTest: start, click, clickRow, follow, started and
 * waitUntil. Several tests read the static lbit_Config.isRateApp or the latest dialog or toast, so
 * assertions depend on the order in which the screens run.
 */
package com.eldenix.lyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;


import com.bumptech.glide.Glide;
import com.eldenix.lyricalvideostatus.Activity.lbit_HomeActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_InviteFriendActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_MyCreationActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_SettingAboutActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_SettingActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_SettingCacheActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoPlayerActivity;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Config;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.Model.VideoDetails_lbit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CreationAndSettingsTest extends AppTest {

    /**
     * Creates an empty file named name inside the app's Video folder and returns it. The folder
     * path from getDirectory1 is joined to name by plain concatenation, so the file lands in that
     * folder only if the returned path already ends with a separator. Missing parent folders are
     * made first, because createNewFile would fail without them.
     */
    private static File video(String name) throws IOException {
        File file = new File(lbit_Methods.getDirectory1("Video") + name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    public void myCreationListsSavedVideosAndDeletesOneFromThePlayer() throws IOException {
        // Only the .mp4 file should be listed, and notes.txt must be ignored. The expected name
        // "clip.v1" shows that just the last extension is removed, so the inner dot is kept.
        File clip = video("clip.v1.mp4");
        video("notes.txt");
        // The flag is set beforehand so that a later assertion can prove that tapping a row clears
        // it.
        lbit_Config.isRateApp = true;
        lbit_MyCreationActivity creation = start(lbit_MyCreationActivity.class);
        assertEquals(1, creation.list.size());
        VideoDetails_lbit item = creation.list.get(0);
        assertEquals("clip.v1", item.getName());

        // Tapping the row's llMain view opens the player, which follow then picks up from the
        // creation screen.
        clickRow(creation.findViewById(R.id.rvVideoData), 0, R.id.llMain);
        assertFalse(lbit_Config.isRateApp);
        lbit_VideoPlayerActivity player = follow(creation);
        TextView delete = player.findViewById(R.id.tvHome);
        assertEquals("Delete", delete.getText().toString());
        click(delete);
        // The Delete button only asks for confirmation, so the file is removed and the player
        // finishes only after the positive dialog button is pressed.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(clip.exists());
        assertEquals("Video Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());

        // Back from the creation list starts Home rather than just closing the list.
        creation.onBackPressed();
        assertEquals(lbit_HomeActivity.class.getName(), started(creation));
    }

    @Test
    public void settingsCountsVideosAndOpensItsScreens() throws IOException {
        // Twelve .mp4 files give a known count, and the settings screen shows it with a leading
        // space as " 12".
        for (int i = 0; i < 12; i++) {
            video(i + ".mp4");
        }
        lbit_SettingActivity settings = start(lbit_SettingActivity.class);
        assertEquals("Version 1.5", ((TextView) settings.findViewById(R.id.aboutTxt)).getText().toString());
        assertEquals(" 12", ((TextView) settings.findViewById(R.id.collactionTxt)).getText().toString());

        // Each row starts a different screen, and started reports the class of the most recently
        // launched activity, so every click is checked before the next one.
        click(settings.findViewById(R.id.collactionLL));
        assertEquals(lbit_MyCreationActivity.class.getName(), started(settings));
        click(settings.findViewById(R.id.aboutLL));
        assertEquals(lbit_SettingAboutActivity.class.getName(), started(settings));
        click(settings.findViewById(R.id.settingLL));
        assertEquals(lbit_SettingCacheActivity.class.getName(), started(settings));
        settings.onBackPressed();
        assertEquals(lbit_HomeActivity.class.getName(), started(settings));
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPolicy() {
        lbit_SettingAboutActivity about = start(lbit_SettingAboutActivity.class);
        assertEquals("Version 1.5", ((TextView) about.findViewById(R.id.aboutVersionTxt)).getText().toString());
        click(about.findViewById(R.id.aboutPrivacyTxt));
        // The privacy row launches an intent whose data is the configured privacy-policy URI,
        // which normally opens a browser.
        assertEquals(Uri.parse(lbit_Config.PRIVACY_POLICY), shadowOf(about).getNextStartedActivity().getData());
        click(about.findViewById(R.id.updateLL));
        // The close image finishes the About screen rather than starting anything.
        click(about.findViewById(R.id.settingCloseImg));
        assertTrue(about.isFinishing());
    }

    @Test
    public void cacheShowsGlidesDiskCacheAndClearsItAfterYes() throws IOException {
        // The 1536 zero bytes written into Glide's photo cache dir are counted as 1536 / 1024 =
        // 1.5 KB, which is the text the cache screen must show.
        try (FileOutputStream out = new FileOutputStream(new File(Glide.getPhotoCacheDir(app), "cached.0"))) {
            out.write(new byte[1536]);
        }
        lbit_SettingCacheActivity cache = start(lbit_SettingCacheActivity.class);
        TextView size = cache.findViewById(R.id.settingCacheTxt);
        assertEquals("1.5 KB", size.getText().toString());

        click(cache.findViewById(R.id.cacheSettingLL));
        // Answering No in the custom dialog must leave the cache, and therefore the displayed
        // size, unchanged.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_no));
        assertEquals("1.5 KB", size.getText().toString());

        click(cache.findViewById(R.id.cacheSettingLL));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes));
        // Clearing finishes after the click returns, so the test polls until the label reads "0
        // Byte" instead of asserting at once.
        waitUntil("the cleared cache", () -> size.getText().toString().equals("0 Byte"));
    }

    @Test
    public void settingsInviteRowOpensInviteFriendWhichSharesTheLinkAndLogoToAnInstalledApp() {
        // WhatsApp is installed and Instagram is not, so the two share buttons take different
        // branches.
        installApp("com.whatsapp");
        lbit_SettingActivity settings = start(lbit_SettingActivity.class);
        click(settings.findViewById(R.id.inviteLL));
        lbit_InviteFriendActivity invite = follow(settings);
        click(invite.findViewById(R.id.llWhatsapp));
        // The activity that gets started carries the real share intent in EXTRA_INTENT, so the
        // package, text and stream are read from that inner intent.
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("Download now Particaly.ly: \nhttps://play.google.com/store/apps/details?id=com.eldenix.lyricalvideostatus",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The logo is shared as a file, and a non-empty file behind the stream URI proves it was
        // written before the share.
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        click(invite.findViewById(R.id.llInstagram));
        // Without the target app, no share starts and a toast explains why.
        assertEquals("This app is not installed on phone.", ShadowToast.getTextOfLatestToast());
    }
}
