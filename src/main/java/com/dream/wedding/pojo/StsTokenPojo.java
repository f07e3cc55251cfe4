/*
 * Response envelope whose resp carries access key fields, a security string, a bucket name, an
 * object key, an access URL, an expiration and a status.
 */
package com.dream.wedding.pojo;

public class StsTokenPojo extends RootPojo {
    public StsToken resp;

    /**
     * StsToken is an inner, non-static class, so each instance is tied to an enclosing
     * StsTokenPojo.
     */
    public class StsToken {
        public int status;
        public String access_url;
        public String Expiration;
        public String AccessKeySecret;
        public String Bucket_name;
        public String Security;
        public String Object_key;
        public String AccessKeyId;
    }
}
