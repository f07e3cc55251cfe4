/*
 * Builds the share data for each kind of page: an article, a seller, a case or a subject. Each
 * factory forms the page link from a path in Urls.Tools and passes the picture and title to the
 * constructor. All but the article share also fill the text, which ShareUtil adds under the title
 * only when it is not empty.
 */
package com.dream.wedding.base.social;

import com.dream.wedding.net.Urls;

import java.io.Serializable;

/**
 * What a share sends: the page link, a picture, a title and a line of text.
 */
public class ShareBean implements Serializable {

    public String url;
    public String imgUrl;
    public String title;
    public String text;

    public ShareBean(String url, String imgUrl, String title) {
        this.url = url;
        this.imgUrl = imgUrl;
        this.title = title;
    }

    /**
     * The id is appended to the path as it is, with no format pattern, and the text stays null.
     */
    public static ShareBean createArticleShare(int articleId, String imgUrl, String title) {
        return new ShareBean(Urls.Tools.ARTICLE_SHARE_PATH + articleId, imgUrl, title);
    }

    public static ShareBean createBusinessShare(int sellerId, String logo, String name, String category) {
        ShareBean bean = new ShareBean(String.format(Urls.Tools.SELLER_SHARE_PATH, sellerId), logo, name);
        bean.text = category;
        return bean;
    }

    /**
     * The text joins the cost and the style, e.g. "10万 · 森系".
     */
    public static ShareBean createCaseShare(int articleId, String title, String imgUrl, String cost, String styleName) {
        ShareBean bean = new ShareBean(String.format(Urls.Tools.CASE_SHARE_PATH, articleId), imgUrl, title);
        StringBuilder text = new StringBuilder();
        // Either part may be null or empty. The separator goes in only when both are present, so a
        // missing cost gives just the style, and neither gives an empty text.
        if (cost != null && cost.length() > 0) {
            text.append(cost);
        }
        if (styleName != null && styleName.length() > 0) {
            if (text.length() > 0) {
                text.append(" · ");
            }
            text.append(styleName);
        }
        bean.text = text.toString();
        return bean;
    }

    public static ShareBean createSubjectShare(int articleId, String imgUrl, String title, String description) {
        ShareBean bean = new ShareBean(String.format(Urls.Tools.SUBJECT_SHARE_PATH, articleId), imgUrl, title);
        bean.text = description;
        return bean;
    }
}
