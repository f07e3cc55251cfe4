/*
 * Carries one VersionInfo in the resp field of a RootPojo.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.VersionInfo;
import com.dream.wedding.pojo.RootPojo;

/**
 * The newest app version.
 */
public class VersionUpdateResponse extends RootPojo {
    public VersionInfo resp;
}
