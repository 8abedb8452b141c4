/*
 * Tests the playlist page, DetailPlaylistActivity and SearchAddToPlaylistActivity against a
 * three-song library and the DAOs reached through MyApplication's db. open builds the library,
 * starts the app and navigates to the playlist page. create goes through the add button's input
 * dialog, while fill writes detail rows and the song count straight into the database.
 * openPlaylist clicks a row and builds DetailPlaylistActivity from the intent Robolectric
 * captured, because started activities are recorded rather than launched. The tests then check
 * stored rows, list rows, icons and the player service's state. The page lists the newest playlist
 * first, while stored() returns them in creation order.
 */
package com.valsaro.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valsaro.musicplayer.activities.DetailPlaylistActivity;
import com.valsaro.musicplayer.activities.MainActivity;
import com.valsaro.musicplayer.activities.SearchAddToPlaylistActivity;
import com.valsaro.musicplayer.fragments.NavFragment;
import com.valsaro.musicplayer.models.DetailPlaylistModel;
import com.valsaro.musicplayer.models.PlaylistModel;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlaylistsTest extends AppTest {
    private MainActivity activity;
    /**
     * Reassigned each time the playlist page is opened, so it refers to the list now on screen.
     */
    private RecyclerView playlists;

    private void open() throws Exception {
        library("One|Ann|Day|Jazz", "Two|Ann|Day|Jazz", "Three|Bob|Road|Rock");
        activity = startApp();
        playlists();
    }

    private void create(String name) {
        // The dialog the button opens must be the latest one, because its input field is filled
        // through latestDialog.
        activity.findViewById(R.id.mBtnAdd).performClick();
        idle();
        ((MaterialDialog) latestDialog()).getInputEditText().setText(name);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static List<PlaylistModel> stored() {
        // Creation order: after "Mix" and then "Other", this returns Mix, Other while the page
        // shows Other, Mix.
        return MyApplication.getInstance().db.playlistDAO().getAll();
    }

    /**
     * Puts the songs, by library position, into the playlist in that order.
     */
    private static void fill(int playlistId, int... songs) {
        // Library positions 0, 1 and 2 are One, Two and Three, so fill(id, 2, 0) stores Three and
        // then One.
        ArrayList<DetailPlaylistModel> rows = new ArrayList<>();
        for (int position : songs) {
            Song song = MyApplication.songArrayList.get(position);
            DetailPlaylistModel row = new DetailPlaylistModel();
            row.setmIdPlaylist(playlistId);
            row.setmIdSong(song.getId());
            row.setmName(song.getTitle());
            row.setmArtist(song.getArtistName());
            rows.add(row);
        }
        MyApplication.getInstance().db.detailPlaylistDAO().insertDetailPlaylist(rows);
        // The count passed is the number of songs given in this call, which keeps the stored count
        // in line with the rows just written.
        MyApplication.getInstance().db.playlistDAO().updateCount(playlistId, songs.length);
    }

    private DetailPlaylistActivity openPlaylist(int position) {
        row(playlists, position).findViewById(R.id.mContainerMain).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // setup runs the activity through create, start and resume, so its list is filled when
        // this returns.
        return Robolectric.buildActivity(DetailPlaylistActivity.class, intent).setup().get();
    }

    @Test
    public void createPutsTheNewPlaylistFirstAndRefusesBlankAndExistingNames() throws Exception {
        open();
        create("Old");
        create("New");
        // "New" was created last and sits in row 0, with no songs yet.
        assertEquals("New", ((TextView) row(playlists, 0).findViewById(R.id.mTitle)).getText().toString());
        assertEquals("0 songs", ((TextView) row(playlists, 0).findViewById(R.id.mSubText)).getText().toString());
        // A name of spaces only is refused with the empty-name toast, and an existing name with
        // its own toast; neither is stored, so two rows remain.
        create("   ");
        assertEquals(activity.getString(R.string.empty_name_song), ShadowToast.getTextOfLatestToast());
        create("Old");
        assertEquals("Playlist already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored().size());
    }

    @Test
    public void renameAndDeleteFromTheRowPopup() throws Exception {
        open();
        create("Mix");
        create("Other");
        // stored() puts "Mix" first, while on the page it is row 1 under the newer "Other".
        fill(stored().get(0).getmId(), 0, 1);
        row(playlists, 1).findViewById(R.id.mContainerMore).performClick();
        clickPopupItem(R.id.mItemRename);
        ((MaterialDialog) latestDialog()).getInputEditText().setText("Best");
        press(DialogInterface.BUTTON_POSITIVE);
        // Renaming row 1 renames Mix, the first stored playlist.
        assertEquals("Best", stored().get(0).getmName());

        row(playlists, 1).findViewById(R.id.mContainerMore).performClick();
        clickPopupItem(R.id.mItemDelete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, stored().size());
        assertEquals("Other", stored().get(0).getmName());
        // Deleting a playlist also removes its song rows, here the two written by fill.
        assertEquals(0, MyApplication.getInstance().db.detailPlaylistDAO().getAll().size());
        assertEquals(1, playlists.getAdapter().getItemCount());
    }

    @Test
    public void playPlaysThePlaylistInItsOrderAndASecondTapPauses() throws Exception {
        open();
        create("Mix");
        // Mix holds Three and then One; "Other" is created after it so that Mix sits in row 1.
        fill(stored().get(0).getmId(), 2, 0);
        create("Other");
        View mix = row(playlists, 1);
        mix.findViewById(R.id.mContainerPlay).performClick();
        idle();
        assertEquals("Three", MusicPlayerService.getPlayingSong().getTitle());
        // The service's queue becomes the playlist alone, in the playlist's order.
        assertEquals(2, MusicPlayerService.songArrayList.size());
        assertEquals("One", MusicPlayerService.songArrayList.get(1).getTitle());
        assertEquals(R.drawable.ic_btn_album_playing, shadowOf(((android.widget.ImageView) row(playlists, 1).findViewById(R.id.imgPlay)).getDrawable()).getCreatedFromResId());
        // A second tap on the playlist that is already playing pauses it.
        row(playlists, 1).findViewById(R.id.mContainerPlay).performClick();
        idle();
        assertFalse(MusicPlayerService.isNotificationIsPlaying());
    }

    @Test
    public void aPlaylistPlayedFromTheListIsTheOnlySourcePlaying() throws Exception {
        open();
        // Page 1 of the library lists the two albums, Day and Road.
        RecyclerView albums = libraryTab(1, R.id.rcvAlbum);
        until(() -> albums.getAdapter().getItemCount() == 2);
        row(albums, 0).findViewById(R.id.imgCircleStatusPlay).performClick();
        // Playing album 0 puts its two songs in the service's queue before the playlist is
        // started.
        until(() -> MusicPlayerService.songArrayList.size() == 2);

        playlists();
        create("Mix");
        fill(stored().get(0).getmId(), 2, 0);
        create("Other");
        row(playlists, 1).findViewById(R.id.mContainerPlay).performClick();
        idle();
        assertEquals("Three", MusicPlayerService.getPlayingSong().getTitle());
        DetailPlaylistActivity detail = openPlaylist(1);
        FloatingActionButton play = detail.findViewById(R.id.mBtnPlay);
        // The detail screen's button shows pause because the playlist it shows is the one playing.
        assertEquals(R.drawable.ic_btn_notifyplayer_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        idle();
        assertFalse(MusicPlayerService.isNotificationIsPlaying());
        play.performClick();
        idle();
        // After the playlist is paused and resumed, the album that played earlier still shows the
        // play icon, so only the playlist counts as playing.
        assertEquals(R.drawable.ic_btn_album_play, playIcon(libraryTab(1, R.id.rcvAlbum), 0, R.id.imgCircleStatusPlay));

        // Playing from the song list and then pausing and resuming through the mini player leaves
        // both playlist rows with the plain play icon.
        row(libraryTab(0, R.id.rcvSong), 0).performClick();
        idle();
        playlists();
        activity.findViewById(R.id.imgPlayMini).performClick();
        idle();
        activity.findViewById(R.id.imgPlayMini).performClick();
        idle();
        assertTrue(MusicPlayerService.isNotificationIsPlaying());
        assertEquals(R.drawable.item_playlist_play, playIcon(playlists, 0, R.id.imgPlay));
        assertEquals(R.drawable.item_playlist_play, playIcon(playlists, 1, R.id.imgPlay));
    }

    private RecyclerView libraryTab(int page, int listId) {
        MainActivityTest.navRow(activity, NavFragment.NAV_MY_LIBRARY).performClick();
        ((ViewPager) activity.findViewById(R.id.viewpagerLibrary)).setCurrentItem(page, false);
        // Switches pages without smooth scrolling, then advances 200 ms so the page's list is laid
        // out before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        return activity.findViewById(listId);
    }

    private void playlists() {
        MainActivityTest.navRow(activity, NavFragment.NAV_PLAYLIST).performClick();
        idle();
        // Looked up anew after each navigation to the page.
        playlists = activity.findViewById(R.id.mListPlaylist);
    }

    private static int playIcon(RecyclerView list, int position, int id) {
        // Returns the resource id of the icon shown in one row.
        return shadowOf(((ImageView) row(list, position).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openedPlaylistShowsItsSongsAndPlaysThem() throws Exception {
        open();
        create("Mix");
        // Mix holds Two and then Three, so the detail list shows Two in row 0.
        fill(stored().get(0).getmId(), 1, 2);
        DetailPlaylistActivity detail = openPlaylist(0);
        assertEquals("Mix", ((TextView) detail.findViewById(R.id.mTxtTitle)).getText().toString());
        assertEquals("2 songs", ((TextView) detail.findViewById(R.id.mTxtCount)).getText().toString());
        RecyclerView songs = detail.findViewById(R.id.mListDetailPlaylist);
        assertEquals("Two", ((TextView) row(songs, 0).findViewById(R.id.mTitle)).getText().toString());

        // Tapping row 1 plays that row's song, and the floating button then pauses and resumes it.
        row(songs, 1).findViewById(R.id.mContainerMain).performClick();
        idle();
        assertEquals("Three", MusicPlayerService.getPlayingSong().getTitle());
        detail.findViewById(R.id.mBtnPlay).performClick();
        idle();
        assertFalse(MusicPlayerService.isNotificationIsPlaying());
        detail.findViewById(R.id.mBtnPlay).performClick();
        idle();
        assertTrue(MusicPlayerService.isNotificationIsPlaying());
    }

    @Test
    public void aRowBelowASongGoneFromTheLibraryPlaysItsOwnSong() throws Exception {
        open();
        create("Mix");
        DetailPlaylistModel gone = new DetailPlaylistModel();
        gone.setmIdPlaylist(stored().get(0).getmId());
        // Id 99 stands for a song the library doesn't hold; its row is written before the others
        // and so comes first.
        gone.setmIdSong(99);
        gone.setmName("Gone");
        MyApplication.getInstance().db.detailPlaylistDAO().insertDetailPlaylist(new ArrayList<>(java.util.Collections.singletonList(gone)));
        fill(stored().get(0).getmId(), 1, 2);
        RecyclerView songs = openPlaylist(0).findViewById(R.id.mListDetailPlaylist);
        // Row 2 is Three, after the row for the absent song and Two, and the tap plays that row's
        // own song.
        row(songs, 2).findViewById(R.id.mContainerMain).performClick();
        idle();
        assertEquals("Three", MusicPlayerService.getPlayingSong().getTitle());
    }

    @Test
    public void searchAddsTheChosenSongsOnDoneAndNothingOnBack() throws Exception {
        open();
        create("Mix");
        // The controller is kept so the detail screen can later be taken through pause, stop,
        // start and resume.
        ActivityController<DetailPlaylistActivity> detail = Robolectric.buildActivity(DetailPlaylistActivity.class, openIntent()).setup();
        detail.get().findViewById(R.id.mBtnAdd).performClick();
        Intent search = shadowOf(detail.get()).getNextStartedActivity();

        // The captured intent is reused to build two separate search screens: the first is left by
        // back, the second by done.
        SearchAddToPlaylistActivity back = Robolectric.buildActivity(SearchAddToPlaylistActivity.class, search).setup().get();
        row(back.findViewById(R.id.mListSearch), 0).performClick();
        back.findViewById(R.id.mBack).performClick();
        // A song picked on a screen left by back is not stored.
        assertEquals(0, stored().get(0).getmCountSong());

        SearchAddToPlaylistActivity adder = Robolectric.buildActivity(SearchAddToPlaylistActivity.class, search).setup().get();
        RecyclerView list = adder.findViewById(R.id.mListSearch);
        assertEquals(3, list.getAdapter().getItemCount());
        SearchView query = adder.findViewById(R.id.mSearch);
        // The filter ignores case: "TW" keeps only "Two".
        query.setQuery("TW", false);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        // Picks survive a change of query, so Two and then Three are both added when done is
        // pressed.
        query.setQuery("three", false);
        row(list, 0).performClick();
        query.setQuery("", false);
        adder.findViewById(R.id.mDone).performClick();
        assertTrue(adder.isFinishing());
        assertEquals(2, stored().get(0).getmCountSong());

        // Returning to the detail screen shows the two added songs and the new count.
        detail.pause().stop().start().resume();
        RecyclerView songs = detail.get().findViewById(R.id.mListDetailPlaylist);
        assertEquals(2, songs.getAdapter().getItemCount());
        assertEquals("2 songs", ((TextView) detail.get().findViewById(R.id.mTxtCount)).getText().toString());
    }

    private Intent openIntent() {
        // Row 0 is the newest playlist, here the only one.
        row(playlists, 0).findViewById(R.id.mContainerMain).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowPopupRemovesRenamesAndSharesAndTheHeartToggles() throws Exception {
        open();
        create("Mix");
        create("Other");
        fill(stored().get(0).getmId(), 0, 1);
        fill(stored().get(1).getmId(), 0);
        // Row 1 on the page is Mix, which holds One and Two; Other holds One.
        DetailPlaylistActivity detail = openPlaylist(1);
        RecyclerView songs = detail.findViewById(R.id.mListDetailPlaylist);

        row(songs, 0).findViewById(R.id.mContainerMore).performClick();
        clickPopupItem(R.id.mItemRename);
        ((MaterialDialog) latestDialog()).getInputEditText().setText(" ");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(detail.getString(R.string.empty_name_song), ShadowToast.getTextOfLatestToast());
        row(songs, 0).findViewById(R.id.mContainerMore).performClick();
        clickPopupItem(R.id.mItemRename);
        ((MaterialDialog) latestDialog()).getInputEditText().setText("Uno");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Uno", mediaTitle(MyApplication.songArrayList.get(0).getId()));
        // Renaming the song also renames its row in the other playlist, Other, and the media
        // title.
        assertEquals("Uno", MyApplication.getInstance().db.detailPlaylistDAO().getAllDetailWithIDPlaylist(stored().get(1).getmId()).get(0).getmName());
        assertEquals("Uno", ((TextView) row(songs, 0).findViewById(R.id.mTitle)).getText().toString());

        row(songs, 0).findViewById(R.id.mContainerFav).performClick();
        assertTrue(MyApplication.songArrayList.get(0).isFavorite());
        // The heart marks the song as favourite and stores one favourite row.
        assertEquals(1, MyApplication.getInstance().db.favoriteDao().countFavorite());

        ringtoneRoundTrip(detail, () -> {
            row(songs, 1).findViewById(R.id.mContainerMore).performClick();
            clickPopupItem(R.id.mItemSetRingtone);
        }, "Two");

        row(songs, 1).findViewById(R.id.mContainerMore).performClick();
        clickPopupItem(R.id.mItemShare);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
        row(songs, 1).findViewById(R.id.mContainerMore).performClick();
        clickPopupItem(R.id.mItemEdit);
        // The edit item passes the song to the tag editor, which shows the title "Two".
        assertEquals("Two", editedTitle(detail));

        row(songs, 1).findViewById(R.id.mContainerMore).performClick();
        clickPopupItem(R.id.mItemRemoveFromPlaylist);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, stored().get(0).getmCountSong());
        // Removing Two leaves Mix with one song; the label has no singular form.
        assertEquals("1 songs", ((TextView) detail.findViewById(R.id.mTxtCount)).getText().toString());
    }
}
