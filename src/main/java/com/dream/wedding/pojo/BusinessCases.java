/*
 * Case summary extended with a large cover image and an info string.
 */
package com.dream.wedding.pojo;

public class BusinessCases extends SimpleCasePojo {
    /**
     * 大图
     */
    public String cover_image;
    public String info;
}
