/*
 * Shows a user's balance and credits. onCreate sets the layout and binds the two text views, then
 * requests user info for the id that PreferenceUtil stores and writes the reply into those views.
 */
package com.briletix.weike.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.briletix.weike.R;
import com.briletix.weike.bean.UserInfoBean;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.PreferenceUtil;

public class MyAccountActivity extends BaseActivity
{

    @BindView(R.id.my_balance)
    TextView balance;
    @BindView(R.id.my_integral)
    TextView intergral;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_);
        // Binding must come before loading, because the result callback writes into balance and
        // intergral.
        bindViews();
        loadAccountInfo();
    }

    private void loadAccountInfo()
    {
        apiService.getUserInfo(PreferenceUtil.getId(context)).compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, new RequestSubscriber.ResultListener()
                {
                    @Override
                    public void onResult(Object result)
                    {
                        UserInfoBean userInfoBean = (UserInfoBean) result;
                        // The amount is divided by 100.0 for display, so 1250 shows as "￥12.5" and
                        // 1200 shows as "￥12.0".
                        balance.setText("￥" + userInfoBean.getData().getAmount() / 100.0);
                        intergral.setText(userInfoBean.getData().getCredits() + "");
                    }
                }));
    }
}
