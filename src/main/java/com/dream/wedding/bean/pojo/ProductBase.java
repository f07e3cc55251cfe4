/*
 * Carries one product or combo as public fields, and many of them also have a getter that returns
 * the field itself. Only the collected and praised flags and the collect, comment, praise and read
 * counts have setters, and these write the same fields, so the field and its accessor always
 * agree. Content groups the body, and its workInfo is again a Content, so bodies can nest.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A product or combo as the server sends it; category 1 is a combo, 2 a single product.
 */
public class ProductBase implements Serializable {
    public long productId;
    public long sellerId;
    public String title;
    public int category;
    public int type;
    public String typeName;
    public int status;
    public int price;
    public int oldPrice;
    public int buyingPrice;
    public int rentPrice;
    public int showPriceType;
    public String cityName;
    public String distances;
    public boolean isFirstGuessLike;
    public int isCollected;
    public int collectedCount;
    public int commentCount;
    /**
     * Has a setter but no getter, so code reads it through the field directly.
     */
    public int isPraised;
    public int praisedCount;
    public int readCount;
    public Picture coverImage;
    public List<Picture> coverImageListNew;
    public List<Picture> albumList;
    public Picture productVideo;
    public SellerBase seller;
    public User user;
    public List<PlatformActive> actives;
    public List<Channel> activeLabels;
    public List<Channel> lightLabels;
    public List<ProductParam> paramsList;
    public Content content;
    /**
     * Each entry is a full ProductBase that may hold its own list, so the nesting depth is set
     * only by the data.
     */
    public List<ProductBase> sellerSelectProductList;
    public List<SellerBase> detailRelationSellers;

    public long getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public int getCategory() {
        return category;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getPrice() {
        return price;
    }

    public int getOldPrice() {
        return oldPrice;
    }

    public int getBuyingPrice() {
        return buyingPrice;
    }

    public int getRentPrice() {
        return rentPrice;
    }

    public Picture getCoverImage() {
        return coverImage;
    }

    public SellerBase getSeller() {
        return seller;
    }

    public User getUser() {
        return user;
    }

    /**
     * Returns the list the field holds, not a copy, so changes made through it change this
     * product.
     */
    public List<ProductParam> getParamsList() {
        return paramsList;
    }

    public Content getContent() {
        return content;
    }

    public int getIsCollected() {
        return isCollected;
    }

    /**
     * Writes the field with no check, so any int is stored; the other setters work the same way.
     */
    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getCollectedCount() {
        return collectedCount;
    }

    public void setCollectedCount(int collectedCount) {
        this.collectedCount = collectedCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public int getPraisedCount() {
        return praisedCount;
    }

    public void setPraisedCount(int praisedCount) {
        this.praisedCount = praisedCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * The product's body: its content nodes, the combo's work info and summary, work parameters
     * and prices.
     */
    public static class Content implements Serializable {
        public List<ContentNode> contentNodes;
        /**
         * Is itself a Content, so a combo's work info can carry its own nodes, summary and prices;
         * a chain of work info ends where this is null.
         */
        public Content workInfo;
        public List<ComboSummary> setParam;
        public WorkDetailParas workParas;
        public WorkPrice workPrice;

        public List<ContentNode> getContentNodes() {
            return contentNodes;
        }

        public Content getWorkInfo() {
            return workInfo;
        }

        public List<ComboSummary> getSetParam() {
            return setParam;
        }

        public WorkDetailParas getWorkParas() {
            return workParas;
        }

        public WorkPrice getWorkPrice() {
            return workPrice;
        }
    }

    /**
     * Rent and sale price of a work; 0 or less means none.
     */
    public static class WorkPrice implements Serializable {
        public int priceRent;
        public int priceSale;
    }
}
