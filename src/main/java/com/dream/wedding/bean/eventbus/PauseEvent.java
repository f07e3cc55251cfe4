package com.dream.wedding.bean.eventbus;

/**
 * Playing media on the page should pause (its view scrolled out of sight).
 */
public class PauseEvent {
}
