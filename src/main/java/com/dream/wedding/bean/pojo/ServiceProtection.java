package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A service protection (guarantee) of a seller.
 */
public class ServiceProtection implements Serializable {
    public String name;
    /** Picture URL of the protection's icon. */
    public String icon;
}
