/*
 * Feedback screen. After the layout is inflated and its views are bound, a tap on the commit
 * button either sends the typed text through apiService under a progress dialog or, when the field
 * is empty, marks it with an error. A successful submit shows a toast and closes the screen.
 */
package com.briletix.weike.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.R;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * This is a client FeedBack activity.
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * Its text is checked for emptiness and then sent as the feedback body.
     */
    @BindView(R.id.feedback_content)
    EditText content;
    @BindView(R.id.feedback_commit)
    Button commint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        bindViews();
    }

    @OnClick({R.id.feedback_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_commit:
                // The raw text is checked without trimming, so input of only spaces passes and is
                // sent.
                if (!TextUtils.isEmpty(content.getText().toString())) {
                    showProgressDialog("提交中...");
                    // Sends the text with the user's token. Code "10000" reports success and
                    // closes; any other code shows the server's message.
                    apiService.feedback(PreferenceUtil.getId(context), content.getText().toString())
                            .compose(getSchedulerTransformer())
                            .subscribe(new RequestSubscriber(context, progressDialog, new RequestSubscriber.ResultListener() {
                                @Override
                                public void onResult(Object result) {
                                    try {
                                        // A read or parse failure is only printed: no toast
                                        // appears and the screen stays open.
                                        JSONObject json = new JSONObject(((ResponseBody) result).string());
                                        if (json.getString("code").equals("10000")) {
                                            ToastUtils.show(context, "提交成功");
                                            finish();
                                        } else {
                                            ToastUtils.show(context, json.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }));
                } else {
                    // Empty input sends no request; the field shows an inline error and takes
                    // focus.
                    content.setError("内容不能为空");
                    content.requestFocus();
                }
                break;
            default:

        }
    }
}
