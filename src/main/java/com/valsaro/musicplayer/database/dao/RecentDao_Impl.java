/*
 * Implements RecentDao over the RecentModel table, whose only column is songid. Insert and entity
 * delete run through prebuilt adapters inside transactions. Delete-by-song-id reuses one shared
 * statement that is acquired and released on each call. The read copies each row's song id into a
 * new RecentModel and then closes the cursor.
 */
package com.valsaro.musicplayer.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.valsaro.musicplayer.models.RecentModel;

import java.util.ArrayList;
import java.util.List;

public class RecentDao_Impl implements RecentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRecentModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRecentModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleRecentbySongid;

  public RecentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentModel = new EntityInsertionAdapter<RecentModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the insert with an exception if the songid clashes with a constraint.
        return "INSERT OR ABORT INTO `RecentModel`(`songid`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentModel value) {
        stmt.bindLong(1, value.getSongid());
      }
    };
    this.__deletionAdapterOfRecentModel = new EntityDeletionOrUpdateAdapter<RecentModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by songid alone, which removes every row holding that song id.
        return "DELETE FROM `RecentModel` WHERE `songid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentModel value) {
        stmt.bindLong(1, value.getSongid());
      }
    };
    this.__preparedStmtOfDeleRecentbySongid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows for one song id; a song id with no rows deletes nothing and raises no
        // error.
        final String _query = "delete from RecentModel where songid=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(RecentModel... recentModels) {
    __db.beginTransaction();
    try {
      // If any model fails to insert, the exception skips setTransactionSuccessful and the whole
      // batch is rolled back.
      __insertionAdapterOfRecentModel.insert(recentModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RecentModel recentModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfRecentModel.handle(recentModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleRecentbySongid(int songid) {
    // Acquired before the transaction and released in the finally block so the shared statement
    // can be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleRecentbySongid.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, songid);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleRecentbySongid.release(_stmt);
    }
  }

  @Override
  public List<RecentModel> getAllRecent() {
    final String _sql = "select * from RecentModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSongid = _cursor.getColumnIndexOrThrow("songid");
      // An empty table yields an empty list, never null.
      final List<RecentModel> _result = new ArrayList<RecentModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpSongid;
        _tmpSongid = _cursor.getInt(_cursorIndexOfSongid);
        final RecentModel _item;
        // Each model is built from its song id through the constructor, not by setting fields.
        _item = new RecentModel(_tmpSongid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
