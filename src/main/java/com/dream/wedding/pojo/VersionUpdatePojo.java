/*
 * Version-update response: the version string, its download url, a text and an int is_force flag.
 */
package com.dream.wedding.pojo;

public class VersionUpdatePojo extends RootPojo {

    public VersionInfo resp;

    public class VersionInfo{
        public String download_url;
        public String text;
        public String version;
        public int is_force;
    }
}
