package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The combo an article belongs to.
 */
public class ComboBase implements Serializable {
}
