/*
 * Shows a dialog anchored to the bottom of the screen, where the user picks a preset amount or
 * types one, picks a payment mode, and pays a course reward through Alipay, WeChat Pay or a wallet
 * balance. onCreateDialog() inflates and binds the layout and attaches the listeners that keep the
 * shared fields money and payMode current. onStart() runs after it: it widens the window and fills
 * activity, progressDialog and courseId, which the pay methods read. A click on pay checks money
 * and then calls one of three request methods chosen by payMode. Each method sends userId,
 * courseId and the amount in hundredths. The Alipay result returns through handler, the WeChat
 * request leaves through wxApi, and the wallet reply is read straight from the server response.
 */
package com.briletix.weike.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briletix.weike.R;
import com.briletix.weike.bean.WXPayBean;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.network.RetrofitClient;
import com.briletix.weike.alipay.PayResult;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RewardDialogFragment extends DialogFragment {
    /**
     * Set to this in onStart(); nothing in this class resets it.
     */
    public static RewardDialogFragment instance;// 用于记录当前的实例

    static {
        instance = null;
    }

    @BindView(R.id.reward_rg)
    RadioGroup rg;
    @BindView(R.id.reward_rb_1)
    RadioButton rb1;
    @BindView(R.id.reward_rb_2)
    RadioButton rb2;
    @BindView(R.id.reward_rb_3)
    RadioButton rb3;
    @BindView(R.id.reward_rb_4)
    RadioButton rb4;
    @BindView(R.id.reward_other_money)
    EditText otherMoney;
    @BindView(R.id.reward_rg_paymode)
    RadioGroup rgPaymode;
    @BindView(R.id.reward_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.reward_wx)
    RadioButton rbWx;
    @BindView(R.id.reward_wallet)
    RadioButton rbWallet;
    @BindView(R.id.reward_pay)
    TextView pay;
    /**
     * Starts at 1, so paying without touching the mode group uses Alipay. Only the rgPaymode
     * listener changes it.
     */
    private int payMode = 1;//支付方式 1.支付宝 2.微信 3.钱包
    /**
     * Holds the amount as text in yuan. It starts as "1", the same value the first preset sets.
     * The preset listener and the text watcher overwrite it, and each pay path parses it as a
     * float.
     */
    private String money = "1";
    /**
     * Read from the arguments in onStart() and sent with every payment request.
     */
    private String courseId;
    /**
     * Captured in onStart(). It is the context for the toasts, for handler's results and for the
     * Alipay and wallet requests.
     */
    private Activity activity;
    /**
     * Built in onStart(). It is shown before the Alipay and WeChat requests and dismissed in their
     * callbacks; the wallet path never shows it.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in onCreateDialog(); payByWechat() sends its PayReq through it.
     */
    private IWXAPI wxApi;

    /**
     * A Handler built with no looper argument uses the looper of the thread that constructs the
     * fragment. The Alipay worker thread posts its result here, so the toasts and dismiss() run on
     * that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, which is the value payByAlipay() sends. Any other message
            // is ignored.
            switch (msg.what) {
                case 1: {
                    // msg.obj is the map returned by payV2, or null if reading or parsing the
                    // pre-order failed before payV2 ran.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String result = payResult.getResultStatus();
                    LogUtil.debug("resultInfo = " + resultInfo);
                    // Only "9000" counts as success, and only that branch calls dismiss(). "6001" is
                    // treated as a cancel and any other status as a failure.
                    if (TextUtils.equals(result, "9000"))// 成功
                    {
                        Toast.makeText(activity, "支付成功，谢谢您的支持", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else if (TextUtils.equals(result, "6001")) {
                        ToastUtils.show(activity, "支付已取消");
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    }; //支付宝支付结果接收

    /**
     * Stretches the dialog to the screen width and prepares the state the pay methods need. It
     * runs on every start, so progressDialog is rebuilt and courseId is read again each time.
     */
    @Override
    public void onStart() {
        super.onStart();
        /** 获得窗口管理器 **/
        DisplayMetrics dm = new DisplayMetrics();
        // widthPixels from these metrics becomes the window width below. The height stays whatever
        // the window's attributes already hold.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//获得屏幕分辨率
        /** 设置窗口的大小和背景 **/
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));//为窗口设置一个背景，覆盖默认背景
        // Overwritten on every start, so it refers to the fragment that started most recently.
        instance = this;// 设置实例
        activity = this.getActivity();// 将Activity对象保存下来

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在处理，请稍后...");

        // Callers must pass arguments with a "courseId" string. getArguments() returns null when
        // none were set, and this call would then throw.
        courseId = getArguments().getString("courseId");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.reward_layout,
                null);
        // This must come before any use of rg, rb1 through rb4, otherMoney, rgPaymode or pay
        // below, or those fields are still null.
        ButterKnife.bind(this, view);

        // Creates the handle that payByWechat() later sends its payment request through.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");// 微信支付初始化

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // The animation style is set on the window attributes before the dialog is shown, so
        // opening and closing use it.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogStyle;//设置动画
        // Anchors the dialog to the bottom; onStart() later stretches its width.
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);

        /** 支付金额初始化 */
        setPriceLabel(rb1, 0, 1, "1元");
        // Each label styles the number, from start up to end, with style1, and the single
        // character after it with style0. For "3元", 0..1 covers "3" and 1..2 covers "元".
        setPriceLabel(rb2, 0, 1, "3元");
        setPriceLabel(rb3, 0, 1, "5元");
        // end is 2 because "10" has two digits. With end 1, only "1" would get the number style
        // and "0" would take the unit style.
        setPriceLabel(rb4, 0, 2, "10元");
        /** 支付金额初始化结束 */

        /** 选择支付金额 */
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // clearCheck() from the amount field's focus listener reports id -1, which matches
                // no case. money then keeps the last preset until text is typed.
                switch (checkedId) {
                    case R.id.reward_rb_1:
                        money = "1";
                        otherMoney.clearFocus();
                        // setText("") fires the text watcher. A preset is already checked at this
                        // point, so the watcher's guard leaves money at the value set just above.
                        otherMoney.setText("");
                        // getContext() is cast to Activity, so the host context must be an
                        // Activity.
                        if (ViewUtils.isKeyboardShown((Activity) getContext()))
                            ViewUtils.hideKeyboard(otherMoney, getContext());
                        break;

                    case R.id.reward_rb_2:
                        money = "3";
                        otherMoney.clearFocus();
                        otherMoney.setText("");
                        if (ViewUtils.isKeyboardShown((Activity) getContext()))
                            ViewUtils.hideKeyboard(otherMoney, getContext());
                        break;

                    case R.id.reward_rb_3:
                        money = "5";
                        otherMoney.clearFocus();
                        otherMoney.setText("");
                        if (ViewUtils.isKeyboardShown((Activity) getContext()))
                            ViewUtils.hideKeyboard(otherMoney, getContext());
                        break;

                    case R.id.reward_rb_4:
                        money = "10";
                        otherMoney.clearFocus();
                        otherMoney.setText("");
                        if (ViewUtils.isKeyboardShown((Activity) getContext()))
                            ViewUtils.hideKeyboard(otherMoney, getContext());
                        break;
                }
            }
        });
        /** 选择支付金额结束 */

        /** 自定义支付金额 */
        otherMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Unchecking the presets on focus opens the text watcher's guard, so typed text
                // becomes money from then on.
                if (hasFocus) {
                    rg.clearCheck();
                    if (!ViewUtils.isKeyboardShown((Activity) getContext()))
                        ViewUtils.showKeyboard(otherMoney, getContext());
                }
            }
        });
        otherMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed text counts only while no preset is checked. For example, after focusing
                // the field, typing "2.5" sets money to "2.5". Deleting all the text sets money to
                // "", which the pay click rejects.
                if (!rb1.isChecked() && !rb2.isChecked() && !rb3.isChecked() && !rb4.isChecked()) {
                    money = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /** 自定义支付金额结束 */

        /** 支付方式 */
        rgPaymode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Ids other than the three modes leave payMode at its last value.
                switch (checkedId) {
                    case R.id.reward_alipay:
                        payMode = 1;
                        break;
                    case R.id.reward_wx:
                        payMode = 2;
                        break;
                    case R.id.reward_wallet:
                        payMode = 3;
                        break;
                }
            }
        });
        /** 支付方式结束 */

        /** 确认支付 */
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty and zero amounts stop here with a toast. money is read as a decimal, as
                // the payments below read it.
                if (!TextUtils.isEmpty(money)) {   //判断是否输入支付金额
                    if (Float.parseFloat(money) != 0) {    //判断支付金额是否为0
                        // Alipay and WeChat show progressDialog and request at once. The wallet
                        // path first asks for confirmation with the amount, and pays only if the
                        // user taps 是. Any other payMode does nothing.
                        switch (payMode) {  //判断支付方式
                            case 1: //支付宝支付
                                progressDialog.show();
                                payByAlipay();
                                break;
                            case 2: //微信支付
                                progressDialog.show();
                                payByWechat();
                                break;
                            case 3: //钱包支付
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle("确认打赏吗？");
                                builder.setMessage("本次需支付" + money + "元");
                                builder.setNegativeButton("否", null);
                                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        payByWallet();
                                    }
                                });
                                builder.create().show();
                                break;
                        }
                    } else {
                        ToastUtils.show(getActivity(), "打赏金额不能为0元");
                    }
                } else {
                    ToastUtils.show(getActivity(), "请输入打赏的金额");
                }
            }
        });
        /** 确认支付结束 */

        return alertDialog;
    }

    /**
     * 钱包支付
     */
    private void payByWallet() {
        // Pays the reward from the user's account balance. A JSON reply with a true "success"
        // closes the dialog; otherwise the server's "message" is shown.
        Map<String, String> map = new HashMap<>();
        map.put("userId", PreferenceUtil.getUserId(getActivity()));
        map.put("courseId", courseId);
        // The amount is money in hundredths, truncated by the int cast: "2.5" gives 250, and
        // "0.001" gives 0.
        map.put("amount", "" + (int) (Float.parseFloat(money) * 100));

        // The request runs on the IO scheduler and the result is observed on the main thread, so
        // the toasts and dismiss() in the callback run there.
        RetrofitClient.getInstance(activity).apiService
                .payByAccount(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber(activity, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object o) {
                        ResponseBody response = (ResponseBody) o;
                        try {
                            // An OkHttp ResponseBody can be read only once, so the whole body is
                            // read here and parsed from that one string.
                            JSONObject json = new JSONObject(response.string());
                            LogUtil.logJson(json.toString());
                            if (json.getBoolean("success")) {
                                ToastUtils.show(activity, "支付成功，谢谢您的支持");
                                dismiss();
                            } else {
                                ToastUtils.show(activity, json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * 支付宝支付
     */
    private void payByAlipay() {
        // Fetches a signed order string from the server, then hands it to Alipay's payV2 on a new
        // thread. payV2 waits for the user to finish in Alipay before it returns the result map.
        Map<String, String> map = new HashMap<>();
        map.put("userId", PreferenceUtil.getUserId(getActivity()));
        map.put("courseId", courseId);
        map.put("amount", "" + (int) (Float.parseFloat(money) * 100));

        RetrofitClient.getInstance(activity).apiService.getAliPreOrderV2(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber(activity, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object o) {
                        final Object obj = o;
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                PayTask alipay = new PayTask(activity);
                                // Stays null if reading or parsing fails. The message below is
                                // sent either way, so handler always gets a result for this
                                // attempt.
                                Map<String, String> result = null;
                                try {
                                    String s = ((ResponseBody) obj).string();
                                    LogUtil.debug("s = " + s);
                                    JSONObject json = new JSONObject(s);
                                    // The order string Alipay needs is in the reply's "result"
                                    // field.
                                    String orderInfo = json.getString("result");
                                    result = alipay.payV2(orderInfo, true);    //请求支付宝得到结果
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    LogUtil.debug("error = " + e.getMessage());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.debug("error = " + e.getMessage());
                                }
                                // what = 1 matches the only case handler acts on.
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };
                        //在子线程中调用支付接口
                        Thread payThread = new Thread(runnable);
                        payThread.start();
                    }
                }));
    }

    /**
     * 微信支付
     */
    private void payByWechat() {
        // Asks the server for a WeChat pre-order, then passes its signed fields to the WeChat API.
        // The result of the payment itself is not received anywhere in this class.
        Map<String, String> map = new HashMap<>();
        map.put("userId", PreferenceUtil.getUserId(getActivity()));
        map.put("courseId", courseId);
        map.put("amount", "" + (int) (Float.parseFloat(money) * 100));

        RetrofitClient.getInstance(getActivity()).apiService.getWxPlayPreOrder(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber(getActivity(), new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object o) {
                        // The progress dialog is closed first, whatever the reply turns out to be.
                        progressDialog.dismiss();
                        // The cast means this call's result type is WXPayBean, unlike the
                        // ResponseBody the other two methods read.
                        WXPayBean bean = (WXPayBean) o;
                        LogUtil.logJson(bean.toString());
                        if (bean.isSuccess()) {//判断是否成功
                            WXPayBean.DataBean data = bean.getData();
                            LogUtil.logJson(bean.toString());
                            // A reply that reports success but has no prepay id is treated as an
                            // invalid order, and nothing is sent to WeChat.
                            if (data.getPrepayid() != null)//判断是否为有效订单
                            {
                                // Every PayReq field, including the signature, comes from the
                                // server reply. None is computed on the device.
                                PayReq req = new PayReq();
                                req.appId = data.getAppid();
                                req.partnerId = data.getPartnerid();
                                req.prepayId = data.getPrepayid();
                                req.nonceStr = data.getNoncestr();
                                req.timeStamp = data.getTimestamp();
                                req.packageValue = data.getPackageX();
                                req.sign = data.getSign();
                                // The returned flag only tells whether the request was handed to
                                // WeChat, and here it is just logged.
                                boolean send = wxApi.sendReq(req);
                                LogUtil.debug("send = " + send);
                                // Stores "reward" as the pay type in preferences right after
                                // sending, since the payment outcome arrives outside this dialog.
                                PreferenceUtil.savePayType(getActivity(), "reward");
                            } else//无效订单
                            {
                                ToastUtils.show(getActivity(), "无效的订单");
                            }
                        } else {
                            ToastUtils.show(getActivity(), bean.getMessage());
                        }
                    }
                }));
    }

    /**
     * 设置支付金额文本样式
     *
     * @param rb    RadioButton对象
     * @param start 改变样式起始下标
     * @param end   改变样式结束下标
     * @param str   显示的文本
     */
    private void setPriceLabel(RadioButton rb, int start, int end, String str) {
        SpannableString ss = new SpannableString(str);
        // The unit span covers end to end + 1, so str must have at least end + 1 characters, or
        // setSpan throws.
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.style1), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.style0), end, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rb.setText(ss, TextView.BufferType.SPANNABLE);
    }
}
