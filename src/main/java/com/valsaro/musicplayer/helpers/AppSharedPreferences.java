/*
 * Lazily creates one shared wrapper over the "music_player" SPUtils store, holding the player's
 * shuffle flag and repeat type. Callers go through getInstance so the store is opened once.
 */
package com.valsaro.musicplayer.helpers;

import com.blankj.utilcode.util.SPUtils;

public class AppSharedPreferences {
    private static AppSharedPreferences instance;
    private static SPUtils spUtils;
    private final String APP_SHARED_PREFERENCES_KEY = "music_player";

    private AppSharedPreferences() {
        spUtils = SPUtils.getInstance(APP_SHARED_PREFERENCES_KEY);
    }

    public static AppSharedPreferences getInstance() {
        if (instance == null) {
            instance = new AppSharedPreferences();
        }

        return instance;
    }


    public boolean getPlayerShuffle() {
        return spUtils.getBoolean("player.shuffle");
    }

    public void setPlayerShuffle(boolean shuffle) {
        spUtils.put("player.shuffle", shuffle);
    }


    public int getPlayerRepeat() {
        // Returns 0 when no repeat type has been saved.
        return spUtils.getInt("player.repeat_type", 0);
    }

    public void setPlayerRepeat(int repeat_type) {
        spUtils.put("player.repeat_type", repeat_type);
    }

}
