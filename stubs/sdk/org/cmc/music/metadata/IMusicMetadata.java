// Stand-in for MyID3 (org.cmc.music), which no registry serves; the ID3 work is handed on to mp3agic.
package org.cmc.music.metadata;

public interface IMusicMetadata {
    String getComment();

    String getComposer();
}
