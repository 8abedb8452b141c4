/*
 * Queries the external genre table for the name column only and hands the cursor to
 * getAllGenresByCursor, which walks it, closes it and returns the list it builds.
 */
package com.valsaro.musicplayer.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.valsaro.musicplayer.models.Genres;

import java.util.ArrayList;

public class GenresLoader {
	public static ArrayList<Genres> getAllGenresByCursor(Cursor cursor){
		ArrayList<Genres> arrayList=new ArrayList<>();
		if(cursor!=null&&cursor.moveToFirst()){
			while (cursor.moveToNext()){

			}
		}
		if(cursor!=null) cursor.close();
		return arrayList;

	}
	public static ArrayList<Genres> getAllGenres(Context context){
		return getAllGenresByCursor(makeGenresCursor(context,null,null));
	}

	/**
	 * Selection and its arguments are passed through unchanged; no sort order is given, so rows
	 * come back in the provider's default order.
	 */
	public static Cursor makeGenresCursor(Context context,String selection,String[] selectionArgs){
		return context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Audio.Genres.NAME},selection,selectionArgs,null);
	}
}
