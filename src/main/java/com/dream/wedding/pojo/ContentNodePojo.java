/*
 * One node of article content, whose content_node_type holds one of the NODE_TYPE codes 1 to 6.
 * The node carries text with alignment and style, a media URL and thumbnail, pixel size, video id
 * and time, a description and a picture list.
 */
package com.dream.wedding.pojo;

import android.text.Spanned;

import java.util.List;

public class ContentNodePojo {


    /**
     * Picture entry inside picture_list, with a full URL, a thumbnail, the pixel size and a
     * watermark flag.
     */
    public static class PictureBean {

        public String url;
        public String thumbnail;
        public int width;
        public int height;
        public int has_water_mark;
    }

    /**
     * 文字节点
     */
    public static final int NODE_TYPE_TXT = 1;
    /**
     * 图片节点
     */
    public static final int NODE_TYPE_IMG = 2;
    /**
     * 视频节点
     */
    public static final int NODE_TYPE_VIDEO = 3;

    public static final int NODE_TYPE_PREFACE = 4;

    public static final int NODE_TYPE_TITLE = 5;

    public static final int NODE_TYPE_END = 6;
    public List<PictureBean> picture_list;
    //只有全集有
    public int picIndex;
    public int spaceId;
    /**
     * Styled text held as an android.text.Spanned, a framework type, unlike the plain values in
     * the other fields.
     */
    public Spanned spanned;
    public String subTitle;
    public int subTitleId;


    public String content;

    public int content_node_type;
    public int height;
    public String text_align;
    public String url;
    public String thumbnail;
    public String video_id;
    public long video_time;
    public int width;
    public TextStylePojo text_style;
    public String description;
}
