/*
 * Holds one list row's image resource, title, description and count; they are set only through the
 * constructor and have no setters.
 */
package com.example.admin.sbjszs.information.bean;

/**
 * One row of InformationAdapter.
 */
public class InformationBean {

    private int img;
    private String title;
    private String describe;
    private int number;

    public InformationBean(int img, String title, String describe, int number) {
        this.img = img;
        this.title = title;
        this.describe = describe;
        this.number = number;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public int getNumber() {
        return number;
    }
}
