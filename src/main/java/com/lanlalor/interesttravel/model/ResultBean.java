package com.lanlalor.interesttravel.model;

/**
 * The server's envelope: code "200" is success, msg says why otherwise, content is the payload (JSON text).
 */
public class ResultBean<T> {
    private String code;
    private String msg;
    private T content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
