/*
 * Checks the profile screen under Robolectric against a freshly registered, logged-in user. setUp
 * creates the account, logs in, builds the activity and waits for the loaded phone number, so each
 * test starts with the profile fields filled in. Edits go through the shared Accounts helpers, and
 * a saved profile is read back from the server with a blocking call. The address test runs the
 * startActivityForResult round trip by hand: it captures the request, builds the address screen
 * from that intent, and passes its result back to the profile screen.
 */
package com.briletix.weike.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.briletix.weike.R;
import com.briletix.weike.TestSupport;
import com.briletix.weike.activity.ReceivingAddressActivity;
import com.briletix.weike.activity.UserInfoActivity;
import com.briletix.weike.bean.UserInfoBean;
import com.briletix.weike.network.RetrofitClient;
import com.briletix.weike.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static android.os.Looper.getMainLooper;
import static com.briletix.weike.account.Accounts.check;
import static com.briletix.weike.account.Accounts.click;
import static com.briletix.weike.account.Accounts.clickText;
import static com.briletix.weike.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    /**
     * Robolectric's application context, used for registration, login and the API client.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String phone;
    private UserInfoActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        // newUser returns the phone number of a new account with this password, and logIn must be
        // given the same password.
        phone = Accounts.newUser(app, "secret1");
        TestSupport.logIn(app, phone, "secret1");
        activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        // The profile loads asynchronously, so this waits for the phone field to show the
        // registered number. Without it, the name, grade and sex checks could read empty views.
        TestSupport.waitFor(() -> phone.equals(text(R.id.user_info_phone)));
    }

    /**
     * Looks up the view under the window's decor view and returns its text. The cast fails if the
     * id belongs to a view that is not a TextView.
     */
    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileIsLoadedEditedAndSaved() {
        // The default name is a fixed prefix plus the phone number from index 7 onward; for an
        // 11-digit number that is its last four digits.
        assertEquals("学员" + phone.substring(7), text(R.id.user_info_name));
        assertEquals("三年级", text(R.id.user_info_grade));
        assertTrue(((RadioButton) root.findViewById(R.id.user_info_male)).isChecked());
        assertEquals("暂不支持修改头像", check(root, R.id.user_info_avatar));
        // An empty name must be refused with a toast before any save, and the screen stays open
        // for the second round below.
        type(root, R.id.user_info_name, "");
        clickText(root, "保存");
        assertEquals("姓名不能为空", Accounts.toast());

        type(root, R.id.user_info_name, "小明");
        click(root, R.id.user_info_female);
        // Opens the grade dialog by its fragment tag and picks grade value 10, which the screen
        // shows as 高一 and the server stores as 10.
        RegisterTest.pickGrade(activity, root, R.id.user_info_grade_click, "dialogFragment", 10);
        assertEquals("高一", text(R.id.user_info_grade));
        clickText(root, "保存");
        // The activity finishes only after a successful save reply, so waiting for isFinishing
        // puts the toast and server checks after the save.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("修改成功", Accounts.toast());
        // Reads the stored profile back with a blocking first(), so the checks see what the server
        // kept and not what the screen shows. Sex 1 matches the female button clicked above.
        UserInfoBean.DataBean user = RetrofitClient.getInstance(app).apiService.getUserInfo(PreferenceUtil.getId(app))
                .toBlocking().first().getData();
        assertEquals("小明", user.getUserName());
        assertEquals(1, user.getSex());
        assertEquals(10, user.getGrade());
    }

    @Test
    public void unreadableSaveReplyIsTold() {
        // Swaps the activity's API service for the one Accounts.replying builds around a non-JSON
        // body.
        activity.apiService = Accounts.replying("<html>502</html>");
        clickText(root, "保存");
        // The toast is shown after the reply is handled, so the test waits for the progress dialog
        // to close before reading it. A parse failure must also leave the screen open.
        TestSupport.waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals("数据解析异常", Accounts.toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void addressIsPickedFromTheAreaDialog() {
        click(root, R.id.user_info_address_click);
        // The click must start the address screen for a result. The captured intent is used both
        // to build that screen and, later, to deliver its result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ReceivingAddressActivity.class.getName(), request.intent.getComponent().getClassName());
        ReceivingAddressActivity address = Robolectric.buildActivity(ReceivingAddressActivity.class, request.intent)
                .setup().get();
        View page = address.getWindow().getDecorView();
        click(page, R.id.receiving_address_click);
        // The area dialog is found by its fragment tag and holds three chained lists: province,
        // city and district.
        DialogFragment dialog = (DialogFragment) address.getSupportFragmentManager().findFragmentByTag("areaDialogFragment");
        pick(dialog, R.id.listview1, "广东省");
        pick(dialog, R.id.listview2, "广州市");
        pick(dialog, R.id.listview3, "天河区");
        // After the third pick the dialog dismisses itself, and the three names are joined into
        // the area line.
        assertFalse(dialog.isAdded());
        assertEquals("广东省广州市天河区", ((TextView) page.findViewById(R.id.receiving_address)).getText().toString());
        type(page, R.id.detailed_address, "体育西路1号");
        clickText(page, "保存");
        assertTrue(address.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        Intent result = shadowOf(address).getResultIntent();

        // Activities built separately are not linked, so the result is handed back with the
        // original request intent. The profile then shows the area followed by the detailed
        // address.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("广东省广州市天河区体育西路1号", text(R.id.user_info_address));
    }

    /**
     * Scans the adapter for an item equal to name and clicks it, passing its index as both
     * position and id. It then drains the main looper so the next list is filled before the next
     * pick. Items are compared with String.equals. If nothing matches, it throws an
     * AssertionError.
     */
    private static void pick(DialogFragment dialog, int listId, String name) {
        ListView list = dialog.getDialog().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
