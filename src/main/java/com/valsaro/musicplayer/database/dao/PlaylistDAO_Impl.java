/*
 * Stores and reads PlaylistModel rows in the PlaylistModel table through the RoomDatabase handed
 * to the constructor. Insert, delete and full-row update each go through a prebuilt adapter inside
 * a transaction. The song-count update uses one shared statement that is acquired, bound, run and
 * released on each call. Every read acquires a RoomSQLiteQuery, opens a cursor, looks up the
 * column indexes by name once, copies each row into a new PlaylistModel, and closes the cursor and
 * releases the query in a finally block.
 */
package com.valsaro.musicplayer.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.valsaro.musicplayer.models.PlaylistModel;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDAO_Impl implements PlaylistDAO {
  /**
   * Single database handle that every method uses for its transactions and queries.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPlaylistModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlaylistModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaylistModel;

  /**
   * One reusable UPDATE statement; each acquire must be paired with a release so later calls can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCount;

  public PlaylistDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistModel = new EntityInsertionAdapter<PlaylistModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an mId of 0 into NULL, so a model whose id was never set is stored
        // without an explicit id; any other mId is inserted as given. OR ABORT makes a constraint
        // clash fail the statement with an exception.
        return "INSERT OR ABORT INTO `PlaylistModel`(`mId`,`mName`,`mCountSong`,`mCreateAt`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistModel value) {
        // Bind indexes follow the placeholder order in the query: 1 mId, 2 mName, 3 mCountSong, 4
        // mCreateAt.
        stmt.bindLong(1, value.mId);
        // mName may be null and is then stored as SQL NULL.
        if (value.mName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mName);
        }
        stmt.bindLong(3, value.mCountSong);
        stmt.bindLong(4, value.mCreateAt);
      }
    };
    this.__deletionAdapterOfPlaylistModel = new EntityDeletionOrUpdateAdapter<PlaylistModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by mId; the model's other fields play no part in the delete.
        return "DELETE FROM `PlaylistModel` WHERE `mId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistModel value) {
        stmt.bindLong(1, value.mId);
      }
    };
    this.__updateAdapterOfPlaylistModel = new EntityDeletionOrUpdateAdapter<PlaylistModel>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, and the row to change is found by mId; if no row has that id,
        // nothing changes and no error is raised.
        return "UPDATE OR ABORT `PlaylistModel` SET `mId` = ?,`mName` = ?,`mCountSong` = ?,`mCreateAt` = ? WHERE `mId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistModel value) {
        stmt.bindLong(1, value.mId);
        if (value.mName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mName);
        }
        stmt.bindLong(3, value.mCountSong);
        stmt.bindLong(4, value.mCreateAt);
        // The WHERE value is the same mId that was bound to the SET clause, so the key is written
        // back unchanged.
        stmt.bindLong(5, value.mId);
      }
    };
    this.__preparedStmtOfUpdateCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the song count; the name and creation time are left as they are.
        final String _query = "UPDATE PlaylistModel set mCountSong = ? WHERE mId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(PlaylistModel... playlist) {
    __db.beginTransaction();
    try {
      // Each playlist in the array is inserted in turn. If one insert aborts, the exception skips
      // setTransactionSuccessful, so endTransaction rolls back the rows already inserted in this
      // call.
      __insertionAdapterOfPlaylistModel.insert(playlist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PlaylistModel playlist) {
    __db.beginTransaction();
    try {
      // Deletes the row whose mId matches; a playlist that is not in the table is not an error.
      __deletionAdapterOfPlaylistModel.handle(playlist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PlaylistModel playlist) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPlaylistModel.handle(playlist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCount(int idplaylist, int count) {
    // The statement is taken before the transaction begins and is returned in the finally block,
    // even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCount.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // count fills the first placeholder (mCountSong) and idplaylist the second (mId). For
      // example, updateCount(3, 10) sets mCountSong to 10 on the row whose mId is 3.
      _stmt.bindLong(_argIndex, count);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, idplaylist);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCount.release(_stmt);
    }
  }

  @Override
  public List<PlaylistModel> getAll() {
    final String _sql = "SELECT * FROM PlaylistModel";
    // No arguments are bound, so the query is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a column, so a
      // schema mismatch fails here before any row is read.
      final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("mId");
      final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("mName");
      final int _cursorIndexOfMCountSong = _cursor.getColumnIndexOrThrow("mCountSong");
      final int _cursorIndexOfMCreateAt = _cursor.getColumnIndexOrThrow("mCreateAt");
      // The list is given the cursor's row count as its initial capacity; an empty table yields an
      // empty list, never null.
      final List<PlaylistModel> _result = new ArrayList<PlaylistModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistModel _item;
        _item = new PlaylistModel();
        _item.mId = _cursor.getInt(_cursorIndexOfMId);
        // A NULL name comes back as a null mName.
        _item.mName = _cursor.getString(_cursorIndexOfMName);
        _item.mCountSong = _cursor.getInt(_cursorIndexOfMCountSong);
        _item.mCreateAt = _cursor.getLong(_cursorIndexOfMCreateAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlaylistModel> loadAllByIds(int[] playlistIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM PlaylistModel WHERE mId IN (");
    final int _inputSize = playlistIds.length;
    // One placeholder is added per id. For {4, 7} the SQL becomes "... WHERE mId IN (?,?)", and
    // the loop below binds 4 to index 1 and 7 to index 2. A null array throws NullPointerException
    // at its length.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders, or binding past the acquired size
    // fails.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : playlistIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("mId");
      final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("mName");
      final int _cursorIndexOfMCountSong = _cursor.getColumnIndexOrThrow("mCountSong");
      final int _cursorIndexOfMCreateAt = _cursor.getColumnIndexOrThrow("mCreateAt");
      // Rows come back in the table's own order, not the order of the ids, and an id given twice
      // still matches its row only once.
      final List<PlaylistModel> _result = new ArrayList<PlaylistModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistModel _item_1;
        _item_1 = new PlaylistModel();
        _item_1.mId = _cursor.getInt(_cursorIndexOfMId);
        _item_1.mName = _cursor.getString(_cursorIndexOfMName);
        _item_1.mCountSong = _cursor.getInt(_cursorIndexOfMCountSong);
        _item_1.mCreateAt = _cursor.getLong(_cursorIndexOfMCreateAt);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlaylistModel> loadAllDescID() {
    // Newest id first, assuming ids grow as rows are added.
    final String _sql = "SELECT * FROM PlaylistModel ORDER BY mId desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("mId");
      final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("mName");
      final int _cursorIndexOfMCountSong = _cursor.getColumnIndexOrThrow("mCountSong");
      final int _cursorIndexOfMCreateAt = _cursor.getColumnIndexOrThrow("mCreateAt");
      final List<PlaylistModel> _result = new ArrayList<PlaylistModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistModel _item;
        _item = new PlaylistModel();
        _item.mId = _cursor.getInt(_cursorIndexOfMId);
        _item.mName = _cursor.getString(_cursorIndexOfMName);
        _item.mCountSong = _cursor.getInt(_cursorIndexOfMCountSong);
        _item.mCreateAt = _cursor.getLong(_cursorIndexOfMCreateAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PlaylistModel getLastPlaylist() {
    // Only the row with the largest mId is read.
    final String _sql = "SELECT * FROM PlaylistModel ORDER BY mId desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("mId");
      final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("mName");
      final int _cursorIndexOfMCountSong = _cursor.getColumnIndexOrThrow("mCountSong");
      final int _cursorIndexOfMCreateAt = _cursor.getColumnIndexOrThrow("mCreateAt");
      final PlaylistModel _result;
      // An empty table leaves the cursor with no first row, and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new PlaylistModel();
        _result.mId = _cursor.getInt(_cursorIndexOfMId);
        _result.mName = _cursor.getString(_cursorIndexOfMName);
        _result.mCountSong = _cursor.getInt(_cursorIndexOfMCountSong);
        _result.mCreateAt = _cursor.getLong(_cursorIndexOfMCreateAt);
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
  public PlaylistModel getPlaylistID(int idplaylist) {
    final String _sql = "SELECT * FROM PlaylistModel WHERE mId = ?";
    // One argument, the playlist id, is bound to the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idplaylist);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("mId");
      final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("mName");
      final int _cursorIndexOfMCountSong = _cursor.getColumnIndexOrThrow("mCountSong");
      final int _cursorIndexOfMCreateAt = _cursor.getColumnIndexOrThrow("mCreateAt");
      final PlaylistModel _result;
      // Returns null when no row has the given id.
      if(_cursor.moveToFirst()) {
        _result = new PlaylistModel();
        _result.mId = _cursor.getInt(_cursorIndexOfMId);
        _result.mName = _cursor.getString(_cursorIndexOfMName);
        _result.mCountSong = _cursor.getInt(_cursorIndexOfMCountSong);
        _result.mCreateAt = _cursor.getLong(_cursorIndexOfMCreateAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
