/*
 * Declares the Room access methods for RecentModel rows, which hold only a song id: insert, delete
 * one, delete by song id, and read all.
 */
package com.valsaro.musicplayer.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.valsaro.musicplayer.models.RecentModel;

import java.util.List;

@Dao
public interface RecentDao {
    @Insert
    void insertAll(RecentModel... recentModels);

    @Delete
    void delete(RecentModel recentModel);

    @Query("delete from RecentModel where songid=:songid")
    void deleRecentbySongid(int songid);

    @Query("select * from RecentModel")
    List<RecentModel> getAllRecent();
}
