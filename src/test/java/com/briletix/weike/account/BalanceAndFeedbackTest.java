/*
 * Robolectric tests of the account screen and the feedback screen. The balance test logs in and
 * reads the user's amount and credits straight from the ApiService. It then waits for
 * MyAccountActivity to fill its text views and compares them with those values. The feedback test
 * takes the submit button from an empty-content error, through a refusal while logged out, to a
 * finished screen once logged in.
 */
package com.briletix.weike.account;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.FeedBackActivity;
import com.briletix.weike.activity.MyAccountActivity;
import com.briletix.weike.bean.UserInfoBean;
import com.briletix.weike.network.RetrofitClient;
import com.briletix.weike.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.briletix.weike.account.Accounts.click;
import static com.briletix.weike.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BalanceAndFeedbackTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void balanceAndPointsAreShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.logIn(app, "13800138000", "123456");
        UserInfoBean.DataBean user = RetrofitClient.getInstance(app).apiService.getUserInfo(PreferenceUtil.getId(app))
                .toBlocking().first().getData();
        // The balance comparison below only means something if the logged-in account holds a
        // positive amount.
        assertTrue(user.getAmount() > 0);
        View root = Robolectric.buildActivity(MyAccountActivity.class).setup().get().getWindow().getDecorView();
        TextView balance = root.findViewById(R.id.my_balance);
        TestSupport.waitFor(() -> balance.getText().length() > 0);
        // The amount is kept in hundredths and shown divided by 100.0, so an amount of 1234 must
        // appear as ￥12.34.
        assertEquals("￥" + user.getAmount() / 100.0, balance.getText().toString());
        assertEquals("" + user.getCredits(), ((TextView) root.findViewById(R.id.my_integral)).getText().toString());
    }

    @Test
    public void feedbackNeedsContentThenIsSubmitted() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // An empty submit puts an error on the content field instead of showing a toast, and it
        // opens no progress dialog.
        click(root, R.id.feedback_commit);
        assertEquals("内容不能为空", ((EditText) root.findViewById(R.id.feedback_content)).getError().toString());
        assertFalse(activity.progressDialog.isShowing());
        type(root, R.id.feedback_content, "希望增加更多课程");
        // The looper is not idled here, so the progress dialog can be seen showing before the
        // request's reply is handled.
        root.findViewById(R.id.feedback_commit).performClick();
        assertTrue(activity.progressDialog.isShowing());
        // logged out: the server refuses it and the screen stays with its message
        TestSupport.waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals("请先登录", Accounts.toast());
        assertFalse(activity.isFinishing());
        // Logging in on the same activity lets the next submit be accepted; the screen then
        // finishes itself with the success toast.
        TestSupport.logIn(activity, "13800138000", "123456");
        click(root, R.id.feedback_commit);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("提交成功", Accounts.toast());
    }
}
