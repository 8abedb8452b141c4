/*
 * Named equalizer preset that holds one short level for each of five bands, numbered 0 to 4, with
 * plain getters and setters.
 */
package com.valsaro.musicplayer.models;

public class EqualizerPreset {

    String name;
    /**
     * The band count is fixed at five fields, the same as the five default entries in
     * ConfigEqualizer's frequencies list. Adding a band means adding a field, a getter, a setter
     * and a constructor argument.
     */
    short bandLevel0;
    short bandLevel1;
    short bandLevel2;
    short bandLevel3;
    short bandLevel4;

    /**
     * Leaves the name null and every band level at 0 until the setters run.
     */
    public EqualizerPreset(){}

    public EqualizerPreset(String name, short bandLevel0, short bandLevel1, short bandLevel2, short bandLevel3, short bandLevel4) {
        this.name = name;
        this.bandLevel0 = bandLevel0;
        this.bandLevel1 = bandLevel1;
        this.bandLevel2 = bandLevel2;
        this.bandLevel3 = bandLevel3;
        this.bandLevel4 = bandLevel4;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public short getBandLevel0() {
        return bandLevel0;
    }

    public void setBandLevel0(short bandLevel0) {
        this.bandLevel0 = bandLevel0;
    }

    public short getBandLevel1() {
        return bandLevel1;
    }

    public void setBandLevel1(short bandLevel1) {
        this.bandLevel1 = bandLevel1;
    }

    public short getBandLevel2() {
        return bandLevel2;
    }

    public void setBandLevel2(short bandLevel2) {
        this.bandLevel2 = bandLevel2;
    }

    public short getBandLevel3() {
        return bandLevel3;
    }

    public void setBandLevel3(short bandLevel3) {
        this.bandLevel3 = bandLevel3;
    }

    public short getBandLevel4() {
        return bandLevel4;
    }

    public void setBandLevel4(short bandLevel4) {
        this.bandLevel4 = bandLevel4;
    }
}
