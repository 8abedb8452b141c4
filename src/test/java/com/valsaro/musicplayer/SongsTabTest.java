/*
 * Tests the song list of the main screen (tapping, the favourite heart, the row popup's rename,
 * share, delete, add-to-playlist, edit and ringtone items, and the toolbar search) together with
 * EditingSongActivity writing ID3 tags into the file. open builds a three-song library whose
 * entries read title|artist|album|genre, starts the app and keeps the song RecyclerView. popup
 * opens a row's menu and clicks one item, and song returns the app's library entry at a position,
 * which list rows follow in the same order. Checks go to the player service, the database DAOs,
 * mediaTitle and the MP3 file read back with mp3agic.
 */
package com.valsaro.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;
import com.valsaro.musicplayer.activities.EditingSongActivity;
import com.valsaro.musicplayer.activities.MainActivity;
import com.valsaro.musicplayer.models.DetailPlaylistModel;
import com.valsaro.musicplayer.models.FavoriteModel;
import com.valsaro.musicplayer.models.RecentModel;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SongsTabTest extends AppTest {
    private MainActivity activity;
    private RecyclerView songs;

    private void open() throws Exception {
        library("One|Ann|A|Jazz", "Two|Bob|B|Rock", "Three|Cid|B|Rock");
        activity = startApp();
        songs = activity.findViewById(R.id.rcvSong);
    }

    private void popup(int position, int itemId) {
        // Idles after opening the menu so it is showing before one of its items is clicked.
        row(songs, position).findViewById(R.id.imgPopup).performClick();
        idle();
        clickPopupItem(itemId);
    }

    private Song song(int position) {
        return MyApplication.songArrayList.get(position);
    }

    @Test
    public void tappingASongPlaysIt() throws Exception {
        open();
        row(songs, 2).performClick();
        idle();
        // Row 2 maps to library entry 2, which the player takes as the current song.
        assertEquals(song(2).getId(), MusicPlayerService.getPlayingSong().getId());
        assertEquals("Three", ((TextView) activity.findViewById(R.id.txtTitleMini)).getText().toString());
    }

    @Test
    public void heartTogglesTheFavourite() throws Exception {
        open();
        row(songs, 1).findViewById(R.id.imgLike).performClick();
        idle();
        assertTrue(song(1).isFavorite());
        assertNotNull(MyApplication.getInstance().db.favoriteDao().loadFavoriteByID((int) song(1).getId()));
        // The favourite count label has no plural form: "1 song", "0 song".
        assertEquals("1 song", MainActivityTest.favouriteCount(activity));
        row(songs, 1).findViewById(R.id.imgLike).performClick();
        idle();
        assertFalse(song(1).isFavorite());
        assertEquals("0 song", MainActivityTest.favouriteCount(activity));
    }

    @Test
    public void renameReachesTheLibraryAndRefusesABlankName() throws Exception {
        open();
        long id = song(0).getId();
        popup(0, R.id.action_rename);
        MaterialDialog dialog = (MaterialDialog) latestDialog();
        // Two spaces count as blank: the toast appears and the library title stays "One".
        dialog.getInputEditText().setText("  ");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.empty_name_song), ShadowToast.getTextOfLatestToast());
        assertEquals("One", mediaTitle(id));

        popup(0, R.id.action_rename);
        ((MaterialDialog) latestDialog()).getInputEditText().setText("Uno");
        press(DialogInterface.BUTTON_POSITIVE);
        // A valid name reaches both the library record and the row's label.
        assertEquals("Uno", mediaTitle(id));
        assertEquals("Uno", ((TextView) row(songs, 0).findViewById(R.id.tvSongName)).getText().toString());
    }

    @Test
    public void shareOffersTheFile() throws Exception {
        open();
        popup(1, R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose stream points at the song's file and whose text
        // reads "title - artist".
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(new File(song(1).getPath()).getAbsolutePath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("Two - Bob", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteRemovesTheSongEverywhereButRefusesThePlayingOne() throws Exception {
        open();
        Song two = song(1);
        // Two is given a favourite, a recent entry and a playlist row, so the delete below can be
        // checked in each place.
        MyApplication.getInstance().db.favoriteDao().insertAll(new FavoriteModel((int) two.getId()));
        MyApplication.getInstance().db.recentDao().insertAll(new RecentModel((int) two.getId()));
        com.valsaro.musicplayer.helpers.FeatureHepler.insertPlaylist("Mix");
        DetailPlaylistModel entry = new DetailPlaylistModel();
        entry.setmIdSong(two.getId());
        entry.setmIdPlaylist(MyApplication.getInstance().db.playlistDAO().getAll().get(0).getmId());
        java.util.ArrayList<DetailPlaylistModel> entries = new java.util.ArrayList<>();
        entries.add(entry);
        MyApplication.getInstance().db.detailPlaylistDAO().insertDetailPlaylist(entries);

        // Three is played first, so deleting it is refused with the song-is-playing toast and its
        // record stays.
        row(songs, 2).performClick();
        idle();
        popup(2, R.id.action_delete);
        assertEquals(activity.getString(R.string.song_is_playing), ShadowToast.getTextOfLatestToast());
        assertEquals("Three", mediaTitle(song(2).getId()));

        popup(1, R.id.action_delete);
        // Confirming removes Two from the library, the list, favourites, recents and the playlist,
        // whose count drops to 0.
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(mediaTitle(two.getId()));
        assertEquals(2, MyApplication.songArrayList.size());
        assertEquals(2, songs.getAdapter().getItemCount());
        assertNull(MyApplication.getInstance().db.favoriteDao().loadFavoriteByID((int) two.getId()));
        assertTrue(MyApplication.getInstance().db.recentDao().getAllRecent().stream().noneMatch(r -> r.getSongid() == two.getId()));
        assertEquals(0, MyApplication.getInstance().db.playlistDAO().getAll().get(0).getmCountSong());
        // The player finds the playing song again in the shortened list.
        assertEquals(1, MusicPlayerService.currentPosition);
    }

    @Test
    public void addToPlaylistWritesTheSongIntoTheChosenPlaylists() throws Exception {
        open();
        com.valsaro.musicplayer.helpers.FeatureHepler.insertPlaylist("Mix");
        popup(2, R.id.action_add_to_playlist);
        // The add-to-playlist dialog is kept, because creating "Fresh" from its header opens a
        // second input dialog on top.
        MaterialDialog dialog = (MaterialDialog) latestDialog();
        dialog.getCustomView().findViewById(R.id.mHeader).performClick();
        idle();
        ((MaterialDialog) latestDialog()).getInputEditText().setText("Fresh");
        press(DialogInterface.BUTTON_POSITIVE);
        // The first dialog's list now holds Mix and the new Fresh, with Fresh second as the counts
        // below confirm.
        RecyclerView playlists = dialog.getCustomView().findViewById(R.id.mListPlaylist);
        assertEquals(2, playlists.getAdapter().getItemCount());
        row(playlists, 1).findViewById(R.id.mCheckBox).performClick();
        // The positive button writes Three only into the checked playlist, so Mix keeps a count of
        // 0.
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(0, MyApplication.getInstance().db.playlistDAO().getAll().get(0).getmCountSong());
        assertEquals("Fresh", MyApplication.getInstance().db.playlistDAO().getAll().get(1).getmName());
        assertEquals(1, MyApplication.getInstance().db.playlistDAO().getAll().get(1).getmCountSong());
        assertEquals(song(2).getId(), MyApplication.getInstance().db.detailPlaylistDAO().getAll().get(0).getmIdSong());
    }

    @Test
    public void tappingTheSearchResultPlaysIt() throws Exception {
        open();
        android.view.MenuItem search = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((android.support.v7.widget.SearchView) search.getActionView()).setQuery("t", false);
        RecyclerView results = activity.findViewById(R.id.rcvSearch);
        assertTrue(results.isShown());
        assertEquals(2, results.getAdapter().getItemCount());
        row(results, 1).findViewById(R.id.imgLike).performClick();
        assertTrue(song(2).isFavorite());
        row(results, 1).findViewById(R.id.rllMainSongItem).performClick();
        idle();
        assertEquals(song(2).getId(), MusicPlayerService.getPlayingSong().getId());
        row(results, 0).findViewById(R.id.imgPopup).performClick();
        // A result row's popup opens a MaterialDialog.
        assertTrue(latestDialog() instanceof MaterialDialog && latestDialog().isShowing());
        search.collapseActionView();
        // Collapsing the search hides the results list again.
        assertFalse(results.isShown());
    }

    @Test
    public void editingTagsWritesTheFileAndTheReloadedLibraryShowsIt() throws Exception {
        open();
        String path = song(0).getPath();
        popup(0, R.id.action_edit);
        EditingSongActivity editor = Robolectric.buildActivity(EditingSongActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText title = editor.findViewById(R.id.edt_title);
        // The editor is filled from the file's tags: title, album, artist and genre as given to
        // library.
        assertEquals("One", title.getText().toString());
        assertEquals("A", ((EditText) editor.findViewById(R.id.edt_album)).getText().toString());
        assertEquals("Ann", ((EditText) editor.findViewById(R.id.edt_artist)).getText().toString());
        assertEquals("Jazz", ((EditText) editor.findViewById(R.id.edt_genres)).getText().toString());
        title.setText("Eins");
        ((EditText) editor.findViewById(R.id.edt_composer)).setText("Bach");
        ((EditText) editor.findViewById(R.id.edt_genres)).setText("Blues");
        shadowOf(editor).clickMenuItem(R.id.id_save_menu_editing);
        assertTrue(editor.isFinishing());
        // The tags are read back from the file itself to check that saving wrote them.
        ID3v2 tag = new Mp3File(path).getId3v2Tag();
        assertEquals("Eins", tag.getTitle());
        assertEquals("Bach", tag.getComposer());
        assertEquals("Blues", tag.getGenreDescription());
        // The library record is renamed first; after two more seconds the app's second load brings
        // the new title into its own song list.
        until(() -> "Eins".equals(mediaTitle(song(0).getId())));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        until(() -> loads() == 2);
        assertEquals("Eins", song(0).getTitle());
    }

    @Test
    public void leavingTheEditorAsksOnlyWhenSomethingChanged() throws Exception {
        open();
        popup(0, R.id.action_edit);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        EditingSongActivity editor = Robolectric.buildActivity(EditingSongActivity.class, intent).setup().get();
        // With nothing changed, home finishes the editor at once.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        assertTrue(editor.isFinishing());

        editor = Robolectric.buildActivity(EditingSongActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.edt_comment)).setText("changed");
        shadowOf(editor).clickMenuItem(android.R.id.home);
        assertFalse(editor.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void savingTagsOfAFileThatIsGoneSaysSoAndStays() throws Exception {
        open();
        popup(0, R.id.action_edit);
        EditingSongActivity editor = Robolectric.buildActivity(EditingSongActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The file is removed after the editor has opened, so saving fails with a toast and the
        // editor stays open.
        assertTrue(new File(song(0).getPath()).delete());
        shadowOf(editor).clickMenuItem(R.id.id_save_menu_editing);
        assertEquals("Saving failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void ringtoneWaitsForTheWriteSettingsGrantAndKeepsTheSongsId() throws Exception {
        open();
        // The Uri returned ends in the song's id, for example /7 for a song whose id is 7.
        assertEquals(String.valueOf(song(1).getId()), ringtoneRoundTrip(activity, () -> popup(1, R.id.action_set_ringtone), "Two").getLastPathSegment());
    }
}
