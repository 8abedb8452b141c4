/*
 * Checks the favourites and recent screens on a three-song library. It covers which rows they
 * show, how taps, hearts, row popups and edit mode change the Room tables and the shared song
 * list, and that the songs tab shows the same hearts. open seeds both tables with the same ids
 * before startApp loads the library, then opens a drawer entry. The helpers read toolbar menus,
 * row titles and the favourite ids straight from the database. Ids count from 1 in library order,
 * so One is 1, Two is 2 and Three is 3.
 */
package com.valsaro.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.musicplayer.activities.MainActivity;
import com.valsaro.musicplayer.fragments.NavFragment;
import com.valsaro.musicplayer.models.FavoriteModel;
import com.valsaro.musicplayer.models.RecentModel;
import com.valsaro.musicplayer.services.MusicPlayerService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FavouritesRecentTest extends AppTest {
    private MainActivity activity;

    /**
     * A library of three songs; the given ids are favourites and recent songs, id 0 being a song
     * that is no longer in the library.
     */
    private void open(int destination, int... ids) throws Exception {
        library("One|Ann|Day|Jazz", "Two|Ann|Day|Jazz", "Three|Bob|Road|Rock");
        // Each id goes into both tables, so one list seeds favourites and recent songs alike; id 0
        // matches no song.
        for (int id : ids) {
            MyApplication.getInstance().db.favoriteDao().insertAll(new FavoriteModel(id));
            MyApplication.getInstance().db.recentDao().insertAll(new RecentModel(id));
        }
        activity = startApp();
        // The drawer row is tapped only after the library has loaded, since startApp waits for
        // that.
        MainActivityTest.navRow(activity, destination).performClick();
        idle();
    }

    private Menu menu() {
        // Idling first lets the screen rebuild its toolbar menu, so its items and icons are
        // current.
        idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private void menuAction(int id) {
        menu().performIdentifierAction(id, 0);
        idle();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.tvSongName)).getText().toString());
        }
        return titles;
    }

    private List<Integer> favouriteIds() {
        return MyApplication.getInstance().db.favoriteDao().getAllFavoriteID();
    }

    @Test
    public void favouritesListsTheFavouritesAndDropsGoneSongs() throws Exception {
        // The favourite ids are 0, 1 and 3: id 0 has no song, so only One and Three show, and
        // opening the screen also removes 0 from the table.
        open(NavFragment.NAV_FAVORITE, 0, 1, 3);
        assertEquals("Favourites", activity.getTitle().toString());
        assertEquals("[One, Three]", titles(activity.findViewById(R.id.rcvFavorite)).toString());
        assertEquals("[1, 3]", favouriteIds().toString());
    }

    @Test
    public void noFavouritesShowsNoRecord() throws Exception {
        open(NavFragment.NAV_FAVORITE);
        // Looked up under flContent, so that the llNorecord checked is the one of the screen on
        // show.
        View none = activity.findViewById(R.id.flContent).findViewById(R.id.llNorecord);
        assertTrue(none.isShown());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rcvFavorite)).getAdapter().getItemCount());
    }

    @Test
    public void unfavouritingARowRemovesItEverywhere() throws Exception {
        open(NavFragment.NAV_FAVORITE, 0, 1, 3);
        RecyclerView favourites = activity.findViewById(R.id.rcvFavorite);
        // Index 2 of the shared list is Three, the song behind favourites row 1.
        assertTrue(MyApplication.songArrayList.get(2).isFavorite());
        // Unliking row 1 must clear Three's flag in the shared list and its row in the table, and
        // the drawer count must drop to one song.
        row(favourites, 1).findViewById(R.id.imgLike).performClick();
        idle();
        assertEquals("[One]", titles(favourites).toString());
        assertFalse(MyApplication.songArrayList.get(2).isFavorite());
        assertTrue(MyApplication.songArrayList.get(0).isFavorite());
        assertEquals("[1]", favouriteIds().toString());
        assertEquals("1 song", MainActivityTest.favouriteCount(activity));
    }

    @Test
    public void editModeDeletesExactlyTheTickedFavourites() throws Exception {
        open(NavFragment.NAV_FAVORITE, 1, 2, 3);
        menuAction(R.id.action_edit);
        // Edit mode shows a second list, with a check box on each row.
        RecyclerView select = activity.findViewById(R.id.rcvFavoriteSelect);
        assertTrue(select.isShown());
        assertEquals(View.VISIBLE, row(select, 0).findViewById(R.id.cbSelectSong).getVisibility());

        // Pressing select-all twice ticks and then unticks every row, and its icon switches each
        // time.
        menuAction(R.id.action_select_deselect_all);
        assertEquals(R.drawable.ic_btn_recent_sellectall_sellected, shadowOf(menu().findItem(R.id.action_select_deselect_all).getIcon()).getCreatedFromResId());
        menuAction(R.id.action_select_deselect_all);
        assertEquals(R.drawable.ic_btn_recent_sellectall, shadowOf(menu().findItem(R.id.action_select_deselect_all).getIcon()).getCreatedFromResId());

        // Rows 0 and 2 are ticked, one by its check box and one by a tap on the row, which leaves
        // Two unticked.
        row(select, 0).findViewById(R.id.cbSelectSong).performClick();
        row(select, 2).performClick();
        menuAction(R.id.action_delete_selected);
        // Nothing is removed until the dialog is answered; here the negative button is the one
        // that deletes.
        assertEquals("[1, 2, 3]", favouriteIds().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[2]", favouriteIds().toString());
        assertEquals("[Two]", titles(activity.findViewById(R.id.rcvFavorite)).toString());
        // After deleting, the screen leaves edit mode and shows the normal list again.
        assertTrue(activity.findViewById(R.id.rcvFavorite).isShown());
        assertFalse(MyApplication.songArrayList.get(0).isFavorite());
    }

    @Test
    public void rowPopupSharesAndDeletesTheSong() throws Exception {
        open(NavFragment.NAV_FAVORITE, 2, 3);
        RecyclerView favourites = activity.findViewById(R.id.rcvFavorite);
        // Row 0 is Two (id 2): share opens a chooser, and delete with the positive button removes
        // the file from the media store and the row from both the list and the table.
        row(favourites, 0).findViewById(R.id.imgPopup).performClick();
        clickPopupItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        row(favourites, 0).findViewById(R.id.imgPopup).performClick();
        clickPopupItem(R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(mediaTitle(2));
        assertEquals("[Three]", titles(favourites).toString());
        assertEquals("[3]", favouriteIds().toString());
    }

    @Test
    public void recentListsPlayedSongsAndDeletesTheTickedOnes() throws Exception {
        // Recent starts with only id 0; the checks below show the gone song dropped from the table
        // and Three, played by the tap on row 2, listed.
        open(NavFragment.NAV_MY_LIBRARY, 0);
        row(activity.findViewById(R.id.rcvSong), 2).performClick();
        idle();
        MainActivityTest.navRow(activity, NavFragment.NAV_RECENT).performClick();
        idle();
        RecyclerView recent = activity.findViewById(R.id.rcvRecent);
        assertEquals("[One, Three]", titles(recent).toString());
        assertTrue(MyApplication.getInstance().db.recentDao().getAllRecent().stream().noneMatch(r -> r.getSongid() == 0));

        menuAction(R.id.action_edit);
        RecyclerView select = activity.findViewById(R.id.rcvRecentSelect);
        // Ticking row 1, which is Three, and deleting leaves only One in both the list and the
        // table.
        row(select, 1).performClick();
        menuAction(R.id.action_delete_selected);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[One]", titles(recent).toString());
        assertEquals(1, MyApplication.getInstance().db.recentDao().getAllRecent().size());
        assertTrue(recent.isShown());
    }

    @Test
    public void afterARemovalThePopupAndTheHeartActOnTheRowTapped() throws Exception {
        open(NavFragment.NAV_FAVORITE, 1, 2, 3);
        RecyclerView favourites = activity.findViewById(R.id.rcvFavorite);
        row(favourites, 0).findViewById(R.id.imgLike).performClick();
        idle();
        // After the removal, row 1 is Three, so its share text must be "Three - Bob" and not the
        // song that held row 1 before.
        row(favourites, 1).findViewById(R.id.imgPopup).performClick();
        clickPopupItem(R.id.action_share);
        assertEquals("Three - Bob", sharedText(activity));

        // Row 0 is now Two: deleting it removes id 2 from the media store but leaves Three, and
        // the heart on the new row 0 then unlikes Three.
        row(favourites, 0).findViewById(R.id.imgPopup).performClick();
        clickPopupItem(R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(mediaTitle(2));
        assertEquals("Three", mediaTitle(3));
        row(favourites, 0).findViewById(R.id.imgLike).performClick();
        idle();
        assertEquals("[]", favouriteIds().toString());
        // With Two deleted, index 1 of the shared list holds Three.
        assertFalse(MyApplication.songArrayList.get(1).isFavorite());
    }

    @Test
    public void aFavouriteOrRecentSongPlaysOnATapAndOpensInTheTagEditor() throws Exception {
        open(NavFragment.NAV_FAVORITE, 2, 3);
        // With favourites 2 and 3, row 1 is Three and row 0 is Two.
        playsAndEdits(activity.findViewById(R.id.rcvFavorite), 1, "Three", 0, "Two");

        MainActivityTest.navRow(activity, NavFragment.NAV_RECENT).performClick();
        idle();
        RecyclerView recent = activity.findViewById(R.id.rcvRecent);
        assertEquals("[One, Two, Three]", titles(recent).toString());
        playsAndEdits(recent, 1, "Two", 0, "One");
    }

    /**
     * Taps a row, which must play its song and show it in the mini player, then picks "Edit tags"
     * on another row, which must open that song in the tag editor.
     */
    private void playsAndEdits(RecyclerView list, int played, String playedTitle, int edited, String editedTitle) {
        row(list, played).performClick();
        idle();
        assertEquals(playedTitle, MusicPlayerService.getPlayingSong().getTitle());
        assertEquals(playedTitle, ((TextView) activity.findViewById(R.id.txtTitleMini)).getText().toString());
        row(list, edited).findViewById(R.id.imgPopup).performClick();
        clickPopupItem(R.id.action_edit);
        // editedTitle reads the Song parcel that the tag editor was started with.
        assertEquals(editedTitle, editedTitle(activity));
    }

    @Test
    public void recentShowsAtMostAHundredSongs() throws Exception {
        // There are 101 songs, all seeded as recent, which is one more than the screen lists.
        String[] songs = new String[101];
        for (int i = 0; i < songs.length; i++) songs[i] = "Song " + i + "|Ann|Day|Jazz";
        library(songs);
        for (int id = 1; id <= songs.length; id++) {
            MyApplication.getInstance().db.recentDao().insertAll(new RecentModel(id));
        }
        activity = startApp();
        MainActivityTest.navRow(activity, NavFragment.NAV_RECENT).performClick();
        idle();
        // Only 100 rows are shown, so select-all and delete below remove those 100 and leave the
        // one extra entry in the table.
        assertEquals(100, ((RecyclerView) activity.findViewById(R.id.rcvRecent)).getAdapter().getItemCount());

        menuAction(R.id.action_edit);
        menuAction(R.id.action_select_deselect_all);
        menuAction(R.id.action_delete_selected);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, MyApplication.getInstance().db.recentDao().getAllRecent().size());
    }

    /**
     * The favourite marks on the songs tab, shown again.
     */
    private String songsTabHearts() {
        MainActivityTest.navRow(activity, NavFragment.NAV_MY_LIBRARY).performClick();
        idle();
        RecyclerView songs = activity.findViewById(R.id.rcvSong);
        List<Boolean> hearts = new ArrayList<>();
        for (int i = 0; i < songs.getAdapter().getItemCount(); i++) {
            ImageView heart = row(songs, i).findViewById(R.id.imgLike);
            // A heart counts as set when its drawable was created from the selected-favourite icon
            // resource.
            hearts.add(shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_btn_song_favorite_sellected);
        }
        return hearts.toString();
    }

    @Test
    public void theSongsTabHeartFollowsFavouritesRecentAndSearch() throws Exception {
        // Ids 1 and 2 are favourites, so One and Two show hearts on the songs tab.
        open(NavFragment.NAV_MY_LIBRARY, 1, 2);
        assertEquals("[true, true, false]", songsTabHearts());
        MainActivityTest.navRow(activity, NavFragment.NAV_FAVORITE).performClick();
        idle();
        // Unliking row 0 here and deleting the other favourite in edit mode must clear both hearts
        // on the songs tab.
        row(activity.findViewById(R.id.rcvFavorite), 0).findViewById(R.id.imgLike).performClick();
        idle();
        menuAction(R.id.action_edit);
        row(activity.findViewById(R.id.rcvFavoriteSelect), 0).performClick();
        menuAction(R.id.action_delete_selected);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[false, false, false]", songsTabHearts());

        // Id 3 is added to recent directly in the table; tapping its heart on the recent screen
        // must show on the songs tab.
        MyApplication.getInstance().db.recentDao().insertAll(new RecentModel(3));
        MainActivityTest.navRow(activity, NavFragment.NAV_RECENT).performClick();
        idle();
        row(activity.findViewById(R.id.rcvRecent), 2).findViewById(R.id.imgLike).performClick();
        idle();
        assertEquals("[false, false, true]", songsTabHearts());

        // Searching for Two and tapping the first result's heart must mark Two on the songs tab
        // once the search closes.
        MenuItem search = menu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Two", false);
        row(activity.findViewById(R.id.rcvSearch), 0).findViewById(R.id.imgLike).performClick();
        search.collapseActionView();
        assertEquals("[false, true, true]", songsTabHearts());
    }
}
