/*
 * Shows a PlaylistFragment in the placeholder frame of its own layout.
 */
package com.valsaro.musicplayer.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.fragments.PlaylistFragment;

public class TestPlaylist extends AppCompatActivity {

    @BindView(R.id.mPlaceHolder)
    FrameLayout mPlace;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_playlist);
        ButterKnife.bind(this);
        // The fragment is built with a null argument and replaces whatever the placeholder holds;
        // each onCreate commits a fresh one.
        PlaylistFragment frg = PlaylistFragment.newInstance(null);
        getSupportFragmentManager().beginTransaction().replace(R.id.mPlaceHolder,frg).commit();
    }
}
