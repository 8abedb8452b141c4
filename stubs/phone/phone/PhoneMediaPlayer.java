// Phone stand-in (not app code). Robolectric's MediaPlayer finishes a seek only in a later
// message, so a seek and start made in a completion callback (a song repeated) meet the old
// position's completion again and again. A phone seeks at once; so does this shadow.
package phone;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

@Implements(MediaPlayer.class)
public class PhoneMediaPlayer extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected void seekTo(long msec, int mode) {
        setSeekDelay(-1);
        super.seekTo(msec, mode);
        if (getPendingSeek() >= 0) {
            invokeSeekCompleteListener();
        }
    }
}
