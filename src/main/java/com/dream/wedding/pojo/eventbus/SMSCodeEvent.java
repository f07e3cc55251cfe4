/*
 * Event carrying an SMS code string and an int type, with the constants TYPE_BIND = 1 and
 * TYPE_LOGIN = 2.
 */
package com.dream.wedding.pojo.eventbus;

public class SMSCodeEvent {

    public int type;
    public static final int TYPE_BIND = 1;
    public static final int TYPE_LOGIN = 2;
    public String code;

    public SMSCodeEvent(int type,String code) {
        this.type = type;
        this.code = code;
    }
}
