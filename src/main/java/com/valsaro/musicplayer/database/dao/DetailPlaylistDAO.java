/*
 * Declares the Room queries on DetailPlaylistModel rows, each linking a song id to a playlist id
 * with the song's name, artist and album. Writes add rows singly or as a batch, and reads fetch
 * all rows, one playlist's rows or that playlist's row count.
 */
package com.valsaro.musicplayer.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.valsaro.musicplayer.models.DetailPlaylistModel;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface DetailPlaylistDAO {
    @Insert
    void insertDetailPlaylist(ArrayList<DetailPlaylistModel> detailPlaylistModelArrayList);

    @Insert
    void insertOneDetailPlaylist(DetailPlaylistModel detailPlaylistModel);

    @Delete
    void deleteDetailPlaylist(DetailPlaylistModel detailPlaylistModel);

    @Delete
    void deleteAllDetailPlaylist(List<DetailPlaylistModel> detailPlaylistModels);

    /**
     * Matches on idsong alone, so the new name lands on that song's row in every playlist.
     */
    @Query("UPDATE DetailPlaylistModel SET namesong = :newname WHERE idsong = :idsong")
    void renameDetailPlaylist(long idsong, String newname);

    /**
     * Likewise removes the song from every playlist that holds it, not from just one.
     */
    @Query("DELETE FROM DetailPlaylistModel WHERE idsong = :idsong")
    void deleteAllDetailPlaylistWithIDSong(int idsong);

    @Query("SELECT * FROM DetailPlaylistModel")
    List<DetailPlaylistModel> getAll();

    @Query("SELECT * FROM DetailPlaylistModel WHERE idplaylist = :idplaylist")
    List<DetailPlaylistModel> getAllDetailWithIDPlaylist(int idplaylist);

    @Query("SELECT COUNT(*) FROM DetailPlaylistModel WHERE idplaylist = :idplaylist")
    int getCountFromPlaylist(int idplaylist);
}
