/*
 * Decides on each launch between the first-run guide and a two-second splash. The "isSplash" flag
 * in the "splash" preferences is false on first launch; that path shows a three-page ViewPager and
 * sets the flag at once. Later launches show the image and move on after 2000 ms. Both paths open
 * MainActivity if the "data" preferences hold a non-empty "phone", which LoginActivity saves after
 * login, and otherwise open LoginActivity. Then this activity finishes.
 */
package com.example.admin.sbjszs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

public class SplashActivity extends AppCompatActivity {

    private Handler mHandle = new Handler();
    private ImageView imageView;
    private ViewPager viewpager;
    /**
     * Each getItem call overwrites this, so it refers only to the most recently created page.
     */
    SplashFragment splashFragment;
    private Button ljty;
    private SharedPreferences spf;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        imageView = findViewById(R.id.iv_splash);
        viewpager = findViewById(R.id.viewpager);
        ljty = findViewById(R.id.ljty);
        spf = getSharedPreferences("splash", MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        // Defaults to false, so a fresh install takes the guide path.
        boolean splash = spf.getBoolean("isSplash", false);
        if (splash) {
            imageView.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.GONE);
            mHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the same "data" file that LoginActivity writes. An empty string, the
                    // default, means no login has been saved.
                    SharedPreferences data = getSharedPreferences("data", MODE_MULTI_PROCESS);
                    String phone = data.getString("phone", "");
                    if (!phone.equals("")) {
                        //跳转主页面
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    }
                    // finish removes the splash from the back stack, so Back from the next screen
                    // does not return here.
                    finish();
                }
            }, 2000);
        } else {
            imageView.setVisibility(View.GONE);
            viewpager.setVisibility(View.VISIBLE);
            // The flag is written before the guide is shown. Leaving the guide without tapping
            // ljty still skips it on the next launch.
            edit.putBoolean("isSplash", true);
            edit.commit();
            splash();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandle.removeCallbacksAndMessages(null);
    }

    private void splash() {
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // The adapter calls getItem only for pages the FragmentManager does not already
                // hold. The "pos" argument tells SplashFragment which banner to show.
                splashFragment = new SplashFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("pos", i);
                splashFragment.setArguments(bundle);
                return splashFragment;
            }

            @Override
            public int getCount() {
                // Three pages, with indices 0 to 2. Index 2 is the last page, which the page
                // listener checks for.
                return 3;
            }
        });
        //设置ViewPager的滑动监听事件
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 2) {
                    // ljty stays hidden on pages 0 and 1 and appears only when page 2 is selected.
                    ljty.setVisibility(View.VISIBLE);
                } else {
                    ljty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ljty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same routing as the delayed path: a saved phone goes to MainActivity,
                // otherwise to LoginActivity.
                SharedPreferences data = getSharedPreferences("data", MODE_MULTI_PROCESS);
                String phone = data.getString("phone", "");
                if (!phone.equals("")) {
                    //跳转主页面
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }
                finish();
            }
        });

    }

}
