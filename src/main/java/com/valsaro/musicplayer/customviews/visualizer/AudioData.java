/*
 * Wraps a byte array in a public, mutable field, storing the caller's reference.
 */
package com.valsaro.musicplayer.customviews.visualizer;

public class AudioData {
    public byte[] bytes;

    public AudioData(byte[] bytes) {
        this.bytes = bytes;
    }
}
