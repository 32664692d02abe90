/*
 * Tests MainActivity's three tabs and holds helpers shared with FormsTest: openTab builds the
 * activity and switches tabs, shown returns the fragment currently in the tab container, and
 * assertStarted checks and consumes the next started intent. Together they cover the tab
 * indicators, the home tab's entries, and the My tab, which depends on a phone saved in the "data"
 * preferences.
 */
package com.example.admin.sbjszs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sbjszs.home.HomeFragment;
import com.example.admin.sbjszs.home.activity.DetailsActivity;
import com.example.admin.sbjszs.home.activity.HomeActivity;
import com.example.admin.sbjszs.home.activity.SocialActivity;
import com.example.admin.sbjszs.home.activity.TaxActivity;
import com.example.admin.sbjszs.information.InformationFragment;
import com.example.admin.sbjszs.my.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each call builds a new MainActivity; executePendingTransactions attaches the chosen tab's
     * fragment right away, so its view can be read directly afterwards.
     */
    static MainActivity openTab(int tab) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        // realtabcontent is the container into which the tab host places the current tab's
        // fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    static void assertStarted(android.app.Activity activity, Class<?> next) {
        // getNextStartedActivity consumes the intent, so each call checks only the next start.
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void threeTabsWithIconAndTitleOpeningOnHome() {
        MainActivity activity = openTab(0);
        FragmentTabHost host = activity.findViewById(android.R.id.tabhost);
        // Each tab's tag is String.valueOf its title resource id.
        int[] titles = {R.string.home, R.string.information, R.string.my};
        for (int i = 0; i < 3; i++) {
            // Robolectric's TabHost keeps each indicator with its spec, under the tag that MainActivity gives.
            View indicator = shadowOf(shadowOf(host).getSpecByTag(String.valueOf(titles[i]))).getIndicatorAsView();
            assertEquals(activity.getString(titles[i]), ((TextView) indicator.findViewById(R.id.txt_indicator)).getText());
            assertNotNull(((ImageView) indicator.findViewById(R.id.icon_tab)).getDrawable());
        }
        assertTrue(shown(activity) instanceof HomeFragment);
        assertTrue(shown(openTab(1)) instanceof InformationFragment);
        assertTrue(shown(openTab(2)) instanceof MyFragment);
    }

    @Test
    public void homeEntriesOpenTheHomeScreens() {
        MainActivity activity = openTab(0);
        View home = shown(activity).getView();
        // Entries and screens pair by index.
        int[] entries = {R.id.home_zc, R.id.home_tax, R.id.home_social, R.id.home_details};
        Class<?>[] screens = {HomeActivity.class, TaxActivity.class, SocialActivity.class, DetailsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // Because assertStarted consumes each intent, every iteration sees only the start
            // caused by its own click.
            assertStarted(activity, screens[i]);
        }
    }

    @Test
    public void myTabShowsTheSavedPhoneAndOpensLogin() {
        View my = shown(openTab(2)).getView();
        // Robolectric gives each test a fresh application, so no phone is saved yet and the
        // logged-out view shows.
        assertEquals(View.VISIBLE, my.findViewById(R.id.wdl).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.ydl).getVisibility());

        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("phone", "13800138000").commit();
        // A new activity is needed, because the My tab reads the phone when its view is built.
        MainActivity activity = openTab(2);
        my = shown(activity).getView();
        assertEquals(View.GONE, my.findViewById(R.id.wdl).getVisibility());
        assertEquals(View.VISIBLE, my.findViewById(R.id.ydl).getVisibility());
        assertEquals("13800138000", ((TextView) my.findViewById(R.id.text_phone)).getText().toString());
        my.findViewById(R.id.btn_send).performClick();
        assertStarted(activity, LoginActivity.class);
    }
}
