/*
 * Holds equalizer settings: on/off flags for the equalizer, bass, visualizer and balance, plus the
 * selected preset index, a frequencies list, bass strength, visualizer and balance levels, and a
 * preset list. The no-argument constructor fills in defaults and reads the music stream's volume
 * range through the application instance. The full constructor stores the values it is given as
 * they are. Getters return the stored fields, and the list getters return the live lists.
 */
package com.valsaro.musicplayer.models;

import android.content.Context;
import android.media.AudioManager;

import com.valsaro.musicplayer.MyApplication;

import java.util.ArrayList;

public class ConfigEqualizer {

    boolean stateEqualizer;
    boolean stateBass;
    boolean stateVisualizer;
    boolean stateBalance;

    int indexPreset = 0;
    ArrayList<Integer> frequencies;

    int bassStrength = 0;
    int visualizer  = 0;
    int balance = 0;

    ArrayList<EqualizerPreset> presets;

    /**
     * Defaults: frequencies holds 0 to 4, the visualizer flag is on, the other three flags stay
     * false, preset index, bass strength and visualizer level stay 0, and presets starts empty.
     */
    public ConfigEqualizer() {
        frequencies = new ArrayList<>();
        frequencies.add(0);
        frequencies.add(1);
        frequencies.add(2);
        frequencies.add(3);
        frequencies.add(4);
        stateVisualizer = true;
        presets = new ArrayList<>();
        // The MyApplication instance must already exist, because this constructor gets the system
        // audio service from it.
        final AudioManager audioManager = (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Balance starts at half the music stream's maximum volume, using integer division, so a
        // maximum of 15 gives 7.
        balance =  audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
    }

    /**
     * Keeps the given lists without copying them, and widens the short bassStrength argument into
     * the int field.
     */
    public ConfigEqualizer(boolean stateEqualizer, boolean stateBass, boolean stateVisualizer, boolean stateBalance, int indexPreset, ArrayList<Integer> frequencies, short bassStrength, int visualizer, int balance, ArrayList<EqualizerPreset> presets) {
        this.stateEqualizer = stateEqualizer;
        this.stateBass = stateBass;
        this.stateVisualizer = stateVisualizer;
        this.stateBalance = stateBalance;
        this.indexPreset = indexPreset;
        this.frequencies = frequencies;
        this.bassStrength = bassStrength;
        this.visualizer = visualizer;
        this.balance = balance;
        this.presets = presets;
    }

    public boolean isStateEqualizer() {
        return stateEqualizer;
    }

    public void setStateEqualizer(boolean stateEqualizer) {
        this.stateEqualizer = stateEqualizer;
    }

    public boolean isStateBass() {
        return stateBass;
    }

    public void setStateBass(boolean stateBass) {
        this.stateBass = stateBass;
    }

    public boolean isStateVisualizer() {
        return stateVisualizer;
    }

    public void setStateVisualizer(boolean stateVisualizer) {
        this.stateVisualizer = stateVisualizer;
    }

    public boolean isStateBalance() {
        return stateBalance;
    }

    public void setStateBalance(boolean stateBalance) {
        this.stateBalance = stateBalance;
    }

    public int getIndexPreset() {
        return indexPreset;
    }

    public void setIndexPreset(int indexPreset) {
        this.indexPreset = indexPreset;
    }

    public ArrayList<Integer> getFrequencies() {
        return frequencies;
    }

    public void setFrequencies(ArrayList<Integer> frequencies) {
        this.frequencies = frequencies;
    }

    public int getBassStrength() {
        return bassStrength;
    }

    public void setBassStrength(int bassStrength) {
        this.bassStrength = bassStrength;
    }

    public int getVisualizer() {
        return visualizer;
    }

    public void setVisualizer(int visualizer) {
        this.visualizer = visualizer;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public ArrayList<EqualizerPreset> getPresets() {
        return presets;
    }

    public void setPresets(ArrayList<EqualizerPreset> presets) {
        this.presets = presets;
    }
}
