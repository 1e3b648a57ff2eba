package com.rallalio.mylibrary.bean;

/**
 * An Alipay order from the pay endpoint: the signed order string handed to PayTask.payV2.
 */
public class AliPayResponse {
    private String order_string;

    public String getOrder_string() {
        return order_string;
    }
}
