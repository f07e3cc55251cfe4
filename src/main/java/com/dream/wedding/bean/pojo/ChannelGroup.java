/*
 * Names a group and lists its channels as ChannelIndex entries, in list order.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A group of channels.
 */
public class ChannelGroup implements Serializable {
    public String groupName;
    public List<ChannelIndex> members;
}
