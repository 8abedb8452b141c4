/*
 * Static helpers behind song and playlist actions: adding a song to playlists through a dialog,
 * creating playlists, finding artwork, setting a ringtone, sharing, deleting and toggling
 * favourites. They write to the app database reached through MyApplication.getInstance().db and to
 * the static song, genre and artist lists on MyApplication, then announce each change by broadcast
 * so other screens can reload. Each playlist row stores its own song count, which has to match its
 * detail rows: adding raises counts one by one, while deletion recomputes all of them with
 * updateAllCountSongInPlaylist. Deletion goes through deleteSong, which asks the user to confirm
 * before acceptDeleteSong does the work.
 */
package com.valsaro.musicplayer.helpers;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.activities.MainActivity;
import com.valsaro.musicplayer.adapters.AddToPlaylistAdapter;
import com.valsaro.musicplayer.dataloaders.SongLoader;
import com.valsaro.musicplayer.interfaces.OnDialogActionListener;
import com.valsaro.musicplayer.interfaces.OnSongDeletedListener;
import com.valsaro.musicplayer.models.Artist;
import com.valsaro.musicplayer.models.DetailPlaylistModel;
import com.valsaro.musicplayer.models.FavoriteModel;
import com.valsaro.musicplayer.models.Genres;
import com.valsaro.musicplayer.models.PlaylistModel;
import com.valsaro.musicplayer.models.Song;
import com.valsaro.musicplayer.services.MusicPlayerService;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class FeatureHepler {

  /**
   * Action of the app-wide broadcast sent after a song has been added to playlists from the popup.
   */
  public static final String RELOAD_PLAYLIST = "fragment.playlist.reload";

  /**
   * Shows a dialog half the screen tall, with a header row above the playlist list; tapping the
   * header creates a playlist and refreshes the list in place, and Add puts pSong into the
   * playlists the adapter reports.
   */
  public static void showPopupAddToPlaylist(Context context, Song pSong) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    int height = displayMetrics.heightPixels;
    // Example: a 1920 px tall screen gives hTotal 960; with a 150 px header the list gets 810 px,
    // so header and list together fill the custom view.
    int hTotal = (int) (height * 0.5f);
    float hHeader = context.getResources().getDimension(R.dimen.item_add_to_playlist_height);
    float hList = (hTotal - 1.0f * hHeader);
    int colorGray = Color.parseColor("#d4c3c3c3");
    float textSizeButton = 18.0f;
    final ArrayList<PlaylistModel> arr = new ArrayList<>();
    // This same list object is handed to the adapter and refilled later by the header's create
    // callback.
    arr.addAll(MyApplication.getInstance().db.playlistDAO().getAll());
    View customLayout =
        LayoutInflater.from(context).inflate(R.layout.add_to_playlist_layout, null);
    RecyclerView list = customLayout.findViewById(R.id.mListPlaylist);
    AddToPlaylistAdapter adapter = new AddToPlaylistAdapter(arr, context);
    list.setAdapter(adapter);
    list.setHasFixedSize(true);
    list.setLayoutManager(new LinearLayoutManager(context));

    MaterialDialog dialog = new MaterialDialog.Builder(context).title("Add to playlist")
        .widgetColor(colorGray)
        .positiveColorRes(R.color.colorMainPlaylist)
        .negativeColor(colorGray)
        .customView(customLayout, true)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog,
              @NonNull DialogAction which) {
            ArrayList<PlaylistModel> arr = adapter.getPlaylist();
            // With nothing to add, no rows are written and no broadcast is sent.
            if (arr.size() == 0) return;
            ArrayList<DetailPlaylistModel> list = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
              PlaylistModel playlistModel = arr.get(i);
              DetailPlaylistModel model = new DetailPlaylistModel();
              model.setmAlbumId(pSong.getAlbumId());
              model.setmArtist(pSong.getArtistName());
              model.setmFavorite(pSong.isFavorite());
              model.setmIdPlaylist(playlistModel.mId);
              model.setmName(pSong.getTitle());
              model.setmIdSong(pSong.getId());
              list.add(model);
              // Each playlist's stored count rises by one per add; for example, playlists holding
              // 3 and 0 songs become 4 and 1.
              playlistModel.setmCountSong(playlistModel.getmCountSong() + 1);
              MyApplication.getInstance().db.playlistDAO()
                  .updateCount(playlistModel.getmId(), playlistModel.getmCountSong());
            }
            // All detail rows go in with one insert call after the loop, while the counts were
            // written one playlist at a time inside it.
            MyApplication.getInstance().db.detailPlaylistDAO().insertDetailPlaylist(list);
            Intent intent = new Intent();
            intent.setAction(RELOAD_PLAYLIST);
            // Sent with Context.sendBroadcast, so it goes out system-wide rather than through
            // LocalBroadcastManager.
            context.sendBroadcast(intent);
          }
        })
        .build();
    // Labels, case and text size are set on the built dialog before it is shown.
    dialog.setActionButton(DialogAction.NEGATIVE, "Cancel");
    dialog.setActionButton(DialogAction.POSITIVE, "Add");
    MDButton cancel = dialog.getActionButton(DialogAction.NEGATIVE);
    MDButton add = dialog.getActionButton(DialogAction.POSITIVE);
    cancel.setAllCaps(false);
    add.setAllCaps(false);
    cancel.setTextSize(textSizeButton);
    add.setTextSize(textSizeButton);
    dialog.show();
    // The view was inflated with no parent, so its layout params come from the dialog that holds
    // it; the heights are therefore set after show.
    customLayout.getLayoutParams().height = hTotal;
    RelativeLayout mHeader = customLayout.findViewById(R.id.mHeader);
    mHeader.getLayoutParams().height = (int) hHeader;
    list.getLayoutParams().height = (int) hList;
    mHeader.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        MaterialDialog.Builder builder2 = creDialogCreateNewPlaylist(context);
        builder2.inputType(InputType.TYPE_CLASS_TEXT);
        builder2.input("New playlist", null, new MaterialDialog.InputCallback() {
          @Override public void onInput(MaterialDialog dialog, CharSequence input) {
            // Inserts the new row, then reloads every playlist into the list the adapter was built
            // with and redraws, so the new playlist appears without reopening the popup.
            insertPlaylist(input.toString());
            arr.clear();
            arr.addAll(MyApplication.getInstance().db.playlistDAO().getAll());
            adapter.notifyDataSetChanged();
          }
        });
        MaterialDialog dialog = builder2.build();
        dialog.setActionButton(DialogAction.NEGATIVE, "Cancel");
        dialog.setActionButton(DialogAction.POSITIVE, "Create");
        MDButton cancel = dialog.getActionButton(DialogAction.NEGATIVE);
        MDButton create = dialog.getActionButton(DialogAction.POSITIVE);
        cancel.setAllCaps(false);
        create.setAllCaps(false);
        cancel.setTextSize(textSizeButton);
        create.setTextSize(textSizeButton);
        dialog.show();
      }
    });
  }

  /**
   * Returns the builder rather than a dialog, so callers attach the input field and its callback
   * before building, as the header click in showPopupAddToPlaylist does.
   */
  public static MaterialDialog.Builder creDialogCreateNewPlaylist(Context pContext) {
    int colorGray = Color.parseColor("#d4c3c3c3");
    MaterialDialog.Builder dialog = new MaterialDialog.Builder(pContext).title("Create new playlist")
        .content(null)
        .titleColor(Color.BLACK)
        .contentColor(Color.BLACK)
        .widgetColor(colorGray)
        .positiveColorRes(R.color.colorMainPlaylist)
        .negativeColor(colorGray);
    return dialog;
  }

  public static void insertPlaylist(String pName) {
    PlaylistModel model = new PlaylistModel();
    model.setmName(pName);
    model.setmCountSong(0);
    // Creation time in milliseconds since the epoch; a new playlist starts with a count of 0.
    model.setmCreateAt(new Date().getTime());
    MyApplication.getInstance().db.playlistDAO().insertAll(model);
  }

  /**
   * Returns the album-art URI of the first song, in list order, whose art can be opened for
   * reading; an empty list, or one where no art opens, yields an empty Uri rather than null.
   * Example: if opening the first song's art throws, the exception is ignored and the second
   * song's URI is returned if that one opens.
   */
  public static Uri findThumbnail(ArrayList<Song> pArr, Context context) {
    Uri uri;
    if (pArr.size() == 0) {
      uri = new Uri.Builder().build();
    } else {
      for (int i = 0; i < pArr.size(); i++) {
        Song song = pArr.get(i);
        final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        uri = ContentUris.withAppendedId(sArtworkUri, song.getAlbumId());
        try {
          ParcelFileDescriptor pfd =
              context.getContentResolver().openFileDescriptor(uri, "r");
          if (pfd != null) {
            // The descriptor is only a probe and is closed before the URI is returned.
            pfd.close();
            return uri;
          }
        } catch (Exception e) {
        }
      }
      uri = new Uri.Builder().build();
    }
    return uri;
  }

  public static void renameAllSongDetailPlaylist(long idSong, String newName) {
    Log.e("tester", "idsong: " + idSong + "| name: " + newName);
    // Changes the stored song name on every playlist detail row that has this song id.
    MyApplication.getInstance().db.detailPlaylistDAO().renameDetailPlaylist(idSong, newName);
  }

  /**
   * Recomputes each playlist's count from its detail rows instead of adjusting it, so the counts
   * stay right after rows are removed in bulk.
   */
  public static void updateAllCountSongInPlaylist() {
    ArrayList<PlaylistModel> playlistModels =
        new ArrayList<>(MyApplication.getInstance().db.playlistDAO().getAll());
    for (PlaylistModel model : playlistModels) {
      int count =
          MyApplication.getInstance().db.detailPlaylistDAO().getCountFromPlaylist(model.getmId());
      MyApplication.getInstance().db.playlistDAO().updateCount(model.getmId(), count);
    }
  }

  /**
   * Request code sent with the write-settings screen, so the activity's result can be matched to
   * it.
   */
  public static final int REQUEST_WRITE_SETTING = 1356;

  public static void setRingTone(Activity activity, Song song) {
    // Set before the permission check, so the song is recorded even when this call only opens the
    // settings screen.
    MainActivity.currentSelectedFeature = song;
    // From API 23 on, changing the default ringtone needs the write-settings grant; without it the
    // user is sent to the system screen and nothing is set on this call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && !Settings.System.canWrite(activity)) {
      Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
      intent.setData(Uri.parse("package:" + activity.getPackageName()));
      activity.startActivityForResult(intent, REQUEST_WRITE_SETTING);
    } else {
      File ringFile = new File(song.getPath());
      try {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, song.getTitle());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.MediaColumns.SIZE, ringFile.length());
        values.put(MediaStore.Audio.AudioColumns.ARTIST, song.getArtistName());
        // Flags the file as ringtone, notification, alarm and music at once.
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, true);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringFile.getPath());
        // The song's own MediaStore row takes the ringtone flags, so its id, which favourites,
        // recents and playlists keep, stays the same. Only a song missing from it gets a new row.
        Uri newUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getId());
        if (activity.getContentResolver().update(newUri, values, null, null) == 0) {
          newUri = activity.getContentResolver().insert(uri, values);
        }
        // Only the default ringtone is changed, using whichever URI the update or the insert
        // produced.
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE,
            newUri);
        Toast.makeText(activity, activity.getString(R.string.set_ringtone_success,
            song.getTitle()), Toast.LENGTH_SHORT).show();
      } catch (Exception e) {
        // Any failure while writing MediaStore or setting the default ends here with a failure
        // toast; nothing is thrown to the caller.
        Toast.makeText(activity, R.string.set_ringtone_failed, Toast.LENGTH_SHORT).show();
      }
    }
  }

  public static void shareSong(Context context, Song song) {
    Log.e("path", song.getPath());
    File fileWithinMyDir = new File(song.getPath());
    // A missing file is skipped without any message.
    if (fileWithinMyDir.exists()) {
      Intent intentShareFile = new Intent(Intent.ACTION_SEND);
      intentShareFile.setType("audio/*");
      intentShareFile.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
      intentShareFile.putExtra(Intent.EXTRA_SUBJECT, song.getTitle());
      intentShareFile.putExtra(Intent.EXTRA_TEXT, song.getTitle() + " - " + song.getArtistName());
      context.startActivity(Intent.createChooser(intentShareFile, "Share Your Music"));
    }
  }

  public static void deleteSong(Context context, Song song, OnSongDeletedListener onSongDeletedListener) {
    Song playingSong = MusicPlayerService.getPlayingSong();
    // Songs are matched by id; the playing song cannot be deleted, and only a toast is shown.
    if (playingSong != null && playingSong.getId() == song.getId()) {
      Toast.makeText(context, R.string.song_is_playing, Toast.LENGTH_SHORT).show();
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(R.string.warning);
      builder.setMessage(R.string.comfirm_delete_song);
      builder.setNegativeButton(android.R.string.no, (dialogInterface, i) ->
          dialogInterface.dismiss()
      );
      // On yes, the deletion runs before the listener is told; the listener may be null.
      builder.setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
        acceptDeleteSong(context, song);
        if (onSongDeletedListener != null) onSongDeletedListener.onSongDeleted(song);
      });
      builder.create().show();
    }
  }

  /**
   * Removes the song from the genre and artist caches, MediaStore, favorites, recents, playlist
   * entries and the cached song list, then broadcasts "delete.song" locally and
   * "musicplayer.delete" app-wide.
   */
  public static void acceptDeleteSong(Context context, Song song) {
    // The genre scan stops after the first genre that held the song id, and drops that genre once
    // its id list is empty.
    boolean isBreak = false;
    for (Genres g : MyApplication.genresArrayList) {
      if (g.getIdSong() != null) {
        for (int j = 0; j < g.getIdSong().size(); j++) {
          if (g.getIdSong().get(j) == song.getId()) {
            g.getIdSong().remove(j);
            if (g.getIdSong().size() == 0) {
              MyApplication.genresArrayList.remove(g);
            }
            isBreak = true;
            break;
          }
        }
      }
      // isBreak is reset here, so the artist loop below starts with it false.
      if (isBreak) {
        isBreak = false;
        break;
      }
    }
    // The artist scan goes through the whole id list of an artist that held the song and then
    // stops; an artist left with no ids is dropped.
    for (Artist artist : MyApplication.artistArrayList) {
      if (artist.getSongId() != null) {
        for (int j = 0; j < artist.getSongId().size(); j++) {
          if (artist.getSongId().get(j) == song.getId()) {
            artist.getSongId().remove(j);
            if (artist.getSongId().size() == 0) {
              MyApplication.artistArrayList.remove(artist);
            }
            isBreak = true;
          }
        }
      }
      if (isBreak) break;
    }

    // The database rows for the song are removed whatever result the MediaStore delete returns;
    // that result only picks the toast.
    int rowDelete = SongLoader.deleteSong(context, song.getId());
    MyApplication.getInstance().db.favoriteDao().deleFavorite((int) song.getId());
    MyApplication.getInstance().db.recentDao().deleRecentbySongid((int) song.getId());
    MyApplication.getInstance().db.detailPlaylistDAO().deleteAllDetailPlaylistWithIDSong((int) song.getId());
    // Runs after the detail rows are deleted, so each playlist's count matches its remaining rows.
    updateAllCountSongInPlaylist();
    // pos comes from a binary search on the cached list; a negative value means the song was not
    // found there, and nothing is removed.
    int pos = Utils.getPositionWithIdSong(song.getId(), MyApplication.songArrayList);
    if (pos >= 0) {
      MyApplication.songArrayList.remove(pos);
    }
    if (rowDelete >= 0) {
      Toast.makeText(context, context.getString(R.string.delete_song_sucess, song.getTitle()),
          Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(context, context.getString(R.string.delete_song_failed, song.getPath()),
          Toast.LENGTH_LONG).show();
    }
    Intent intent = new Intent("delete.song");
    intent.putExtra("extra.id.deleted", song.getId());
    // pos is sent as found, so receivers can get a negative position when the song was not cached.
    intent.putExtra("extra.position.delete", pos);
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    // The player and the screens that list songs re-sync on the app-wide delete broadcast.
    context.sendBroadcast(new Intent(MusicPlayerService.ACTION_DELETE_SONG).putExtra("extra.id.deleted", song.getId()));
  }

  public static void addFavorite(Context context, Song song) {
    // The flag is flipped first and the database then follows the new value: insert when it turned
    // on, delete when it turned off.
    song.setFavorite(!song.isFavorite());
    if (song.isFavorite()) {
      try {
        MyApplication.getInstance().db.favoriteDao().insertAll(new FavoriteModel((int) song.getId()));
      } catch (SQLiteConstraintException e) {
        e.printStackTrace();
      }
    } else {
      MyApplication.getInstance().db.favoriteDao().deleFavorite((int) song.getId());
    }
    Intent intent = new Intent("favorite.change");
    // Local broadcast carrying no extras.
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  /**
   * Shows a two-button alert: the button labelled OK calls negativeClick and the one labelled
   * Cancel calls positiveClick, each before dismissing; the listener must not be null.
   */
  public static void dialogWarning(Activity activity, String title, String message,
      OnDialogActionListener onDialogActionListener) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
    alertDialog.setTitle(title)
        .setMessage(message)
        .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            onDialogActionListener.negativeClick();
            dialogInterface.dismiss();
          }
        })
        .setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            onDialogActionListener.positiveClick();
            dialogInterface.dismiss();
          }
        })
        .create()
        .show();
  }
}
