/*
 * Gives an LRecyclerView one shared look: progress styles for the pull-to-refresh header and the
 * load-more footer, the arrow drawable, header and footer colors, and three footer hint texts. It
 * is static and keeps no state, so the same call can style any list.
 */
package com.example.admin.sbjszs.utils;

import com.example.admin.sbjszs.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class RecyclerViewUtil {

    public static void setStyle(LRecyclerView mRecyclerView) {

        //设置下拉刷新Progress的样式
        mRecyclerView.setRefreshProgressStyle(23);
        //设置下拉刷新箭头
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置上拉加载更多Progress的样式
        mRecyclerView.setLoadingMoreProgressStyle(22);

        //设置头部加载颜色
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorAccent ,android.R.color.white);
        //设置底部加载颜色
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorAccent , android.R.color.white);
        //设置底部加载文字提示
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
    }

}
