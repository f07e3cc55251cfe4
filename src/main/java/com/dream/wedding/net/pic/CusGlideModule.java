/*
 * Sets up Glide for the app through the GlideModule hooks. Images decode as RGB_565, the disk
 * cache lives in a picture folder under the app's generated file directory, and GlideUrl loads go
 * through OkHttp. Static helpers return that picture cache path and the platform's internal and
 * external cache directories.
 */
package com.dream.wedding.net.pic;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.dream.wedding.tools.Constans;
import com.dream.wedding.tools.FileUtil;

import java.io.InputStream;

public class CusGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置图片资源格式为RGB_565
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);

        // 使用DiskLruCacheFactory自定义图片缓存目录
        String diskPath = getCachePath(context); // 获取自定义目录
        // The cap is 200 * 1024 * 1024 = 209,715,200 bytes. Past that size, DiskLruCache evicts
        // the least recently used entries.
        builder.setDiskCache(new DiskLruCacheFactory(diskPath, 200 * 1024 * 1024)); // 设置到builder
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // 这里实现GlideUrl使用OkHttp加载
        glide.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory());
    }

    /**
     * 图片缓存目录，位于软件目录下
     */
    public static String getCachePath(Context context) {
        // The two parts are joined as plain strings, so any path separator must come from one of
        // them.
        return FileUtil.getFileGenDirectory(context) + Constans.Paths.CACHE_PICS;
    }

    /**
     * 内部缓存。/data/data/package name/cache目录下
     */
    public static String getInternalCachePath(Context context) {

        // Neither this nor getExternalCachePath is used by applyOptions; only getCachePath feeds
        // the disk cache.
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * 外部私有缓存。是在SDCard//Android/data/package name/cache目录下
     */
    public static String getExternalCachePath(Context context) {
        return context.getExternalCacheDir().getAbsolutePath();
    }
}
