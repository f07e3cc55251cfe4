/*
 * Saves interface JSON responses as files in a cache folder under the app's file directory and
 * reads them back only while they are within an age limit, optionally parsing them with fastjson
 * into beans. Each put or get builds a new AgeLimitedDiscCache over the same folder, so the files
 * on disk are the only state that calls share. Any exception while caching or parsing is printed
 * or ignored, and the getters then return null. It also adds up and deletes the app's file
 * directory and its external cache directory, and turns byte totals into display text.
 */
package com.dream.wedding.tools;

import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.net.Urls;
import com.dream.wedding.pojo.ArticleDetailBean;
import com.dream.wedding.pojo.ArticleListPojo;
import com.dream.wedding.pojo.ArticlePojo;

import java.io.File;
import java.util.List;

/**
 * 缓存工具类
 *
 */
public class CacheUtils {
    private static final String TAG = CacheUtils.class.getSimpleName();

    /**
     * 存储数据到缓存文件
     *
     * @param key 路径 END_URL
     * @param value json数据
     */
    public static void putCache(String key, String value) {
        try {
            // The folder path is rebuilt on every call from the application instance. If writing
            // throws, the value is not stored and the caller is not told.
            String mImageFileDir = FileUtil.getFileGenDirectory(BaseApplication.getInstance()) + Constans.Paths.CACHE_INTERFACE;//缓存接口文件路径
            File cacheDir = new File(mImageFileDir);
            AgeLimitedDiscCache mDiscCache = new AgeLimitedDiscCache(cacheDir);
            mDiscCache.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取有效期内的缓存数据
     *
     * @param url 路径 END_URL
     * @param vaildTime 有效期
     * @return 缓存数据，读取失败返回null
     */
    public static String getCacheByTime(String url, long vaildTime) {
        String returnVal = null;
        try {
            String mImageFileDir = FileUtil.getFileGenDirectory(BaseApplication.getInstance()) + Constans.Paths.CACHE_INTERFACE;//缓存接口文件路径
            File cacheDir = new File(mImageFileDir);
            AgeLimitedDiscCache mDiscCache = new AgeLimitedDiscCache(cacheDir);
            // returnVal stays null if building the cache or reading from it throws.
            returnVal = mDiscCache.get(url, vaildTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnVal;
    }


    /**
     * 获取缓存文章列表数据
     *
     * @param url 路径
     */
    public static List<ArticlePojo> getArcticleListCache(String url) {
        List<ArticlePojo> mList = null;
        // TimeUtil.DAY keeps a cached list usable for one day. Unparseable
        // JSON, or JSON without resp, gives null, the same as having no cache.
        String data = getCacheByTime(url, TimeUtil.DAY);
        if (!ToolBox.isEmpty(data)) {
            try {
                ArticleListPojo mArticleListPojo = JSON.parseObject(data, ArticleListPojo.class);
                if (mArticleListPojo != null && mArticleListPojo.resp != null) {
                    mList = mArticleListPojo.resp.articles;
                }
            } catch (Exception e) {
            }
        }
        return mList;
    }

    /**
     * 获取缓存文章详情对象
     *
     * @param url 路径
     */
    public static ArticleDetailBean getArcticleCache(String url) {
        ArticleDetailBean mBean = null;
        // Cached detail JSON is usable for one day. Unparseable JSON gives null, the same as
        // having no cache.
        String data = getCacheByTime(url, TimeUtil.DAY);
        if (!ToolBox.isEmpty(data)) {
            try {
                mBean = JSON.parseObject(data, ArticleDetailBean.class);
            } catch (Exception e) {
            }
        }
        return mBean;
    }


    /**
     * 获取缓存详情对象
     *
     * @param url 路径
     * @param cls 类名
     */
    public static <T> T getDetaiCache(String url, Class<T> cls) {
        T respons = null;
        // Generic form of the reader above. The cached JSON is parsed into any class the caller
        // passes.
        String mData = getCacheByTime(url, TimeUtil.DAY);
        if (!ToolBox.isEmpty(mData)) {
            try {
                respons = JSON.parseObject(mData, cls);
            } catch (Exception e) {
            }
        }
        return respons;
    }

    /**
     * 获取STS TOKEN缓存
     */
    public static String getStsTokenCache() {
        // 43200000 ms is 12 hours (43,200,000 / 3,600,000), a shorter lifetime than the one-day
        // article caches.
        return getCacheByTime(Urls.Tools.GetStsToken, 43200000L);
    }

    /**
     * 获取应用的缓存大小
     */
    public static String getAppCacheSize(Context context) throws Exception {
        // The total is the file directory plus, only when external storage is mounted, the
        // external cache directory. Exceptions from getFileSize pass to the caller.
        long fileSize = 0;
        String pictureCachePath = FileUtil.getFileGenDirectory(context);
        File pictureCacheFile = new File(pictureCachePath);
        if (pictureCacheFile.exists()) {
            fileSize += getFileSize(pictureCacheFile);
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File appCacheFile = context.getExternalCacheDir();
            if (appCacheFile != null && appCacheFile.exists()) {
                fileSize += getFileSize(appCacheFile);
            }
        }
        return formatFileSizeForCleaeCahe(fileSize);

    }

    /**
     * 清除所有应用程序缓存数据
     *
     */
    public static void clearAppCache(Context context) {
        // The interface cache folder sits inside this file directory, so cached responses are
        // deleted along with everything else.
        String pictureCachePath = FileUtil.getFileGenDirectory(context);
        File pictureCacheFile = new File(pictureCachePath);
        if (pictureCacheFile.exists()) {
            FileUtil.deleteFile(pictureCacheFile);
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File appCacheFile = context.getExternalCacheDir();
            if (appCacheFile != null && appCacheFile.exists()) {
                FileUtil.deleteFile(appCacheFile);
            }
        }
    }

    /**
     * 获取指定文件大小，跳过以journal开头的文件
     */
    public static long getFileSize(File f) throws Exception {
        // Recurses into subdirectories and adds the length of every file whose name does not start
        // with journal. Folder sizes themselves add nothing.
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                if (!flist[i].getName().startsWith("journal")) {
                    size = size + flist[i].length();
                }
            }
        }
        return size;
    }

    /**
     * 转換文件缓存大小为显示文本
     */
    public static String formatFileSizeForCleaeCahe(long fileS) {
        String size = null;
        try {
            if (fileS >= 1073741824L) {
                // The number is cut, not rounded, to two decimals by string slicing. For example,
                // 1,500,000 bytes / 1048576 gives 1.4305115, the dot is at index 1, and
                // substring(0, 4) keeps 1.43, which is passed to numberFomat and given the M
                // suffix.
                int divisor = String.valueOf(fileS / 1073741824.0F).indexOf(".");
                size = (fileS / 1073741824.0F) + "000";
                size = size.substring(0, divisor + 3);
                size = ToolBox.numberFomat(size, "#,##0.0") + "G";
            } else if (fileS >= 1048576L) {
                int divisor = String.valueOf(fileS / 1048576.0F).indexOf(".");
                size = (fileS / 1048576.0F) + "000";
                size = size.substring(0, divisor + 3);
                size = ToolBox.numberFomat(size, "#,##0.0") + "M";
            } else if (fileS >= 1024L) {
                int divisor = String.valueOf(fileS / 1024.0F).indexOf(".");
                size = (fileS / 1024.0F) + "000";
                size = size.substring(0, divisor + 3);
                size = ToolBox.numberFomat(size, "#,##0.0") + "KB";
            } else if (fileS > 0 && fileS < 1024L) {
                // Under 1 KB the first three characters are kept. For example, 512 bytes gives
                // 0.5000, which becomes 0.5 and is shown in KB. A value that formats to zero is
                // shown as 0M instead.
                size = (fileS / 1024.0F) + "000";
                size = size.substring(0, 3);
                size = ToolBox.numberFomat(size, "#,##0.0");
                if (Float.parseFloat(size) == 0) {
                    size = "0M";
                } else {
                    size = size + "KB";
                }
            } else if (fileS == 0) {
                // A negative size matches no branch and returns null.
                size = "0M";
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any formatting failure is shown as 0M.
            return "0M";
        }
        return size;
    }

}
