package com.briletix.weike.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.R;
import com.briletix.weike.util.ToastUtils;

/**
 * This is a client FeedBack activity.
 */
public class FeedBackActivity extends BaseActivity {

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
                // Whitespace-only text is not empty and passes this check.
                if (!TextUtils.isEmpty(content.getText().toString())) {
                    showProgressDialog("提交中...");
                    // Shows the progress dialog for 1000 ms, then reports success and closes. The
                    // text is not sent anywhere in this method.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            ToastUtils.show(context, "提交成功");
                            finish();
                        }
                    },1000);
                } else {
                    content.setError("内容不能为空");
                    content.requestFocus();
                }
                break;
            default:

        }
    }
}
