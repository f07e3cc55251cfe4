/*
 * Minimal channel record: an id and a name.
 */
package com.dream.wedding.pojo;

public class ChannelPojo {

    public int channel_id;
    public String name;

}
