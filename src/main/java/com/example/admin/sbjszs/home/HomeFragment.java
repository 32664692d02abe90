/*
 * Home tab fragment that wires four entry views to one click handler, which starts a screen chosen
 * by the clicked view's id. initView keeps the root view and initListener looks the entries up in
 * it, so initListener needs initView to have run first.
 */
package com.example.admin.sbjszs.home;

import android.content.Intent;
import android.view.View;

import com.example.admin.sbjszs.BaseFragment;
import com.example.admin.sbjszs.R;
import com.example.admin.sbjszs.home.activity.DetailsActivity;
import com.example.admin.sbjszs.home.activity.HomeActivity;
import com.example.admin.sbjszs.home.activity.SocialActivity;
import com.example.admin.sbjszs.home.activity.TaxActivity;

/**
 * The home tab: each entry opens one of the home screens.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in initView and read in initListener; it stays null until initView runs.
     */
    private View rootView;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rootView = view;
    }

    @Override
    protected void initListener() {
        rootView.findViewById(R.id.home_zc).setOnClickListener(this);
        rootView.findViewById(R.id.home_tax).setOnClickListener(this);
        rootView.findViewById(R.id.home_social).setOnClickListener(this);
        rootView.findViewById(R.id.home_details).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> target;
        // The default branch handles home_details and also any other view that gets this listener.
        switch (v.getId()) {
            case R.id.home_zc:
                target = HomeActivity.class;
                break;
            case R.id.home_tax:
                target = TaxActivity.class;
                break;
            case R.id.home_social:
                target = SocialActivity.class;
                break;
            default:
                target = DetailsActivity.class;
                break;
        }
        // getActivity() serves as the context, so this only works while the fragment is attached.
        startActivity(new Intent(getActivity(), target));
    }
}
