/*
 * Keeps the latest samples in a fixed ring buffer. addData writes into the buffer under a lock and
 * asks for a redraw no more often than invalidateTime allows. onDraw walks the buffer from the
 * newest sample backwards under the same lock and stops after as many bars as fit across the
 * padded width.
 */
package com.lanrilia.voice2text3.home.audiorecord;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanrilia.voice2text3.R;

/**
 * The recording waveform: each sample added is a vertical bar centred on the baseline, its height
 * the sample's share of maxValue; the newest bar is at the right and older ones scroll left.
 * addData may be called from the recorder thread.
 */
public class WaveView extends View {

    /**
     * The ring buffer's capacity. Only the most recent 4096 samples are kept, and the oldest is
     * overwritten first.
     */
    private static final int MAX_SAMPLES = 4096;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint baselinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final short[] samples = new short[MAX_SAMPLES];
    /**
     * How many slots hold real samples, counting up to MAX_SAMPLES and then staying there.
     */
    private int count;
    /**
     * The slot the next sample goes into. The newest sample is always at next - 1, wrapped.
     */
    private int next;
    /**
     * The uptime of the last redraw request, used to throttle redraws in addData.
     */
    private long lastInvalidate;

    private int baselineColor = Color.parseColor("#FFB0B0B0");
    private int waveColor = Color.parseColor("#FF3D7BF7");
    private float waveStrokeWidth = 2f;
    private float space = 2f;
    private int maxValue = Short.MAX_VALUE;
    private int invalidateTime = 50;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyleAttr, 0);
            baselineColor = a.getColor(R.styleable.WaveView_baselineColor, baselineColor);
            waveColor = a.getColor(R.styleable.WaveView_waveColor, waveColor);
            waveStrokeWidth = a.getDimension(R.styleable.WaveView_waveStokeWidth, waveStrokeWidth);
            space = a.getDimension(R.styleable.WaveView_space, space);
            // Clamped to at least 1 because onDraw divides by it.
            maxValue = Math.max(1, a.getInt(R.styleable.WaveView_maxValue, maxValue));
            invalidateTime = a.getInt(R.styleable.WaveView_invalidateTime, invalidateTime);
            a.recycle();
        }
        wavePaint.setColor(waveColor);
        wavePaint.setStrokeWidth(waveStrokeWidth);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        baselinePaint.setColor(baselineColor);
        baselinePaint.setStrokeWidth(1f);
    }

    /** Adds one sample; the view redraws at most once every invalidateTime ms. */
    public void addData(short value) {
        // Locks the same array onDraw locks, so a draw never sees count and next half updated.
        synchronized (samples) {
            samples[next] = value;
            // Wraps the index around, for example from 4095 back to 0.
            next = (next + 1) % MAX_SAMPLES;
            if (count < MAX_SAMPLES) count++;
        }
        // postInvalidate can be called from any thread. At 50 ms, a burst of samples causes at
        // most one redraw every 50 ms.
        long now = SystemClock.uptimeMillis();
        if (now - lastInvalidate >= invalidateTime) {
            lastInvalidate = now;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = getPaddingTop() + height / 2f;
        canvas.drawLine(getPaddingLeft(), centerY, getPaddingLeft() + width, centerY, baselinePaint);
        float step = waveStrokeWidth + space;
        // A zero step would divide by zero below, and with no width there is nothing to draw
        // beyond the baseline.
        if (step <= 0 || width <= 0) return;
        // For example, 400 px of width with a step of 4 px gives 100 bars.
        int visible = (int) (width / step);
        synchronized (samples) {
            int shown = Math.min(visible, count);
            for (int i = 0; i < shown; i++) {
                // i = 0 is the newest sample, drawn at the right edge
                short value = samples[(next - 1 - i + MAX_SAMPLES) % MAX_SAMPLES];
                // Half the bar's height. With maxValue 32767, a value of 16384 reaches about a
                // quarter of the height on each side of the centre. The value -32768 exceeds
                // maxValue and is clamped to a full-height bar.
                float half = Math.min(1f, Math.abs((float) value) / maxValue) * height / 2f;
                // Moves each older bar one step further left. The half-stroke offset keeps the
                // newest bar's stroke inside the right padding.
                float x = getPaddingLeft() + width - i * step - waveStrokeWidth / 2f;
                canvas.drawLine(x, centerY - half, x, centerY + half, wavePaint);
            }
        }
    }
}
