/*
 * Declares the Room operations on PlaylistModel rows: insert, update and delete whole models, and
 * reads of all playlists, the newest one, a set chosen by id, all of them in descending id order,
 * or one by id. It also declares a direct update of the stored song count.
 */
package com.valsaro.musicplayer.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.valsaro.musicplayer.models.PlaylistModel;

import java.util.List;

@Dao
public interface PlaylistDAO {
    @Insert
    void insertAll(PlaylistModel... playlistModels);

    @Update
    void update(PlaylistModel playlistModel);

    @Delete
    void delete(PlaylistModel playlistModel);

    @Query("SELECT * FROM PlaylistModel")
    List<PlaylistModel> getAll();

    /**
     * Newest means the highest mId, taken as the single first row of a descending sort.
     */
    @Query("SELECT * FROM PlaylistModel ORDER BY mId desc LIMIT 1")
    PlaylistModel getLastPlaylist();

    /**
     * The array expands into the IN list, so rows come back only for ids that exist.
     */
    @Query("SELECT * FROM PlaylistModel WHERE mId IN (:playlistIds)")
    List<PlaylistModel> loadAllByIds(int[] playlistIds);

    @Query("SELECT * FROM PlaylistModel ORDER BY mId desc")
    List<PlaylistModel> loadAllDescID();

    @Query("SELECT * FROM PlaylistModel WHERE mId = :idplaylist")
    PlaylistModel getPlaylistID(int idplaylist);

    /**
     * The arguments are the playlist's id first, then its new count.
     */
    @Query("UPDATE PlaylistModel set mCountSong = :count WHERE mId = :idplaylist")
    void updateCount(int idplaylist, int count);

}
