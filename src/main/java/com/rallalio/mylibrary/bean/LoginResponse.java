package com.rallalio.mylibrary.bean;

/**
 * Empty: posted on EventBus when a login succeeds, and the data type of the login calls.
 */
public class LoginResponse {
}
