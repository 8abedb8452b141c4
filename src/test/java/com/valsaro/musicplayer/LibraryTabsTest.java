/*
 * Drives the album, artist and genre tabs of MainActivity and the DetailAlbumActivity they open,
 * over a fixed three-song library. Every test checks what a tap does to the playback queue in
 * MusicPlayerService, to row icons, to the detail Intent's extras and to the stored media after a
 * delete. Song ids follow insertion order, so One, Two and Three are media 1, 2 and 3. That is why
 * Day resolves to [1, 2] and Road or Rock to [3]. Most tests start from open(), which sets the
 * activity field that tab() and openedDetail() read, so open() must run before either.
 */
package com.valsaro.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.musicplayer.activities.DetailAlbumActivity;
import com.valsaro.musicplayer.activities.MainActivity;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LibraryTabsTest extends AppTest {
    private MainActivity activity;

    private void open() throws Exception {
        // Ann sings One and Two on album Day (Jazz), and Bob sings Three on album Road (Rock). The
        // lists therefore hold two rows each.
        library("One|Ann|Day|Jazz", "Two|Ann|Day|Jazz", "Three|Bob|Road|Rock");
        activity = startApp();
    }

    /**
     * Pages of viewpagerLibrary as used here are 1 for albums, 2 for artists and 3 for genres. The
     * jump skips the scroll animation, and the 200 ms idle lets the page's fragment lay out its
     * list before it is looked up.
     */
    private RecyclerView tab(int page, int listId) {
        ((ViewPager) activity.findViewById(R.id.viewpagerLibrary)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        return activity.findViewById(listId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Compares drawables by the resource id Robolectric records for them, since drawable objects
     * cannot be compared directly.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Flattens the service's current queue into titles in queue order, so whole queues can be
     * asserted as one string such as [One, Two].
     */
    private static ArrayList<String> queue() {
        ArrayList<String> titles = new ArrayList<>();
        for (Song song : MusicPlayerService.songArrayList) titles.add(song.getTitle());
        return titles;
    }

    private Intent openedDetail() {
        // Waits for the tap to start an activity, then pops that Intent so a later call sees only
        // newer starts.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailAlbumActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void albumsPlayPauseOpenAndDelete() throws Exception {
        open();
        RecyclerView albums = tab(1, R.id.rcvAlbum);
        until(() -> albums.getAdapter().getItemCount() == 2);
        assertEquals("Day", text(row(albums, 0), R.id.tvAlbumName));
        assertEquals("Ann", text(row(albums, 0), R.id.tvArtistName));

        // The round play button on the Day row queues that album's two songs and starts from the
        // first of them.
        row(albums, 0).findViewById(R.id.imgCircleStatusPlay).performClick();
        until(() -> queue().toString().equals("[One, Two]") && "One".equals(MusicPlayerService.getPlayingSong().getTitle()));
        assertEquals(R.drawable.ic_btn_album_playing, icon(row(albums, 0), R.id.imgCircleStatusPlay));

        row(albums, 1).performClick();
        Intent detail = openedDetail();
        assertEquals("Road", detail.getStringExtra("name"));
        // The detail Intent carries the album name and the ids of its songs; Road holds only
        // Three, which is id 3.
        assertEquals("[3]", detail.getIntegerArrayListExtra("data").toString());

        // A second tap on the same button pauses playback instead of queuing the album again.
        row(albums, 0).findViewById(R.id.imgCircleStatusPlay).performClick();
        idle();
        assertFalse(MusicPlayerService.isNotificationIsPlaying());
        assertEquals(R.drawable.ic_btn_album_play, icon(row(albums, 0), R.id.imgCircleStatusPlay));

        row(albums, 0).findViewById(R.id.imgPopup).performClick();
        clickPopupItem(R.id.menu_album_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, albums.getAdapter().getItemCount());
        // Deleting Day removes both of its songs from the media store, while Bob's song 3 stays.
        assertNull(mediaTitle(1));
        assertNull(mediaTitle(2));
        assertEquals("Three", mediaTitle(3));
    }

    @Test
    public void albumTappedAsTheAppClosesIsDropped() throws Exception {
        open();
        RecyclerView albums = tab(1, R.id.rcvAlbum);
        until(() -> albums.getAdapter().getItemCount() == 2);
        // Both views are fetched before the taps, because the rows may be gone once the activity
        // is destroyed.
        View album = row(albums, 0), play = row(albums, 1).findViewById(R.id.imgCircleStatusPlay);
        album.performClick();
        play.performClick();
        controller.pause().stop().destroy();
        // Fifty rounds of 10 ms sleep plus idle give background work about half a second to
        // deliver anything still pending.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            idle();
        }
        // The queue still holds all three library songs, so Road's play tap, which would have left
        // the single song Three, did not take effect after the activity was destroyed.
        assertEquals(3, queue().size());
    }

    @Test
    public void shuffleAfterANewQueuePicksFromThatQueue() throws Exception {
        open();
        // Shuffle is turned on before anything plays, so every next-tap below goes through the
        // shuffle path.
        com.valsaro.musicplayer.helpers.AppSharedPreferences.getInstance().setPlayerShuffle(true);
        // The mini player's next button is fetched once and reused after the queue changes.
        View next = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentPlayer).getView().findViewById(R.id.imgNextMini);
        RecyclerView albums = tab(1, R.id.rcvAlbum);
        until(() -> albums.getAdapter().getItemCount() == 2);
        row(albums, 0).findViewById(R.id.imgCircleStatusPlay).performClick();
        until(() -> queue().toString().equals("[One, Two]"));
        next.performClick();
        idle();
        // Artist row 1 is Bob, whose play button replaces the queue with his one song.
        row(tab(2, R.id.rcvArtist), 1).findViewById(R.id.imgPlay).performClick();
        idle();
        assertEquals("[Three]", queue().toString());
        next.performClick();
        idle();
        // With shuffle on, next must pick from the new one-song queue, so Three is the only valid
        // result.
        assertEquals("Three", MusicPlayerService.getPlayingSong().getTitle());
    }

    @Test
    public void artistsCountPlayOpenAndDeleteOnlyTheirSongs() throws Exception {
        open();
        RecyclerView artists = tab(2, R.id.rcvArtist);
        assertEquals("Ann", text(row(artists, 0), R.id.tvSongName));
        assertEquals("2 songs", text(row(artists, 0), R.id.tvArtistName));
        // The label is singular for one song and plural for two.
        assertEquals("1 song", text(row(artists, 1), R.id.tvArtistName));

        row(artists, 1).findViewById(R.id.imgPlay).performClick();
        idle();
        assertEquals("[Three]", queue().toString());
        assertEquals(R.drawable.ic_btn_album_playing, icon(row(artists, 1), R.id.imgPlay));
        row(artists, 1).findViewById(R.id.imgPlay).performClick();
        idle();
        assertFalse(MusicPlayerService.isNotificationIsPlaying());

        row(artists, 0).performClick();
        // Ann's detail lists her songs One and Two by id.
        assertEquals("[1, 2]", openedDetail().getIntegerArrayListExtra("data").toString());

        row(artists, 1).findViewById(R.id.imgPopup).performClick();
        // The artist popup reuses the album menu's delete item id.
        clickPopupItem(R.id.menu_album_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, artists.getAdapter().getItemCount());
        assertNull(mediaTitle(3));
        assertEquals("One", mediaTitle(1));
        assertEquals("Two", mediaTitle(2));
    }

    @Test
    public void genresCountPlayExactlyTheirSongsOpenAndDelete() throws Exception {
        open();
        RecyclerView genres = tab(3, R.id.rcvGenres);
        // The list is shown only once the genres have loaded, unlike the case where permission is
        // still missing.
        assertTrue(genres.isShown());
        assertEquals("Jazz", text(row(genres, 0), R.id.tvSongName));
        assertEquals("2 songs", text(row(genres, 0), R.id.tvArtistName));

        row(genres, 0).findViewById(R.id.imgPlay).performClick();
        idle();
        assertEquals("[One, Two]", queue().toString());
        assertEquals(R.drawable.ic_btn_album_playing, icon(row(genres, 0), R.id.imgPlay));

        row(genres, 1).performClick();
        Intent detail = openedDetail();
        assertEquals("genres", detail.getStringExtra("tag"));
        // Genre details are marked with the genres tag in the Intent, alongside the genre's song
        // ids.
        assertEquals("[3]", detail.getIntegerArrayListExtra("data").toString());

        row(genres, 1).findViewById(R.id.imgPopup).performClick();
        clickPopupItem(R.id.menu_album_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, genres.getAdapter().getItemCount());
        assertNull(mediaTitle(3));
    }

    @Test
    public void genresTabOpenedDuringLoadingShowsTheGenresOnceLoaded() throws Exception {
        library("One|Ann|Day|Jazz");
        // launch() is used without the grant that open() relies on, so no load has happened yet
        // and the genres list stays hidden.
        MainActivity main = launch();
        ((ViewPager) main.findViewById(R.id.viewpagerLibrary)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        RecyclerView genres = main.findViewById(R.id.rcvGenres);
        assertFalse(genres.isShown());
        shadowOf(com.valsaro.musicplayer.MyApplication.getInstance()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 1 and results of 0 (PackageManager.PERMISSION_GRANTED) stand in for the
        // user accepting both storage permissions.
        main.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        until(() -> loads() == 1);
        assertTrue(genres.isShown());
    }

    @Test
    public void albumScreenResumesWhereItPausedAndShowsThePlayersHeart() throws Exception {
        open();
        RecyclerView albums = tab(1, R.id.rcvAlbum);
        until(() -> albums.getAdapter().getItemCount() == 2);
        row(albums, 0).performClick();
        DetailAlbumActivity detail = Robolectric.buildActivity(DetailAlbumActivity.class, openedDetail()).setup().get();
        RecyclerView songs = detail.findViewById(R.id.mListDetailPlaylist);
        // Row 1 of Day is Two, so playback starts from the second song rather than the first.
        row(songs, 1).findViewById(R.id.mContainerMain).performClick();
        idle();
        FloatingActionButton play = detail.findViewById(R.id.mBtnPlay);
        play.performClick();
        idle();
        assertFalse(MusicPlayerService.isNotificationIsPlaying());
        play.performClick();
        idle();
        assertTrue(MusicPlayerService.isNotificationIsPlaying());
        // After pause and play, Two is still the song playing, so the play button resumed the
        // paused song instead of restarting the album.
        assertEquals("Two", MusicPlayerService.getPlayingSong().getTitle());

        // The favourite heart is tapped in the main activity's now-playing view, and the detail
        // row must pick up that change.
        PlayerTest.nowPlaying(activity, R.id.imgFavorite).performClick();
        idle();
        assertEquals(R.drawable.ic_btn_song_favorite_sellected, icon(row(songs, 1), R.id.mImgFav));
    }

    @Test
    public void detailScreenPlaysPausesAndFollowsDeletes() throws Exception {
        open();
        RecyclerView genres = tab(3, R.id.rcvGenres);
        row(genres, 0).performClick();
        DetailAlbumActivity detail = Robolectric.buildActivity(DetailAlbumActivity.class, openedDetail()).setup().get();
        assertEquals("Jazz", ((TextView) detail.findViewById(R.id.mTxtTitle)).getText().toString());
        assertEquals("2 songs", ((TextView) detail.findViewById(R.id.mTxtCount)).getText().toString());
        RecyclerView songs = detail.findViewById(R.id.mListDetailPlaylist);
        assertEquals(2, songs.getAdapter().getItemCount());

        FloatingActionButton play = detail.findViewById(R.id.mBtnPlay);
        play.performClick();
        idle();
        assertEquals("[One, Two]", queue().toString());
        // The floating button swaps to the pause icon while playing and back to the play icon once
        // paused.
        assertEquals(R.drawable.ic_btn_notifyplayer_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        idle();
        assertFalse(MusicPlayerService.isNotificationIsPlaying());
        assertEquals(R.drawable.ic_btn_notifyplayer_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        row(songs, 1).findViewById(R.id.mContainerMain).performClick();
        idle();
        assertEquals("Two", MusicPlayerService.getPlayingSong().getTitle());

        row(songs, 0).findViewById(R.id.mContainerFav).performClick();
        // Tapping the heart in the row marks the song in MyApplication's shared list, not just in
        // the row.
        assertTrue(MyApplication.songArrayList.get(0).isFavorite());
        assertEquals(R.drawable.ic_btn_song_favorite_sellected, icon(row(songs, 0), R.id.mImgFav));

        row(songs, 0).findViewById(R.id.mContainerMore).performClick();
        clickPopupItem(R.id.mItemRename);
        ((com.afollestad.materialdialogs.MaterialDialog) latestDialog()).getInputEditText().setText("Uno");
        // The rename is confirmed in the dialog, then written both to the media store and to the
        // visible row.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Uno", mediaTitle(1));
        assertEquals("Uno", text(row(songs, 0), R.id.mTitle));

        row(songs, 0).findViewById(R.id.mContainerMore).performClick();
        clickPopupItem(R.id.mItemShare);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
        row(songs, 0).findViewById(R.id.mContainerMore).performClick();
        clickPopupItem(R.id.mItemEdit);
        assertEquals("Uno", editedTitle(detail));
        // The ringtone flow is started from Two's row and checked against that title.
        ringtoneRoundTrip(detail, () -> {
            row(songs, 1).findViewById(R.id.mContainerMore).performClick();
            clickPopupItem(R.id.mItemSetRingtone);
        }, "Two");
        row(songs, 0).findViewById(R.id.mContainerMore).performClick();
        clickPopupItem(R.id.mItemAddPlaylist);
        assertTrue(latestDialog().isShowing());

        // The delete is confirmed directly through FeatureHepler rather than through the popup,
        // and the detail list and count then follow it.
        com.valsaro.musicplayer.helpers.FeatureHepler.acceptDeleteSong(detail, MyApplication.songArrayList.get(0));
        idle();
        assertEquals(1, songs.getAdapter().getItemCount());
        // The count text here is asserted as 1 songs, with no singular form, unlike the artist and
        // genre rows.
        assertEquals("1 songs", ((TextView) detail.findViewById(R.id.mTxtCount)).getText().toString());
    }

    @Test
    public void albumScreenPlaysItsSongsAfterTheAppIsOpenedAgain() throws Exception {
        open();
        // The loop runs twice so the second pass uses the relaunched activity, which open() did
        // not create.
        for (int time = 0; time < 2; time++) {
            RecyclerView albums = tab(1, R.id.rcvAlbum);
            until(() -> albums.getAdapter().getItemCount() == 2);
            row(albums, 0).performClick();
            DetailAlbumActivity detail = Robolectric.buildActivity(DetailAlbumActivity.class, openedDetail()).setup().get();
            detail.findViewById(R.id.mBtnPlay).performClick();
            idle();
            assertEquals("[One, Two]", queue().toString());
            detail.finish();
            // Tears down the activity held by controller after finishing the detail screen. The
            // load count is noted before relaunching so the wait below can tell a fresh load
            // apart.
            controller.pause().stop().destroy();
            int loaded = loads();
            activity = launch();
            // The relaunch reloads the library and refills the queue with all three songs,
            // replacing the album's two.
            until(() -> loads() > loaded && queue().size() == 3);
        }
    }
}
