/*
 * The grade list is built from GRADES when the dialog is created, and each entry's id is its array
 * index as a string. A click marks only that entry as checked, refreshes the grid, hands the entry
 * to the host activity and closes the dialog.
 */
package com.briletix.weike.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletix.weike.R;
import com.briletix.weike.adapter.ChoiceGradeAdapter;
import com.briletix.weike.bean.GradeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grade picker. The ids are the grade codes 0-12 that the server stores; the pick goes back to
 * the host activity, which implements GradeSelectListener.
 */
public class ChoiceGradeDialogFragment extends DialogFragment {

    /**
     * Order matters because the index becomes the stored grade code: index 7 gets id "7".
     * Inserting an entry would shift every later code.
     */
    private static final String[] GRADES = {"幼升小", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "初一", "初二", "初三", "高一", "高二", "高三"};

    @BindView(R.id.dialog_grade_gridview)
    GridView myGridView;

    private List<GradeBean> grades = new ArrayList<>();

    public interface GradeSelectListener {
        void onGradeSelected(GradeBean gradeBean);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choice_grade, null);
        ButterKnife.bind(this, view);
        for (int i = 0; i < GRADES.length; i++) {
            GradeBean gradeBean = new GradeBean();
            // i + "" turns the index into its string form, so 0 becomes "0".
            gradeBean.setId(i + "");
            gradeBean.setText(GRADES[i]);
            grades.add(gradeBean);
        }
        final ChoiceGradeAdapter adapter = new ChoiceGradeAdapter(grades, getActivity());
        myGridView.setAdapter(adapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < grades.size(); i++) {
                    // Every other check is cleared so exactly one grade is marked.
                    grades.get(i).setCheck(i == position);
                }
                // The host activity must implement GradeSelectListener, or the cast on the next
                // call fails.
                adapter.notifyDataSetChanged();
                ((GradeSelectListener) getActivity()).onGradeSelected(adapter.getGradeBean(position));
                dismiss();
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择年级")
                .setView(view)
                .create();
    }
}
