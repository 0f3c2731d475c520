/*
 * Connects six views of an offline VIP curriculum row to its holder: name, unit price, price and
 * count labels, an edit icon and a tag container. Each view is looked up through the Finder by id
 * and type in the constructor. unbind clears the same six fields and the target, and throws if
 * called again.
 */
package com.briletix.weike.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class CurriculumOfflineVipCancelViewHolderUnbinder<T extends
        CurriculumRecycleAdapter.OfflineVipViewHolder> implements Unbinder {

    protected T target;

    public CurriculumOfflineVipCancelViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.curriculumName = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_vip_cancle_name, "field 'curriculumName'",
                TextView.class);
        // Unit price and total price are two separate TextViews with distinct ids.
        target.unitPrice = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_vip_cancle_unit_price, "field 'unitPrice'",
                TextView.class);
        target.price = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_vip_cancle_price, "field 'price'",
                TextView.class);
        target.num = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_vip_cancle_num, "field 'num'",
                TextView.class);
        // The edit icon is an ImageView and the tag group a LinearLayout; a different view class
        // under either id fails the cast.
        target.dot = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_vip_cancle_edit, "field 'dot'",
                ImageView.class);
        target.group = finder.findRequiredViewAsType(source, R.id.itemview_curriculum_offline_vip_cancle_tag_group, "field 'group'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {

        T target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.curriculumName = null;
        target.unitPrice = null;
        target.price = null;
        target.num = null;
        target.dot = null;
        target.group = null;

        this.target = null;
    }

}
