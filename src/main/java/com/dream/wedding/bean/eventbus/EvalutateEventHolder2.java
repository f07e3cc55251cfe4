package com.dream.wedding.bean.eventbus;

/**
 * An evaluation was published; lists of evaluations reload.
 */
public class EvalutateEventHolder2 {
    public String message;

    public EvalutateEventHolder2(String message) {
        this.message = message;
    }
}
