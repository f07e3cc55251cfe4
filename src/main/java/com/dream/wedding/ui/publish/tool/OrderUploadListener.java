package com.dream.wedding.ui.publish.tool;

/**
 * Progress of uploading the pictures and videos of a publication, in order.
 */
public interface OrderUploadListener {
    /**
     * The picture at position is uploaded to url.
     */
    void eachPicUploadCompleted(int position, String url);

    void eachVideoUploadComleted(int position, String url);

    void allPicsUploadComleted();

    void allUploadCompleted();

    void uploadFailture();

    /**
     * Bytes uploaded so far.
     */
    void uploadProgress(long currentProgress);
}
