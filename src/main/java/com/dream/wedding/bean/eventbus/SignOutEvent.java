package com.dream.wedding.bean.eventbus;

/**
 * The user signed out.
 */
public class SignOutEvent {
}
