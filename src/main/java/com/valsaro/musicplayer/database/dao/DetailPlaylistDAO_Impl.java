/*
 * Carries out DetailPlaylistDAO against a RoomDatabase. The constructor builds one insertion
 * adapter, one deletion adapter and two shared SQL statements, and every write method wraps its
 * work in a transaction that commits only if setTransactionSuccessful runs before endTransaction.
 * Reads bind their arguments into a pooled RoomSQLiteQuery, turn the returned Cursor into
 * DetailPlaylistModel objects, and close the cursor and release the query in finally, so both are
 * freed even when mapping throws. The database handle and the four helpers are the only state,
 * shared by all calls.
 */
package com.valsaro.musicplayer.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.valsaro.musicplayer.models.DetailPlaylistModel;

import java.util.ArrayList;
import java.util.List;

public class DetailPlaylistDAO_Impl implements DetailPlaylistDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDetailPlaylistModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDetailPlaylistModel;

  private final SharedSQLiteStatement __preparedStmtOfRenameDetailPlaylist;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDetailPlaylistWithIDSong;

  public DetailPlaylistDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the INSERT fixes the bind indexes below: 1 mId, 2 idsong, 3 idplaylist,
    // 4 namesong, 5 artist, 6 idalbum. OR ABORT makes a constraint clash throw, which skips
    // setTransactionSuccessful, so the caller's transaction is rolled back.
    this.__insertionAdapterOfDetailPlaylistModel = new EntityInsertionAdapter<DetailPlaylistModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL in place of an mId of 0, so a new model left at 0 does not
        // write a literal 0 key.
        return "INSERT OR ABORT INTO `DetailPlaylistModel`(`mId`,`idsong`,`idplaylist`,`namesong`,`artist`,`idalbum`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetailPlaylistModel value) {
        stmt.bindLong(1, value.mId);
        stmt.bindLong(2, value.mIdSong);
        stmt.bindLong(3, value.mIdPlaylist);
        // Name and artist are object fields, so a null must go through bindNull, because
        // bindString cannot take it.
        if (value.mName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.mName);
        }
        if (value.mArtist == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mArtist);
        }
        stmt.bindLong(6, value.mAlbumId);
      }
    };
    // Deletion matches on mId alone, so a model whose other fields are stale still removes its
    // row. An id absent from the table removes nothing and is not an error.
    this.__deletionAdapterOfDetailPlaylistModel = new EntityDeletionOrUpdateAdapter<DetailPlaylistModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DetailPlaylistModel` WHERE `mId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetailPlaylistModel value) {
        stmt.bindLong(1, value.mId);
      }
    };
    // Shared statements are compiled once and lent out through acquire; each user hands the
    // statement back with release once it is done.
    this.__preparedStmtOfRenameDetailPlaylist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE DetailPlaylistModel SET namesong = ? WHERE idsong = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDetailPlaylistWithIDSong = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM DetailPlaylistModel WHERE idsong = ?";
        return _query;
      }
    };
  }

  /**
   * The whole list goes in under one transaction, so one aborted row leaves none of the list
   * inserted.
   */
  @Override
  public void insertDetailPlaylist(ArrayList<DetailPlaylistModel> detailPlaylistModelArrayList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDetailPlaylistModel.insert(detailPlaylistModelArrayList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOneDetailPlaylist(DetailPlaylistModel detailPlaylistModel) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDetailPlaylistModel.insert(detailPlaylistModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDetailPlaylist(DetailPlaylistModel detailPlaylistModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDetailPlaylistModel.handle(detailPlaylistModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the bound DELETE once per list element, all inside the single transaction,
   * so a failure part way through keeps every row.
   */
  @Override
  public void deleteAllDetailPlaylist(List<DetailPlaylistModel> detailPlaylistModels) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDetailPlaylistModel.handleMultiple(detailPlaylistModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds newname first and idsong second to match the placeholder order in the UPDATE; a null
   * newname is written as SQL NULL.
   */
  @Override
  public void renameDetailPlaylist(long idsong, String newname) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRenameDetailPlaylist.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (newname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, newname);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, idsong);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before release, so the statement goes back to the shared helper only
      // after the transaction has closed, whether or not the update threw.
      __db.endTransaction();
      __preparedStmtOfRenameDetailPlaylist.release(_stmt);
    }
  }

  /**
   * Follows the same acquire, bind, execute and release pattern as the rename, with a single
   * idsong placeholder. Matching zero rows is not an error.
   */
  @Override
  public void deleteAllDetailPlaylistWithIDSong(int idsong) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDetailPlaylistWithIDSong.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, idsong);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDetailPlaylistWithIDSong.release(_stmt);
    }
  }

  @Override
  public List<DetailPlaylistModel> getAll() {
    final String _sql = "SELECT * FROM DetailPlaylistModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name once, before the loop. getColumnIndexOrThrow throws if one
      // is missing, and the finally block still closes the cursor.
      final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("mId");
      final int _cursorIndexOfMIdSong = _cursor.getColumnIndexOrThrow("idsong");
      final int _cursorIndexOfMIdPlaylist = _cursor.getColumnIndexOrThrow("idplaylist");
      final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("namesong");
      final int _cursorIndexOfMArtist = _cursor.getColumnIndexOrThrow("artist");
      final int _cursorIndexOfMAlbumId = _cursor.getColumnIndexOrThrow("idalbum");
      // getCount presizes the list. An empty table yields an empty list, never null.
      final List<DetailPlaylistModel> _result = new ArrayList<DetailPlaylistModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DetailPlaylistModel _item;
        _item = new DetailPlaylistModel();
        _item.mId = _cursor.getInt(_cursorIndexOfMId);
        _item.mIdSong = _cursor.getLong(_cursorIndexOfMIdSong);
        _item.mIdPlaylist = _cursor.getInt(_cursorIndexOfMIdPlaylist);
        // getString returns null for a NULL column, the read-side mirror of the bindNull branches
        // used on insert.
        _item.mName = _cursor.getString(_cursorIndexOfMName);
        _item.mArtist = _cursor.getString(_cursorIndexOfMArtist);
        _item.mAlbumId = _cursor.getLong(_cursorIndexOfMAlbumId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same row mapping as getAll, filtered to one playlist id. A playlist with no rows
   * gives an empty list.
   */
  @Override
  public List<DetailPlaylistModel> getAllDetailWithIDPlaylist(int idplaylist) {
    final String _sql = "SELECT * FROM DetailPlaylistModel WHERE idplaylist = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idplaylist);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("mId");
      final int _cursorIndexOfMIdSong = _cursor.getColumnIndexOrThrow("idsong");
      final int _cursorIndexOfMIdPlaylist = _cursor.getColumnIndexOrThrow("idplaylist");
      final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("namesong");
      final int _cursorIndexOfMArtist = _cursor.getColumnIndexOrThrow("artist");
      final int _cursorIndexOfMAlbumId = _cursor.getColumnIndexOrThrow("idalbum");
      final List<DetailPlaylistModel> _result = new ArrayList<DetailPlaylistModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DetailPlaylistModel _item;
        _item = new DetailPlaylistModel();
        _item.mId = _cursor.getInt(_cursorIndexOfMId);
        _item.mIdSong = _cursor.getLong(_cursorIndexOfMIdSong);
        _item.mIdPlaylist = _cursor.getInt(_cursorIndexOfMIdPlaylist);
        _item.mName = _cursor.getString(_cursorIndexOfMName);
        _item.mArtist = _cursor.getString(_cursorIndexOfMArtist);
        _item.mAlbumId = _cursor.getLong(_cursorIndexOfMAlbumId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountFromPlaylist(int idplaylist) {
    final String _sql = "SELECT COUNT(*) FROM DetailPlaylistModel WHERE idplaylist = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idplaylist);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 branch only guards an empty cursor. For example,
      // a playlist with 3 detail rows returns 3, and an unknown id returns 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
