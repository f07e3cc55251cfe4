/*
 * Holds one media album's id, display name, path, thumbnail path and two int counts, plus a list
 * of AlbumItem entries. The public fields and the getters and setters read and write the same
 * state, so either route can be used.
 */
package com.dream.wedding.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumInfo implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * Starts as an empty ArrayList, so getBitList returns a list until setBitList replaces it.
     * setBitList stores the given reference without copying, so the caller and this object share
     * that list.
     */
    private List<AlbumItem> bitList = new ArrayList<>();
    public String bucketId;
    public String displayName;
    public String path;
    public int picturecount;
    public int bitmap;
    public String thumPath;

    public AlbumInfo() {
    }


    /**
     * The bucketName argument is stored in displayName.
     */
    public AlbumInfo(String bucketId, String bucketName, String path, String thumPath, int picturecount, int bitmap) {
        this.bucketId = bucketId;
        this.displayName = bucketName;
        this.path = path;
        this.thumPath = thumPath;
        this.picturecount = picturecount;
        this.bitmap = bitmap;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getThumPath() {
        return thumPath;
    }

    public void setThumPath(String thumPath) {
        this.thumPath = thumPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<AlbumItem> getBitList() {
        return bitList;
    }

    public void setBitList(List<AlbumItem> bitList) {
        this.bitList = bitList;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public int getPicturecount() {
        return picturecount;
    }

    public void setPicturecount(int picturecount) {
        this.picturecount = picturecount;
    }

    public int getBitmap() {
        return bitmap;
    }

    public void setBitmap(int bitmap) {
        this.bitmap = bitmap;
    }
}
