/*
 * Draws three layered sine waves, each filled from its curve down to the bottom edge, and keeps
 * them scrolling by calling postInvalidate after every draw. onSizeChanged builds one sine period
 * across the width and sizes every buffer, so drawing needs a size first. Each frame, shiftData
 * rotates that curve by a per-wave offset, with the middle wave using the mirrored curve, and
 * drawWave turns the results into vertical lines. The waves move at different speeds and are drawn
 * at falling opacity.
 */
package com.synevia.phnixhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.synevia.baselib.util.DensityUtils;
import com.synevia.phnixhome.R;

public class WaveView extends View {
    private int width;
    private int height;

    private float[] waveData;
    private float[] wave1;
    private float[] wave2;
    private float[] wave3;
    /**
     * These are the pixels each wave moves per frame, from 5, 4 and 2 dp.
     */
    private int stepA;
    private int stepB;
    private int stepC;
    private int offset1;
    private int offset2;
    private int offset3;
    /**
     * Each line array holds four floats per pixel column (x0, y0, x1, y1), as Canvas.drawLines
     * expects.
     */
    private float[] lines1;
    private float[] lines2;
    private float[] lines3;
    private Paint paint;
    private int yOffset1;
    private int yOffset2;
    private int yOffset3;
    private int waveColor;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        stepA = DensityUtils.dp2px(getContext(), 5);
        stepB = DensityUtils.dp2px(getContext(), 4);
        stepC = DensityUtils.dp2px(getContext(), 2);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        waveColor = ContextCompat.getColor(getContext(), R.color.quality_good);
        paint.setColor(waveColor);
    }

    private void drawWave(Canvas canvas) {
        shiftData();
        int sum = 0;
        for (int i = 0; i < width; i++) {
            lines1[sum] = i;
            lines2[sum] = i;
            lines3[sum] = i;

            // Screen y grows downward, so the wave value and the offset are subtracted from
            // height. Example: height 300, yOffset1 100 and wave value 15 give y 185.
            lines1[sum + 1] = height - wave1[i] - yOffset1;
            lines2[sum + 1] = height - wave2[i] - yOffset2;
            lines3[sum + 1] = height - wave3[i] - yOffset3;

            lines1[sum + 2] = i;
            lines2[sum + 2] = i;
            lines3[sum + 2] = i;

            lines1[sum + 3] = height;
            lines2[sum + 3] = height;
            lines3[sum + 3] = height;

            sum += 4;
        }
        // The waves are drawn in order at full, about three-quarter and about half opacity.
        paint.setAlpha(0xFF);
        canvas.drawLines(lines1, paint);
        paint.setAlpha(0xBF);
        canvas.drawLines(lines2, paint);
        paint.setAlpha(0x7F);
        canvas.drawLines(lines3, paint);
        offset1 += stepA;
        offset2 += stepB;
        offset3 += stepC;
        if (offset1 >= width) {
            offset1 = 0;
        }
        if (offset2 > width) {
            offset2 = 0;
        }
        if (offset3 > width) {
            offset3 = 0;
        }
        // Schedules the next frame, so the animation runs as long as the view keeps drawing.
        postInvalidate();
    }

    private static float[] reverse(float[] array) {
        float[] floats = new float[array.length];
        for (int i = 0; i < array.length; i++) {
            floats[i] = array[array.length - i - 1];
        }
        return floats;
    }

    /**
     * Rotates waveData left by each offset: the part from the offset onward moves to the front,
     * and the first offset values move to the end. Example: width 4 and offset 1 turn [a, b, c, d]
     * into [b, c, d, a].
     */
    private void shiftData() {
        System.arraycopy(waveData, offset1, wave1, 0, waveData.length - offset1);
        System.arraycopy(waveData, 0, wave1, waveData.length - offset1, offset1);
        System.arraycopy(reverse(waveData), offset2, wave2, 0, waveData.length - offset2);
        System.arraycopy(reverse(waveData), 0, wave2, waveData.length - offset2, offset2);
        System.arraycopy(waveData, offset3, wave3, 0, waveData.length - offset3);
        System.arraycopy(waveData, 0, wave3, waveData.length - offset3, offset3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWave(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The scroll restarts at the new width, so no offset lies beyond it.
        offset1 = 0;
        offset2 = 0;
        offset3 = 0;
        waveData = new float[width];
        wave1 = new float[width];
        wave2 = new float[width];
        wave3 = new float[width];
        lines1 = new float[width * 4];
        lines2 = new float[width * 4];
        lines3 = new float[width * 4];
        // One full sine period spans the width, with amplitude 15 px around 0. A curve rotated by
        // a whole width is therefore unchanged, and the wrap back to offset 0 leaves no jump.
        float anglePerX = (float) (Math.PI * 2 / width);
        double yM = 0;
        double yA = 15;
        // With amplitude 15, the third wave's y runs from 0 to 30, so it fills almost the whole
        // height. The first wave sits about a third of the way up and the second about half way.
        yOffset3 = height - 15;
        yOffset1 = (int) (height / 3f);
        yOffset2 = (int) (height / 2f);
        for (int i = 0; i < width; i++) {
            waveData[i] = (float) (yM + yA * Math.sin(i * anglePerX));
        }
    }

    /**
     * Does nothing when the color is unchanged. drawWave still sets each wave's alpha, which
     * overrides the color's own alpha.
     */
    public void setWaveColor(@ColorInt int color) {
        if (waveColor != color) {
            waveColor = color;
            paint.setColor(color);
            invalidate();
        }
    }
}
