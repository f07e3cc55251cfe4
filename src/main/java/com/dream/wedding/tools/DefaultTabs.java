package com.dream.wedding.tools;

public class DefaultTabs {

    public static class ArticleTabs {
        public static final String[] names = new String[] { "精选", "婚礼策划", "婚纱摄影", "婚礼礼服", "珠宝首饰" };
        /**
         * Each IDs[i] belongs to names[i], so the two arrays must stay the same length and order.
         */
        public static final int[] IDs = new int[] { 3, 7, 6, 5, 8 };
    }

    public static class VideoTabs {
        public static final String[] names = new String[] { "精选", "创意求婚", "婚礼MV", "婚礼现场", "筹婚花絮" };
        public static final int[] IDs = new int[] { 4, 10, 11, 12, 13 };
    }
}
