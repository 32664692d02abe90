package com.example.admin.sbjszs.bean;

/**
 * The reply to the login request (LOGIN): code "200" means the login succeeded.
 */
public class LoginBeans {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
