/*
 * Serializable contract for response bodies that expose their items through getList.
 */
package com.dream.wedding.pojo;

import java.io.Serializable;
import java.util.List;

public interface RootListData<T> extends Serializable {

    List<T> getList();
}
