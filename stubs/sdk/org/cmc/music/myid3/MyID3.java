// Stand-in for MyID3 (org.cmc.music), which no registry serves; the ID3 work is handed on to mp3agic.
// Reading gives the file's ID3v2 tag (or its ID3v1 tag); updating writes an ID3v2.4 tag into the
// file. ID3 keeps genres as numbered names, so a genre that is not one of them is left as it was.
package org.cmc.music.myid3;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import org.cmc.music.common.ID3WriteException;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class MyID3 {

    public MusicMetadataSet read(File file) throws IOException {
        Mp3File mp3 = open(file);
        MusicMetadata metadata = new MusicMetadata(file.getName());
        ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag();
        if (tag != null) {
            metadata.setSongTitle(tag.getTitle());
            metadata.setAlbum(tag.getAlbum());
            metadata.setArtist(tag.getArtist());
            metadata.setGenre(tag.getGenreDescription());
            metadata.setComment(tag.getComment());
        }
        if (mp3.hasId3v2Tag()) {
            metadata.setComposer(mp3.getId3v2Tag().getComposer());
        }
        return new MusicMetadataSet(metadata);
    }

    public void update(File file, MusicMetadataSet set, MusicMetadata metadata) throws UnsupportedEncodingException, ID3WriteException, IOException {
        Mp3File mp3 = open(file);
        ID3v2 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : new ID3v24Tag();
        tag.setTitle(metadata.getSongTitle());
        tag.setAlbum(metadata.getAlbum());
        tag.setArtist(metadata.getArtist());
        tag.setComment(metadata.getComment());
        tag.setComposer(metadata.getComposer());
        try {
            tag.setGenreDescription(metadata.getGenre());
        } catch (IllegalArgumentException unknownGenre) {
            // Not an ID3 genre name: the old genre stays.
        }
        mp3.setId3v2Tag(tag);
        File saved = new File(file.getPath() + ".tmp");
        try {
            mp3.save(saved.getPath());
        } catch (com.mpatric.mp3agic.NotSupportedException e) {
            throw new ID3WriteException(e.getMessage());
        }
        if (!saved.renameTo(file)) {
            throw new IOException("Cannot replace " + file);
        }
    }

    private static Mp3File open(File file) throws IOException {
        try {
            return new Mp3File(file);
        } catch (com.mpatric.mp3agic.UnsupportedTagException | com.mpatric.mp3agic.InvalidDataException e) {
            throw new IOException(e);
        }
    }
}
