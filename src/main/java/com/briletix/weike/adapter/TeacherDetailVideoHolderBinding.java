/*
 * Stores the one TextView of a TeacherDetailVideoAdapter.ViewHolder row, found under
 * itemview_teacher_detail_video_text through a ButterKnife Finder, and clears it on unbind. The
 * lookup is required, and unbind may run once before it throws IllegalStateException.
 */
package com.briletix.weike.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

/**
 * 老师详情视频列表项的视图绑定
 */
public class TeacherDetailVideoHolderBinding<T extends TeacherDetailVideoAdapter.ViewHolder> implements Unbinder {

    protected T target;

    public TeacherDetailVideoHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;


        target.text = finder.findRequiredViewAsType(source, R.id.itemview_teacher_detail_video_text, "field 'text'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.text = null;

        // Nulled after the field, so a later unbind fails at the check above.
        this.target = null;
    }
}
