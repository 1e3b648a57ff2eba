/*
 * Wraps one info string from a response, with a getter only.
 */
package com.rallalio.mylibrary.bean;

public class CustomerServiceResponse {
    private String info;

    public String getInfo() {
        return info;
    }
}
