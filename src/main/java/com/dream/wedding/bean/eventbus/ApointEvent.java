package com.dream.wedding.bean.eventbus;

/**
 * An appointment was made.
 */
public class ApointEvent {
}
