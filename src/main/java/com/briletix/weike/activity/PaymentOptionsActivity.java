/*
 * Lets the user pay for a submitted order, either through buttons for Alipay, WeChat and account
 * balance or through a payment web page loaded in a WebView. onCreate stores itself in the static
 * instance field and sets up the top bar and web view. It then hands the incoming orderId to
 * setOrderId and shows the incoming amount in yuan. The button handlers call inherited payment
 * methods and show a progress dialog; account payment asks for confirmation first.
 */
package com.briletix.weike.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.R;
import com.briletix.weike.customeview.SimpleTopBarLayout;

import java.util.HashMap;

public class PaymentOptionsActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    SimpleTopBarLayout topBarLayout;
    @BindView(R.id.wx_pay)
    TextView wxpay;
    @BindView(R.id.alipay_pay)
    TextView alipay;
    @BindView(R.id.account_pay)
    TextView accountPay;
    @BindView(R.id.pay_web)
    WebView webView;
    @BindView(R.id.payment_options_money)
    TextView money;

    /**
     * The payment page the web view loads; a setting, so a run can point it at another server.
     */
    public static String PAYMENT_URL = "https://203.0.113.10:8080/action/payment";
    /**
     * Order id taken from the launching extras.
     */
    private String orderId3;
    /**
     * Static handle to the running screen, set in onCreate so other code can reach it.
     */
    public static PaymentOptionsActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_options);
        instance = this;
        bindViews();
        initTopBar();
        initWebView();
        orderId3 = getIntent().getExtras().getString("orderId");
        setOrderId(orderId3);

        // The money extra is in cents, so 4990 shows as 49.9元.
        money.setText(getIntent().getExtras().getInt("money") / 100.00 + "元");

    }

    private void initWebView() {

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // This cache mode is replaced by the LOAD_NO_CACHE call below, because the later setting
        // wins.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        HashMap<String,String> extraHeaders = new HashMap<>();
        webView.loadUrl(PAYMENT_URL);

        webView.setWebViewClient(new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //微信支付链接交给外部应用打开，其余链接在当前页面加载
                if (url.startsWith("weixin://wap/pay?")) {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);

                    intent.setData(Uri.parse(url));
                    startActivity(intent);

                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the app has handled the URL, so it does not
                // load it a second time itself.
                return true;
            }
        });

    }

    private void initTopBar() {
        TextView titleView = new TextView(this);
        titleView.setText("订单中心");
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        topBarLayout.addRightView(titleView);

    }

    @OnClick({R.id.alipay_pay, R.id.wx_pay, R.id.account_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alipay_pay://支付宝支付
                payByAlipay();
                break;
            case R.id.wx_pay://微信支付
                payByWechat();
                showProgressDialog("获取订单...");

                break;
            case R.id.account_pay://账户支付
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("确认支付吗？");
                builder.setMessage("本次需支付" + money.getText().toString());
                builder.setNegativeButton("否",null);
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after the user confirms with the positive button; the negative
                        // button just closes the dialog.
                        checkPayStatus();
                       showProgressDialog("支付中...");
                    }
                });
                builder.create().show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web page history first, and leaves the screen only when the
        // WebView has no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
