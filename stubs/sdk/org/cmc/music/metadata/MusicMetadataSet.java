// Stand-in for MyID3 (org.cmc.music), which no registry serves; the ID3 work is handed on to mp3agic.
package org.cmc.music.metadata;

public class MusicMetadataSet {
    public final MusicMetadata merged;

    public MusicMetadataSet(MusicMetadata merged) {
        this.merged = merged;
    }
}
