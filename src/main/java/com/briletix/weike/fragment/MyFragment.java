/*
 * Shows the signed-in user's profile header and cart badge, and routes taps on the profile rows to
 * other screens. getInstance hands out one shared instance. On each onStart, and whenever a LOGIN
 * broadcast arrives, loadUserInfo fetches the user by the id held in PreferenceUtil, fills the
 * name and avatar, caches the user fields and broadcasts USER_INFO. The sign-out row clears the
 * stored user fields and broadcasts LOGIN_OUT, which OnlineVideoPagerFragment listens for. The
 * signed-out header is also restored when the settings screen returns, and a null stored id is
 * taken throughout as signed out.
 */
package com.briletix.weike.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.activity.FeedBackActivity;
import com.briletix.weike.activity.LoginActivity;
import com.briletix.weike.activity.MainActivity;
import com.briletix.weike.activity.MessageActivity;
import com.briletix.weike.activity.ModPasswordActivity;
import com.briletix.weike.activity.MyAccountActivity;
import com.briletix.weike.activity.MyOrderActivity;
import com.briletix.weike.activity.SetActivity;
import com.briletix.weike.activity.ShoppingCartActivity;
import com.briletix.weike.activity.UserInfoActivity;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.bean.UserInfoBean;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;

public class MyFragment extends BaseFragment {

    /**
     * Tapped while signed out, the avatar and the name open MainActivity; once loadUserInfo
     * succeeds they show the server's icon and user name.
     */
    @BindView(R.id.my_avatar)
    SimpleDraweeView avatar;
    /**
     * Cart count badge; onResume and onHiddenChanged decide when it shows.
     */
    @BindView(R.id.my_cart_num)
    TextView myCartNum;

    @BindView(R.id.my_user_info)
    TextView userInfo;
    @BindView(R.id.my_name)
    TextView name;
    @BindView(R.id.my_cart)
    TextView cart;
    @BindView(R.id.my_account)
    TextView myAccount;
    @BindView(R.id.my_order)
    TextView myOrder;
    @BindView(R.id.my_message)
    TextView myMessage;
    @BindView(R.id.my_set)
    TextView set;
    @BindView(R.id.my_mod_psw)
    TextView modPsw;
    @BindView(R.id.my_feedback)
    TextView feedback;
    @BindView(R.id.my_login_out)
    TextView loginOut;

    /**
     * Request code for SetActivity; onActivityResult resets the header whenever a result for it
     * comes back.
     */
    private static final int REQUEST_SET = 1;
    /**
     * Lazily created shared instance; volatile so that the double-checked locking in getInstance
     * publishes a fully built fragment to other threads.
     */
    private static volatile MyFragment sInstance = null;

    /**
     * Returns the one shared fragment and creates it on the first call. The outer null check skips
     * locking once the instance exists, and the inner check stops two threads that both saw null
     * from each creating one.
     */
    public static MyFragment getInstance() {
        if (sInstance == null) {
            synchronized (MyFragment.class) {
                if (sInstance == null) {
                    sInstance = new MyFragment();
                }
            }
        }
        return sInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root does not take its layout params from the
        // container.
        View view = inflater.inflate(R.layout.fragment_my, null);
        // bindViews must run before anything touches the @BindView fields.
        bindViews(view);
        // This registration is paired with the unregisterReceiver call in onDestroyView(). That call
        // throws if the receiver is not registered, so the two must stay matched.
        registerLoginReceiver();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetched on every start, so changes made on other screens show when this one comes back
        // to the foreground.
        loadUserInfo();
    }

    private void loadUserInfo() {
        // The request is keyed by the stored user id; the reply reaches onResult as an untyped
        // object and is cast to UserInfoBean.
        apiService.getUserInfo(PreferenceUtil.getId(activity)).compose(schedulerTransformer()).subscribe(
                new RequestSubscriber(activity, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        UserInfoBean bean = (UserInfoBean) result;
                        name.setText(bean.getData().getUserName());
                        ImageLoader.loadImage(avatar, bean.getData().getMidIcon());
                        // The user fields are cached in preferences before the broadcast, so
                        // receivers of USER_INFO can read the new values.
                        PreferenceUtil.saveUsername(activity, bean.getData().getUserName());
                        PreferenceUtil.saveAccount(activity, bean.getData().getAccount());
                        PreferenceUtil.savePhone(activity, bean.getData().getTelephone());
                        PreferenceUtil.saveGrade(activity, bean.getData().getGrade());
                        Intent intent = new Intent(USER_INFO);
                        activity.sendBroadcast(intent);
                    }
                }));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Badge rule: hidden when signed out; when signed in, shown only for a non-zero cart
        // count. The text is always set to the count, so a count of 3 shows "3", and a count of 0
        // is written but hidden.
        if (PreferenceUtil.getId(activity) == null) {
            myCartNum.setVisibility(View.GONE);
        } else {
            myCartNum.setVisibility(View.VISIBLE);
            if (PreferenceUtil.getCartNum(activity) == 0) {
                myCartNum.setVisibility(View.GONE);
            } else {
                myCartNum.setVisibility(View.VISIBLE);
            }
        }
        myCartNum.setText("" + PreferenceUtil.getCartNum(activity));
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the same badge rule as onHiddenChanged().
        if (PreferenceUtil.getId(activity) == null) {
            myCartNum.setVisibility(View.GONE);
        } else {
            myCartNum.setVisibility(View.VISIBLE);
            if (PreferenceUtil.getCartNum(activity) == 0) {
                myCartNum.setVisibility(View.GONE);
            } else {
                myCartNum.setVisibility(View.VISIBLE);
            }
        }
        myCartNum.setText("" + PreferenceUtil.getCartNum(activity));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.unregisterReceiver(loginReceiver);
    }

    /**
     * Registered for the LOGIN action in registerLoginReceiver; it reloads the profile so the
     * header shows the newly signed-in user.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadUserInfo();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_SET is handled, and its result code and data are not read, so any return
        // from the settings screen shows the signed-out header.
        switch (requestCode) {
            case REQUEST_SET:
                name.setText("请登录");
                ImageLoader.loadResource(avatar, R.mipmap.default_avatar);
                break;
        }
    }

    @OnClick({R.id.my_avatar, R.id.my_name, R.id.my_user_info, R.id.my_account, R.id.my_cart, R.id.my_order
            , R.id.my_message, R.id.my_set, R.id.my_mod_psw, R.id.my_feedback, R.id.my_login_out})
    public void onClick(View view) {
        // Rows that show user data send signed-out users to LoginActivity. The avatar and the name
        // open MainActivity only when signed out and do nothing otherwise. The cart, message,
        // settings and feedback rows open without a sign-in check.
        switch (view.getId()) {
            case R.id.my_avatar:
                if (PreferenceUtil.getId(activity) == null)
                    IntentUtils.startActivity(activity, MainActivity.class);
                break;
            case R.id.my_name:
                if (PreferenceUtil.getId(activity) == null)
                    IntentUtils.startActivity(activity, MainActivity.class);
                break;
            case R.id.my_user_info:
                if (PreferenceUtil.getId(activity) != null)
                    IntentUtils.startActivity(activity, UserInfoActivity.class);
                else
                    IntentUtils.startActivity(activity, LoginActivity.class);
                break;
            case R.id.my_account:
                if (PreferenceUtil.getId(activity) != null)
                    IntentUtils.startActivity(activity, MyAccountActivity.class);
                else
                    IntentUtils.startActivity(activity, LoginActivity.class);
                break;
            case R.id.my_cart:
                IntentUtils.startActivity(activity, ShoppingCartActivity.class);
                break;
            case R.id.my_order:
                if (PreferenceUtil.getId(activity) != null)
                    IntentUtils.startActivity(activity, MyOrderActivity.class);
                else
                    IntentUtils.startActivity(activity, LoginActivity.class);
                break;
            case R.id.my_message:
                IntentUtils.startActivity(activity, MessageActivity.class);
                break;
            case R.id.my_set:
                // Started for a result so that onActivityResult can reset the header on return.
                Intent intent = new Intent(activity, SetActivity.class);
                startActivityForResult(intent, REQUEST_SET);
                break;
            case R.id.my_mod_psw:
                if (PreferenceUtil.getId(activity) != null)
                    IntentUtils.startActivity(activity, ModPasswordActivity.class);
                else
                    IntentUtils.startActivity(activity, LoginActivity.class);
                break;
            case R.id.my_feedback:
                IntentUtils.startActivity(activity, FeedBackActivity.class);
                break;
            case R.id.my_login_out:
                // Signs out as the settings screen does, then shows the signed-out header.
                if (PreferenceUtil.getId(activity) != null) {
                    PreferenceUtil.clearId(activity);
                    PreferenceUtil.clearPhone(activity);
                    PreferenceUtil.clearAccount(activity);
                    PreferenceUtil.clearGrade(activity);
                    PreferenceUtil.clearUserId(activity);
                    // LOGIN_OUT is heard by OnlineVideoPagerFragment, which empties its course
                    // list and shows its sign-in hint.
                    activity.sendBroadcast(new Intent(LOGIN_OUT));
                    ToastUtils.show(activity, "注销成功");
                    name.setText("请登录");
                    ImageLoader.loadResource(avatar, R.mipmap.default_avatar);
                    // Hides the badge at once; the stored cart count is not cleared here.
                    myCartNum.setVisibility(View.GONE);
                } else
                    ToastUtils.show(activity, "还未登录");
                break;
        }
    }

    /**
     * Listens for LOGIN only; sign-out is handled inline in onClick.
     */
    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter(LOGIN);
        activity.registerReceiver(loginReceiver, filter);

    }

    /**
     * Broadcast actions. OnlineVideoPagerFragment registers for the same "login" and "login_out"
     * strings as literals, so changing a value here needs the same change there.
     */
    public static final String LOGIN = "login";
    public static final String LOGIN_OUT = "login_out";
    public static final String USER_INFO = "userinfo";
}
