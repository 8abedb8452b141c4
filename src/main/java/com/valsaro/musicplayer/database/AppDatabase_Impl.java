/*
 * Room database implementation for four tables: PlaylistModel, FavoriteModel, RecentModel and
 * DetailPlaylistModel. createOpenHelper builds an open callback that can create and drop the
 * tables, check each table's live schema against a fixed expected layout, and remember the opened
 * database. The opened database then feeds the invalidation tracker and any registered callbacks.
 * The invalidation tracker watches the same four table names. Each DAO accessor creates its
 * implementation on first call and then returns that one cached instance, using a volatile field
 * and a lock on this database object.
 */
package com.valsaro.musicplayer.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.valsaro.musicplayer.database.dao.DetailPlaylistDAO;
import com.valsaro.musicplayer.database.dao.DetailPlaylistDAO_Impl;
import com.valsaro.musicplayer.database.dao.FavoriteDao;
import com.valsaro.musicplayer.database.dao.FavoriteDao_Impl;
import com.valsaro.musicplayer.database.dao.PlaylistDAO;
import com.valsaro.musicplayer.database.dao.PlaylistDAO_Impl;
import com.valsaro.musicplayer.database.dao.RecentDao;
import com.valsaro.musicplayer.database.dao.RecentDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Null until playlistDAO() first runs. It is volatile so the unlocked read in the accessor sees
   * a fully built instance published by another thread.
   */
  private volatile PlaylistDAO _playlistDAO;

  private volatile FavoriteDao _favoriteDao;

  private volatile RecentDao _recentDao;

  private volatile DetailPlaylistDAO _detailPlaylistDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 1. The identity string passed after the delegate
    // must stay equal to the one written into room_master_table in createAllTables. On open, Room
    // compares the stored identity with this one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // mId is auto-assigned by SQLite. mName is the only nullable column here, so mCountSong
        // and mCreateAt must always be supplied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistModel` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mName` TEXT, `mCountSong` INTEGER NOT NULL, `mCreateAt` INTEGER NOT NULL)");
        // songId is the whole primary key, so the table holds at most one row per song id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteModel` (`songId` INTEGER NOT NULL, PRIMARY KEY(`songId`))");
        // The column is spelled songid in lower case, and validateMigration must use exactly that
        // spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentModel` (`songid` INTEGER NOT NULL, PRIMARY KEY(`songid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DetailPlaylistModel` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idsong` INTEGER NOT NULL, `idplaylist` INTEGER NOT NULL, `namesong` TEXT, `artist` TEXT, `idalbum` INTEGER NOT NULL)");
        // A single-row table keyed by id 42. INSERT OR REPLACE lets a repeated create overwrite
        // that row instead of failing on the duplicate key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4b6b3bbf902a45d3d455f34fd6339d37\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `PlaylistModel`");
        _db.execSQL("DROP TABLE IF EXISTS `FavoriteModel`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentModel`");
        _db.execSQL("DROP TABLE IF EXISTS `DetailPlaylistModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before user callbacks run. That
        // way both already see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected schema for each table is built and compared with TableInfo.read from the
        // live database. Column arguments are name, type, not-null flag and primary-key position.
        // For example, mId is INTEGER, not null, key position 1, while mName is TEXT, nullable,
        // position 0.
        final HashMap<String, TableInfo.Column> _columnsPlaylistModel = new HashMap<String, TableInfo.Column>(4);
        _columnsPlaylistModel.put("mId", new TableInfo.Column("mId", "INTEGER", true, 1));
        _columnsPlaylistModel.put("mName", new TableInfo.Column("mName", "TEXT", false, 0));
        _columnsPlaylistModel.put("mCountSong", new TableInfo.Column("mCountSong", "INTEGER", true, 0));
        _columnsPlaylistModel.put("mCreateAt", new TableInfo.Column("mCreateAt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylistModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylistModel = new TableInfo("PlaylistModel", _columnsPlaylistModel, _foreignKeysPlaylistModel, _indicesPlaylistModel);
        final TableInfo _existingPlaylistModel = TableInfo.read(_db, "PlaylistModel");
        // Any difference in columns, keys or indices throws. Tables are checked in order, so only
        // the first mismatching table is reported, and its message shows both layouts.
        if (! _infoPlaylistModel.equals(_existingPlaylistModel)) {
          throw new IllegalStateException("Migration didn't properly handle PlaylistModel(com.valsaro.musicplayer.models.PlaylistModel).\n"
                  + " Expected:\n" + _infoPlaylistModel + "\n"
                  + " Found:\n" + _existingPlaylistModel);
        }
        final HashMap<String, TableInfo.Column> _columnsFavoriteModel = new HashMap<String, TableInfo.Column>(1);
        _columnsFavoriteModel.put("songId", new TableInfo.Column("songId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteModel = new TableInfo("FavoriteModel", _columnsFavoriteModel, _foreignKeysFavoriteModel, _indicesFavoriteModel);
        final TableInfo _existingFavoriteModel = TableInfo.read(_db, "FavoriteModel");
        if (! _infoFavoriteModel.equals(_existingFavoriteModel)) {
          throw new IllegalStateException("Migration didn't properly handle FavoriteModel(com.valsaro.musicplayer.models.FavoriteModel).\n"
                  + " Expected:\n" + _infoFavoriteModel + "\n"
                  + " Found:\n" + _existingFavoriteModel);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentModel = new HashMap<String, TableInfo.Column>(1);
        // Must match the lower-case songid created in createAllTables, or validation fails after a
        // migration.
        _columnsRecentModel.put("songid", new TableInfo.Column("songid", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentModel = new TableInfo("RecentModel", _columnsRecentModel, _foreignKeysRecentModel, _indicesRecentModel);
        final TableInfo _existingRecentModel = TableInfo.read(_db, "RecentModel");
        if (! _infoRecentModel.equals(_existingRecentModel)) {
          throw new IllegalStateException("Migration didn't properly handle RecentModel(com.valsaro.musicplayer.models.RecentModel).\n"
                  + " Expected:\n" + _infoRecentModel + "\n"
                  + " Found:\n" + _existingRecentModel);
        }
        // Six columns with empty foreign-key and index sets. idplaylist and idsong are plain
        // integers, and the schema does not tie them to other tables.
        final HashMap<String, TableInfo.Column> _columnsDetailPlaylistModel = new HashMap<String, TableInfo.Column>(6);
        _columnsDetailPlaylistModel.put("mId", new TableInfo.Column("mId", "INTEGER", true, 1));
        _columnsDetailPlaylistModel.put("idsong", new TableInfo.Column("idsong", "INTEGER", true, 0));
        _columnsDetailPlaylistModel.put("idplaylist", new TableInfo.Column("idplaylist", "INTEGER", true, 0));
        _columnsDetailPlaylistModel.put("namesong", new TableInfo.Column("namesong", "TEXT", false, 0));
        _columnsDetailPlaylistModel.put("artist", new TableInfo.Column("artist", "TEXT", false, 0));
        _columnsDetailPlaylistModel.put("idalbum", new TableInfo.Column("idalbum", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDetailPlaylistModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDetailPlaylistModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDetailPlaylistModel = new TableInfo("DetailPlaylistModel", _columnsDetailPlaylistModel, _foreignKeysDetailPlaylistModel, _indicesDetailPlaylistModel);
        final TableInfo _existingDetailPlaylistModel = TableInfo.read(_db, "DetailPlaylistModel");
        if (! _infoDetailPlaylistModel.equals(_existingDetailPlaylistModel)) {
          throw new IllegalStateException("Migration didn't properly handle DetailPlaylistModel(com.valsaro.musicplayer.models.DetailPlaylistModel).\n"
                  + " Expected:\n" + _infoDetailPlaylistModel + "\n"
                  + " Found:\n" + _existingDetailPlaylistModel);
        }
      }
    }, "4b6b3bbf902a45d3d455f34fd6339d37");
    // The database file name and the open callback above come from the supplied configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The concrete helper type is chosen by the factory in the configuration. The callback drives
    // table creation and validation when that helper opens the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the CREATE TABLE names exactly, so that writes to these tables notify
    // observers.
    return new InvalidationTracker(this, "PlaylistModel","FavoriteModel","RecentModel","DetailPlaylistModel");
  }

  @Override
  public PlaylistDAO playlistDAO() {
    // Fast path without locking. Once the field is set, later calls return it directly.
    if (_playlistDAO != null) {
      return _playlistDAO;
    } else {
      synchronized(this) {
        // The null check is repeated inside the lock because two threads can both pass the first
        // check. This keeps the instance to one.
        if(_playlistDAO == null) {
          _playlistDAO = new PlaylistDAO_Impl(this);
        }
        return _playlistDAO;
      }
    }
  }

  @Override
  public FavoriteDao favoriteDao() {
    // Same lazy, double-checked creation as playlistDAO, cached in _favoriteDao.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  @Override
  public RecentDao recentDao() {
    // Same lazy, double-checked creation, cached in _recentDao.
    if (_recentDao != null) {
      return _recentDao;
    } else {
      synchronized(this) {
        if(_recentDao == null) {
          _recentDao = new RecentDao_Impl(this);
        }
        return _recentDao;
      }
    }
  }

  @Override
  public DetailPlaylistDAO detailPlaylistDAO() {
    // Same lazy, double-checked creation, cached in _detailPlaylistDAO.
    if (_detailPlaylistDAO != null) {
      return _detailPlaylistDAO;
    } else {
      synchronized(this) {
        if(_detailPlaylistDAO == null) {
          _detailPlaylistDAO = new DetailPlaylistDAO_Impl(this);
        }
        return _detailPlaylistDAO;
      }
    }
  }
}
