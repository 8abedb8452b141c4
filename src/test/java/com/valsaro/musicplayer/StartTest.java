/*
 * Builds MainActivity through its whole lifecycle under Robolectric, then checks that the
 * application's db, its music player service and the fragmentPlayer view all exist.
 */
package com.valsaro.musicplayer;

import static org.junit.Assert.assertNotNull;

import com.valsaro.musicplayer.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationStartsAndMainActivityOpens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work queued on the main thread during setup, so that anything posted there has
        // happened before the checks.
        ShadowLooper.idleMainLooper();
        assertNotNull(MyApplication.getInstance().db);
        assertNotNull(MyApplication.getMusicPlayerService());
        assertNotNull(activity.findViewById(R.id.fragmentPlayer));
    }
}
