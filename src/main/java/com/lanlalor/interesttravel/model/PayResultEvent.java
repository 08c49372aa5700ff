/*
 * Wraps one integer payment result code in a public mutable field.
 */
package com.lanlalor.interesttravel.model;

public class PayResultEvent {

    public int code;

    public PayResultEvent(int code) {
        this.code = code;
    }
}
