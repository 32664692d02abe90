/*
 * Robolectric tests of the app's form screens and lists: each test builds a real activity or
 * fragment, fills EditTexts, clicks a button and checks the toast, the started activity or the
 * text shown. Posting forms go to the TestApi rule's local server, so a test sets the reply before
 * clicking and then reads the recorded request body. Replies come back on OkHttp threads, so
 * anything that follows a reply is waited for with TestApi.await, which keeps running the main
 * looper.
 */
package com.example.admin.sbjszs;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sbjszs.home.activity.DetailsActivity;
import com.example.admin.sbjszs.home.activity.HomeActivity;
import com.example.admin.sbjszs.home.activity.SocialActivity;
import com.example.admin.sbjszs.home.activity.SubActivity;
import com.example.admin.sbjszs.home.activity.TaxActivity;
import com.example.admin.sbjszs.http.HttpUtils;
import com.example.admin.sbjszs.information.InformationFragment;
import com.example.admin.sbjszs.information.activity.InformationActivity;
import com.example.admin.sbjszs.information.adapter.InformationAdapter;
import com.example.admin.sbjszs.information.bean.InformationBean;
import com.example.admin.sbjszs.utils.RecyclerViewUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /**
     * A fresh server per test, so replies and recorded requests never carry over between tests.
     */
    @Rule
    public TestApi api = new TestApi();

    /**
     * Texts pair with ids by index; passing fewer texts than ids throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void fill(View root, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) root.findViewById(ids[i])).setText(texts[i]);
        }
    }

    /**
     * Clicks every ImageButton child of the toolbar, which is where the navigation button sits,
     * and then requires that the click finished the activity.
     */
    private static void clickNavigation(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    private static String toolbarText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_text)).getText().toString();
    }

    @Test
    public void registrationChoiceOpensTheFormWithItsFlag() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so the second assertion sees only
        // the intent from the second click.
        activity.findViewById(R.id.zc_gr).performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("flag"));
        activity.findViewById(R.id.zc_gs).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("flag"));
    }

    @Test
    public void applicationFormToastsEachEmptyFieldAndSendsNothing() {
        SubActivity activity = Robolectric.buildActivity(SubActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        int[] ids = {R.id.et_phone, R.id.et_name, R.id.et_qy, R.id.et_szd};
        // Each row leaves exactly one field empty, row i emptying field i, so each click has one
        // expected toast.
        String[][] forms = {{"", "n", "q", "s"}, {"138", "", "q", "s"}, {"138", "n", "", "s"}, {"138", "n", "q", ""}};
        String[] toasts = {"手机号不能为空", "姓名不能为空", "企业名称不能为空", "所在地不能为空"};
        for (int i = 0; i < forms.length; i++) {
            fill(root, ids, forms[i]);
            activity.findViewById(R.id.btn_send).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // An empty list proves that no failed check let a request through to the server.
        assertTrue(api.requests.isEmpty());
        clickNavigation(activity);
    }

    @Test
    public void fullApplicationIsPostedThenDialogShowsForTwoSeconds() {
        // The reply has to be set before the click, because the dispatcher looks it up when the
        // request arrives.
        api.reply("/record", "{\"code\":\"200\"}");
        SubActivity activity = Robolectric.buildActivity(SubActivity.class).setup().get();
        fill(activity.getWindow().getDecorView(), new int[]{R.id.et_phone, R.id.et_name, R.id.et_qy, R.id.et_szd},
                "13800138000", "张三", "公司", "北京");
        activity.findViewById(R.id.btn_send).performClick();
        // request() blocks until the post has reached the server.
        String record = api.request("/record").getBody().readUtf8();
        assertTrue(record, record.contains("\"mobile\":\"13800138000\"") && record.contains("\"name\":\"张三\""));
        // The remark joins the company and the location with a single space.
        assertTrue(record, record.contains("\"remark\":\"公司 北京\""));
        // The dialog appears only once the reply has been handled on the main looper, so the test
        // waits for it.
        TestApi.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Moving the clock forward 2000 ms both dismisses the dialog and finishes the activity;
        // before that, the activity stays open.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void taxIsBaseLessBaseTimesRate() {
        TaxActivity activity = Robolectric.buildActivity(TaxActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        int[] ids = {R.id.jbgz, R.id.sl};
        fill(root, ids, "10000", "0.2");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("8000.0", ((TextView) activity.findViewById(R.id.dsgz)).getText().toString());
        fill(root, ids, "", "0.2");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入基本工资~", ShadowToast.getTextOfLatestToast());
        fill(root, ids, "10000", "");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入税率~", ShadowToast.getTextOfLatestToast());
        // "." passes the empty check but cannot be parsed as a number, so the parse-error toast
        // appears.
        fill(root, ids, ".", "0.2");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入正确的数字~", ShadowToast.getTextOfLatestToast());
        // Rejected input leaves the earlier result on screen unchanged.
        assertEquals("8000.0", ((TextView) activity.findViewById(R.id.dsgz)).getText().toString());
    }

    @Test
    public void settleInRequestChecksFieldsThenPostsAndOpensInformation() {
        api.reply("/record", "{\"code\":\"200\"}");
        // Tab 1 is the information tab that holds the settle-in form.
        MainActivity activity = MainActivityTest.openTab(1);
        View form = MainActivityTest.shown(activity).getView();
        int[] ids = {R.id.et_name, R.id.et_phone};
        // The third row is a complete form, but its number starts with 12, which isMobileNO
        // rejects.
        String[][] forms = {{"", "13800138000"}, {"张三", ""}, {"张三", "12800138000"}};
        String[] toasts = {"姓名不能为空", "电话不能为空", "手机号格式不正确!"};
        for (int i = 0; i < forms.length; i++) {
            fill(form, ids, forms[i]);
            form.findViewById(R.id.btn_send).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // No request is sent until every check passes.
        assertTrue(api.requests.isEmpty());

        fill(form, ids, "张三", "13800138000");
        form.findViewById(R.id.btn_send).performClick();
        String record = api.request("/record").getBody().readUtf8();
        assertTrue(record, record.contains("\"mobile\":\"13800138000\"") && record.contains("\"name\":\"张三\""));
        // peekNextStartedActivity leaves the intent in place, so assertStarted can still take it.
        TestApi.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        MainActivityTest.assertStarted(activity, InformationActivity.class);

        InformationActivity information = Robolectric.buildActivity(InformationActivity.class).setup().get();
        information.findViewById(R.id.btn_send).performClick();
        MainActivityTest.assertStarted(information, MainActivity.class);
    }

    @Test
    public void settleInReplyAfterLeavingIsDropped() {
        api.reply("/record", "{\"code\":\"200\"}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Runs the tab switch's fragment transaction now, so the form fragment is present before
        // the test looks it up.
        main.get().getSupportFragmentManager().executePendingTransactions();
        View form = MainActivityTest.shown(main.get()).getView();
        fill(form, new int[]{R.id.et_name, R.id.et_phone}, "张三", "13800138000");
        form.findViewById(R.id.btn_send).performClick();
        main.pause().stop().destroy();
        // Waits until the shared OkHttp client has no running call, then idles the looper, so any
        // message posted by the reply has been handled.
        TestApi.await(() -> HttpUtils.client.dispatcher().runningCallsCount() == 0);
        shadowOf(main.get().getMainLooper()).idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void isMobileNoAcceptsMainlandNumbersOnly() {
        // Accepted samples begin 13, 147, 150, 173 and 199; those beginning 128, 146, 154 and 179
        // are rejected, as are numbers of 10 or 12 digits.
        for (String good : Arrays.asList("13800138000", "14700000000", "15012345678", "17312345678", "19912345678")) {
            assertTrue(good, InformationFragment.isMobileNO(good));
        }
        for (String bad : Arrays.asList("12800138000", "14600000000", "15412345678", "17912345678", "1380013800", "138001380001")) {
            assertFalse(bad, InformationFragment.isMobileNO(bad));
        }
    }

    @Test
    public void notesScreensShowTheirTitles() {
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class).setup().get();
        // The social screen puts its title in the toolbar_text TextView, while the details screen
        // sets the Toolbar's own title.
        assertEquals("社保介绍", toolbarText(social));
        clickNavigation(social);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        assertEquals("注册说明", ((Toolbar) details.findViewById(R.id.tool_bar)).getTitle().toString());
    }

    @Test
    public void informationRowsBindTheirBeans() {
        // A bare Activity serves only as the context for a RecyclerView built in code.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new InformationAdapter(activity, Arrays.asList(
                new InformationBean(R.mipmap.tc, "代理记账", "每月记账报税", 12))));
        // Measuring and laying out at 480×800 makes the RecyclerView create and bind its rows;
        // without this, getChildAt(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertNotNull(((ImageView) row.findViewById(R.id.img)).getDrawable());
        assertEquals("代理记账", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("每月记账报税", ((TextView) row.findViewById(R.id.describe)).getText().toString());
        // The int count is bound as text, so 12 reads back as "12".
        assertEquals("12", ((TextView) row.findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void recyclerViewStyleIsApplied() {
        final List<Object> set = new ArrayList<>();
        // The anonymous LRecyclerView records the argument of each overridden setter in call
        // order, so the final assertion checks both the values and their order.
        RecyclerViewUtil.setStyle(new LRecyclerView(RuntimeEnvironment.getApplication()) {
            @Override
            public void setRefreshProgressStyle(int style) {
                set.add(style);
            }

            @Override
            public void setArrowImageView(int resId) {
                set.add(resId);
            }

            @Override
            public void setLoadingMoreProgressStyle(int style) {
                set.add(style);
            }

            @Override
            public void setFooterViewHint(String loading, String noMore, String noNetwork) {
                set.add(loading);
            }
        });
        assertEquals(Arrays.<Object>asList(23, R.drawable.ic_pulltorefresh_arrow, 22, "拼命加载中"), set);
    }
}
