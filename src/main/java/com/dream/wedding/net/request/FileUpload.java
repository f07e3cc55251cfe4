/*
 * Uploads local files to object storage using short-lived STS credentials and reports the public
 * URL of each stored object. A single upload first fetches a token through AppConfigController,
 * then builds an OSS client from it and puts the file under the token's key prefix. The batch
 * method starts one upload per image path at once. It gathers the results under a lock, indexed by
 * position, so the caller gets one final callback when every upload has finished.
 */
package com.dream.wedding.net.request;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.controller.AppConfigController;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.pojo.StsTokenPojo;
import unnamed.Logger;
import com.dream.wedding.tools.ToolBox;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class FileUpload {
    public static final String TAG = "FileUpload";

    /**
     * Regional service address for every client built here; the bucket and key come from the
     * token.
     */
    private static final String ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";

    /**
     * The token fetch is asynchronous, so this runs later on whatever thread the controller calls
     * back on. A null token is reported as a failure without touching storage.
     */
    public static void doUploadFile(final File file,
                                    @NonNull final AppConfigController.OnUploadPics cb) {
        AppConfigController.loadStsToken(new AppConfigController.GetStsTokenCallback() {
            @Override
            public void onGetStsToken(final StsTokenPojo.StsToken token) {
                if (token == null) {
                    Logger.d(TAG, "doUploadFile[onFailure]");
                    if (cb != null) {
                        cb.onUploadFailure();
                    }
                } else {
                    doAliUpload(file, token, cb);
                }
            }
        });
    }

    /**
     * Failures before the put starts are reported synchronously on the current thread, and put
     * failures are posted to the shared handler. Success is delivered directly on the SDK callback
     * thread.
     */
    private static void doAliUpload(File file,
                                    final StsTokenPojo.StsToken token,
                                    final AppConfigController.OnUploadPics cb) {
        if (token != null) {
            OSSCredentialProvider cre = new OSSStsTokenCredentialProvider(
                    token.AccessKeyId, token.AccessKeySecret, token.Security);

            OSS oss = new OSSClient(BaseApplication.getInstance(), ENDPOINT, cre);

            if (oss == null) {
                Logger.d(TAG, "doAliUpload[onFailure]2");
                if (cb != null) {
                    cb.onUploadFailure();
                }
            } else {
                // A null or missing file fails early, so the SDK is never handed a path it cannot
                // read.
                if (file == null || !file.exists()) {
                    Logger.d(TAG, "doAliUpload[onFailure]4");
                    if (cb != null) {
                        cb.onUploadFailure();
                    }
                    return;
                }
                final String fileName = file.getName();
                // The object name is the key prefix plus the bare file name, so two files with the
                // same name under one prefix map to the same object.
                PutObjectRequest put = new PutObjectRequest(token.Bucket_name,
                        token.Object_key + fileName, file.getAbsolutePath());
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Without an access address no URL can be built, so a successful put is
                        // still reported as a failure.
                        if (ToolBox.isEmpty(token.access_url)) {
                            Logger.d(TAG, "doAliUpload[onFailure]5");
                            if (cb != null) {
                                BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        cb.onUploadFailure();
                                    }
                                });
                            }
                        } else {
                            // With access_url "A/", Object_key "dir/" and file "x.jpg", the result
                            // is "A/dir/x.jpg".
                            StringBuilder stringBuilder = new StringBuilder(token.access_url);
                            stringBuilder.append(token.Object_key)
                                    .append(fileName);
                            final String res = stringBuilder.toString();
                            cb.onUploadSuccess(res);
                            Logger.d(TAG, "doAliUpload[onSuccess]" + res);
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request,
                                          ClientException clientException, ServiceException serviceException) {
                        Logger.d(TAG, "doAliUpload[onFailure]3");
                        if (cb != null) {
                            BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    cb.onUploadFailure();
                                }
                            });
                        }
                    }
                });
            }
        } else {
            Logger.d(TAG, "doAliUpload[onFailure]1");
            if (cb != null) {
                cb.onUploadFailure();
            }
        }
    }

    public static void doUploadFiles(List<String> imgs, final CaseController.UploadPics cb) {
        if (!ToolBox.isEmpty(imgs)) {
            // Both the map and the one-element counter are changed inside anonymous callbacks that
            // arrive on different threads, so every access locks resList.
            final SparseArray<String> resList = new SparseArray<>();
            final int[] count = {0};
            for (int i = 0; i < imgs.size(); i++) {
                String imgPath = imgs.get(i);
                // keep each result at the position of its source image
                final int index = i;
                File file = new File(URI.create(imgPath));
                doUploadFile(file, new AppConfigController.OnUploadPics() {
                    @Override
                    public void onUploadSuccess(String s) {
                        // Each completion, success or failure, bumps the counter, and only the
                        // completion that brings it to imgs.size() answers cb.
                        synchronized (resList) {
                        resList.put(index, s);
                        count[0]++;
                        Logger.d("sudi", "onUploadSuccess[" + count[0] + "]");
                        if (count[0] == imgs.size()) {
                            // A full map means nothing failed. With three images finishing in the
                            // order 2, 0, 1, the keys are still 0..2, so get(j) returns the URLs
                            // in source order.
                            if (resList.size() == imgs.size()) {
                                ArrayList<String> res = new ArrayList<>();
                                for (int j = 0, k = resList.size(); j < k; j++) {
                                    res.add(resList.get(j));
                                }
                                cb.onSuccess(res);
                            } else {
                                cb.onFailure();
                            }
                        }
                        }
                    }

                    @Override
                    public void onUploadFailure() {
                        synchronized (resList) {
                        // A failure still counts toward completion, so any failure ends the batch
                        // in onFailure, whichever callback comes last.
                        count[0]++;
                        Logger.d("sudi", "onUploadFailure[" + count[0] + "]");
                        if (count[0] == imgs.size()) {
                            cb.onFailure();
                        }
                        }
                    }
                });


            }
        }
    }
}
