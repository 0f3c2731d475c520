/*
 * Binds the ten views of an OrderAdapter.OffViewonoffHolder row through a ButterKnife Finder and
 * clears them on unbind. The first nine use the same item_offline ids as OfflineHolderBinding, so
 * both can read one row layout, and this class also needs a FrameLayout with id fl. Every lookup
 * is required and throws at construction if its id is missing or its view has another type. unbind
 * runs once; a second call throws IllegalStateException.
 */
package com.briletix.weike.adapter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;

/**
 * 订单列表中线下课程项的视图绑定
 */
public class OfflineOrderHolderBinding<T extends OrderAdapter.OffViewonoffHolder> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and relies on that to reject a repeated call.
     */
    protected T target;

    public OfflineOrderHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;


        target.avatar = finder.findRequiredViewAsType(source, R.id.item_offline_avatar, "field 'avatar'", SimpleDraweeView.class);
        target.classHour = finder.findRequiredViewAsType(source, R.id.item_offline_class_hour, "field 'classHour'", TextView.class);
        target.classType = finder.findRequiredViewAsType(source, R.id.item_offline_class_type, "field 'classType'", TextView.class);
        target.curriculumName = finder.findRequiredViewAsType(source, R.id.item_offline_curriculum_name, "field 'curriculumName'", TextView.class);
        target.price = finder.findRequiredViewAsType(source, R.id.item_offline_price, "field 'price'", TextView.class);
        target.startTime = finder.findRequiredViewAsType(source, R.id.item_offline_start_time, "field 'startTime'", TextView.class);
        target.group = finder.findRequiredViewAsType(source, R.id.item_offline_tag_group, "field 'group'", LinearLayout.class);
        target.teacher = finder.findRequiredViewAsType(source, R.id.item_offline_teacher, "field 'teacher'", TextView.class);
        target.disPrice = finder.findRequiredViewAsType(source, R.id.item_offline_disprice, "field 'disPrice'", TextView.class);

        // The one view beyond those OfflineHolderBinding binds, so a layout used here must also
        // contain a FrameLayout under id fl or construction throws.
        target.frameLayout = finder.findRequiredViewAsType(source, R.id.fl, "field 'frameLayout'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind ends here, before any field is touched.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.avatar = null;
        target.classHour = null;
        target.classType = null;

        target.curriculumName = null;
        target.price = null;
        target.startTime = null;
        target.group = null;
        target.teacher = null;
        target.disPrice = null;

        target.frameLayout = null;

        // Cleared after all ten fields so every later call hits the check above.
        this.target = null;
    }
}
