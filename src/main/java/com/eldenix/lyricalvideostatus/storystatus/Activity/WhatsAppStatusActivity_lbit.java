/*
 * Plays a list of saved statuses one at a time, story-style, and lets the user step through,
 * pause, save or share the current one. onCreate copies the list from the parcelable "parceble"
 * extra into the static statusListlbit, and counter indexes into it. playCurrentStatus shows the
 * item at counter either as an image, with a five-second progress animation, or as a video whose
 * playback position drives the progress bar through a Handler loop. When the animation ends or the
 * video completes, onNext runs; it advances to the next item or finishes the activity after the
 * last one. Holding the actions area pauses playback, and the download button copies the file to
 * external storage and opens ShareActivity_lbit.
 */
package com.eldenix.lyricalvideostatus.storystatus.Activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.eldenix.lyricalvideostatus.R;
import com.eldenix.lyricalvideostatus.storystatus.StatusHolder_lbit;
import com.eldenix.lyricalvideostatus.storystatus.StatusList_lbit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class WhatsAppStatusActivity_lbit extends AppCompatActivity implements View.OnClickListener {

    ObjectAnimator animation;
    Button shareButton;
    ImageView downloadButton;
    String TAG_FROM;
    /**
     * This list is static, so all instances share it. Each onCreate clears and refills it,
     * replacing whatever an earlier instance loaded.
     */
    public static ArrayList<StatusList_lbit> statusListlbit = new ArrayList<>();
    public ProgressBar statusProgressBar;
    public VideoView playerView;
    private ImageView statusImage;
    private View reverse;
    private View skip;
    private LinearLayout actions;
    Runnable runnable;
    Handler handler;
    MediaPlayer mediaPlayer;

    /**
     * onNext and onPrevious keep this index between 0 and the last position in statusListlbit.
     */
    public int counter = 0;

    /**
     * digitGroups is the integer part of log base 1024 of size. Example: 1,572,864 bytes gives
     * 6.197 / 3.010 ≈ 2.06, so 2; 1572864 / 1024² = 1.5, which formats as "1.5 MB". Zero or
     * negative sizes return "0" with no unit.
     */
    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0";
        } else {
            final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }
    }

    /**
     * Returns a value from 0 to maxValue - 1. maxValue must be positive, or nextInt throws
     * IllegalArgumentException.
     */
    public static int generateRandomInt(int maxValue) {
        Random random = new Random();
        return random.nextInt(maxValue);
    }

    /**
     * The type is guessed only from the name's extension. Unknown extensions give null, which
     * counts as not an image.
     */
    public static boolean isImageFile(String path) {
        String contentType = URLConnection.guessContentTypeFromName(path);
        return contentType != null && contentType.startsWith("image");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_status);

        statusProgressBar = findViewById(R.id.progressBarStatus);
        playerView = findViewById(R.id.video_view);
        statusImage = findViewById(R.id.statusImage);
        downloadButton = findViewById(R.id.downloadButton);
        shareButton = findViewById(R.id.shareButton);


        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        reverse = findViewById(R.id.reverse);
        skip = findViewById(R.id.skip);
        actions = findViewById(R.id.actions);

        reverse.setOnClickListener(this);
        skip.setOnClickListener(this);

        // holding the screen pauses the status, releasing resumes it
        findViewById(R.id.actions).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    isPaused = true;
                    pauseStatus();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    isPaused = false;
                    resumeStatus();
                }

                // Returning true consumes the whole gesture, so this view keeps receiving the
                // ACTION_UP that matches the earlier ACTION_DOWN.
                return true;
            }
        });


        // The list is cleared first so no items from an earlier launch remain. The extras must
        // contain a StatusHolder_lbit under "parceble".
        statusListlbit.clear();
        StatusHolder_lbit holder = getIntent().getExtras().getParcelable("parceble");
        statusListlbit.addAll(holder.getStatusList());

        playerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // This keeps the player of the video that was just prepared, because pauseStatus
                // and resumeStatus control playback through this field.
                WhatsAppStatusActivity_lbit.this.mediaPlayer = mediaPlayer;
                playerView.start();

                // Each prepared video gets a new Handler and loop. The fields then point at the
                // newest loop, which is the one removeCallbacks later stops.
                handler = new Handler();
                // keeps the progress bar in step with the video position
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (playerView != null) {
                            // Multiplying before dividing keeps integer precision. Example: at
                            // 2500 ms of a 10000 ms video, 2500 * 100 / 10000 gives 25.
                            int percentPlayed = playerView.getCurrentPosition() * 100 / playerView.getDuration();

                            statusProgressBar.setProgress(percentPlayed);
                            // The completion listener is set again on every tick. On completion it
                            // moves to the next status and then stops this loop.
                            WhatsAppStatusActivity_lbit.this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    onNext();
                                    handler.removeCallbacks(runnable);
                                }
                            });

                            if (percentPlayed < 100) {
                                // With zero delay, the loop reposts as fast as the message queue
                                // allows until the video reaches 100 percent or completes.
                                handler.postDelayed(this, 0);
                            }
                        }
                    }
                };
                handler.postDelayed(runnable, 0);
            }
        });

        // The first status shown is the one at index 0, so the list from the extra must not be
        // empty.
        playCurrentStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the video's progress loop, which would otherwise keep running after the screen.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    boolean isPaused = false;

    /**
     * Which view is visible decides what resumes: the video view resumes the player, and the image
     * view resumes the progress animator.
     */
    public void resumeStatus() {
        findViewById(R.id.shadow).setVisibility(View.VISIBLE);
        statusProgressBar.setVisibility(View.VISIBLE);
        if (playerView.getVisibility() == View.VISIBLE) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } else {
            animation.resume();
        }
    }

    public void pauseStatus() {
        // Hiding the shadow and progress bar leaves the held status unobstructed. The catch covers
        // cases such as animation still being null when an image file was missing.
        try {
            findViewById(R.id.shadow).setVisibility(View.INVISIBLE);
            statusProgressBar.setVisibility(View.INVISIBLE);
            if (playerView.getVisibility() == View.VISIBLE) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
            } else {
                animation.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playCurrentStatus() {


        // Pausing the previous image timer keeps its onAnimationEnd from firing and skipping past
        // the status about to be shown; the previous video's progress loop ends likewise.
        if (animation != null) {
            animation.pause();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

        // The bar is reset to zero so that both modes start filling from empty.
        statusProgressBar.setProgress(0);
        StatusList_lbit status = statusListlbit.get(counter);

        File file = new File(status.getURL());

        if (!status.isVideoStatus) {
            playerView.setVisibility(View.GONE);
            statusImage.setVisibility(View.VISIBLE);

            // If the image file is missing, the image view stays visible but no timer starts, so
            // nothing advances until the user skips.
            if (file.exists()) {
                statusImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                // The animation runs the progress from 0 to 100 over 5 × 1000 = 5000 ms, that is,
                // five seconds.
                animation = createAnimator(statusProgressBar, 5 * 1000);
                animation.start();
            }
        } else {
            statusImage.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);

            try {
                playerView.setVideoPath(file.getAbsolutePath());
            } catch (Exception e) {
                // If the path cannot be set, the video is skipped and the next status is shown.
                onNext();
            }
        }
    }

    public void onNext() {
        // At the last index the activity finishes instead of advancing. Example: with 3 items and
        // counter at 2, it finishes. An empty list also finishes, because 0 ≥ -1.
        if (counter >= statusListlbit.size() - 1) {
            finish();
            return;
        }

        counter++;
        playCurrentStatus();
    }

    public void onPrevious() {
        // At index 0 the method returns without replaying the current status.
        if (counter > 0) counter--;
        else return;
        playCurrentStatus();
    }

    private ObjectAnimator createAnimator(final ProgressBar progressbar, final long duration) {
        // ofInt animates the progress bar's "progress" property from its current value up to 100.
        ObjectAnimator objective = ObjectAnimator.ofInt(progressbar, "progress", 100);
        objective.setInterpolator(new LinearInterpolator());
        objective.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animation.setDuration(duration);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a natural end advances to the next status; onAnimationCancel below does
                // nothing.
                onNext();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return objective;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.downloadButton: {

                // The folder sits at the root of external storage, and mkdirs also creates any
                // missing parent folders.
                File folder = new File(Environment.getExternalStorageDirectory(), "Particaly.ly-Status");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // The extension defaults to .mp4. It becomes .jpg only when the file name maps to
                // an image content type.
                String fileType = ".mp4";
                if (isImageFile(statusListlbit.get(counter).getURL())) {
                    fileType = ".jpg";
                }
                // The random number, from 0 to 89999, is part of the saved file name. If a file
                // with the same number already exists, FileOutputStream overwrites it.
                int fileno = generateRandomInt(90000);

                File myFile = new File(statusListlbit.get(counter).getURL());
                Uri uri = Uri.fromFile(folder);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(uri);
                sendBroadcast(intent);


                Intent intent1 = new Intent(WhatsAppStatusActivity_lbit.this, ShareActivity_lbit.class);
                // The share screen receives the source path and the chosen extension; that
                // extension decides whether the file is shown as a video or an image there.
                intent1.putExtra("MY_FILE", myFile.toString());
                intent1.putExtra("file_type", fileType);

                Log.e("Whatsapp Status", folder.toString());
                Log.e("Whatsapp Status 2", myFile.toString());
                Log.e("Whatsapp Status type", fileType);

                startActivity(intent1);


                // The saved name joins the fixed prefix, the random number and the extension. For
                // example, number 4217 with ".jpg" gives a name ending in "4217.jpg".
                copyFile(myFile, new File(folder.getAbsoluteFile() + File.separator + "From whatsapp " + fileno + fileType));

                break;
            }
            case R.id.shareButton: {
                shareStatus();
                break;
            }
            case R.id.reverse:
                onPrevious();
                break;
            case R.id.skip:
                onNext();
                break;
        }
    }

    /**
     * Copies the file in 1 KB chunks until read reports no more bytes. On success it shows a toast
     * and asks the media scanner to index the copy; an IOException shows "Download failed"
     * instead.
     */
    public void copyFile(File sourceFile, File destinationFile) {
        try {
            InputStream inputStream = new FileInputStream(sourceFile);
            OutputStream outputStream = new FileOutputStream(destinationFile);

            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
            inputStream.close();
            outputStream.close();

            Toast.makeText(this, "Download completed", Toast.LENGTH_SHORT).show();

            String size = "Download Complete" + readableFileSize(destinationFile.length());

            // Scanning the new file makes it visible to media apps. The callback only logs the
            // scanned path and its URI.
            MediaScannerConnection.scanFile(this,
                    new String[]{destinationFile.toString()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.e("ExternalStorage", "Scanned " + path + ":");
                            Log.e("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Download failed", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareStatus() {
        String requiredPathStr = statusListlbit.get(counter).getURL();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        // The FileProvider authority is the package name, so a provider must be declared with that
        // authority. A content URI combined with the read-grant flag lets the receiving app read
        // the file.
        Uri screenshotUri = FileProvider.getUriForFile(this, getPackageName(), new File(requiredPathStr));

        // The MIME type comes from the isVideoStatus flag, unlike the download path, which decides
        // from the file name.
        if (statusListlbit.get(counter).isVideoStatus) {
            sharingIntent.setType("video/mp4");
        } else {
            sharingIntent.setType("image/jpg");
        }

        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        startActivity(Intent.createChooser(sharingIntent, "Share Story using"));
    }
}
