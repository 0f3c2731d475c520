/*
 * Gives the app's fragments shared plumbing. onCreate caches the host activity, builds a
 * ProgressDialog and a ProgressDialogFragment, and takes the ApiService from RetrofitClient, so
 * the other helpers must not be called before that callback has run. Subclasses pass API
 * observables through schedulerTransformer to get threading. They drive pull-to-refresh spinners
 * with startRefresh and stopRefresh, and open screens through the startActivity overloads, which
 * build Intents from the cached activity.
 */
package com.briletix.weike.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.briletix.weike.R;
import com.briletix.weike.customeview.RefreshLayout;
import com.briletix.weike.dialog.ProgressDialogFragment;
import com.briletix.weike.network.RetrofitClient;

import rx.Observable;

public class BaseFragment extends Fragment {

    public ProgressDialog progressDialog;
    public com.briletix.weike.network.ApiService apiService;
    public Activity activity;
    public ProgressDialogFragment progressDialogFragment;

    /**
     * The cast assumes every stream handed to this transformer is an Observable. Anything else throws
     * ClassCastException when the transformer is applied.
     */
    public Observable.Transformer schedulerTransformer() {
        return new Observable.Transformer() {
            @Override
            public Object call(Object o) {
                // Each call builds a new transformer. Subscription and unsubscription run on the
                // io scheduler, and emissions are observed on the Android main thread, so result
                // callbacks may touch views.
                return ((Observable) o).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        progressDialog = new ProgressDialog(activity);
        progressDialogFragment = new ProgressDialogFragment();
        // Only the apiService field of the RetrofitClient instance is kept. Subclasses issue their
        // requests through it.
        apiService = RetrofitClient.getInstance(activity).apiService;
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    public void startRefresh(final RefreshLayout refreshLayout) {
        // setRefreshing is posted to the view's message queue, so it runs after the current pass,
        // once a freshly inflated layout is attached.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        // The same colour resource is passed four times, so the spinner shows a single colour.
        refreshLayout.setColorSchemeResources(R.color.blue3bafd9, R.color.blue3bafd9, R.color.blue3bafd9, R.color.blue3bafd9);
    }

    public void stopRefresh(final RefreshLayout refreshLayout) {
        // Hiding waits 100 ms. This overload also calls setLoading(false) on the RefreshLayout,
        // which the SwipeRefreshLayout overload below has no counterpart for.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        }, 100);
    }

    public void startRefresh(final SwipeRefreshLayout refreshLayout) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        refreshLayout.setColorSchemeResources(R.color.blue3bafd9, R.color.blue3bafd9, R.color.blue3bafd9, R.color.blue3bafd9);
    }

    public void stopRefresh(final SwipeRefreshLayout refreshLayout) {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 100);
    }

    public void bindViews(View view) {
        // Connects this fragment's @BindView fields and @OnClick methods to views found under the
        // given root.
        ButterKnife.bind(this, view);
    }

    public void showLoading() {
        progressDialog.setMessage("加载中...");
        progressDialog.show();
    }

    public void showLoadingMessage(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void showProgressDialogFragment() {
        progressDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "ProgressDialogFragment");
    }

    public void hideProgressDialogFragment() {
        // isResumed guards the dismiss, so calling this when the dialog is not on screen does
        // nothing.
        if (progressDialogFragment.isResumed())
            progressDialogFragment.dismiss();
    }


    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startActivity(Class activityClass) {
        startActivity(new Intent(activity, activityClass));
    }

    public void startActivity(Class activityClass, Bundle bundle) {
        Intent i = new Intent(activity, activityClass);
        if (bundle != null)
            i.putExtras(bundle);
        startActivity(i);
    }

    public void startActivityForResult(Class activityClass, int requestCode) {
        startActivityForResult(new Intent(activity, activityClass), requestCode);
    }

    public void startActivityForResult(Class activityClass, int requestCode, Bundle bundle) {
        Intent i = new Intent(activity, activityClass);
        i.putExtras(bundle);
        startActivityForResult(i, requestCode);
    }

    public void finishWithResult(Bundle bundle) {
        Intent i = new Intent();
        i.putExtras(bundle);
        // The result code is always RESULT_OK, and the bundle travels back as the Intent's extras
        // before the host activity finishes.
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }


}
