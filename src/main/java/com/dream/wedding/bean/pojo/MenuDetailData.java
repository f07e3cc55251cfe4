package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The dishes of a menu.
 */
public class MenuDetailData implements Serializable {
    public String menuName;
    public String menuPicture;
    public int menuSelectNum;
    public String remark;
    public List<MenuSelectData> menuDetail;

    /**
     * One set of dishes of a menu.
     */
    public static class MenuSelectData implements Serializable {
        public List<String> coldFood;
        public List<String> holdFood;
        public List<String> soup;
        public List<String> sweetFood;
        public List<String> mainFood;
    }
}
