/*
 * Draws live audio for a MediaPlayer. link replaces any earlier Visualizer with one on the
 * player's audio session, which captures waveform and FFT bytes at half the maximum rate; each
 * capture is stored and triggers a redraw. onDraw gives the latest arrays to every added renderer
 * over the view's full size. release frees the Visualizer, and is also how link clears an earlier
 * one.
 */
package com.valsaro.musicplayer.customviews.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import com.valsaro.musicplayer.customviews.visualizer.renderer.Renderer;

import java.util.ArrayList;

/**
 * Shows what a player is playing. link attaches a Visualizer to the player's audio session; each
 * capture of waveform and FFT bytes is drawn by the added renderers.
 */
public class VisualizerView extends View {
    private final ArrayList<Renderer> renderers = new ArrayList<>();
    private final Rect rect = new Rect();
    private Visualizer visualizer;
    private byte[] bytes;
    private byte[] fftBytes;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void link(MediaPlayer player) {
        // Frees any earlier Visualizer first, so the view holds at most one.
        release();
        visualizer = new Visualizer(player.getAudioSessionId());
        // Uses the largest capture size the device allows, the upper end of the range.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                bytes = waveform;
                invalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                fftBytes = fft;
                invalidate();
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, true);
        visualizer.setEnabled(true);
    }

    public void addRenderer(Renderer renderer) {
        renderers.add(renderer);
    }

    public void clearRenderers() {
        renderers.clear();
    }

    /**
     * Frees the Visualizer; harmless when nothing is linked.
     */
    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is rebuilt on each draw, so renderers always get the view's current size.
        rect.set(0, 0, getWidth(), getHeight());
        for (Renderer renderer : renderers) {
            if (bytes != null) {
                // A new wrapper is made for each renderer on each frame; either kind of data is
                // skipped until its first capture arrives.
                renderer.render(canvas, new AudioData(bytes), rect);
            }
            if (fftBytes != null) {
                renderer.render(canvas, new FFTData(fftBytes), rect);
            }
        }
    }
}
