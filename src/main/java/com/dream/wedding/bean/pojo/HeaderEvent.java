package com.dream.wedding.bean.pojo;

/**
 * The page statistics a request carries in its headers: the page it comes from, the page it opens and the object shown.
 */
public class HeaderEvent {
    private String fromPage;
    private String toPage;
    private long objectId;

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getToPage() {
        return toPage;
    }

    public void setToPage(String toPage) {
        this.toPage = toPage;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }
}
