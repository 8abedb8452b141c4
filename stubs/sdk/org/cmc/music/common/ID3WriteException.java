// Stand-in for MyID3 (org.cmc.music), which no registry serves; the ID3 work is handed on to mp3agic.
package org.cmc.music.common;

public class ID3WriteException extends Exception {
    public ID3WriteException(String message) {
        super(message);
    }
}
