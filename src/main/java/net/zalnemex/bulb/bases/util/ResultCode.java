/*
 * Integer status codes shared across the app, where zero means success and negative one means an
 * unknown error.
 */
package net.zalnemex.bulb.bases.util;

public class ResultCode {
    public static final int OK = 0;
    /** 参数验证失败  */
    public static final int ERROR_VERIFY = 1;
    public static final int ERROR_SERVER = 2;
    public static final int ERROR_NETWORK = 3;
    /** 未知错误  */
    public static final int UNKNOWN = -1;

}
