/*
 * Response envelope for a seller's gallery, in which resp holds a picture list and a video list,
 * each with its own count field. Pictures carry their URL and pixel width and height. Videos carry
 * duration, thumbnail, title, link, description and ids.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class BusinessGalleryPojo extends RootPojo {

    public BusinessGallery resp;

    public static class BusinessVideo {

        public long duration;
        public String thumbnail;
        public String title;
        public int feed_id;
        public String link;
        public int feed_video_id;
        public String description;
        public String video_id;
    }

    public static class BusinessPicture {

        public String url;
        public int feed_id;
        public int height;
        public int width;
    }

    public static class BusinessGallery {
        public List<BusinessPicture> picture_list;
        public int picture_count;
        public List<BusinessVideo> video_list;

        public int video_count;
    }
}
