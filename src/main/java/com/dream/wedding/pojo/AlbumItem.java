package com.dream.wedding.pojo;

import java.io.Serializable;

/**
 * A picture of the device gallery: its media id, file uri and thumbnail path.
 */
public class AlbumItem implements Serializable {
    private int id;
    private String path;
    private String thumPath;

    public AlbumItem(int id, String path, String thumPath) {
        this.id = id;
        this.path = path;
        this.thumPath = thumPath;
    }

    public String getPath() {
        return path;
    }

    public String getThumPath() {
        return thumPath;
    }
}
