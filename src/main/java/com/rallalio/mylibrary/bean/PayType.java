package com.rallalio.mylibrary.bean;

/**
 * One entry of get-pay-type. Nothing reads its fields, so it has none.
 */
public class PayType {
}
