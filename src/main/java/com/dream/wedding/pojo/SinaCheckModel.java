/*
 * Response with an expiry, uid, appkey, scope and creation time, all as strings, alongside the
 * inherited retcode and msg.
 */
package com.dream.wedding.pojo;

public class SinaCheckModel extends  RootPojo{
    public String expire_in;
    public String uid;
    public String appkey;
    public String scope;
    public String create_at;
}
