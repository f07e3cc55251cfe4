/*
 * Response envelope whose resp holds the list of business channels, each with its sellers.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class BusinessChannelListPojo extends RootPojo {
    public BusinessChannelList resp;

    public static class BusinessChannelList {
        public List<BusinessChannel> channel_list;
    }
}
