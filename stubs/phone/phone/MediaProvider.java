// Phone stand-in (not app code): the phone's media library, which Robolectric does not have.
// A content provider for the "media" authority over SQLite tables with MediaStore's column names,
// filled by scanning MP3 files with mp3agic. It serves the audio media, artists, albums and genres
// of content://media/<volume>/audio/..., a song's genres, album art (the embedded cover) and the
// media scanner's "scan_file" call, and tells Robolectric's MediaPlayer and
// MediaMetadataRetriever each file's duration and genre.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.Mp3File;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaProvider extends ContentProvider {
    private static final Uri SONGS = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The library lives only in memory and only as long as this provider instance, unlike
        // Android's media provider, whose database is kept in storage across restarts.
        db = SQLiteDatabase.create(null);
        // Only these columns exist, so a projection naming another MediaStore audio column, such
        // as year or date_added, makes the query fail here, while Android's provider has those
        // columns.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, volume TEXT NOT NULL DEFAULT 'external',"
                + " title TEXT, artist TEXT, album TEXT, duration INTEGER, track INTEGER, artist_id INTEGER, album_id INTEGER,"
                + " _data TEXT, _size INTEGER, mime_type TEXT DEFAULT 'audio/mpeg', is_music INTEGER DEFAULT 1,"
                + " is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
        db.execSQL("CREATE TABLE audio_genres_map (audio_id INTEGER, genre_id INTEGER)");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id) AS number_of_albums,"
                + " COUNT(*) AS number_of_tracks FROM audio WHERE volume = 'external' GROUP BY artist_id");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, artist_id, COUNT(*) AS numsongs"
                + " FROM audio WHERE volume = 'external' GROUP BY album_id");
        return true;
    }

    /**
     * Scans every .mp3 file of the folder, in name order.
     */
    public void scanFolder(File folder) throws IOException {
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".mp3"));
        if (files == null) throw new FileNotFoundException(folder.getPath());
        Arrays.sort(files);
        for (File file : files) {
            scan(file);
        }
    }

    /**
     * Reads the file's tags into its row, made on its first scan and kept (with its id) after.
     */
    public Uri scan(File file) throws IOException {
        Mp3File mp3 = readMp3(file);
        ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag();
        String title = tag != null && !TextUtils.isEmpty(tag.getTitle()) ? tag.getTitle() : file.getName().replaceAll("\\.[^.]*$", "");
        String artist = tag != null && !TextUtils.isEmpty(tag.getArtist()) ? tag.getArtist() : MediaStore.UNKNOWN_STRING;
        String album = tag != null && !TextUtils.isEmpty(tag.getAlbum()) ? tag.getAlbum() : MediaStore.UNKNOWN_STRING;
        String genre = tag != null ? tag.getGenreDescription() : null;
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        values.put("duration", mp3.getLengthInMilliseconds());
        values.put("track", tag != null && tag.getTrack() != null ? Integer.parseInt(tag.getTrack().replaceAll("/.*", "")) : 0);
        values.put("artist_id", idFor("artist", artist));
        values.put("album_id", idFor("album", album));
        values.put("_data", file.getAbsolutePath());
        values.put("_size", file.length());
        long id = DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(_id), -1) FROM audio WHERE volume = 'external' AND _data = ?", new String[]{file.getAbsolutePath()});
        if (id < 0) {
            id = db.insert("audio", null, values);
        } else {
            db.update("audio", values, "_id = ?", new String[]{String.valueOf(id)});
        }
        db.delete("audio_genres_map", "audio_id = ?", new String[]{String.valueOf(id)});
        if (!TextUtils.isEmpty(genre)) {
            db.execSQL("INSERT OR IGNORE INTO genres (name) VALUES (?)", new Object[]{genre});
            db.execSQL("INSERT INTO audio_genres_map (audio_id, genre_id) SELECT ?, _id FROM genres WHERE name = ?", new Object[]{id, genre});
        }
        dropEmptyGenres();
        Uri uri = ContentUris.withAppendedId(SONGS, id);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo((int) mp3.getLengthInMilliseconds(), 0));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(getContext(), uri), MediaMetadataRetriever.METADATA_KEY_GENRE, genre);
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_GENRE, genre);
        return uri;
    }

    /**
     * The id the artist or album already has, else a new one.
     */
    private long idFor(String column, String name) {
        return DatabaseUtils.longForQuery(db, "SELECT IFNULL((SELECT " + column + "_id FROM audio WHERE " + column + " = ? LIMIT 1),"
                + " (SELECT IFNULL(MAX(" + column + "_id), 0) + 1 FROM audio))", new String[]{name});
    }

    private void dropEmptyGenres() {
        db.execSQL("DELETE FROM audio_genres_map WHERE audio_id NOT IN (SELECT _id FROM audio)");
        db.execSQL("DELETE FROM genres WHERE _id NOT IN (SELECT genre_id FROM audio_genres_map)");
    }

    private static Mp3File readMp3(File file) throws IOException {
        try {
            return new Mp3File(file);
        } catch (Exception e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    /**
     * The table a URI names and the rows it picks: [table, where], with the where's values in args.
     */
    private String[] route(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.get(2);
        List<String> where = new ArrayList<>();
        String table = kind.equals("media") ? "audio" : kind;
        if (kind.equals("media")) {
            where.add("volume = ?");
            args.add(segments.get(0));
        }
        if (segments.size() > 3) {
            where.add("_id = ?");
            args.add(segments.get(3));
        }
        if (segments.size() > 4 && segments.get(4).equals("genres")) {
            table = "genres";
            where.clear();
            args.clear();
            args.add(segments.get(3));
            where.add("_id IN (SELECT genre_id FROM audio_genres_map WHERE audio_id = ?)");
        }
        if (!TextUtils.isEmpty(selection)) {
            where.add("(" + selection + ")");
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        }
        return new String[]{table, TextUtils.join(" AND ", where)};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String[] route = route(uri, selection, selectionArgs, args);
        return db.query(route[0], projection, route[1], args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String[] route = route(uri, selection, selectionArgs, args);
        String[] whereArgs = args.toArray(new String[0]);
        int rows;
        switch (route[0]) {
            case "albums":
            case "artists":
                // Albums and artists are views of the songs: deleting one deletes its songs.
                String idColumn = route[0].equals("albums") ? "album_id" : "artist_id";
                rows = db.delete("audio", "volume = 'external' AND " + idColumn + " IN (SELECT _id FROM " + route[0] + " WHERE " + route[1] + ")", whereArgs);
                break;
            case "genres":
                db.delete("audio_genres_map", "genre_id IN (SELECT _id FROM genres WHERE " + route[1] + ")", whereArgs);
                rows = db.delete("genres", route[1], whereArgs);
                break;
            default:
                rows = db.delete(route[0], route[1], whereArgs);
        }
        dropEmptyGenres();
        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String[] route = route(uri, selection, selectionArgs, args);
        return db.update(route[0], values, route[1], args.toArray(new String[0]));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every insert becomes an audio row, whatever table the URI names, with the URI's first
        // path segment as the volume; Android's provider instead inserts into the table that the
        // URI names.
        ContentValues row = new ContentValues(values);
        row.put("volume", uri.getPathSegments().get(0));
        return ContentUris.withAppendedId(uri, db.insert("audio", null, row));
    }

    @Override
    public String getType(Uri uri) {
        List<String> args = new ArrayList<>();
        String[] route = route(uri, null, null, args);
        if (route[0].equals("audio") && uri.getPathSegments().size() == 4) {
            return DatabaseUtils.stringForQuery(db, "SELECT mime_type FROM audio WHERE " + route[1], args.toArray(new String[0]));
        }
        return "vnd.android.cursor.dir/" + route[0];
    }

    /**
     * A song's file, or for .../albumart/<album id> the cover embedded in one of the album's songs.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        String id = segments.get(segments.size() - 1);
        if (!segments.get(2).equals("albumart")) {
            String path = DatabaseUtils.stringForQuery(db, "SELECT _data FROM audio WHERE _id = ?", new String[]{id});
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
        }
        try (Cursor cursor = db.rawQuery("SELECT _data FROM audio WHERE album_id = ?", new String[]{id})) {
            while (cursor.moveToNext()) {
                Mp3File mp3 = readMp3(new File(cursor.getString(0)));
                if (mp3.hasId3v2Tag() && mp3.getId3v2Tag().getAlbumImage() != null) {
                    File cover = new File(getContext().getCacheDir(), "albumart-" + id);
                    try (FileOutputStream out = new FileOutputStream(cover)) {
                        out.write(mp3.getId3v2Tag().getAlbumImage());
                    }
                    return ParcelFileDescriptor.open(cover, ParcelFileDescriptor.MODE_READ_ONLY);
                }
            }
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        throw new FileNotFoundException("No album art for " + uri);
    }

    /**
     * "scan_file" is what the media scanner asks for a path; the answer carries the song's URI.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if ("scan_file".equals(method)) {
            try {
                result.putParcelable(Intent.EXTRA_STREAM, scan(new File(arg)));
            } catch (IOException e) {
                return result;
            }
        }
        return result;
    }
}
