/*
 * Stand-in for jdsjlzx's LRecyclerView (not served by any registry): a RecyclerView that keeps the
 * pull-to-refresh and load-more style that RecyclerViewUtil sets.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Setters here only store values, which nothing reads; the library's LRecyclerView applies them to
 * its refresh header and load-more footer.
 */
public class LRecyclerView extends RecyclerView {

    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private int arrowImageId;
    private int[] headerColors;
    private int[] footerColors;
    private String[] footerHints;

    public LRecyclerView(Context context) {
        super(context);
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        arrowImageId = resId;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        headerColors = new int[]{indicatorColor, hintColor, backgroundColor};
    }

    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerColors = new int[]{indicatorColor, hintColor, backgroundColor};
    }

    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        footerHints = new String[]{loading, noMore, noNetwork};
    }
}
