package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.ChannelIndex;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * A channel page's header.
 */
public class ChannelBaseResponse extends RootPojo {
    public ChannelBase resp;

    /**
     * A channel, the channel related to it and its recommendation blocks.
     */
    public static class ChannelBase implements Serializable {
        public ChannelIndex channel;
        public ChannelIndex recChannelRelated;
        public List<ADBase> rec;
        /** The city the recommendation blocks jump to, when the channel names one. */
        public String jumpCity;
    }
}
