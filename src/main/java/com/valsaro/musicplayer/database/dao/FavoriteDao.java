/*
 * Declares the Room queries on FavoriteModel, whose rows hold only a song id: insert, delete by
 * song id, and reads of all favourites, one favourite, the ids alone, a chosen set, or their
 * count.
 */
package com.valsaro.musicplayer.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.valsaro.musicplayer.models.FavoriteModel;

import java.util.List;

@Dao
public interface FavoriteDao {
    @Insert
    void insertAll(FavoriteModel... favoriteModels);

    @Query("DELETE FROM FavoriteModel WHERE songId = :songID")
    void deleFavorite(int songID);

    @Query("SELECT * FROM FavoriteModel")
    List<FavoriteModel> getAll();

    @Query("SELECT * FROM FavoriteModel WHERE songId = :songID")
    FavoriteModel loadFavoriteByID(int songID);

    @Query("SELECT songId FROM FavoriteModel")
    List<Integer> getAllFavoriteID();

    /**
     * Takes a list so that the IN clause expands to one placeholder per id.
     */
    @Query("SELECT * FROM FavoriteModel WHERE songId in (:idsongs)")
    List<FavoriteModel> getAllFavWithIdSong(List<Long> idsongs);

    @Query("SELECT COUNT(*) from FavoriteModel")
    int countFavorite();
}
