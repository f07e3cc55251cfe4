/*
 * Response envelope holding a list of channels. Each ChannelWrapper is a tag-like node with an id,
 * a parent id, a name, a color, a type, a sort order, a delete flag and a list of child tags.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class ChannelListPojo extends RootPojo {
    public ChannelListWrapper resp;

    public static class ChannelListWrapper {
        public List<ChannelWrapper> channel_list;
    }

    public static class ChannelWrapper {
        public int tag_id;
        public int pid;
        public String name;
        public String color;
        public int is_delete;
        public List<TagPojo> children;
        public int tag_type;
        public int order_num;
    }
}
