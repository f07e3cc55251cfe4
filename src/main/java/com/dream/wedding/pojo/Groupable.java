/*
 * Contract for items that report a group name as a single string.
 */
package com.dream.wedding.pojo;

public interface Groupable {
    String getGroupName();
}
