package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A space (picture category) of the config.
 */
public class SpaceDictItem implements Serializable {
}
