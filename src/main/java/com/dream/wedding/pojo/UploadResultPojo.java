/*
 * Upload response whose payload gives the stored file's url, filename, format, mode and pixel
 * width and height.
 */
package com.dream.wedding.pojo;

public class UploadResultPojo extends RootPojo {

    public UploadResult resp;

    public static class UploadResult{
        public String format;
        public String url;
        public int height;
        public String filename;
        public String mode;
        public int width;
    }
}
