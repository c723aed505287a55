/*
 * Serializable record of one audio file. Both constructors set title, path and duration. The first
 * also sets size and leaves artist and displayName null; the second sets those two and leaves size
 * at 0.
 */
package com.calbedor.bj.zgjyzs.player;

import java.io.Serializable;

public class MediaItem implements Serializable {
    public String title;
    public String artist;
    public String displayName;
    public String path;
    public int duration;
    public long size;

    public MediaItem(String title, String path, int duration, long size) {
        super();
        this.title = title;
        this.path = path;
        this.duration = duration;
        this.size = size;
    }

    public MediaItem(String title, String path, int duration, String artist, String displayName) {
        super();
        this.title = title;
        this.path = path;
        this.duration = duration;
        this.artist = artist;
        this.displayName = displayName;
    }

}
