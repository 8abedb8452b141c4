package com.valsaro.musicplayer.customviews.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.valsaro.musicplayer.activities.EqualizerActivity;
import com.valsaro.musicplayer.customviews.visualizer.AudioData;
import com.valsaro.musicplayer.customviews.visualizer.FFTData;

/**
 * Draws FFT magnitudes as vertical bars, one for every divisions-th frequency, from the bottom of
 * the rectangle or from its top. EqualizerActivity.VISUALIZER_HEIGHT scales the bars.
 */
public class BarGraphRenderer extends Renderer {
    private int divisions;
    private Paint paint;
    private boolean top;

    public BarGraphRenderer(int divisions, Paint paint, boolean top) {
        this.divisions = divisions;
        this.paint = paint;
        this.top = top;
    }

    @Override
    public void onRender(Canvas canvas, AudioData data, Rect rect) {
    }

    @Override
    public void onRender(Canvas canvas, FFTData data, Rect rect) {
        // Byte 0 is the DC part and byte 1 the Nyquist part; after them come real/imaginary pairs.
        int bars = data.bytes.length / divisions;
        for (int i = 0; i < bars; i++) {
            byte real = data.bytes[divisions * i];
            byte imaginary = data.bytes[divisions * i + 1];
            float magnitude = real * real + imaginary * imaginary;
            int dbValue = magnitude > 0 ? (int) (10 * Math.log10(magnitude)) : 0;
            float x = rect.width() * i / (float) bars;
            float height = dbValue * 2 * EqualizerActivity.VISUALIZER_HEIGHT;
            if (top) {
                canvas.drawLine(x, 0, x, height, paint);
            } else {
                canvas.drawLine(x, rect.height(), x, rect.height() - height, paint);
            }
        }
    }
}
