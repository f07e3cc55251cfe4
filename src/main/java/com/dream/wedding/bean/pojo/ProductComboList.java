package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The single items of a combo.
 */
public class ProductComboList implements Serializable {
}
