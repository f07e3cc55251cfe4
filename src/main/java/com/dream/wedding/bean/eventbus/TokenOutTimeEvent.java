package com.dream.wedding.bean.eventbus;

/**
 * The server refused the login token as expired.
 */
public class TokenOutTimeEvent {
}
