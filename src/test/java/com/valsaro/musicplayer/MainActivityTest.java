/*
 * Covers MainActivity's navigation drawer, the storage permission flow that gates the library
 * load, and the TestPlaylist screen. The drawer test walks each NavFragment row and checks which
 * fragment fills flContent and what Intent is started. The permission tests grant access late,
 * through the permission result callback, and check that songs, albums and artists are listed
 * once, including after the activity is relaunched.
 */
package com.valsaro.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valsaro.musicplayer.activities.MainActivity;
import com.valsaro.musicplayer.activities.TestPlaylist;
import com.valsaro.musicplayer.fragments.FavoriteFragment;
import com.valsaro.musicplayer.fragments.NavFragment;
import com.valsaro.musicplayer.fragments.PlaylistFragment;
import com.valsaro.musicplayer.fragments.RecentFragment;
import com.valsaro.musicplayer.models.FavoriteModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MainActivityTest extends AppTest {

    /**
     * The nav fragment's root view is itself the RecyclerView. The row at the given adapter
     * position must already be laid out, or the view holder lookup returns null.
     */
    static View navRow(MainActivity activity, int position) {
        RecyclerView nav = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentNav).getView();
        return nav.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void drawerLeadsToEachDestination() throws Exception {
        library("One|Ann|A|Jazz", "Two|Bob|B|Rock");
        // One favourite record for song 1 is stored before launch so the drawer's count has
        // something to show.
        MyApplication.getInstance().db.favoriteDao().insertAll(new FavoriteModel(1));
        MainActivity activity = startApp();
        assertEquals("1 song", favouriteCount(activity));
        // Row 4 takes no click listener, unlike the destination rows tapped below.
        assertFalse(navRow(activity, 4).hasOnClickListeners());
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);

        drawer.openDrawer(activity.findViewById(R.id.fragmentNav));
        navRow(activity, NavFragment.NAV_PLAYLIST).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof PlaylistFragment);
        assertEquals("Playlists", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.llLibrary).getVisibility());
        // The drawer's close animation needs about a second of looper time before it reports
        // closed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        navRow(activity, NavFragment.NAV_FAVORITE).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof FavoriteFragment);
        RecyclerView favorites = activity.findViewById(R.id.rcvFavorite);
        assertEquals(1, favorites.getAdapter().getItemCount());

        navRow(activity, NavFragment.NAV_RECENT).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof RecentFragment);

        navRow(activity, NavFragment.NAV_MY_LIBRARY).performClick();
        idle();
        // Choosing My Library empties flContent and shows the library tabs again.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.flContent));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llLibrary).getVisibility());

        navRow(activity, NavFragment.NAV_RATING).performClick();
        Intent rating = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rating.getAction());
        // The rating row opens a view Intent whose data names this app's package id.
        assertTrue(rating.getDataString().endsWith("id=com.valsaro.musicplayer"));
        navRow(activity, NavFragment.NAV_FEEDBACK).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
    }

    /**
     * Reads the subtitle of the favourite row in the drawer, such as 1 song.
     */
    static String favouriteCount(MainActivity activity) {
        View row = navRow(activity, NavFragment.NAV_FAVORITE);
        return ((TextView) row.findViewById(R.id.txtNavSubName)).getText().toString();
    }

    @Test
    public void songsLoadOnceTheStoragePermissionIsGranted() throws Exception {
        library("One|Ann|A|Jazz", "Two|Bob|B|Rock");
        MainActivity activity = launch();
        until(() -> true);
        // Without the storage permission the song list stays empty after launch.
        assertEquals(0, MyApplication.songArrayList.size());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The request the activity made is answered with its own code and permissions, and every
        // result is set to granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        until(() -> loads() == 1);
        assertEquals(2, MyApplication.songArrayList.size());
        // The loaded songs reach both the shared list and the song tab's adapter.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rcvSong)).getAdapter().getItemCount());
        until(() -> ((RecyclerView) activity.findViewById(R.id.rcvAlbum)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void artistsAndAlbumsListOnceAfterALateGrantAndAReopen() throws Exception {
        library("One|Ann|A|Jazz", "Two|Bob|B|Rock");
        // Read access alone is granted before launch, yet the activity still asks, and the asked
        // set is granted afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = launch();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waiting until the AsyncTask pool has no running or queued tasks lets the album and
        // artist work finish. The idle that follows then delivers their results to the main
        // thread.
        until(() -> loads() == 1 && tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        idle();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rcvAlbum)).getAdapter().getItemCount());

        controller.pause().stop().destroy();
        int loaded = loads();
        MainActivity again = launch();
        until(() -> loads() > loaded);
        ((ViewPager) again.findViewById(R.id.viewpagerLibrary)).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // After the relaunch the artist tab must show Ann and Bob once each, so 2 rows and not a
        // duplicated 4.
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rcvArtist)).getAdapter().getItemCount());
    }

    @Test
    public void testPlaylistShowsThePlaylistsScreen() {
        // TestPlaylist only hosts PlaylistFragment in mPlaceHolder, and its list must be visible
        // after setup.
        TestPlaylist activity = Robolectric.buildActivity(TestPlaylist.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mPlaceHolder) instanceof PlaylistFragment);
        assertTrue(activity.findViewById(R.id.mListPlaylist).isShown());
    }
}
