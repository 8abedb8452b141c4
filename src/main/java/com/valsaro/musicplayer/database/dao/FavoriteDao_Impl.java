/*
 * Carries out FavoriteDao against a RoomDatabase, using one insertion adapter and one shared
 * delete statement built in the constructor. Writes run inside a transaction that commits only on
 * success. Reads bind their arguments into a pooled RoomSQLiteQuery, turn each Cursor row into a
 * FavoriteModel built from its songId, and close the cursor and release the query in finally.
 */
package com.valsaro.musicplayer.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.valsaro.musicplayer.models.FavoriteModel;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDao_Impl implements FavoriteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavoriteModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleFavorite;

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Only songId is written, so a stored favourite carries that one value alone. OR ABORT turns a
    // constraint clash into an exception.
    this.__insertionAdapterOfFavoriteModel = new EntityInsertionAdapter<FavoriteModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `FavoriteModel`(`songId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteModel value) {
        stmt.bindLong(1, value.getSongId());
      }
    };
    this.__preparedStmtOfDeleFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM FavoriteModel WHERE songId = ?";
        return _query;
      }
    };
  }

  /**
   * All the varargs models go in under one transaction, so an aborted insert also rolls back the
   * ones before it. A call with no arguments inserts nothing.
   */
  @Override
  public void insertAll(FavoriteModel... favoriteModels) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteModel.insert(favoriteModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every favourite row with that song id. An id that is not present changes nothing.
   */
  @Override
  public void deleFavorite(int songID) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleFavorite.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, songID);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after endTransaction, so the shared statement goes back even when the
      // delete throws.
      __preparedStmtOfDeleFavorite.release(_stmt);
    }
  }

  @Override
  public List<FavoriteModel> getAll() {
    final String _sql = "SELECT * FROM FavoriteModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
      final List<FavoriteModel> _result = new ArrayList<FavoriteModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteModel _item;
        final int _tmpSongId;
        _tmpSongId = _cursor.getInt(_cursorIndexOfSongId);
        _item = new FavoriteModel(_tmpSongId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns null when no row matches. If several rows share the id, only the first row the cursor
   * yields is returned.
   */
  @Override
  public FavoriteModel loadFavoriteByID(int songID) {
    final String _sql = "SELECT * FROM FavoriteModel WHERE songId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, songID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
      final FavoriteModel _result;
      if(_cursor.moveToFirst()) {
        final int _tmpSongId;
        _tmpSongId = _cursor.getInt(_cursorIndexOfSongId);
        _result = new FavoriteModel(_tmpSongId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getAllFavoriteID() {
    final String _sql = "SELECT songId FROM FavoriteModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // Reads column 0 directly, since the query selects a single column. A NULL songId becomes
        // a null Integer rather than 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The SQL text depends on the list size, so it is built on each call. For three ids the clause
   * reads songId in (?,?,?), and the ids bind to indexes 1 to 3 in list order.
   */
  @Override
  public List<FavoriteModel> getAllFavWithIdSong(List<Long> idsongs) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM FavoriteModel WHERE songId in (");
    final int _inputSize = idsongs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : idsongs) {
      // A null id is bound as SQL NULL, which matches no row under IN.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
      // Each matching row becomes a new FavoriteModel; no matches give an empty list.
      final List<FavoriteModel> _result = new ArrayList<FavoriteModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteModel _item_1;
        final int _tmpSongId;
        _tmpSongId = _cursor.getInt(_cursorIndexOfSongId);
        _item_1 = new FavoriteModel(_tmpSongId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countFavorite() {
    final String _sql = "SELECT COUNT(*) from FavoriteModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always returns one row; the 0 branch only covers a cursor with none.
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
