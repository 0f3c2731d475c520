/*
 * Base activity that the app's screens extend for shared helpers. onCreate sets up one progress
 * dialog, a progress fragment, the Retrofit ApiService, a WeChat API handle and the pay-result
 * broadcast intent. It then offers loading indicators, refresh-layout helpers, navigation
 * shortcuts, social sharing and three payment paths. Payment needs setOrderId first, because
 * payByAlipay, payByWechat and checkPayStatus all read the shared orderId field. Network calls go
 * through getSchedulerTransformer, so they run on an IO thread and reach their ResultListener on
 * the main thread. A successful Alipay or balance payment broadcasts PAY_RESULT_ACTION, opens
 * PayResultActivity and finishes this screen.
 */
package com.briletix.weike.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.briletix.weike.MyApplication;
import com.briletix.weike.R;
import com.briletix.weike.alipay.PayResult;
import com.briletix.weike.bean.WXPayBean;
import com.briletix.weike.customeview.RefreshLayout;
import com.briletix.weike.dialog.ProgressDialogFragment;
import com.briletix.weike.network.ApiService;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.network.RequestSubscriber.ResultListener;
import com.briletix.weike.network.RetrofitClient;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;

public class BaseActivity extends AppCompatActivity {

    /**
     * Pay type codes passed as the "type" extra to PayResultActivity; within this class only
     * PAY_TYPE_ALIPAY and PAY_TYPE_BALANCE are ever sent.
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;
    public static final int PAY_TYPE_BALANCE = 3;
    /**
     * Message.what value that payHandler uses to recognise the Alipay outcome posted from the
     * payment thread.
     */
    public static final int MESSAGE_ALIPAY_RESULT = 1;
    public static final String PAY_RESULT_ACTION = "PAY_RESULT"; // 支付结果的广播事件

    /**
     * Set to this activity in onCreate so anonymous listeners and runnables can use it as their
     * Context; it is null until onCreate runs.
     */
    public BaseActivity context;
    public ApiService apiService;
    public ProgressDialog progressDialog;
    public ProgressDialogFragment progressDialogFragment; // 加载对话框
    /**
     * One intent reused for every pay-success broadcast; it carries only the action and no extras.
     */
    public Intent payResultIntent;

    /**
     * Created in onCreate and used only by payByWechat to hand the payment request to the WeChat
     * app.
     */
    private IWXAPI wxApi;
    /**
     * Order being paid. It is written only through setOrderId and read by all three payment calls
     * and by startPayResultActivity, so it must be set before any of them runs.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Both dialogs are created once per activity and reused; showLoading and
        // showProgressDialog only change the message of this same progressDialog before showing
        // it.
        progressDialog = new ProgressDialog(context);
        progressDialogFragment = new ProgressDialogFragment();
        // Shared service object that subclasses also use for their own requests.
        apiService = RetrofitClient.getInstance(this).apiService;
        payResultIntent = new Intent(PAY_RESULT_ACTION);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    }

    /**
     * Subclasses call this after setContentView so ButterKnife can find the annotated views in the
     * inflated layout.
     */
    public void bindViews () {
        ButterKnife.bind(this);
    }

    public void showLoading () {
        progressDialog.setMessage("加载中...");
        progressDialog.show();
    }

    public void showProgressDialog (String msg) {
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Shows the fragment-based loading dialog under a fixed tag; it is separate from
     * progressDialog, so it must be closed with dismissProgressFragment, not dismissProgress.
     */
    public void showProgressFragment () {
        progressDialogFragment.show(getSupportFragmentManager().beginTransaction(), "ProgressDialogFragment");
    }

    public void dismissProgressFragment () {
        // Only a resumed fragment is dismissed, so calling this when the dialog was never shown or
        // is already gone does nothing.
        if (progressDialogFragment.isResumed()) {
            progressDialogFragment.dismiss();
        }
    }

    public void dismissProgress () {
        // The isShowing guard lets every result path call this whether or not the dialog was
        // opened.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void initSwipeRefreshLayout (final SwipeRefreshLayout swipeRefreshLayout) {
        // Posting defers setRefreshing(true) until the view's message queue runs it, after the
        // current pass, so the spinner can start on a layout that is still being set up.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // The same colour four times, so every stage of the spinner animation uses it.
        swipeRefreshLayout.setColorSchemeResources(R.color.blue3bafd9, R.color.blue3bafd9, R.color.blue3bafd9, R.color.blue3bafd9);
    }

    /**
     * Same as initSwipeRefreshLayout, for the app's own RefreshLayout, which also has a loading
     * state that stopRefreshing clears.
     */
    public void initRefreshLayout(final RefreshLayout refreshLayout) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        refreshLayout.setColorSchemeResources(R.color.blue3bafd9,R.color.blue3bafd9,R.color.blue3bafd9,R.color.blue3bafd9);
    }

    public void stopRefreshing(final RefreshLayout refreshLayout) {
        // Clears both the pull-to-refresh and the load-more state after a 100 ms delay rather than
        // at once.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        }, 100);
    }

    public void stopSwipeRefreshing(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 100);
    }

    /**
     * Reads a named value from the application object rather than from this activity's resources.
     */
    public String getConfigValue(String name) {
        return MyApplication.get(context).getString(name);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Asks the server for an Alipay order string for orderId, then runs PayTask on a new thread,
     * since payV2 blocks until the user leaves the Alipay screen. The outcome is posted to
     * payHandler, which handles it on the main thread; it is null if reading or parsing failed.
     */
    public void payByAlipay () {
        apiService.getAliPreOrder(orderId).compose(getSchedulerTransformer()).subscribe(new RequestSubscriber(context, new ResultListener() {
            @Override
            public void onResult(Object t) {
                final Object response = t;
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> result;
                        String s = null;
                        PayTask alipay = new PayTask(context);
                        try {
                            // The body is JSON whose "result" field is the order string passed
                            // unchanged to payV2.
                            s = ((ResponseBody) response).string();
                            LogUtil.debug("s = " + s);
                            JSONObject object = new JSONObject(s);
                            String jsonResult = object.getString("result");
                            result = alipay.payV2(jsonResult, true);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.debug(String.valueOf(s));
                            // On either failure result is null, yet a message is still sent to
                            // payHandler below.
                            result = null;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.debug("error = " + e.getMessage());
                            result = null;
                        }

                        Message msg = new Message();
                        msg.what = MESSAGE_ALIPAY_RESULT;
                        msg.obj = result;
                        payHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }));
    }

    /**
     * Fetches WeChat prepay parameters for orderId and copies them field by field into a PayReq
     * sent to the WeChat app. The WeChat answer is not handled in this method. After sending, it
     * only saves the pay type, the amount and orderId to preferences.
     */
    public void payByWechat() {
        apiService.getWxPreOrder(orderId).compose(getSchedulerTransformer()).subscribe(new RequestSubscriber(context, progressDialog, new ResultListener() {
            @Override
            public void onResult(Object t) {
                dismissProgress();
                WXPayBean wxPayBean = (WXPayBean) t;
                // A failed response shows the server's message, and nothing is sent to WeChat.
                if (wxPayBean.isSuccess()) {
                    WXPayBean.DataBean data = wxPayBean.getData();
                    LogUtil.logJson(wxPayBean.toString());

                    // A success response without a prepayid is treated as an invalid order and no
                    // request is made.
                    if (data.getPrepayid() != null) {
                        PayReq payReq = new PayReq();
                        payReq.appId = data.getAppid();
                        payReq.partnerId = data.getPartnerid();
                        payReq.prepayId = data.getPrepayid();
                        payReq.nonceStr = data.getNoncestr();
                        payReq.timeStamp = data.getTimestamp();
                        payReq.packageValue = data.getPackageX();
                        payReq.sign = data.getSign();
                        wxApi.sendReq(payReq);

                        PreferenceUtil.savePayType(context, "zhifu");
                        // The launching intent must carry extras; its int "money" is divided by
                        // 100.0, so 1999 is saved as "19.99".
                        PreferenceUtil.saveMoney(context, "" + getIntent().getExtras().getInt("money") / 100.0);
                        PreferenceUtil.saveOrderId(context, orderId);
                    } else {
                        ToastUtils.show(context, "无效的订单");
                    }
                } else {
                    ToastUtils.show(context, wxPayBean.getMessage());
                }
            }
        }));
    }

    /**
     * Asks the server to pay orderId for the stored user id. A "code" of "10000" counts as
     * success: it broadcasts the pay result, opens PayResultActivity with PAY_TYPE_BALANCE and
     * finishes. Any other code shows the server's "message".
     */
    public void checkPayStatus() {
        apiService.payOrder(PreferenceUtil.getId(context), orderId).compose(getSchedulerTransformer()).subscribe(new RequestSubscriber(context, progressDialog, new ResultListener() {
            @Override
            public void onResult(Object t) {
                ResponseBody response = (ResponseBody) t;
                try {
                    JSONObject object = new JSONObject(response.string());
                    LogUtil.logJson(object.toString());
                    if (object.getString("code").equals("10000")) {
                        ToastUtils.show(context, "支付成功");
                        sendBroadcast(payResultIntent);
                        startPayResultActivity(PAY_TYPE_BALANCE);
                        finish();
                    } else {
                        ToastUtils.show(context, object.getString("message"));
                    }
                    dismissProgress();
                } catch (JSONException e) {
                    ToastUtils.show(context, "数据解析异常");
                    e.printStackTrace();
                } catch (IOException e) {
                    ToastUtils.show(context, "输入输出流异常");
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Created by the default constructor during activity construction on the main thread, so it
     * binds to the main looper; this lets the Alipay thread hand its result back for toasts and
     * navigation.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MESSAGE_ALIPAY_RESULT:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.debug("resultInfo = " + resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        sendBroadcast(payResultIntent);
                        startPayResultActivity(PAY_TYPE_ALIPAY);
                        finish();
                    } else {
                        // 6001 为用户取消支付，其他值为支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.show(context, "支付已取消");
                        } else {
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the share panel for five platforms with a web link carrying the title, the description
     * and a scaled thumbnail loaded from imageUrl. shareListener shows a progress dialog while the
     * panel starts and closes it on success, error or cancel.
     */
    public void showShareDialog (String imageUrl, String title, String url, String dec) {
        UMImage image = new UMImage(context, imageUrl);//网络图片
        image.compressStyle = UMImage.CompressStyle.SCALE;
        com.umeng.socialize.media.UMWeb web =  new com.umeng.socialize.media.UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);//缩略图
        web.setDescription(dec);//描述

        new ShareAction(context).withText("hello")
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .withMedia(web).setCallback(shareListener).open();
    }


    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showProgressDialog("正在拉取分享界面...");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show(context, "分享成功");
            dismissProgress();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(context, "分享失败");
            LogUtil.debug("share_error = " + throwable.getMessage());
            dismissProgress();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show(context, "取消分享");
            dismissProgress();
        }
    };

    /**
     * Passes the amount, the pay type and orderId to PayResultActivity; the amount is the int
     * "money" extra divided by 100.0, so 500 becomes "5.0".
     */
    private void startPayResultActivity(int type) {
        Bundle bundle = new Bundle();
        String money = "" + getIntent().getExtras().getInt("money") / 100.0;
        bundle.putString("money", money);
        bundle.putInt("type", type);
        bundle.putString("orderId", orderId);
        navigateWithBundle(PayResultActivity.class, bundle);
    }

    /**
     * call casts its argument to Observable, so this transformer only accepts Observable instances.
     */
    public Observable.Transformer getSchedulerTransformer() {
        // 为请求指定执行线程与回调线程
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {
                // subscribeOn and unsubscribeOn put the request and its teardown on the IO pool;
                // observeOn moves the results to the main thread so listeners can touch views.
                return ((Observable) observable)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .unsubscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    public void navigateTo(Class target) {
        Intent intent = new Intent(context, target);
        startActivity(intent);
    }

    /**
     * A null bundle just starts the target without extras.
     */
    public void navigateWithBundle (Class target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void navigateForResult (Class target, int requestCode) {
        Intent intent = new Intent(context, target);
        startActivityForResult(intent, requestCode);
    }

    public void navigateForResultWithBundle (Class target, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, target);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Hands the bundle back with RESULT_OK and closes; the calling activity receives it in
     * onActivityResult.
     */
    public void finishWithResult(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Records this activity as the application's current one each time it comes to the front.
     */
    @Override
    protected void onResume() {
        MyApplication.instance.currentActivity = null;
        MyApplication.instance.currentActivity = context;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Forwards permission results to EasyPermissions, which tells subclasses that implement its
     * callbacks which permissions were granted or denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
