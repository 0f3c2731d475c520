/*
 * Connects six child views of a curriculum row to fields of its view holder and releases them
 * again. The constructor resolves each view by id through the Finder and casts it to the field's
 * type, so the holder's view fields are set only once construction finishes. unbind nulls the same
 * six fields and then the target reference, which makes a repeated call throw.
 */
package com.briletix.weike.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;

public class CurriculumCancelViewHolderUnbinder<T extends CurriculumRecycleAdapter.MyViewHolder> implements
        Unbinder {

    protected T target;

    public CurriculumCancelViewHolderUnbinder(T target, Finder finder, Object source){
        this.target = target;

        // The image must be a SimpleDraweeView; a layout whose view under this id is another class
        // fails the cast here.
        target.image = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_cancle_image, "field 'image'",
                SimpleDraweeView.class);
        target.curriculumName = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_cancle_name, "field 'curriculumName'",
                TextView.class);
        target.price = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_cancle_price, "field 'price'",
                TextView.class);
        target.teacher = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_cancle_teacher, "field 'teacher'",
                TextView.class);
        target.dot = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_cancle_edit, "field 'dot'",
                ImageView.class);
        target.linearLayout = finder.findRequiredViewAsType(source, R.id.cancel_itemview, "field 'linearLayout'",
                LinearLayout.class);

    }

    @Override
    public void unbind() {
        T target = this.target;

        // Guard against a second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.image = null;
        target.curriculumName = null;
        target.price = null;
        target.teacher = null;
        target.dot = null;
        target.linearLayout = null;

        this.target = null;
    }

}
