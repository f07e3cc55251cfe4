package com.dream.wedding.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.pojo.AlbumInfo;
import com.dream.wedding.pojo.AlbumItem;
import unnamed.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BitmapUtils {
    /**
     * Prefix that turns absolute file paths into file URIs; it is public and not final, so any
     * caller can change it for all later calls.
     */
    public static  String URI_FILE="file://";

    /**
     * Public DCIM directory on external storage, the usual camera folder.
     */
    public static String getSystemCameraPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        return path;
    }

    /**
     * Albums come out in HashMap order, not in the date order of the query. Each album's first row
     * sets its cover, which under the date_added desc sort is its newest image. One thumbnail
     * query runs per image, so cost grows with gallery size.
     */
    public static ArrayList<AlbumInfo> getSystemAlbumInfos(Context context) {
        ArrayList<AlbumInfo> list = new ArrayList<AlbumInfo>();
        Cursor mGalleryAblumCursor = MediaStore.Images.Media.query(context.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_ADDED + "  desc");
        HashMap<String, AlbumInfo> albumsHashMap = new HashMap<String, AlbumInfo>();
        if (mGalleryAblumCursor != null && mGalleryAblumCursor.moveToFirst()) {
            // Stops at the end of the cursor or at the first row whose first column is null.
            do {

                int _id = mGalleryAblumCursor.getInt(mGalleryAblumCursor.getColumnIndex(MediaStore.Images.Media._ID));
                String album_id = mGalleryAblumCursor.getString(mGalleryAblumCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                String album_name = mGalleryAblumCursor.getString(mGalleryAblumCursor
                        .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String path = mGalleryAblumCursor.getString(mGalleryAblumCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String thumbnail=getSystemThumbnailsPath(context,""+_id);
                // A missing thumbnail stays null or empty without the file prefix, so callers can
                // still test for it.
                if(!TextUtils.isEmpty(thumbnail)){
                	thumbnail=URI_FILE+thumbnail;
                }
                if (albumsHashMap.containsKey(album_id)) {
                    AlbumInfo albumInfo = albumsHashMap.get(album_id);
                    albumInfo.setPicturecount(albumInfo.getPicturecount() + 1);
                    albumInfo.getBitList().add(new AlbumItem(_id,URI_FILE+path,thumbnail));

                } else {
                    AlbumInfo albumInfo = new AlbumInfo();
                    albumInfo.setDisplayName(album_name);
                    albumInfo.setBitmap(_id);
                    albumInfo.setPath (URI_FILE+path) ;
                    albumInfo.setThumPath(thumbnail);
                    albumInfo.setPicturecount(1);
                    albumInfo.getBitList().add(new AlbumItem(_id,URI_FILE+path,thumbnail));
                    albumsHashMap.put(album_id, albumInfo);
                }
            } while (mGalleryAblumCursor.moveToNext() && !mGalleryAblumCursor.isNull(0));
        }
        // The cursor is closed before the map is read, as nothing after the loop needs it.
        if (mGalleryAblumCursor != null)
            mGalleryAblumCursor.close();
        Iterator<Map.Entry<String, AlbumInfo>> it = albumsHashMap.entrySet().iterator();
        Map.Entry<String, AlbumInfo> entry;
        AlbumInfo item;
        while (it.hasNext()) {
            entry = it.next();
            item = entry.getValue();
            list.add(item);
        }
        return list;
    }


    /**
     * Returns the path from the first thumbnail row for the image id, or null when there is none
     * or the query throws, as happens with a null cursor.
     */
    public static String getSystemThumbnailsPath(Context ctx, String imageId) {
        String path = null;
        try {
            // 凭借内容提供者来获取小图
            ContentResolver cr = ctx.getContentResolver();
           // Images.Thumbnails.DATA = "_data"
            String[] projection = new String[]{MediaStore.Images.Thumbnails.DATA};
            String selection = MediaStore.Images.Thumbnails.IMAGE_ID + "=?";
            String[] selectionArgs = new String[]{imageId};
            Cursor query = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
            		projection, selection, selectionArgs, "");
            // ContentProvider对query()的实现，内部就是对数据库的查询
            if (query.moveToNext()) {
                // moveToNext on a fresh cursor already lands on the first row; moveToFirst keeps
                // the position there.
                query.moveToFirst();
                int columnIndexOrThrow = query.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
                path = query.getString(columnIndexOrThrow);
                query.close();

            }else{
            	query.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;

    }

    /**
     * Renders the drawable at its intrinsic size times the placeholder scale into an RGB_565
     * bitmap, which has no alpha channel, and returns null if allocation runs out of memory.
     * Example: 3000x1500 intrinsic at scale 2 gives 6000x3000, clamped to 4000x2000.
     */
    public static Bitmap dToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        float scale = getaPlaceHolderScale();
        float width = drawable.getIntrinsicWidth() * scale;
        float height = drawable.getIntrinsicHeight() * scale;
        // 超过最大尺寸时按比例缩小到4000
        if (width > 4000.0f) {
            height *= 4000.0f / width;
            width = 4000.0f;
        }
        if (height > 4000.0f) {
            width *= 4000.0f / height;
            height = 4000.0f;
        }
        int bitmapWidth = (int) width;
        int bitmapHeight = (int) height;
        try {
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, (int)width, (int) height);
            drawable.draw(canvas);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Fits to the screen size reported by BaseApplication.
     */
    public static Bitmap fitBitmap(Bitmap target){
        return fitBitmap(target,BaseApplication.getScreenWidth(),BaseApplication.getScreenHeight());
    }

    /**
     * Scales uniformly so the image covers the target along one axis: height when the image is
     * relatively taller, width otherwise; an image larger than the target on that axis ends at 1.1
     * times the target. Example: target 1080x1920, image 1000x1000: 0.5625 >= 1 is false, width
     * 1000 <= 1080, scale 1.08, result 1080x1080.
     */
    public static Bitmap fitBitmap(Bitmap target,int width,int height){
        int tarW = target.getWidth();
        int tarH = target.getHeight();
        float scale=1f;
        // Both ratios are float divisions, so this branch is taken when the image is, relative
        // to the target, at least as tall.
        if(width*1.0f/height>=tarW*1.0f/tarH){

            //如果图片高度大于目标高度，缩放至目标高度的1.1倍
            if(tarH>height){
                scale=(1.1f*height)/tarH;
            }else{ //把高度放大至目标高度
                scale=(height*1.0f/tarH);
            }
        }else{
            //如果图片宽度大于目标宽度，缩放至目标宽度的1.1倍
            if(tarW>width){
                scale=(1.1f*width)/tarW;
            }else{ //把宽度放大至目标宽度
                scale=(width*1.0f/tarW);
            }
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bit = null;
        try {
            bit = Bitmap.createBitmap(target, 0, 0, tarW, tarH, matrix, true);
            if (target != null && !target.equals(bit)) {
                target.isRecycled();
            }
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the original bitmap is returned unscaled.
            bit = target;
        }
        return bit;
    }

    /**
     * Scales by the placeholder ratio with filtering; any Throwable, including running out of
     * memory, falls back to the original bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap target){
        int tarW=target.getWidth();
        int tarH=target.getHeight();
        Matrix matrix=new Matrix();
        float scale=getaPlaceHolderScale();
        matrix.postScale(scale,scale);
        Bitmap bit=null;
        try {
            bit=Bitmap.createBitmap(target, 0, 0, tarW, tarH, matrix, true);
        } catch (Throwable e) {
            e.printStackTrace();
            bit=target;
        }
        return bit;
    }

    //判断尺寸是否小于4000
    public static boolean checkSize(float size){
        // Strict: exactly 4000 fails.
        if(size<4000.0f){
            return true;
        }else{
            return false;
        }
    }

    public interface ScanCallback{
        public void onScanCompleted();
    }

    /**
     * Broadcasts a scan request without a data URI and asks MediaScannerConnection to scan the
     * external storage root; completion is ignored.
     */
    public static void scanMedia(Context context){
        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        context.sendBroadcast(localIntent);
        MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }
    //获取图片后更新媒体库
    public static void scanMedia(Context context,Uri uri) {
        // Both the broadcast and the scanner connection target the one given URI; the completion
        // callback only logs.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        context.sendBroadcast(intent);
        MediaScannerConnection.scanFile(context, new String[] { uri.toString() }, null, new MediaScannerConnection.OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String path, Uri uri) {
                Logger.d("sudi", "扫描完");
            }
        });
    }

    /**
     * Height that keeps the old aspect ratio at width tarW, or 0 when it reaches 4000. Example:
     * old 800x600, tarW 1080: s 0.75, h 810, returns 810; old 100x500, tarW 1000: h 5000, returns
     * 0. An old width of 0 makes s infinite or NaN, which also returns 0.
     */
    public static int scaleHeight(int tarW,int odlW,int oldH){
        float s=Float.valueOf(oldH)/ Float.valueOf(odlW);
        float h=tarW*s;
        if(checkSize(h)){
            return (int)h;
        }else {
            return 0;
        }
    }

    /**
     * The cast truncates, dropping fractional pixels. Example: scale 1.5 and oldSize 101 give
     * 151.5, returned as 151.
     */
    public static int caculatePlaceHolder(int oldSize){
        float scale=getaPlaceHolderScale();
        return (int)(oldSize*scale);
    }

    /**
     * Recomputed on each call from the current screen width: 1 at the standard width, above 1 on
     * wider screens, below 1 on narrower ones.
     */
    public static float getaPlaceHolderScale(){
        int screenWidth=BaseApplication.getScreenWidth();
        float scale=screenWidth*1.0f/Constans.STANDARDWIDTH;
        return scale;
    }
}
