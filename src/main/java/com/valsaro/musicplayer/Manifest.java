/*
 * Holds a custom permission name as a compile-time string constant.
 */
package com.valsaro.musicplayer;

public final class Manifest {
    public static final class permission {

        public static final String C2D_MESSAGE = "com.valsaro.musicplayer.permission.C2D_MESSAGE";
    }
}
