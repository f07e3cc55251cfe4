/*
 * Has no fields, so an instance carries nothing beyond its class.
 */
package com.dream.wedding.pojo.eventbus;

public class UpdateUserEvent {

}
