package com.rallalio.mylibrary.net;

/**
 * The envelope every endpoint answers with: {"code":200,"msg":"...","data":...}. Only code 200 is
 * a success; otherwise msg says what failed.
 */
public class BaseResponse<T> {
    public static final int SUCCESS_CODE = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
