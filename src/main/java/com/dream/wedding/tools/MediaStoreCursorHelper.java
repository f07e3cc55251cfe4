package com.dream.wedding.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dream.wedding.pojo.AlbumInfo;
import com.dream.wedding.pojo.AlbumItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's pictures from the media store and groups them into albums (buckets).
 */
public class MediaStoreCursorHelper {

    public static final Uri MEDIA_STORE_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static final String[] PHOTOS_PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED
    };

    /**
     * All pictures, newest first.
     */
    public static Cursor openPhotosCursor(Context context, Uri uri) {
        return context.getContentResolver().query(uri, PHOTOS_PROJECTION, null, null,
                MediaStore.Images.Media.DATE_ADDED + " desc");
    }

    /**
     * The picture at the cursor's row: its id, its file as a "file://" uri, and its file path as
     * thumbnail.
     */
    public static AlbumItem getAlbumItem(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
        String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        return new AlbumItem(id, Uri.fromFile(new File(data)).toString(), data);
    }

    /**
     * Adds one album per bucket, in the cursor's order; each album is covered by its first
     * (newest) picture and lists all of its pictures.
     */
    public static void photosCursorToBucketList(Cursor cursor, ArrayList<AlbumInfo> albums) {
        Map<String, AlbumInfo> buckets = new LinkedHashMap<>();
        int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
        int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        if (cursor.moveToFirst()) {
            do {
                AlbumItem item = getAlbumItem(cursor);
                String bucketId = cursor.getString(bucketIdColumn);
                AlbumInfo album = buckets.get(bucketId);
                if (album == null) {
                    album = new AlbumInfo(bucketId, cursor.getString(bucketNameColumn), item.getPath(),
                            item.getThumPath(), 0, 0);
                    buckets.put(bucketId, album);
                }
                album.getBitList().add(item);
                album.picturecount++;
            } while (cursor.moveToNext());
        }
        albums.addAll(buckets.values());
    }

    /**
     * Puts the camera roll first: an album of all pictures (no bucket), covered by the newest
     * picture. Nothing is added when there are no pictures.
     */
    public static void getCameraFirst(ArrayList<AlbumInfo> albums) {
        if (albums.isEmpty()) {
            return;
        }
        AlbumInfo all = new AlbumInfo(null, "相机胶卷", null, null, 0, 0);
        for (AlbumInfo album : albums) {
            if (all.path == null) {
                all.path = album.path;
                all.thumPath = album.thumPath;
            }
            all.getBitList().addAll(album.getBitList());
            all.picturecount += album.picturecount;
        }
        albums.add(0, all);
    }
}
