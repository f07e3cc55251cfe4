package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A channel entry: its id, name and type (which channel page opens it).
 */
public class ChannelIndex implements Serializable {
    public long channelId;
    public String name;
    public int type;
}
