/*
 * Base of the response envelopes here, with a retcode and a msg. isSuccess returns true only when
 * retcode is 0.
 */
package com.dream.wedding.pojo;

import java.io.Serializable;

public class RootPojo implements Serializable {
    public int retcode;
    public String msg;

    public boolean isSuccess() {
        return (retcode == 0);
    }

}
