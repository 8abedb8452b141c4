/*
 * Single no-argument callback, implemented by whatever reacts to collapsing the player.
 */
package com.valsaro.musicplayer.interfaces;

public interface OnCollapsePlayerListener {

    void onCollapsePlayerListener();
}
