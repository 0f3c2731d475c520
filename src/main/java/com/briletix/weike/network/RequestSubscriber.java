/*
 * Wraps an RxJava Subscriber so that a network result reaches a ResultListener while the UI
 * widgets passed in are reset. Each constructor fills only the widgets it takes (ProgressDialog,
 * ProgressDialogFragment, RefreshLayout, RecyclerView) and leaves the rest null, and the callbacks
 * act only on the non-null ones. onNext hands the value to the listener. onError dismisses the
 * dialogs, stops refreshing and loading, marks the list footer and shows a toast chosen by
 * exception type, so the listener never sees a failure.
 */
package com.briletix.weike.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.briletix.weike.HeaderAndFooterRecyclerView.util.LoadingFooterHelper;
import com.briletix.weike.HeaderAndFooterRecyclerView.weight.LoadingFooter;
import com.briletix.weike.customeview.LoadListview;
import com.briletix.weike.customeview.RefreshLayout;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.dialog.ProgressDialogFragment;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * T is the emitted type, but the listener receives it as Object and must cast it back.
 */
public class RequestSubscriber<T> extends Subscriber<T> {

    private ProgressDialog progressDialog;
    private ProgressDialogFragment progressDialogFragment;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Context context;
    private ResultListener resultListener;
    private LoadListview listView;

    //构造方法
    public RequestSubscriber(Context context, ProgressDialog progressDialog, ResultListener resultListener) {
        this.resultListener = resultListener;
        this.context = context;
        this.progressDialog = progressDialog;
    }

    public RequestSubscriber(Context context, ProgressDialog progressDialog, RefreshLayout refreshLayout, ResultListener resultListener) {
        this.resultListener = resultListener;
        this.context = context;
        this.progressDialog = progressDialog;
        this.refreshLayout = refreshLayout;
    }

    public RequestSubscriber(Context context, ProgressDialogFragment progressDialogFragment, ResultListener resultListener) {
        this.resultListener = resultListener;
        this.context = context;
        this.progressDialogFragment = progressDialogFragment;
    }

    public RequestSubscriber(Context context, ProgressDialogFragment progressDialogFragment, RefreshLayout refreshLayout, ResultListener resultListener) {
        this.resultListener = resultListener;
        this.context = context;
        this.progressDialogFragment = progressDialogFragment;
        this.refreshLayout = refreshLayout;

    }

    public RequestSubscriber(Context context, RefreshLayout refreshLayout, ResultListener resultListener) {
        this.resultListener = resultListener;
        this.context = context;
        this.refreshLayout = refreshLayout;
    }

    public RequestSubscriber(Context context, ResultListener resultListener) {
        this.resultListener = resultListener;
        this.context = context;
    }

    /**
     * This is the only constructor that sets recyclerView. When it is used, context must be an
     * Activity, because onError casts it.
     */
    public RequestSubscriber(Context context, ProgressDialogFragment progressDialogFragment, RecyclerView recyclerView, RefreshLayout refreshLayout, ResultListener resultListener) {
        this.resultListener = resultListener;
        this.context = context;
        this.progressDialogFragment = progressDialogFragment;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    //onNext之后的操作
    @Override
    public void onCompleted() {

    }

    //异常处理，统一处理网络异常，回调中不再处理
    @Override
    public void onError(Throwable e) {
        // Prints the stack trace for every error, including those that get no toast below.
        synchronized (this) {
            e.printStackTrace();
        }
        if (progressDialog != null)
            progressDialog.dismiss();
        if (progressDialogFragment != null)
            progressDialogFragment.dismissDialog();
        if (refreshLayout != null) {
            // Posts the reset to the layout's queue so it runs on the UI thread even when the
            // error arrives on a background thread.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
            });
        }
        //更新footer
        if (recyclerView != null) {
            // Switches the list footer to the NetWorkError state so the list itself shows the
            // failure.
            LoadingFooterHelper.setFooterState((Activity) context, recyclerView, 10, LoadingFooter.State.NetWorkError, null);
        }


        // Any exception outside these four types, such as a JSON parse error, shows no toast and
        // only reaches the printed stack trace.
        if (e instanceof UnknownHostException) {//网络问题
            ToastUtils.show(context, "网络连接失败，请检查网络设置");
        } else if (e instanceof SocketTimeoutException) {//连接超时
            ToastUtils.show(context, "网络连接超时");
        } else if (e instanceof ConnectException) {//连接失败
            ToastUtils.show(context, "网络连接失败");
        } else if (e instanceof HttpException) {//来自服务器的异常
            int errorCode = ((HttpException) e).code();
            // Codes 400 to 417 show the address message, so a 404 lands here. Codes 418 to 499,
            // and anything above 505, fall through to the generic message.
            if (errorCode >= 400 && errorCode <= 417) {
                LogUtil.debug("1111111111111111 = " + errorCode);
                ToastUtils.show(context, "访问地址异常，请稍后重试");
            } else if (errorCode >= 500 && errorCode <= 505) {
                // Covers the server errors 500 to 505.
                ToastUtils.show(context, "服务器繁忙");
            } else {
                ToastUtils.show(context, "网络连接异常");
            }
        }
    }

    @Override
    public void onNext(final T t) {
        // Calls the listener first, then dismisses only the plain ProgressDialog. The fragment
        // dialog and refresh layout are left as they are on success.
        resultListener.onResult(t);
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Callback for successful results only. Because the value is untyped, implementers cast it to
     * the bean they requested.
     */
    public interface ResultListener {
        public void onResult(Object result);
    }
}
