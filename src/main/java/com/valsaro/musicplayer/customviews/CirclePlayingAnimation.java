package com.valsaro.musicplayer.customviews;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

/**
 * The turning cover of the now-playing page. pause() holds the rotation where it is and resume()
 * carries on from there: the paused time is taken out of the animation's clock.
 */
public class CirclePlayingAnimation extends RotateAnimation {
    private boolean paused;
    private long pauseStart = -1;
    private long pausedFor;

    public CirclePlayingAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        if (paused && pauseStart < 0) {
            pauseStart = currentTime;
        } else if (!paused && pauseStart >= 0) {
            pausedFor += currentTime - pauseStart;
            pauseStart = -1;
        }
        return super.getTransformation((paused ? pauseStart : currentTime) - pausedFor, outTransformation);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
