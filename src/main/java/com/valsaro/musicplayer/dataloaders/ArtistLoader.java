/*
 * Reads artists from the media store's external artist table into Artist objects and attaches to
 * each one the song ids that SongLoader returns for that artist id. getAllArtists queries with no
 * filter or sort order, walks the cursor row by row and then closes it. deleteArtist passes a
 * caller-supplied where clause straight to a delete on the external audio media table.
 */
package com.valsaro.musicplayer.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.valsaro.musicplayer.models.Artist;

import java.util.ArrayList;

public class ArtistLoader {

	/**
	 * Returns an empty list when the cursor is null or has no rows; a non-null cursor is closed
	 * here, so callers must not use it afterwards.
	 */
	private static ArrayList<Artist> getArtistForCursor(Cursor cursor, Context mcontext) {
		ArrayList<Artist> artistList = new ArrayList<>();
		if (cursor != null && cursor.moveToFirst())
			do {
				// The id column is read as text and then parsed, so a value that is not numeric
				// throws NumberFormatException.
				int artists_id = Integer.parseInt(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists._ID)));
				String artists_name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST));
				Artist artist = new Artist(artists_id, artists_name);
				// Makes one extra song lookup for each artist row, so the cost grows with the
				// number of artists.
				artist.setSongId(getSongIDByArtist(artist.getArtistId(), mcontext));
				artistList.add(artist);
			} while (cursor.moveToNext());
		if (cursor != null) cursor.close();

		return artistList;
	}

	public static ArrayList<Artist> getAllArtists(Context mcontext) {
		return getArtistForCursor(makeArtistCursor(mcontext, null, null, null), mcontext);
	}

	private static Cursor makeArtistCursor(Context mcontext, String selection, String[] selectionArgs) {
		return makeArtistCursor(mcontext, selection, selectionArgs, null);
	}

	private static ArrayList<Integer> getSongIDByArtist(int artist_id, Context mcontext) {
		return SongLoader.getAllsongIdByArtist(mcontext, artist_id);

	}

	/**
	 * The where clause is used as given with no selection arguments, and matching rows are removed
	 * from the audio media table rather than the artist table.
	 */
	public static void deleteArtist(Context mcontext, String where) {
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		mcontext.getContentResolver().delete(uri, where, null);
	}

	private static Cursor makeArtistCursor(Context mcontext, String selection, String[] selectionArgs, String sortOrder) {
		String mSelection = "";
		if (!TextUtils.isEmpty(selection)) {
			mSelection = mSelection + " AND " + selection;
		}
		return mcontext.getContentResolver()
				.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, new String[] { "*" }, mSelection, selectionArgs, sortOrder);
	}
}
