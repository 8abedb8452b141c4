/*
 * Lets the user edit the tags of one song, passed in the intent under OBJECT_SONG, and writes them
 * back to the audio file. onCreate fills six text boxes through getTagSong, which also keeps the
 * loaded values in the title/album/artist/genres/comment/composer fields as a baseline. The save
 * menu item calls saving, which rewrites the tags with MyID3 and asks the media scanner to rescan
 * the file. Any other menu item compares the boxes with the baseline. If nothing changed it
 * finishes, otherwise it asks for confirmation first.
 */
package com.valsaro.musicplayer.activities;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.models.Song;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.cmc.music.common.ID3WriteException;
import org.cmc.music.metadata.IMusicMetadata;
import org.cmc.music.metadata.ImageData;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;
import org.cmc.music.myid3.MyID3;

public class EditingSongActivity extends AppCompatActivity {
    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.edt_album)
    EditText edtAlbum;
    @BindView(R.id.edt_artist)
    EditText edtArtist;
    @BindView(R.id.edt_genres)
    EditText edtGenres;
    @BindView(R.id.edt_comment)
    EditText edtComment;
    @BindView(R.id.edt_composer)
    EditText edtComposer;

    private Song song;
    /**
     * Kept as a field so that the callbacks created in updateMediaFile can reach the connection to
     * scan with it and then disconnect it.
     */
    private MediaScannerConnection scanner;

    private String pathSong;
    /**
     * Baseline values as loaded. getTagSong never leaves them null, so the unchanged check can
     * call equals on each one.
     */
    String title,album,artist,genres,comment,composer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing_song);
        ButterKnife.bind(this);
        setTitle("Editing");
        getSupportActionBar().setBackgroundDrawable( new ColorDrawable(Color.parseColor("#673ab7")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The extra must be present: if it is missing, song is null and getPath throws.
        song = getIntent().getParcelableExtra("OBJECT_SONG");
        pathSong = song.getPath();
        getTagSong(pathSong);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editing, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.id_save_menu_editing){
            // A failed save keeps the activity open so the edits are not lost.
            if (!saving(pathSong)) {
                Toast.makeText(this, "Saving failed!", Toast.LENGTH_SHORT).show();
                return true;
            }
            Toast.makeText(this, "Saving successful!", Toast.LENGTH_SHORT).show();
            // The song list is reloaded with getAllsong(0, 20) two seconds after a successful
            // save. The activity finishes right away and does not wait for it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyApplication.getInstance().getAllsong(0, 20);
                }
            }, 2000);
            finish();
        }else  if (title.equals(edtTitle.getText().toString()) && album.equals(edtAlbum.getText().toString()) &&
                artist.equals(edtArtist.getText().toString()) && genres.equals(edtGenres.getText().toString()) &&
                comment.equals(edtComment.getText().toString()) &&composer.equals(edtComposer.getText().toString())){
            finish();

        }else {
            showDialogExit();
        }
        // The failed-save path returns true above. Every other path, including the one after
        // finish or the dialog, ends with the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Yes finishes the activity and discards the edits. No only dismisses the dialog and leaves
     * the edits in place.
     */
    private void showDialogExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setMessage("Are you sure you want to exit without saving?");
        builder.setPositiveButton(android.R.string
                        .yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        finish();
                    }
                });

        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Reads the file's tags with MyID3 to get comment and composer from the merged set. Title,
     * album and artist come from the Song object, and genre comes from MediaMetadataRetriever
     * using the song's MediaStore id. If the file can't be read, none of the boxes is filled.
     */
    private void getTagSong(String path) {
        File f = new File(path);
        MusicMetadataSet src_set = null;
        try {
            src_set = new MyID3().read(f); // read metadata
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (src_set != null) {
            try {
                IMusicMetadata metadata = src_set.merged;
                title = song.getTitle();
                album = song.getAlbumName();
                artist = song.getArtistName();
                comment = metadata.getComment();
                composer = metadata.getComposer();
                MediaMetadataRetriever mr = new MediaMetadataRetriever();
                Uri trackUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getId());
                mr.setDataSource(this,trackUri);
                genres = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
                mr.release();

                edtTitle.setText(title);
                edtAlbum.setText(album);
                edtArtist.setText(artist);
                edtComment.setText(comment);
                edtComposer.setText(composer);
                edtGenres.setText(genres);
            } catch (Exception e) {
                Log.e("Error",e.getMessage());
            }
        }
        // Missing values become "" so the comparison never meets null. For example, a song with no
        // composer gives composer "" and an empty box, which counts as unchanged.
        if (title == null){
            title = "";
        }
        if (album == null){
            album = "";
        }
        if (artist == null){
            artist = "";
        }
        if (composer == null){
            composer = "";
        }
        if (comment == null){
            comment = "";
        }
        if (genres == null){
            genres = "";
        }
    }

    /**
     * Builds a fresh tag set from all six boxes and writes it over the tags just read. Returns
     * false on any write exception, before the rescan. It also returns false when the tags could
     * not be read, but the rescan still runs in that case.
     */
    private boolean saving(String path){
        File src = new File(path);
        MusicMetadataSet src_set = null;
        try {
            src_set = new MyID3().read(src); // read metadata
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (src_set != null) {
            MusicMetadata meta = new MusicMetadata("name");
            meta.setSongTitle(edtTitle.getText().toString());
            meta.setAlbum(edtAlbum.getText().toString());
            meta.setArtist(edtArtist.getText().toString());
            meta.setGenre(edtGenres.getText().toString());
            meta.setComment(edtComment.getText().toString());
            meta.setComposer(edtComposer.getText().toString());
            try {
                new MyID3().update(src, src_set, meta);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            } catch (ID3WriteException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        updateMediaFile(path);
        return src_set != null;
    }

    /**
     * The scan is requested only once the connection is up, and the connection is closed when that
     * scan completes.
     */
    private void updateMediaFile(final String file) {
        scanner = new MediaScannerConnection(this.getApplicationContext(), new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onScanCompleted(String scannedPath, Uri uri) {
                scanner.disconnect();
            }
            @Override
            public void onMediaScannerConnected() {
                scanner.scanFile(file, "audio/*"); // first arg:Full path of target file, second arg:MimeType
            }
        });
        scanner.connect();
    }
    /**
     * Decodes the image at path and compresses it at quality 100 as JPEG or PNG, chosen by
     * mimetype "jpeg" or "png" in any case. Any other mimetype returns null.
     */
    private ImageData convertToImageData(String path, String mimetype){
        ImageData imageData = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap source = BitmapFactory.decodeFile(path);
        byte [] arraybyte = baos.toByteArray();
        if ( mimetype.toLowerCase().equals("jpeg")) {
            source.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            imageData = new ImageData(arraybyte, "image/jpeg", "cover", 3);

        } else if (mimetype.toLowerCase().equals("png")) {
            source.compress(Bitmap.CompressFormat.PNG, 100, baos);
            imageData = new ImageData(arraybyte, "image/png", "cover", 3);
        }
        return imageData;
    }
}
