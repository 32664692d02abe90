package com.example.admin.sbjszs.bean;

/**
 * One tab of MainActivity: the icon and title resources of its indicator, and the fragment it shows.
 */
public class FragmentBean {

    private int img;
    private int title;
    private Class<?> fragment;

    public FragmentBean(int img, int title, Class<?> fragment) {
        this.img = img;
        this.title = title;
        this.fragment = fragment;
    }

    public int getImg() {
        return img;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getFragment() {
        return fragment;
    }
}
