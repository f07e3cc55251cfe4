package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The sellers an article is related to.
 */
public class SellerRelationParam implements Serializable {
}
