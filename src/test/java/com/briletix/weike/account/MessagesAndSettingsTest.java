/*
 * Robolectric tests of MessageActivity and SetActivity, each run with a freshly registered user
 * who is logged in. confirm() takes the latest AlertDialog, checks that it shows the given
 * message, presses its positive button and idles the main looper so the confirmed action runs. The
 * message test reads rows through the MessageAdapter and drives refresh and clear. The settings
 * test checks that switch states outlast the activity and that log out clears PreferenceUtil and
 * broadcasts "login_out".
 */
package com.briletix.weike.account;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.MessageActivity;
import com.briletix.weike.activity.SetActivity;
import com.briletix.weike.adapter.MessageAdapter;
import com.briletix.weike.util.PreferenceUtil;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static com.briletix.weike.account.Accounts.check;
import static com.briletix.weike.account.Accounts.click;
import static com.briletix.weike.account.Accounts.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesAndSettingsTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private static void confirm(String message) {
        // The most recent dialog from ShadowDialog is taken to be the one just raised, so confirm
        // must be called right after the click that opens it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Accounts.withText(dialog.getWindow().getDecorView(), message) != null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void messagesAreListedRefreshedAndCleared() throws Exception {
        String phone = Accounts.newUser(app, "secret1");
        TestSupport.logIn(app, phone, "secret1");
        View root = Robolectric.buildActivity(MessageActivity.class).setup().get().getWindow().getDecorView();
        ListView list = root.findViewById(R.id.message_listview);
        // The ListView hands back a HeaderViewListAdapter because it has header or footer views,
        // so the MessageAdapter has to be unwrapped from it to read the count and rows.
        MessageAdapter adapter = (MessageAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A newly registered user has exactly one message, the welcome one that names the phone.
        TestSupport.waitFor(() -> adapter.getCount() == 1);
        View row = adapter.getView(0, null, list);
        assertEquals("欢迎加入，您的账号 " + phone + " 已注册",
                ((TextView) row.findViewById(R.id.itemview_message_cotent)).getText().toString());
        // The time shows only a date of shape dddd-dd-dd, for example 2000-01-31 in that pattern.
        assertTrue(((TextView) row.findViewById(R.id.itemview_message_time)).getText().toString()
                .matches("\\d{4}-\\d{2}-\\d{2}"));
        // the same row reused for a message without a time shows no date
        adapter.getMessage(0).setCreateTime(null);
        assertEquals("", ((TextView) adapter.getView(0, row, list).findViewById(R.id.itemview_message_time)).getText().toString());

        SwipeRefreshLayout refresh = root.findViewById(R.id.refresh);
        // The refresh listener sits in SwipeRefreshLayout's private field mListener. It is read by
        // reflection and called, which starts a refresh the way a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // the next frame, while the reply is on its way
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        TestSupport.waitFor(() -> adapter.getCount() == 1);
        // Moving the clock one more second after the reply lets delayed work run. The list must
        // still hold one message, not a duplicate, and the spinner must be off.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, adapter.getCount());
        assertFalse(refresh.isRefreshing());

        // Clearing asks for confirmation. Afterwards the adapter is empty, and the list's empty
        // view is both visible and laid out with a height above zero on screen.
        clickText(root, "清空");
        confirm("是否清除所有消息");
        assertEquals(0, adapter.getCount());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(list.getEmptyView().getGlobalVisibleRect(shown) && shown.height() > 0);
    }

    @Test
    public void switchesAreKeptAndLogOutClearsTheLogin() throws Exception {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("v1.0", ((TextView) root.findViewById(R.id.set_appversion)).getText().toString());
        // Logging out while logged out only shows a toast and raises no dialog.
        assertEquals("还未登录", check(root, R.id.login_out));
        SwitchButton wifi = root.findViewById(R.id.set_switch_wifi);
        SwitchButton remind = root.findViewById(R.id.set_switch_remind);
        SwitchButton notice = root.findViewById(R.id.set_switch_notice);
        // The defaults are wifi on and remind and notice off. Wifi and notice are flipped here,
        // and they must read flipped on a new SetActivity after login, so the states are stored
        // outside the activity.
        assertTrue(wifi.isChecked());
        assertFalse(remind.isChecked());
        assertFalse(notice.isChecked());
        wifi.setChecked(false);
        notice.setChecked(true);

        String phone = Accounts.newUser(app, "secret1");
        TestSupport.logIn(app, phone, "secret1");
        activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        assertFalse(((SwitchButton) root.findViewById(R.id.set_switch_wifi)).isChecked());
        assertFalse(((SwitchButton) root.findViewById(R.id.set_switch_remind)).isChecked());
        assertTrue(((SwitchButton) root.findViewById(R.id.set_switch_notice)).isChecked());

        // A confirmed log out clears the token and user id, sets RESULT_OK, finishes the screen
        // and sends a "login_out" broadcast.
        click(root, R.id.login_out);
        confirm("是否退出登录");
        assertEquals("注销成功", Accounts.toast());
        assertNull(PreferenceUtil.getId(app));
        assertNull(PreferenceUtil.getUserId(app));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        boolean sent = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent |= "login_out".equals(intent.getAction());
        }
        assertTrue(sent);
    }
}
