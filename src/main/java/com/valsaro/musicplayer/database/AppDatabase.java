/*
 * Declares the Room database with four tables, for playlists, favourites, recent songs and
 * playlist details, at schema version 1. Room supplies the bodies of the abstract DAO getters, and
 * callers reach each table only through its DAO.
 */
package com.valsaro.musicplayer.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.valsaro.musicplayer.database.dao.DetailPlaylistDAO;
import com.valsaro.musicplayer.database.dao.FavoriteDao;
import com.valsaro.musicplayer.database.dao.PlaylistDAO;
import com.valsaro.musicplayer.database.dao.RecentDao;
import com.valsaro.musicplayer.models.DetailPlaylistModel;
import com.valsaro.musicplayer.models.FavoriteModel;
import com.valsaro.musicplayer.models.PlaylistModel;
import com.valsaro.musicplayer.models.RecentModel;

/**
 * The app's Room database; Room builds AppDatabase_Impl in its place.
 */
@Database(entities = {PlaylistModel.class, FavoriteModel.class, RecentModel.class, DetailPlaylistModel.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract PlaylistDAO playlistDAO();

    public abstract FavoriteDao favoriteDao();

    public abstract RecentDao recentDao();

    public abstract DetailPlaylistDAO detailPlaylistDAO();
}
