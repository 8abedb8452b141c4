/*
 * Wraps a byte array in a public, mutable field, storing the caller's reference.
 */
package com.valsaro.musicplayer.customviews.visualizer;

public class FFTData {
    public byte[] bytes;

    public FFTData(byte[] bytes) {
        this.bytes = bytes;
    }
}
