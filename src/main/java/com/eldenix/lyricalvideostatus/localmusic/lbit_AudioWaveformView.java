/*
 * Draws audio amplitudes as a connected line on the view's surface. drawWaveform samples one
 * amplitude per pixel column, scales it into the upper half of the view and joins neighbouring
 * columns with line segments. The static isWaveDrawn flag is shared by all instances and records
 * that at least one draw reached the surface.
 */
package com.eldenix.lyricalvideostatus.localmusic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.eldenix.lyricalvideostatus.R;

public class lbit_AudioWaveformView extends SurfaceView {
    /**
     * Amplitude that maps to a full quarter of the view height.
     */
    private static final float MAX_AMPLITUDE_TO_DRAW = 100.0f;
    /**
     * Set to true only after a frame is drawn, and never reset here.
     */
    public static boolean isWaveDrawn = false;
    private final Paint mPaint = new Paint();

    public lbit_AudioWaveformView(Context context) {
        this(context, null);
    }

    public lbit_AudioWaveformView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public lbit_AudioWaveformView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setColor(getResources().getColor(R.color.colorPrimary));
        this.mPaint.setStrokeWidth(0.0f);
        this.mPaint.setAntiAlias(true);
    }

    /**
     * Synchronized so each lock/unlock canvas pair finishes before another call on this view
     * starts; waveform must be non-empty.
     */
    public synchronized void drawWaveform(int[] waveform) {
        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas gives null when the surface is not ready, and then nothing is drawn.
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            float width = getWidth();
            float height = getHeight() / 4.0f;
            float lastX = -1.0f;
            float lastY = -1.0f;
            for (int x = 0; x < width; x++) {
                // Maps column x to a proportional array index, e.g. width 1000, length 500, x 999
                // gives 499.5, truncated to 499.
                int amplitude = waveform[(int) (x / width * waveform.length)];
                // Amplitude is scaled to a quarter of the view height, offset by that quarter
                float y = amplitude / MAX_AMPLITUDE_TO_DRAW * height + height;
                // The first column only records its point; each later column joins the previous
                // one.
                if (lastX != -1.0f) {
                    canvas.drawLine(lastX, lastY, x, y, mPaint);
                }
                lastX = x;
                lastY = y;
            }
            isWaveDrawn = true;
            getHolder().unlockCanvasAndPost(canvas);
        }
    }
}
