/*
 * Shows the result of a payment: the paid total, a computed payable amount and the payment method.
 * It also sends one order-status request to the server on creation. Money and order id come from
 * the intent extras when present, and otherwise from values saved in preferences. The done button
 * only closes the screen.
 */
package com.briletix.weike.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.R;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PreferenceUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.total_money)
    TextView money;
    @BindView(R.id.freight)
    TextView freight;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.pay_type_money)
    TextView moneyType;
    @BindView(R.id.money_type)
    TextView type;
    @BindView(R.id.pay_compelete)
    TextView compelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        bindViews();

        Bundle bundle = getIntent().getExtras();
        // An absent "money" extra falls back to the amount saved in preferences.
        String totalMoney = bundle.getString("money");
        if(totalMoney != null) {
            money.setText("￥" + totalMoney);
        } else {
            money.setText("￥" + PreferenceUtil.getMoney(context));
        }

        // The order id follows the same fallback, extras first and preferences second.
        if(getIntent().getExtras().getString("orderId") != null) {
            queryPayStatus(getIntent().getExtras().getString("orderId"));
        } else {
            queryPayStatus(PreferenceUtil.getOrderId(context));
        }


        // Recomputes the payable amount from the displayed texts: each is stripped of ￥ and parsed
        // as a float, then money plus freight minus discount is shown, so 99.5, 0 and 10 give
        // ￥89.5; each text must parse as a number or parseFloat throws.
        float m = Float.parseFloat(money.getText().toString().replace("￥",""));
        float f = Float.parseFloat(freight.getText().toString().replace("￥",""));
        float dis = Float.parseFloat(discount.getText().toString().replace("￥",""));
        moneyType.setText("￥" + (m + f - dis));



        // A missing "type" extra reads as 0; the default branch sits mid-switch but still catches
        // every value other than the alipay and balance constants, and shows WeChat.
        switch (bundle.getInt("type")) {

            case PAY_TYPE_ALIPAY://支付宝
                Drawable ali = getResources().getDrawable(R.mipmap.alipay);
                type.setCompoundDrawablesWithIntrinsicBounds(ali,null,null,null);
                type.setText("支付宝");
                break;
            default://微信
                Drawable wx = getResources().getDrawable(R.mipmap.wx);
                type.setCompoundDrawablesWithIntrinsicBounds(wx, null, null,null);
                type.setText("微信");
                break;
            case PAY_TYPE_BALANCE://钱包
                Drawable qianbao = getResources().getDrawable(R.mipmap.wallet);
                type.setCompoundDrawablesWithIntrinsicBounds(qianbao, null, null,null);
                type.setText("账户支付");
                break;

        }

    }

    /**
     * Sends the order id with the user id and the status argument "3", and only logs the raw
     * response body.
     */
    private void queryPayStatus(String orderId) {


        apiService.changeOrderStatus(PreferenceUtil.getId(context), orderId,"3")

                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object o) {
                        ResponseBody body = (ResponseBody) o;
                        try {
                            LogUtil.logJson(body.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.pay_compelete)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_compelete:
                finish();
                break;
        }
    }
}
