package com.example.admin.sbjszs.bean;

/**
 * The reply to the image code request (PICTURE): data holds the image's url and its code_key.
 */
public class TaskBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String code_key;

        public String getUrl() {
            return url;
        }

        public String getCode_key() {
            return code_key;
        }
    }
}
