/*
 * The main screen holds three tabs, home, information and my, in a FragmentTabHost. onCreate first
 * configures Umeng analytics, then finds the tab host and adds one tab per FragmentBean. Each tab
 * gets an indicator view inflated from tab_indicator and filled with that bean's icon and title.
 * onResume and onPause report the session to MobclickAgent.
 */
package com.example.admin.sbjszs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.admin.sbjszs.bean.FragmentBean;
import com.example.admin.sbjszs.home.HomeFragment;
import com.example.admin.sbjszs.information.InformationFragment;
import com.example.admin.sbjszs.my.MyFragment;
import android.support.v4.app.FragmentTabHost;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private LayoutInflater mInflater;
    private FragmentTabHost mTabHost;
    /**
     * The initial capacity of 3 matches the three tabs added in initTab.
     */
    private List<FragmentBean> mFragmentList = new ArrayList<>(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setSessionContinueMillis(1000);  //设置时间段内打开多次也只算一次

        initView();
        initTab();
        StatusBarUtil.setTranslucentForImageView(this, null);
    }


    private void initView() {
        mInflater = LayoutInflater.from(this);
        mTabHost = findViewById(android.R.id.tabhost);
    }

    private void initTab() {

        mFragmentList.add(new FragmentBean(R.drawable.selector_icon_home, R.string.home, HomeFragment.class));
        mFragmentList.add(new FragmentBean(R.drawable.selector_icon_information, R.string.information, InformationFragment.class));
        mFragmentList.add(new FragmentBean(R.drawable.selector_icon_my, R.string.my, MyFragment.class));

        // setup must run before any addTab call. It ties the host to the support FragmentManager
        // and to realtabcontent, where the tab fragments are shown.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        for (FragmentBean indicator : mFragmentList) {
            // The tab tag is the decimal string of the title's resource id, not the title text.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(String.valueOf(indicator.getTitle()));
            tabSpec.setIndicator(buildIndicator(indicator));
            mTabHost.addTab(tabSpec, indicator.getFragment(), null);
        }

        // Hides the dividers between the indicator views.
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        // Opens on the first tab added, home.
        mTabHost.setCurrentTab(0);
    }


    private View buildIndicator(FragmentBean indicator) {
        // Inflating with a null root returns the tab_indicator view unattached; the tab host then
        // places it as the indicator.
        View indicatorView = mInflater.inflate(R.layout.tab_indicator, null);
        ImageView indicatorImg = indicatorView.findViewById(R.id.icon_tab);
        TextView indicatorText = indicatorView.findViewById(R.id.txt_indicator);
        indicatorImg.setImageResource(indicator.getImg());
        indicatorText.setText(indicator.getTitle());

        return indicatorView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计监听代码
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
