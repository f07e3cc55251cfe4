package com.dream.wedding.bean.eventbus;

/**
 * A chat message should be sent to the seller waiting for it.
 */
public class MsgEvent {
}
