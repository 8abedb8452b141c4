/*
 * Checks the library load that startApp triggers. A generated 25-song library must arrive whole in
 * MyApplication's song, genre and artist lists, and a separate GetAllAlbumsAsyncTask run
 * afterwards must group the same songs into albums. A second case loads an empty library and
 * expects exactly one finished load with no songs or genres.
 */
package com.valsaro.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valsaro.musicplayer.asynctasks.GetAllAlbumsAsyncTask;
import com.valsaro.musicplayer.models.Album;
import com.valsaro.musicplayer.models.Artist;
import com.valsaro.musicplayer.models.Genres;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LibraryLoadTest extends AppTest {

    @Test
    public void loadsEverySongOfALibraryLargerThanOnePage() throws Exception {
        String[] songs = new String[25];
        for (int i = 0; i < songs.length; i++) {
            // Each entry is title|artist|album|genre. For i in 0..24, even i gives Ann (13 songs)
            // and odd i gives Bob (12); i below 10 gives album First (10 songs), otherwise Second
            // (15); multiples of 5 give Jazz (0, 5, 10, 15, 20, so 5 songs), otherwise Rock (20).
            songs[i] = "Song " + i + "|" + (i % 2 == 0 ? "Ann" : "Bob") + "|" + (i < 10 ? "First" : "Second") + "|" + (i % 5 == 0 ? "Jazz" : "Rock");
        }
        library(songs);
        startApp();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertEquals(25, MyApplication.songArrayList.size());
        // Comparing each id with the one before it proves the ids strictly rise, so no song is
        // repeated or out of order.
        for (int i = 1; i < 25; i++) {
            assertTrue(MyApplication.songArrayList.get(i - 1).getId() < MyApplication.songArrayList.get(i).getId());
        }
        Map<String, Integer> genres = new HashMap<>();
        for (Genres g : MyApplication.genresArrayList) genres.put(g.getName(), g.getIdSong().size());
        assertEquals(Integer.valueOf(5), genres.get("Jazz"));
        assertEquals(Integer.valueOf(20), genres.get("Rock"));
        Map<String, Integer> artists = new HashMap<>();
        for (Artist a : MyApplication.artistArrayList) artists.put(a.getArtistName(), a.getSongId().size());
        assertEquals(Integer.valueOf(13), artists.get("Ann"));
        assertEquals(Integer.valueOf(12), artists.get("Bob"));

        ArrayList<ArrayList<Album>> albums = new ArrayList<>();
        GetAllAlbumsAsyncTask task = new GetAllAlbumsAsyncTask(RuntimeEnvironment.getApplication());
        task.setOnGetAllAlbumListeners(new GetAllAlbumsAsyncTask.OnGetAllAlbumListeners() {
            @Override
            public void onGetAlbumComplete(ArrayList<Album> result) {
                albums.add(result);
            }

            @Override
            public void onGettingAlbum() {
            }

            @Override
            public void onStartGetAlbum() {
            }
        });
        task.execute();
        // The listener fills albums only from the task's completion callback, so the test must
        // wait for it before reading.
        until(() -> !albums.isEmpty());
        // Two albums come from the First and Second split of the generated titles, and First comes
        // back first.
        assertEquals(2, albums.get(0).size());
        assertEquals("First", albums.get(0).get(0).getTitle());
    }

    @Test
    public void emptyLibraryLoadsNothingAndEnds() throws Exception {
        library();
        startApp();
        // A load count of one shows the load ran to its end even though there was nothing to read.
        assertEquals(1, loads());
        assertEquals(0, MyApplication.songArrayList.size());
        assertEquals(0, MyApplication.genresArrayList.size());
    }
}
