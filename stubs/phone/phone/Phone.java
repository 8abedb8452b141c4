// Phone stand-in (not app code): sets up the phone's media library for a run and makes the small
// tagged MP3 files the library is scanned from.
package phone;

import android.provider.MediaStore;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Phone {

    /**
     * Registers the media library for the "media" authority and scans the folder's MP3 files.
     */
    public static MediaProvider installMedia(File folder) throws IOException {
        MediaProvider provider = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        provider.scanFolder(folder);
        return provider;
    }

    /**
     * Writes an MP3 of silent MPEG-1 layer III frames (32 kbit/s, 32 kHz, mono, 36 ms each) with
     * an ID3v2.4 tag. genre is an ID3 genre name; cover, if given, is embedded as PNG art.
     */
    public static File writeMp3(File file, String title, String artist, String album, String genre, int track, int seconds, byte[] cover) throws IOException {
        File frames = new File(file.getPath() + ".frames");
        byte[] frame = new byte[144];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x18;
        frame[3] = (byte) 0xC0;
        try (OutputStream out = new FileOutputStream(frames)) {
            for (int i = 0; i < seconds * 1000 / 36; i++) {
                out.write(frame);
            }
        }
        try {
            Mp3File mp3 = new Mp3File(frames);
            ID3v24Tag tag = new ID3v24Tag();
            tag.setTitle(title);
            tag.setArtist(artist);
            tag.setAlbum(album);
            tag.setGenreDescription(genre);
            tag.setTrack(String.valueOf(track));
            if (cover != null) tag.setAlbumImage(cover, "image/png");
            mp3.setId3v2Tag(tag);
            mp3.save(file.getPath());
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            frames.delete();
        }
        return file;
    }
}
