/*
 * Verification-code response; the int code sits two levels down, as
 * resp.verification_code.verification_code.
 */
package com.dream.wedding.pojo;

public class VCodePojo extends RootPojo {

    public VCodeWrapper resp;

    public static class VCodeWrapper{
        public VCode verification_code;

    }

    public static class VCode{
        public int verification_code;

    }
}
