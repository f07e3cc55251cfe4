/*
 * Stores strings or byte arrays as files under one directory, each named by MD5.getMD5 of its key,
 * so a put and a later get, getFile or delete with the same key reach the same file. Both put
 * overloads hand the write to CommonThreadPool and return at once, so a get right after a put may
 * not see the new content yet. Reads run on the caller's thread and return null when the file is
 * absent or reading fails. get with a maximum age deletes the file once its last-modified time is
 * older than that age, and put refreshes that time after each write.
 */
package com.dream.wedding.tools;

import com.dream.wedding.tools.thread.CommonThreadPool;
import unnamed.Logger;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
* 磁盘缓存类
*/
public class AgeLimitedDiscCache {
    private static final String TAG = AgeLimitedDiscCache.class.getSimpleName();
    /**
     * Root directory for every entry; put creates it when missing, the readers never do.
     */
    protected File cacheDir;

    /**
     * Does not touch the disk, so the directory may not exist yet.
     */
    public AgeLimitedDiscCache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    //this function runs in another thread
    public void put(final String url,final byte[] content) {
        // The write is asynchronous and its exceptions are printed and dropped, so the caller gets
        // no signal whether it succeeded.
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                BufferedOutputStream bos = null;
                try {
                    // mkdirs also creates missing parent directories; its result is ignored, and a
                    // failure surfaces as an exception when the stream is opened.
                    if (!cacheDir.exists()) {
                        Logger.i(TAG, "save cache make dir url=" + url);
                        cacheDir.mkdirs();
                    }
                    File saveFile = new File(cacheDir, MD5.getMD5(url));
                    // An existing file is deleted rather than appended to; FileOutputStream then
                    // creates it again, so the entry holds only the new content.
                    if (!saveFile.exists()) {
                        Logger.i(TAG, "save cache create url=" + url);
                        saveFile.createNewFile();
                    } else {
                        if (saveFile != null) {
                            saveFile.delete();
                        }
                    }
                    bos = new BufferedOutputStream(new FileOutputStream(saveFile));
                    bos.write(content);
                    // Stamping the time after writing sets the age that get(key, maxFileAge)
                    // measures from.
                    Long currentTime = System.currentTimeMillis();
                    saveFile.setLastModified(currentTime);
                    Logger.i(TAG, "save cache to  dir  url=" + url);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and failure alike so the file handle is released; flush
                    // pushes buffered bytes out before close.
                    if (bos != null) {
                        try {
                            bos.flush();
                            bos.close();
                        } catch (IOException e) {
                        	e.printStackTrace();
                        }
                        bos = null;
                    }
                }
            }
        });
    }

    public void put(final String url, final String content) {
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!cacheDir.exists()) {
                        Logger.i(TAG, "save cache make dir url=" + url);
                        cacheDir.mkdirs();
                    }
                    File saveFile = new File(cacheDir, MD5.getMD5(url));
                    if (!saveFile.exists()) {
                        Logger.i(TAG, "save cache create url=" + url);
                        saveFile.createNewFile();
                    } else {
                        if (saveFile != null) {
                            saveFile.delete();
                        }
                    }
                    // FileWriter encodes with the platform default charset, and get decodes with
                    // new String(data), also the default, so the round trip matches on one device.
                    BufferedWriter bw = new BufferedWriter(new FileWriter(saveFile));
                    bw.write(content);
                    // close flushes the buffered text; it is reached only when write succeeded.
                    bw.close();
                    // Set after close, once all bytes are written.
                    Long currentTime = System.currentTimeMillis();
                    saveFile.setLastModified(currentTime);
                    Logger.i(TAG, "save cache to  dir  url=" + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only builds the path; the file may not exist, so the caller must check.
     */
    public File getFile(String key) {
        File file = new File(cacheDir, MD5.getMD5(key));
        return file;
    }

    /**
     * Reads the whole file into memory in 1 KB chunks and decodes it with the default charset; the
     * full content is also logged.
     */
    public String get(String key) {
        File file = new File(cacheDir, MD5.getMD5(key));
        if (file.exists()) {
            try {
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                FileInputStream inStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                outStream.close();
                inStream.close();
                byte[] data = outStream.toByteArray();
                String content = new String(data);
                Logger.i(TAG, "get chache url==" + key + " content==" + content);
                return content;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns raw bytes instead of a string; the output buffer is presized to the file length so
     * it normally never grows. Example: a 10000-byte file is read in three chunks of 4096, 4096
     * and 1808 bytes.
     */
    public byte[] getByteCache(String key) {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        byte[] ret = null;

        File file = new File(cacheDir, MD5.getMD5(key));
        if (file.exists()) {
            int MAX = (int) file.length();
            baos = new ByteArrayOutputStream(MAX);
            byte[] buf = new byte[4096];
            try {
                fis = new FileInputStream(file);

                int len;
                while (-1 != (len = fis.read(buf))) {
                    baos.write(buf, 0, len);
                }

                // Set only after the whole file was read, so any read failure leaves ret null.
                ret = baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Expiry is checked before existence. A missing file reports lastModified 0, so its age is the
     * whole current epoch time and the method returns null after a harmless delete. Example:
     * written at 1000 ms, read at 5000 ms with maxFileAge 3000 gives age 4000 > 3000, so the file
     * is deleted and null returned.
     */
    public String get(String key, long maxFileAge) {
        File file = new File(cacheDir, MD5.getMD5(key));
        Long oldestUsage = file.lastModified();
        // The comparison is strict: an age exactly equal to maxFileAge still counts as fresh.
        if (System.currentTimeMillis() - oldestUsage > maxFileAge) {
            file.delete();
            return null;
        } else {
            if (file.exists()) {
                try {
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    FileInputStream inStream = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = inStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    outStream.close();
                    inStream.close();
                    byte[] data = outStream.toByteArray();
                    String content = new String(data);
                    Logger.i(TAG, "get chache url==" + key + " content==" + content);
                    return content;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * The argument is a cache key, hashed the same way as in put; deleting a missing file just
     * returns false, which is ignored.
     */
    public void delete(String fileName) {
        File file = new File(cacheDir, MD5.getMD5(fileName));
        file.delete();
    }

}
