package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The topic groups of the config.
 */
public class TopicGroup implements Serializable {
}
