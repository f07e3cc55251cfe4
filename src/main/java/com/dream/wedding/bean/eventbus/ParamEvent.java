package com.dream.wedding.bean.eventbus;

/**
 * The product parameters were tapped; the detail page scrolls to them.
 */
public class ParamEvent {
}
