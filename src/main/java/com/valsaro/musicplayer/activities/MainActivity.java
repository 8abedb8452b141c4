/*
 * Runs the app's main screen. onCreate builds the drawer toggle, the four-page library pager, the
 * search result list and the mini player, then either loads the library at once or asks for both
 * storage permissions, so that onRequestPermissionsResult loads it after a grant. Drawer choices
 * arrive through onNavigationItemSelected, which uses showContent to switch between the library
 * pager and a content frame. Each change to the toolbar search text refills searchSongs from
 * MyApplication.songArrayList, and taps on result rows come back through the SearchAdapter
 * callbacks. currentSelectedFeature is static state shared with the ringtone step, and
 * onActivityResult reads it when the write-settings screen returns.
 */
package com.valsaro.musicplayer.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.adapters.PagerMyLibaryAdapter;
import com.valsaro.musicplayer.adapters.SearchAdapter;
import com.valsaro.musicplayer.ads.AdsUtil;
import com.valsaro.musicplayer.fragments.AlbumsFragment;
import com.valsaro.musicplayer.fragments.ArtistFragment;
import com.valsaro.musicplayer.fragments.FavoriteFragment;
import com.valsaro.musicplayer.fragments.GenresFragment;
import com.valsaro.musicplayer.fragments.NavFragment;
import com.valsaro.musicplayer.fragments.PlaylistFragment;
import com.valsaro.musicplayer.fragments.RecentFragment;
import com.valsaro.musicplayer.fragments.SongFragment;
import com.valsaro.musicplayer.helpers.FeatureHepler;
import com.valsaro.musicplayer.helpers.MiniPlayerHelper;
import com.valsaro.musicplayer.helpers.Utils;
import com.valsaro.musicplayer.models.NavItem;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Launcher screen: the drawer, the library pager (songs, albums, artists, genres), the other
 * drawer destinations in the content frame, a song search in the toolbar and the player's bottom
 * sheet. The library loads once the storage permissions are granted.
 */
public class MainActivity extends AppCompatActivity implements NavFragment.OnNavigationItemSelectedListener, SearchAdapter.InterfaceSearch {

    /**
     * Request code checked in onRequestPermissionsResult; a result with any other code is ignored
     * there.
     */
    private static final int STORAGE_PERMISSION = 1;
    /**
     * Both are asked for in one request, and onRequestPermissionsResult loads the library only
     * when the results for both, in this order, are granted.
     */
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The song a feature was started for before leaving for the write-settings screen, so
     * onActivityResult can finish setting it as ringtone.
     */
    public static Song currentSelectedFeature;

    /**
     * Closed after every drawer choice, including the choices that start another app.
     */
    private DrawerLayout drawerLayout;
    /**
     * llLibrary and flContent are never shown together; showContent makes one visible and hides
     * the other.
     */
    private View llLibrary;
    private View flContent;
    /**
     * Result list that is visible only while the search action is expanded.
     */
    private RecyclerView rcvSearch;
    /**
     * Kept so that a late permission grant can ask this page to load its albums.
     */
    private AlbumsFragment albumsFragment;
    /**
     * Whether read access was held at start, in which case the albums page loads by itself.
     */
    private boolean albumsLoadThemselves;
    /**
     * Results of the latest query. The adapter holds this same list, so it is cleared and refilled
     * in place rather than replaced, and the positions passed to the click callbacks index into
     * it.
     */
    private final ArrayList<Song> searchSongs = new ArrayList<>();
    private SearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        toggle.syncState();
        ((NavFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentNav)).setNavItemSelectedListener(this);

        llLibrary = findViewById(R.id.llLibrary);
        flContent = findViewById(R.id.flContent);
        albumsFragment = new AlbumsFragment();
        // The order of the pages sets the order of the tabs: songs, albums, artists, genres.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new SongFragment());
        fragments.add(albumsFragment);
        fragments.add(new ArtistFragment());
        fragments.add(new GenresFragment());
        ViewPager viewPager = findViewById(R.id.viewpagerLibrary);
        viewPager.setAdapter(new PagerMyLibaryAdapter(getSupportFragmentManager(), fragments, this));
        ((TabLayout) findViewById(R.id.tabLibrary)).setupWithViewPager(viewPager);

        rcvSearch = findViewById(R.id.rcvSearch);
        rcvSearch.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares searchSongs, and this activity also receives its row and button
        // clicks.
        searchAdapter = new SearchAdapter(searchSongs, this);
        searchAdapter.setOnListenerClickButton(this);
        rcvSearch.setAdapter(searchAdapter);

        new MiniPlayerHelper(this).initMiniPlay();
        // Read before any request is made, so it records whether read access was held at start;
        // onRequestPermissionsResult uses it to decide whether the albums page needs a manual
        // load.
        albumsLoadThemselves = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        AdsUtil.getInstance().increaseOpenAppCount();
        AdsUtil.getInstance().showSplashAds();

        // The library loads now only if both permissions are held; if either is missing the system
        // dialog is shown and loading waits for its result.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadLibrary();
        } else {
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, STORAGE_PERMISSION);
        }
    }

    /**
     * Asks the application for songs with the arguments 0 and 20 and for all artists; called from
     * onCreate when access is held, or after the grant.
     */
    private void loadLibrary() {
        MyApplication.getInstance().getAllsong(0, 20);
        MyApplication.getInstance().getAllArtist();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns without loading when the code is not this screen's, when there are fewer than
        // two results (as when the dialog is cancelled and the array is empty), or when either
        // permission is refused. For example, results {GRANTED, DENIED} leave the library
        // unloaded.
        if (requestCode != STORAGE_PERMISSION || grantResults.length < 2
                || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        loadLibrary();
        // An albums page made before the grant without read access did not load; one made later,
        // or with read access already held, loads by itself.
        if (albumsFragment.getView() != null && !albumsLoadThemselves) {
            albumsFragment.getAlbumData();
        }
    }

    @Override
    public void onNavigationItemSelected(NavItem navItem) {
        // An id with no case here does nothing except close the drawer.
        switch (navItem.getId()) {
            case NavFragment.NAV_MY_LIBRARY:
                // Null brings back the library pager and removes any fragment from the content
                // frame.
                showContent(null);
                setTitle(navItem.getName());
                break;
            case NavFragment.NAV_PLAYLIST:
                // The item's name is passed to the playlist page under the key "title".
                Bundle bundle = new Bundle();
                bundle.putString("title", navItem.getName());
                showContent(PlaylistFragment.newInstance(bundle));
                break;
            case NavFragment.NAV_FAVORITE:
                showContent(new FavoriteFragment());
                break;
            case NavFragment.NAV_RECENT:
                showContent(RecentFragment.newInstance(null));
                break;
            case NavFragment.NAV_RATING:
                // Opens the store's details page for this app's package in whatever app handles
                // the web address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
            case NavFragment.NAV_FEEDBACK:
                // A mailto: address with no recipient leaves the address to the mail app; the
                // subject is the app name, " - " and the item name.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - " + navItem.getName());
                startActivity(mail);
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Shows the library pager for null, otherwise puts the fragment in the content frame.
     */
    private void showContent(Fragment fragment) {
        // Looked up before any transaction, so that the fragment in the frame can be removed when
        // switching back to the library.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.flContent);
        if (fragment != null) {
            // Replace drops whatever fragment the frame held before.
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();
        } else if (shown != null) {
            getSupportFragmentManager().beginTransaction().remove(shown).commit();
        }
        llLibrary.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
        flContent.setVisibility(fragment == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home_toolbar, menu);
        // Editing belongs to the favourites and recent screens, which inflate this menu themselves.
        menu.findItem(R.id.action_edit).setVisible(false);
        // The toolbar menu is shared with other screens; here the search action is made visible.
        MenuItem searchItem = menu.findItem(R.id.action_search).setVisible(true);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, because
                // results are already updated on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change to the text filters the whole library again.
                searchSongs(newText);
                return true;
            }
        });
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true from either callback lets the action view expand or collapse; the
                // result list follows that state.
                rcvSearch.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                rcvSearch.setVisibility(View.GONE);
                return true;
            }
        });
        return true;
    }

    /**
     * Keeps songs whose title contains the text, ignoring case in the default locale; songs with a
     * null title are skipped. For example, "lo" matches "Hello" and "Lost" but not "Love".
     */
    private void searchSongs(String text) {
        searchSongs.clear();
        String key = text.toLowerCase(Locale.getDefault());
        for (Song song : MyApplication.songArrayList) {
            if (song.getTitle() != null && song.getTitle().toLowerCase(Locale.getDefault()).contains(key)) {
                searchSongs.add(song);
            }
        }
        // A full refresh, because the contents of the list were replaced as a whole.
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickItem(int position) {
        // Plays the library from the found song, as a tap in the songs tab does.
        MusicPlayerService.songArrayList = MyApplication.songArrayList;
        // Positions in searchSongs differ from positions in the full library, so the tapped song
        // is found again in the library by its id.
        MusicPlayerService.currentPosition = Utils.getPositionWithIdSong(searchSongs.get(position).getId(), MyApplication.songArrayList);
        MusicPlayerService.clearPlayingStage();
        // The service learns of the new list only through this broadcast, so the static list and
        // position are set before it is sent.
        sendBroadcast(new Intent(MusicPlayerService.ACTION_SET_NEW_PLAYLIST));
    }

    @Override
    public void onClickFavorite(int position, View view) {
        FeatureHepler.addFavorite(this, searchSongs.get(position));
        // Only the tapped row is redrawn, to show the favourite state that addFavorite changed.
        searchAdapter.notifyItemChanged(position);
        // The songs tab redraws the row of the changed song.
        SongFragment.sendFavoriteChanged(this, searchSongs.get(position).getId(), searchSongs.get(position).isFavorite());
    }

    @Override
    public void onClickMore(int position, View view) {
        FeatureHepler.showPopupAddToPlaylist(this, searchSongs.get(position));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the write-settings request is handled, and only on API 23 or later, where
        // Settings.System.canWrite exists.
        if (requestCode == FeatureHepler.REQUEST_WRITE_SETTING && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                // Finishes the ringtone step with the song stored in currentSelectedFeature before
                // the settings screen opened.
                FeatureHepler.setRingTone(this, currentSelectedFeature);
            } else {
                // When write access is still not granted, a toast explains that the setting is
                // needed.
                Toast.makeText(this, getString(R.string.require_write_setting), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
