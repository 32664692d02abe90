package com.example.admin.sbjszs.bean;

/**
 * The reply to the SMS code request (PHONECODE).
 */
public class LoginBean2 {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
