/*
 * Gson-filled reply envelope; T is the content type the parsing callback declares, and any missing
 * field stays false, 0 or null.
 */
package com.mobile.commonlibrary.common.mvp.base;

/**
 * 服务端通用应答: {"success":true,"code":0,"msg":"","content":{...}}
 */
public class BaseBean<T> {
    private boolean success;
    private int code;
    private String msg;
    private T content;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }
}
