/*
 * A named wedding info entry with an id and an info string.
 */
package com.dream.wedding.pojo;

public class CaseWeddingInfo {
    public String name;
    public int id;
    public String info;
}
