// Stand-in for MyID3 (org.cmc.music), which no registry serves; the ID3 work is handed on to mp3agic.
package org.cmc.music.metadata;

public class MusicMetadata implements IMusicMetadata {
    private String songTitle;
    private String album;
    private String artist;
    private String genre;
    private String comment;
    private String composer;

    public MusicMetadata(String name) {
    }

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    @Override
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }
}
