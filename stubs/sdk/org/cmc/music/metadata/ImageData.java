// Stand-in for MyID3 (org.cmc.music), which no registry serves; the ID3 work is handed on to mp3agic.
package org.cmc.music.metadata;

public class ImageData {
    public final byte[] data;
    public final String mimeType;

    public ImageData(byte[] data, String mimeType, String description, int pictureType) {
        this.data = data;
        this.mimeType = mimeType;
    }
}
