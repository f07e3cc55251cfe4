/*
 * User record: ids and names, login token, head image, an int status, and login and registration
 * times held as longs.
 */
package com.dream.wedding.pojo;

public class UserPojo {

    public long login_time;
    public String token;
    public String phone;
    public String username;
    public String nickname;
    public int user_id;
    public String head_image;
    public int status;

    public long register_time;
}
