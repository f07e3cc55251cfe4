// Stand-in for PictureSelector's LocalMedia (the served PictureSelector needs AndroidX): a picked picture or video.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** A picked picture or video: where it is and its mime type (e.g. "image/jpeg"). */
public class LocalMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    private String pictureType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
}
