package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A temporary OSS upload token (same fields as the old pojo.StsTokenPojo.StsToken).
 */
public class StsToken implements Serializable {
    public int status;
    public String access_url;
    public String Expiration;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String Security;
    public String Bucket_name;
    public String Object_key;
}
