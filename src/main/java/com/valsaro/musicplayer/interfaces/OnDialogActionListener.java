/*
 * Callback pair that lets a dialog's owner react to its negative or positive action.
 */
package com.valsaro.musicplayer.interfaces;

public interface OnDialogActionListener {

    void negativeClick();

    void positiveClick();
}
