package com.example.admin.sbjszs.http;

/**
 * The API server's addresses. They name this machine, where stubs/ApiServer.java stands in for it.
 */
public enum CallUrls {

    PICTURE("/captcha"),
    PHONECODE("/sms"),
    LOGIN("/login");

    public static final String HOST = "http://localhost:8686";
    public static final String PFURL1 = HOST + "/record";

    private final String path;

    CallUrls(String path) {
        this.path = path;
    }

    public String getUrl() {
        return HOST + path;
    }
}
