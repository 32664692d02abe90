/*
 * Tests SplashActivity's routing, which reads two preference files: the "isSplash" flag in
 * "splash" chooses between the first-run guide and a timed splash image, and "phone" in "data"
 * chooses the next screen. With no saved phone the route leads to LoginActivity; with one, to
 * MainActivity. Either path finishes the splash.
 */
package com.example.admin.sbjszs;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * This is the same application the activities use, so preferences written here are the ones
     * they read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private void savePhone(String phone) {
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("phone", phone).commit();
    }

    private void assertOpened(SplashActivity activity, Class<?> next) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appStartsThroughMyApplication() {
        assertTrue(app instanceof MyApplication);
    }

    @Test
    public void firstRunShowsGuideAndLjtyOnlyOnLastPage() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Running the guide sets the isSplash flag at once, during setup.
        assertTrue(app.getSharedPreferences("splash", Context.MODE_PRIVATE).getBoolean("isSplash", false));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_splash).getVisibility());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The guide has three pages, and ljty shows only on the last one, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        View ljty = activity.findViewById(R.id.ljty);
        pager.setCurrentItem(1);
        assertEquals(View.GONE, ljty.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, ljty.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.GONE, ljty.getVisibility());
    }

    @Test
    public void firstRunLjtyRoutesByTheSavedPhone() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity.findViewById(R.id.ljty).performClick();
        assertOpened(activity, LoginActivity.class);

        // Clears the flag that the previous run set, so the next activity runs the guide again.
        app.getSharedPreferences("splash", Context.MODE_PRIVATE).edit().putBoolean("isSplash", false).commit();
        savePhone("13800138000");
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity.findViewById(R.id.ljty).performClick();
        assertOpened(activity, MainActivity.class);
    }

    @Test
    public void laterLaunchWaitsTwoSecondsThenRoutes() {
        app.getSharedPreferences("splash", Context.MODE_PRIVATE).edit().putBoolean("isSplash", true).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_splash).getVisibility());
        // After 1900 ms nothing has happened; 100 ms more reaches the 2000 ms delay, and the route
        // fires.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertOpened(activity, LoginActivity.class);

        // The isSplash flag is still true here, so this run takes the timed path as well, now with
        // a saved phone.
        savePhone("13800138000");
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertOpened(activity, MainActivity.class);
    }
}
