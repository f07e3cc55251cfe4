package com.dream.wedding.ui.publish.tool;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.StsToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ServerConfig;

/**
 * Uploads the pictures of a publication to OSS one after the other, with the STS token's
 * credentials. Object key = token's Object_key + file name, url = access_url + that key (as
 * {@code FileUpload}). Progress and completions are reported on the upload thread, a failure on
 * the main thread; the first failure stops the rest.
 */
public class DiaryUploadUtils {

    /**
     * @param pathMaps one map per picture: its position in the publication -> file path or content address
     */
    public static void uploadPicsByOrder(List<HashMap<Integer, String>> pathMaps, StsToken token,
                                         OrderUploadListener listener) {
        // The object store is the app's server (the "severHost" setting), as for every other call;
        // the SDK addresses a store given by IP address with this Host header.
        String endpoint = ServerConfig.getInstance().getBaseUrl();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader(Uri.parse(endpoint).getEncodedAuthority());
        OSS oss = new OSSClient(BaseApplication.getInstance(), endpoint,
                new OSSStsTokenCredentialProvider(token.AccessKeyId, token.AccessKeySecret, token.Security), conf);
        uploadNext(oss, pathMaps, 0, 0L, token, listener);
    }

    private static void uploadNext(final OSS oss, final List<HashMap<Integer, String>> pathMaps, final int index,
                                   final long uploadedBytes, final StsToken token, final OrderUploadListener listener) {
        if (index >= pathMaps.size()) {
            listener.allPicsUploadComleted();
            listener.allUploadCompleted();
            return;
        }
        Map.Entry<Integer, String> entry = pathMaps.get(index).entrySet().iterator().next();
        final int position = entry.getKey();
        // A picker answers with a content:// or file:// address, a camera or cropper with a file path;
        // the SDK reads it through the ContentResolver.
        Uri picked = Uri.parse(entry.getValue());
        final Uri uri = picked.getScheme() == null ? Uri.fromFile(new File(entry.getValue())) : picked;
        final String key = token.Object_key + uri.getLastPathSegment();
        PutObjectRequest put = new PutObjectRequest(token.Bucket_name, key, uri);
        final long[] length = {0};
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                length[0] = totalSize;
                listener.uploadProgress(uploadedBytes + currentSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                listener.eachPicUploadCompleted(position, token.access_url + key);
                uploadNext(oss, pathMaps, index + 1, uploadedBytes + length[0], token, listener);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                fail(listener);
            }
        });
    }

    private static void fail(final OrderUploadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.uploadFailture();
            }
        });
    }
}
