/*
 * Describes one feed channel, which may hold a second-level list of sub-channels of the same type,
 * linked to a topic and optionally to a platform activity.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class Channel implements Serializable {


    public int channelId;
    public String channelName;
    public int channelType;//频道类型
    public int channelColor;//频道颜色分类

    public int topicId;
    /**
     * Starts at -1 rather than 0, so a channel whose data never sets it is not mistaken for one
     * under topic id 0.
     */
    public int parentTopicId = -1;

    //二级菜单频道
    public List<Channel> subChannels;

    public int showCount;

    public int sugarId; // 客户端本地数据统计id

    public PlatformActive active;

    public String channelNameImg; //  不为空则显示图片

    public int channelFilterType;
}
