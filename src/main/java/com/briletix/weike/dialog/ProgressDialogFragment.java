/*
 * Shows the progress_bar layout in an AlertDialog that outside touches cannot close. onStart then
 * stretches it to the display width over a transparent background. onCreateDialog builds the
 * window first, so onStart can resize it, and dismissDialog closes it only while the fragment is
 * attached.
 */
package com.briletix.weike.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.briletix.weike.R;

public class ProgressDialogFragment extends DialogFragment {

    @Override
    public void onStart(){
      super.onStart();
        DisplayMetrics dm=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the full display width; the height already set on the window is kept.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .show();
        getResources().getColorStateList(R.color.progress_color);
        View view=  LayoutInflater.from(getContext()).inflate(R.layout.progress_bar,null);
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void dismissDialog() {
        // isAdded guards against dismissing a detached fragment. dismissAllowingStateLoss still
        // works after the host's state has been saved.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
