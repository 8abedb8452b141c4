/*
 * Robolectric tests drive the player fragment, mini player, notification, queue and now-playing
 * page against a three-song library, and check the static state of MusicPlayerService together
 * with the icons shown. Every test first calls open, which builds the library, starts MainActivity
 * and waits until the MediaPlayer is no longer playing, so each test starts paused on "One".
 * player and nowPlaying look up views in the player fragment or in its PlayerPlayingFragment child
 * page. tap clicks and then runs the main looper, and play moves the paused main looper forward in
 * simulated time so progress polls and song ends happen. Icons are compared by the drawable
 * resource id Robolectric recorded when each drawable was created.
 */
package com.valsaro.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valsaro.musicplayer.activities.MainActivity;
import com.valsaro.musicplayer.customviews.CirclePlayingAnimation;
import com.valsaro.musicplayer.fragments.PlayerPlayingFragment;
import com.valsaro.musicplayer.helpers.AppSharedPreferences;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PlayerTest extends AppTest {
    /**
     * Set by open and replaced when the screen is recreated, so every lookup goes through the
     * activity now on screen.
     */
    private MainActivity activity;

    private void open() throws Exception {
        // Each entry reads title|artist|album|genre, so "One" and "Two" share the artist Ann and
        // the album Day, and "Three" stands alone.
        library("One|Ann|Day|Jazz", "Two|Ann|Day|Jazz", "Three|Bob|Road|Rock");
        activity = startApp();
        // The player is set to the first song, then fades out to a pause.
        until(() -> !MusicPlayerService.getMediaPlayer().isPlaying());
    }

    /**
     * A view of the player; the queue's rows use some of the same ids further down.
     */
    private View player(int id) {
        // Searches the whole view tree of the fragment held in R.id.fragmentPlayer, so a lookup
        // only finds views of the player while their ids are not matched first by a queue row.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentPlayer).getView().findViewById(id);
    }

    private View nowPlaying(int id) {
        // Instance shortcut for the static lookup below, bound to the current activity.
        return nowPlaying(activity, id);
    }

    /**
     * Static and package-visible so other tests can reach the now-playing page. It takes the first
     * PlayerPlayingFragment among the player's child fragments and fails the test with an
     * AssertionError if there is none.
     */
    static View nowPlaying(MainActivity activity, int id) {
        for (Fragment page : activity.getSupportFragmentManager().findFragmentById(R.id.fragmentPlayer).getChildFragmentManager().getFragments()) {
            if (page instanceof PlayerPlayingFragment) return page.getView().findViewById(id);
        }
        throw new AssertionError("no now-playing page");
    }

    private void tap(int id) {
        // Idles after the click so that work the click posts to the main thread has run before the
        // caller asserts.
        player(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) player(id)).getText().toString();
    }

    private int icon(View view) {
        // Gives the resource id the ImageView's current drawable was loaded from, so a test can
        // tell which of two icons is showing.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static String playing() {
        return MusicPlayerService.getPlayingSong().getTitle();
    }

    private static void play(long millis) {
        // Only advances the main looper's clock by the given time and runs what falls due; it does
        // not start playback itself.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playPauseNextPreviousAndSeek() throws Exception {
        open();
        // From the paused state that open leaves, the first tap starts playback and the button
        // turns into a pause icon.
        tap(R.id.imgPlay);
        assertTrue(MusicPlayerService.getMediaPlayer().isPlaying());
        assertEquals(R.drawable.ic_btn_player_pause, icon(player(R.id.imgPlay)));
        tap(R.id.imgPlay);
        // The pause fades out before the player stops, so the test waits instead of asserting at
        // once.
        until(() -> !MusicPlayerService.getMediaPlayer().isPlaying());
        assertEquals(R.drawable.ic_btn_player_play, icon(player(R.id.imgPlay)));

        tap(R.id.imgNext);
        assertEquals("Two", playing());
        assertEquals("Two", text(R.id.txtTitleMini));
        tap(R.id.imgPre);
        assertEquals("One", playing());
        // Three presses from "One" go Two, Three, One, so Next wraps from the last song of the
        // queue back to the first.
        tap(R.id.imgNext);
        tap(R.id.imgNext);
        tap(R.id.imgNext);
        assertEquals("One", playing());

        play(100);
        // After a short run the end label shows the song's length.
        assertEquals("00:02", text(R.id.txtEnd));
        SeekBar bar = (SeekBar) player(R.id.skPlayer);
        // The drag is started before setProgress, so the listener sees the change as a user drag
        // rather than as playback moving the bar.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(1500);
        // The 600 ms between start and stop show that the seek waits for the drag to end: right
        // after stop the position is exactly 1500.
        play(600);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(1500, MusicPlayerService.getMediaPlayer().getCurrentPosition());
        play(700);
        // Worked number: 1500 plus 700 ms of playback is about 2200. The bar only catches up at
        // its polls, so it is checked against 2100 with a 300 ms margin, which allows anything
        // from 1800 to 2400.
        assertEquals(2100, bar.getProgress(), 300);
        assertEquals("00:02", text(R.id.txtStart));
    }

    @Test
    public void shuffleAndRepeatAreStoredAndShown() throws Exception {
        open();
        ImageView shuffle = (ImageView) player(R.id.imgShuffle);
        // One tap turns shuffle on, stores it in AppSharedPreferences and shows the focused icon;
        // a second tap returns the plain icon.
        tap(R.id.imgShuffle);
        assertTrue(AppSharedPreferences.getInstance().getPlayerShuffle());
        assertEquals(R.drawable.ic_btn_player_shuffle_focus, icon(shuffle));
        tap(R.id.imgShuffle);
        assertEquals(R.drawable.ic_btn_player_shuffle, icon(shuffle));

        ImageView repeat = (ImageView) player(R.id.imgRepeat);
        // From the state open leaves, the taps store 2, then 1, then 0, and each value has its own
        // icon.
        tap(R.id.imgRepeat);
        assertEquals(2, AppSharedPreferences.getInstance().getPlayerRepeat());
        assertEquals(R.drawable.ic_btn_player_replay_focus, icon(repeat));
        tap(R.id.imgRepeat);
        assertEquals(1, AppSharedPreferences.getInstance().getPlayerRepeat());
        assertEquals(R.drawable.ic_btn_player_replay1, icon(repeat));
        tap(R.id.imgRepeat);
        assertEquals(0, AppSharedPreferences.getInstance().getPlayerRepeat());
        assertEquals(R.drawable.ic_btn_player_replay, icon(repeat));
    }

    @Test
    public void theEndOfASongFollowsTheRepeatMode() throws Exception {
        open();
        // Repeat one: 3100 ms runs past the end of the song, yet "One" is still current and still
        // playing.
        AppSharedPreferences.getInstance().setPlayerRepeat(PlayerFragmentModes.ONE);
        tap(R.id.imgPlay);
        play(3100);
        assertEquals("One", playing());
        assertTrue(MusicPlayerService.getMediaPlayer().isPlaying());

        // With 0 stored, the end of the song leaves "One" current but stopped, and all three play
        // buttons (player, mini player and notification) switch back to the play icon.
        AppSharedPreferences.getInstance().setPlayerRepeat(0);
        play(3100);
        assertEquals("One", playing());
        assertFalse(MusicPlayerService.getMediaPlayer().isPlaying());
        assertEquals(R.drawable.ic_btn_player_play, icon(player(R.id.imgPlay)));
        assertEquals(R.drawable.ic_btn_notifyplayer_play, icon(player(R.id.imgPlayMini)));
        assertEquals(R.drawable.ic_btn_notifyplayer_play, icon(notification().findViewById(R.id.imgPlay)));
        tap(R.id.imgPlay);
        assertTrue(MusicPlayerService.getMediaPlayer().isPlaying());

        // The end of the song as the MediaPlayer tells it. Robolectric would then go on through
        // the queue at once, so the main thread is not run after it.
        AppSharedPreferences.getInstance().setPlayerRepeat(PlayerFragmentModes.ALL);
        shadowOf(MusicPlayerService.getMediaPlayer()).invokeCompletionListener();
        assertEquals("Two", playing());
        // Repeat all moves on to the next song, and currentPosition is its index in the queue.
        assertEquals(1, MusicPlayerService.currentPosition);
    }

    /**
     * Names the repeat constants of PlayerFragment so the settings calls above read as modes.
     */
    private static class PlayerFragmentModes {
        static final int ONE = com.valsaro.musicplayer.fragments.PlayerFragment.PLAYER_REPEAT_ONLY;
        static final int ALL = com.valsaro.musicplayer.fragments.PlayerFragment.PLAYER_REPEAT_PLAYLIST;
    }

    @Test
    public void miniPlayerControlsAndHidesWhileTheSheetIsOpen() throws Exception {
        open();
        View mini = player(R.id.viewMiniPlayer);
        // While the bottom sheet is collapsed, the mini player is shown with the current song's
        // title and artist.
        assertTrue(mini.isShown());
        assertEquals("One", text(R.id.txtTitleMini));
        assertEquals("Ann", text(R.id.txtArtistMini));
        tap(R.id.imgPlayMini);
        assertTrue(MusicPlayerService.getMediaPlayer().isPlaying());
        assertEquals(R.drawable.ic_btn_notifyplayer_pause, icon(player(R.id.imgPlayMini)));
        tap(R.id.imgNextMini);
        assertEquals("Two", playing());
        tap(R.id.imgPreviousMini);
        assertEquals("One", playing());

        // Expanding the sheet hides the mini player once the second of simulated time has passed,
        // and the close button brings it back.
        BottomSheetBehavior.from(activity.findViewById(R.id.llMiniPlayer)).setState(BottomSheetBehavior.STATE_EXPANDED);
        play(1000);
        assertEquals(View.GONE, mini.getVisibility());
        tap(R.id.imgClose);
        play(1000);
        assertEquals(View.VISIBLE, mini.getVisibility());
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsDriveThePlayer() throws Exception {
        open();
        tap(R.id.imgPlay);
        // The notification is looked up under id 1010, the id that notification() below also
        // reads.
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1010);
        View view = notification();
        assertEquals("One", ((TextView) view.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Ann", ((TextView) view.findViewById(R.id.txtArtist)).getText().toString());
        // The content intent of the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Clicks on the inflated RemoteViews act on the player just as clicks on the player's own
        // buttons do.
        view.findViewById(R.id.imgNext).performClick();
        idle();
        assertEquals("Two", playing());
        // Fetched again so that the click goes to the notification as it is posted now, not to the
        // view inflated before Next.
        notification().findViewById(R.id.imgPlay).performClick();
        idle();
        assertFalse(MusicPlayerService.isNotificationIsPlaying());
        notification().findViewById(R.id.imgPrevious).performClick();
        idle();
        assertEquals("One", playing());
    }

    @Test
    public void queueMarksThePlayingRowPlaysATappedRowAndDeletes() throws Exception {
        open();
        RecyclerView queue = (RecyclerView) player(R.id.rcv_player_playlist);
        // The queue holds all three library songs, and only the current song's row carries the
        // playing icon.
        assertEquals(3, queue.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_btn_player_playing, icon(row(queue, 0).findViewById(R.id.imgPlay)));
        // Tapping a row plays that song and moves the playing icon from row 0 to row 2.
        row(queue, 2).performClick();
        idle();
        assertEquals("Three", playing());
        assertEquals(R.drawable.ic_btn_player_playing, icon(row(queue, 2).findViewById(R.id.imgPlay)));
        assertEquals(R.drawable.ic_btn_player_play, icon(row(queue, 0).findViewById(R.id.imgPlay)));

        row(queue, 1).findViewById(R.id.imgMore).performClick();
        clickPopupItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        row(queue, 1).findViewById(R.id.imgMore).performClick();
        clickPopupItem(R.id.action_add_to_playlist);
        assertTrue(latestDialog().isShowing());
        // Sets "Two", the song in row 1, as ringtone through the row's popup.
        ringtoneRoundTrip(activity, () -> {
            row(queue, 1).findViewById(R.id.imgMore).performClick();
            clickPopupItem(R.id.action_set_ringtone);
        }, "Two");
        row(queue, 0).findViewById(R.id.imgMore).performClick();
        clickPopupItem(R.id.action_delete);
        // After "One" is deleted the queue shrinks to two rows, and tapping row 0 plays "Two", so
        // row positions map onto the shortened list.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, queue.getAdapter().getItemCount());
        assertEquals("Two", ((TextView) row(queue, 0).findViewById(R.id.txtSong)).getText().toString());
        row(queue, 0).performClick();
        idle();
        assertEquals("Two", playing());
    }

    @Test
    public void queueIsShownAgainWhenTheScreenIsRebuilt() throws Exception {
        open();
        // Rebuilds the activity as a configuration change would; the field is replaced because the
        // old activity's views are gone.
        activity = controller.recreate().get();
        idle();
        assertEquals(3, ((RecyclerView) player(R.id.rcv_player_playlist)).getAdapter().getItemCount());
    }

    @Test
    public void nowPlayingPageShowsTheSongTurnsTheCoverAndSetsTheVolume() throws Exception {
        open();
        tap(R.id.imgNext);
        // After Next, the page shows the song that is now playing.
        assertEquals("Two", ((TextView) nowPlaying(R.id.txtSong)).getText().toString());
        assertEquals("Ann", ((TextView) nowPlaying(R.id.txtArtist)).getText().toString());
        ImageView favourite = (ImageView) nowPlaying(R.id.imgFavorite);
        assertEquals(R.drawable.ic_btn_player_favorite, icon(favourite));
        // The heart marks the app's library entry at index 1, which is "Two", and switches to the
        // focused icon.
        favourite.performClick();
        idle();
        assertTrue(MyApplication.songArrayList.get(1).isFavorite());
        assertEquals(R.drawable.ic_btn_player_favorite_focus, icon(favourite));
        nowPlaying(R.id.imgShare).performClick();
        idle();
        // Share text has the form "title - artist".
        assertEquals("Two - Ann", sharedText(activity));

        Animation cover = nowPlaying(R.id.circleThumb).getAnimation();
        assertTrue(cover instanceof CirclePlayingAnimation);
        // Pauses the song that Next started; the 900 ms let the fade finish.
        tap(R.id.imgPlay);
        play(900);
        long now = SystemClock.uptimeMillis();
        float paused = angle(cover, now);
        // While paused the cover keeps its angle: ten seconds later it has not turned.
        assertEquals(paused, angle(cover, now + 10000), 0.01);
        tap(R.id.imgPlay);
        // The first frame after resuming still shows the paused angle, so the rotation goes on
        // from where it stopped instead of catching up the 20 s that passed. Ten seconds on it has
        // turned more than a degree.
        assertEquals(paused, angle(cover, now + 20000), 0.01);
        assertTrue(angle(cover, now + 30000) > paused + 1);

        nowPlaying(R.id.imgVolume).performClick();
        SeekBar volume = (SeekBar) nowPlaying(R.id.skVolume);
        assertEquals(View.VISIBLE, volume.getVisibility());
        // The bar's progress is written to STREAM_MUSIC as it is: progress 3 gives volume index 3.
        volume.setProgress(3);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Reads the rotation angle the animation applies at a given time, in degrees between -180 and
     * 180.
     */
    private static float angle(Animation animation, long time) {
        Transformation transformation = new Transformation();
        animation.getTransformation(time, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        // In a rotation matrix, values[0] holds cos and values[3] holds sin, so atan2 recovers the
        // angle: a quarter turn gives sin 1 and cos 0, and atan2(1, 0) is 90 degrees.
        return (float) Math.toDegrees(Math.atan2(values[3], values[0]));
    }

    private View notification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Inflates the posted notification's content view into a throwaway FrameLayout, so its
        // text can be read and its buttons clicked.
        return shadowOf(manager).getNotification(1010).contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aSongStartedRightAfterAPauseKeepsPlayingAtFullVolume() throws Exception {
        open();
        tap(R.id.imgPlay);
        tap(R.id.imgPlay);
        // Play, pause and Next in quick succession: the fade begun by the pause must neither stop
        // "Two" nor leave it quieter.
        tap(R.id.imgNext);
        // The pause fades out over a second of real time.
        Thread.sleep(1500);
        idle();
        assertEquals("Two", playing());
        assertTrue(MusicPlayerService.getMediaPlayer().isPlaying());
        // A left volume of 1 shows that the fade-out did not carry over to the new song.
        assertEquals(1f, shadowOf(MusicPlayerService.getMediaPlayer()).getLeftVolume(), 0.001);
    }

    @Test
    public void shuffleCanPlayThePoolsLastSongBeforeTheOthers() throws Exception {
        open();
        tap(R.id.imgShuffle);
        // A fair pick from a pool of three misses its last song in a whole round with chance 1/3,
        // so two hundred presses miss it with a chance below 10^-30.
        boolean lastBeforeOthers = false;
        for (int press = 0; press < 200 && !lastBeforeOthers; press++) {
            // The pool is read again before each press, because the press may change which list
            // the service picks from.
            ArrayList<Song> pool = MusicPlayerService.randomArrayList.isEmpty() ? MusicPlayerService.songArrayList : MusicPlayerService.randomArrayList;
            long last = pool.get(pool.size() - 1).getId();
            // With only one song left in the pool there is no choice, so landing on it proves
            // nothing.
            boolean choice = pool.size() > 1;
            tap(R.id.imgNext);
            lastBeforeOthers = choice && MusicPlayerService.getPlayingSong().getId() == last;
        }
        assertTrue(lastBeforeOthers);
    }

    @Test
    public void aClosedPlayerStopsFollowingThePlayback() throws Exception {
        open();
        tap(R.id.imgPlay);
        // Takes the activity through its whole teardown while the song goes on playing.
        controller.pause().stop().destroy();
        play(1000);
        // Only the end of the song is still ahead, not the seek bar's next poll.
        long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        // A next task time of 0 means nothing is queued on the main looper at all.
        assertTrue(next == 0 || next - SystemClock.uptimeMillis() > 300);
    }

    @Test
    public void thePlayerIsReleasedWhenItsServiceEnds() throws Exception {
        open();
        // Captured first, so the state of this exact instance is checked after the service ends.
        android.media.MediaPlayer player = MusicPlayerService.getMediaPlayer();
        // What the system runs when the started service is stopped; it was never unbound.
        MyApplication.getMusicPlayerService().onDestroy();
        // END is the state Robolectric's MediaPlayer shadow enters once release has been called.
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void playedSongsAreRecorded() throws Exception {
        open();
        tap(R.id.imgNext);
        tap(R.id.imgNext);
        // "One" from startup and the two songs reached by Next each add a recent entry, making
        // three.
        assertEquals(3, MyApplication.getInstance().db.recentDao().getAllRecent().size());
    }
}
