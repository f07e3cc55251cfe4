package com.dream.wedding.bean.eventbus;

/**
 * The location should be requested again.
 */
public class ReGpsEvent {
}
