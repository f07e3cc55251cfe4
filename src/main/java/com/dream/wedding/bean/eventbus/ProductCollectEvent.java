package com.dream.wedding.bean.eventbus;

/**
 * A product was collected or its collection cancelled.
 */
public class ProductCollectEvent {
}
