package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The icon of a product parameter.
 */
public class IconValue implements Serializable {
}
