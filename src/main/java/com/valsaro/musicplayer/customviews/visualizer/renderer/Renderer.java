package com.valsaro.musicplayer.customviews.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.valsaro.musicplayer.customviews.visualizer.AudioData;
import com.valsaro.musicplayer.customviews.visualizer.FFTData;

/**
 * Draws captured audio into the visualizer's rectangle; each renderer draws the data it is made
 * for and ignores the other kind.
 */
public abstract class Renderer {

    public void render(Canvas canvas, AudioData data, Rect rect) {
        onRender(canvas, data, rect);
    }

    public void render(Canvas canvas, FFTData data, Rect rect) {
        onRender(canvas, data, rect);
    }

    public abstract void onRender(Canvas canvas, AudioData data, Rect rect);

    public abstract void onRender(Canvas canvas, FFTData data, Rect rect);
}
