package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The topic an article belongs to.
 */
public class TopicContent implements Serializable {
}
