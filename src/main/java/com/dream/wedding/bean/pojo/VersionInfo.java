package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * Version information from the server.
 */
public class VersionInfo implements Serializable {
    public String version;
    /**
     * 1 when a hot fix is to be loaded.
     */
    public int isNeedHotfix;
}
