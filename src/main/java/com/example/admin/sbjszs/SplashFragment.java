/*
 * Shows one page of the first-run guide. onAttach reads the "pos" argument, and onCreateView then
 * sets one of three banner backgrounds from it. Resume and pause report the page's start and end
 * to Umeng.
 */
package com.example.admin.sbjszs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

public class SplashFragment extends Fragment {
    private View rootView;
    private int pos;
    private ImageView image;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // onAttach runs before onCreateView, so pos is already set when initView reads it. The
        // default of 0 applies only if "pos" is absent.
        pos = bundle.getInt("pos", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_splash, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListener();
    }


    private void initView(View view) {
        image = view.findViewById(R.id.image);
        // A pos outside 0 to 2 matches no case and leaves image without a background.
        switch (pos) {
            case 0:
                image.setBackgroundResource(R.mipmap.splash_banner1);
                break;
            case 1:
                image.setBackgroundResource(R.mipmap.splash_banner2);
                break;
            case 2:
                image.setBackgroundResource(R.mipmap.splash_banner3);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // All three pages report under the same name, "fragment", so their start and end events
        // share one page name.
        MobclickAgent.onPageStart("fragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume under the same name, keeping each start paired with an
        // end.
        MobclickAgent.onPageEnd("fragment");

    }

    private void initListener() {


    }
}
