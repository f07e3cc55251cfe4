/*
 * Sync response holding separate RootPojo results for deletions and for additions. Each has its
 * own retcode, so both can be checked with isSuccess.
 */
package com.dream.wedding.pojo;

public class SyncCollectPojo extends RootPojo {
    public SyncCollectRes resp;

    public static class SyncCollectRes {

        public RootPojo del;

        public RootPojo add;
    }
}
