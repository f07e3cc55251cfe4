/*
 * Seller contact card with a phone number, logo, description and name.
 */
package com.dream.wedding.pojo;

public class SellerPojo {
    public String phone;
    public String logo;
    public String description;
    public String name;
}
