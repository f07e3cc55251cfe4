/*
 * Serializable pair of name and info strings.
 */
package com.dream.wedding.pojo;

import java.io.Serializable;

public class WeddingInfo implements Serializable {

    public String info;
    public String name;
}
