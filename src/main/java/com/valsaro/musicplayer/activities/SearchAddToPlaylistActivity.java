/*
 * Lets the user filter the app's song list by title, pick songs through the adapter's selection
 * set and add them to the playlist whose id arrives in the launching intent. onCreate reads that
 * id, styles the search view, wires the buttons and then creates the empty lists bound to the
 * adapter. onStart refills those lists from MyApplication's song list each time the screen becomes
 * visible. arrDefault keeps the full copy that searching and id lookup read, while arrData is what
 * the adapter shows. Pressing done writes one detail row per selected song, raises the playlist's
 * song count and closes the screen.
 */
package com.valsaro.musicplayer.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.adapters.SearchAddPlaylistAdapter;
import com.valsaro.musicplayer.models.DetailPlaylistModel;
import com.valsaro.musicplayer.models.PlaylistModel;
import com.valsaro.musicplayer.models.Song;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchAddToPlaylistActivity extends AppCompatActivity {

    @BindView(R.id.mSearch)
    SearchView mSearch;
    @BindView(R.id.mListSearch)
    RecyclerView mListSearch;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mDone)
    TextView mDone;
    /**
     * The adapter holds this same list instance, so it is only ever cleared and refilled in place
     * and never reassigned.
     */
    ArrayList<Song> arrData;
    /**
     * Unfiltered copy of every song; both name search and id lookup scan it.
     */
    ArrayList<Song> arrDefault;
    SearchAddPlaylistAdapter mAdapter;
    /**
     * Stays -1 when the intent carries no "id" extra.
     */
    int mIDPlaylist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_add_to_playlist);
        ButterKnife.bind(this);

        // setupViews registers listeners that use arrData and mAdapter, which exist only after
        // setupAdapter; this order works because those listeners run only on later user input.
        setupInfos();
        setupViews();
        setupAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate repeats it each time the activity becomes visible
        // again, for example when returning from another screen.
        loadData();
    }

    private void setupInfos(){
        mIDPlaylist= getIntent().getIntExtra("id",-1);

    }

    private void setupViews() {
        setupSearchView();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertSongToPlaylist();

            }
        });
    }

    private void setupSearchView() {
        TextView textView = mSearch.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.WHITE);
        mSearch.setQueryHint("searching");
        ImageView searchButton = mSearch.findViewById(R.id.search_button);
        // The default search icon's height serves as both width and height for the two replacement
        // icons, so they come out square and match the stock icon's size.
        int w= searchButton.getDrawable().getIntrinsicHeight();
        Bitmap iconSearch = getBitmapFromVectorDrawableNormal(this, R.drawable.icon_search);
        iconSearch = Bitmap.createScaledBitmap(iconSearch, w, w, false);
        searchButton.setImageBitmap(iconSearch);

        ImageView closeButton = mSearch.findViewById(R.id.search_close_btn);
        Bitmap iconClose = getBitmapFromVectorDrawableNormal(this, R.drawable.search_cancel);
        iconClose = Bitmap.createScaledBitmap(iconClose, w, w, false);
        closeButton.setImageBitmap(iconClose);


        mSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering starts from arrDefault, not arrData, so widening the query brings
                // songs back; an empty query matches every title because contains("") is true.
                ArrayList<Song> arr = searchSongsByName(s);
                arrData.clear();
                arrData.addAll(arr);
                mAdapter.notifyDataSetChanged();
                return true;
            }
        });
        mSearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // On close the search view drops both anchors and is placed left of done again, so
                // it no longer sits right of the back button.
                RelativeLayout.LayoutParams pa= (RelativeLayout.LayoutParams) mSearch.getLayoutParams();
                pa.removeRule(RelativeLayout.LEFT_OF);
                pa.removeRule(RelativeLayout.RIGHT_OF);
                pa.addRule(RelativeLayout.LEFT_OF,R.id.mDone);
                // Returning false lets SearchView carry out its default collapse.
                return false;
            }
        });

        mSearch.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On expand the search view is placed between the back button and done.
                RelativeLayout.LayoutParams pa= (RelativeLayout.LayoutParams) mSearch.getLayoutParams();
                pa.removeRule(RelativeLayout.LEFT_OF);
                pa.addRule(RelativeLayout.LEFT_OF,R.id.mDone);
                pa.addRule(RelativeLayout.RIGHT_OF,R.id.mBack);
            }
        });

    }
    private void setupAdapter() {
        arrDefault=new ArrayList<Song>();
        arrData= new ArrayList<Song>();
        mAdapter = new SearchAddPlaylistAdapter(arrData,this);
        mListSearch.setAdapter(mAdapter);
        // Tells RecyclerView that its own size does not depend on the adapter's contents.
        mListSearch.setHasFixedSize(true);
        mListSearch.setLayoutManager(new LinearLayoutManager(this));
    }


    private void loadData() {
        arrDefault.clear();
        arrData.clear();
        // clone gives separate list objects, so clearing or filtering here leaves the app-wide
        // list unchanged, while the Song objects themselves are shared.
        arrData.addAll((ArrayList<Song>) MyApplication.getSongArrayList().clone());
        arrDefault.addAll((ArrayList<Song>) MyApplication.getSongArrayList().clone());
        mAdapter.notifyDataSetChanged();
        Log.e("tester","arrdata: "+arrData.size()+"| total: "+ MyApplication.getSongArrayList().size());
    }


    private void insertSongToPlaylist(){
        String str="(";
        HashSet<Long> hashSet = mAdapter.getHashSelected();
        int index=0;
        for (Long i:hashSet
             ) {
            if (index==hashSet.size()-1)  str+=i.toString()+")";
            else str+=i.toString()+",";
            index++;
        }
        // Turns the selected ids back into Song objects from arrDefault; an id that matches no
        // song is dropped.
        ArrayList<Song> arr=searchSongWithID(hashSet);
        ArrayList<DetailPlaylistModel> arrtmp= new ArrayList<DetailPlaylistModel>();
        for (int i=0;i<arr.size();i++){
            Song song = arr.get(i);
            DetailPlaylistModel model= new DetailPlaylistModel();
            model.setmArtist(song.getArtistName());
            model.setmIdPlaylist(mIDPlaylist);
            model.setmIdSong(song.getId());
            model.setmName(song.getTitle());
            model.setmAlbumId(song.getAlbumId());
            Log.e("tester","Search AddPlaylist: "+song.getId());

            arrtmp.add(model);
        }
        // All rows go in with one call, and the count then grows by the rows actually built, not
        // by the ids selected: a playlist at 5 songs with 3 matched songs becomes 8.
        MyApplication.getInstance().db.detailPlaylistDAO().insertDetailPlaylist(arrtmp);
        PlaylistModel playlist= MyApplication.getInstance().db.playlistDAO().getPlaylistID(mIDPlaylist);
        playlist.setmCountSong(playlist.getmCountSong()+arrtmp.size());
        MyApplication.getInstance().db.playlistDAO().update(playlist);
        // Closes this screen and returns to the one that launched it.
        finish();
    }


    /**
     * Case-insensitive substring match on the title: "Love" matches "lovely day". Results keep
     * arrDefault's order.
     */
    private ArrayList<Song> searchSongsByName(String name) {
        ArrayList<Song> arr= new ArrayList<Song>();
        String query = name.toLowerCase();
        for (int i=0;i<arrDefault.size();i++){
            Song song= arrDefault.get(i);
            if (song.getTitle().toLowerCase().contains(query))
                arr.add(song);
        }

        return arr;
    }

    /**
     * For each id this scans arrDefault and stops at the first match, so the work grows with ids
     * times songs, and the result order follows the HashSet's iteration order.
     */
    private ArrayList<Song> searchSongWithID(HashSet<Long> listid) {
        ArrayList<Song> tmp= new ArrayList<Song>();
        for (Long id : listid)
            for (int j=0;j<arrDefault.size();j++  ) {
                Song song= arrDefault.get(j);
               if(arrDefault.get(j).getId()==id){
                   tmp.add(song); break;
               }

            }
        return tmp;
    }
    /**
     * Renders a drawable, vector ones included, into an ARGB_8888 bitmap at its intrinsic size.
     * The drawable must report a positive width and height, since createBitmap rejects zero or
     * negative sizes.
     */
    public static Bitmap getBitmapFromVectorDrawableNormal(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the drawable is wrapped and mutated so that drawing it does not
            // change state shared with other users of the same resource.
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas so the drawing fills the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Returns a list of 18 Song objects made with the no-argument constructor.
     */
    private ArrayList<Song> creDataSample(){
        ArrayList<Song> tmp= new ArrayList<Song>();
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        tmp.add(new Song());
        return tmp;
    }
}
