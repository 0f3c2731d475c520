/*
 * Fills a ListView with offline course rows from a list of OfflineCurriculumBean.DataBean. For
 * each row, getView reuses the ViewHolder kept in the view's tag. It writes the bean's teacher
 * image, class hours, class size, name, prices, start date and teacher, then rebuilds the row's
 * tag strip through addTag. The adapter keeps the caller's list and context as given, and a row's
 * position serves as both its index and its id.
 */
package com.briletix.weike.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.bean.OfflineCurriculumBean;
import com.briletix.weike.util.ViewUtils;

import java.util.List;

public class OfflineAdapter extends BaseAdapter {
    /**
     * The caller's list, not a copy: getCount and getBean read it live, so changes show once the
     * ListView redraws, for example after notifyDataSetChanged.
     */
    private List<OfflineCurriculumBean.DataBean> dataList;
    private Context context;

    public OfflineAdapter(List<OfflineCurriculumBean.DataBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    /**
     * Typed access shared by getItem and getView; the position must lie in 0..getCount()-1, since
     * List.get rejects any other index.
     */
    public OfflineCurriculumBean.DataBean getBean(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and given a holder in its tag; a recycled row hands its
        // holder back, so the views are looked up once per row rather than once per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.itemview_offline, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OfflineCurriculumBean.DataBean bean = getBean(position);
        ImageLoader.load(holder.avatar,bean.getTeacherImg());
        // For example, a quantity of 12 gives "共12课时" and a class size of 6 gives "6人班".
        holder.classHour.setText("共"+bean.getQuantity()+"课时");
        holder.classType.setText(bean.getClassSize()+"人班");
        holder.curriculumName.setText(bean.getName());
        // Dividing by 100.0 turns the stored value into a decimal, so 19900 shows as ￥199.0 and
        // 1999 as ￥19.99.
        holder.price.setText("￥"+bean.getPrice()/100.0);
        // Keeps only the text before the first "T", so for a value like "DT10:00" only "D" is
        // shown, followed by 开课; a value with no "T" is shown whole, and the start time must not
        // be null here.
        holder.startTime.setText(bean.getStartTime().split("T")[0]+"开课");
        holder.teacher.setText(bean.getTeacherName());
        // The discount price uses the same divide-by-100.0 rule as the price.
        holder.disPrice.setText("￥"+bean.getDisPrice()/100.0);
        // A recycled row still carries the tags of the bean it showed before; without clearing
        // them first, the tags would pile up on every rebind.
        holder.group.removeAllViews();
        // Grades 0 to 12 each add one hollow tag with no left margin (grade 7 gives 初一); any other
        // grade adds no grade tag, and the subject tag then sits first in the strip.
        switch (bean.getGrade()) {
            case 0:
                addTag(holder.group, "幼升小", 0,0);
                break;
            case 1:
                addTag(holder.group, "一年级", 0,0);
                break;
            case 2:
                addTag(holder.group, "二年级", 0,0);
                break;
            case 3:
                addTag(holder.group, "三年级", 0,0);
                break;
            case 4:
                addTag(holder.group, "四年级", 0,0);
                break;
            case 5:
                addTag(holder.group, "五年级", 0,0);
                break;
            case 6:
                addTag(holder.group, "六年级", 0,0);
                break;
            case 7:
                addTag(holder.group, "初一", 0,0);
                break;
            case 8:
                addTag(holder.group, "初二", 0,0);
                break;
            case 9:
                addTag(holder.group, "初三", 0,0);
                break;
            case 10:
                addTag(holder.group, "高一", 0,0);
                break;
            case 11:
                addTag(holder.group, "高二", 0,0);
                break;
            case 12:
                addTag(holder.group, "高三", 0,0);
                break;
        }
        // The subject tag is always added, filled and offset 12 from the grade tag, whatever the
        // grade was.
        addTag(holder.group,bean.getSubjectName(),12,1);
        return convertView;
    }

    // mode 0: hollow tag, otherwise filled tag
    private void addTag(LinearLayout layout, String content, int leftMargin, int mode) {
        // Each call builds a new TextView, so the tags of one row are never shared with another
        // row.
        TextView tv = new TextView(context);
        tv.setText(content);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        if (mode == 0) {
            tv.setBackgroundResource(R.drawable.bg_f4563e_cor_hollow);
            tv.setTextColor(context.getResources().getColor(R.color.color_f4563e));
        } else {
            tv.setBackgroundResource(R.drawable.bg_f4563e_cor);
            tv.setTextColor(context.getResources().getColor(R.color.white));
        }
        // Only vertical padding of 3 is applied; the horizontal size comes from the fixed width
        // set below.
        tv.setPadding(0, ViewUtils.dp2px(context, 3.0F), 0, ViewUtils.dp2px(context, 3.0F));
        // The view must be added before its layout params are read: addView gives it the
        // LinearLayout's default LinearLayout.LayoutParams, which makes the cast below valid and
        // non-null.
        layout.addView(tv);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        // Every tag gets the same width of 50, passed through ViewUtils.dp2px like the padding;
        // the margin is 0 for grade tags and 12 for the subject tag.
        params.width = ViewUtils.dp2px(context, 50.0F);
        params.leftMargin = ViewUtils.dp2px(context, leftMargin);
        // Setting the edited params back makes the parent lay the tag out again with the new width
        // and margin.
        tv.setLayoutParams(params);
    }

    /**
     * Holds the row's views under the ids of itemview_offline; one instance lives in each row's
     * tag for as long as the row is recycled.
     */
    class ViewHolder {
        @BindView(R.id.item_offline_class_hour)
        TextView classHour;
        @BindView(R.id.item_offline_avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.item_offline_class_type)
        TextView classType;
        @BindView(R.id.item_offline_curriculum_name)
        TextView curriculumName;
        @BindView(R.id.item_offline_price)
        TextView price;
        @BindView(R.id.item_offline_start_time)
        TextView startTime;
        @BindView(R.id.item_offline_teacher)
        TextView teacher;
        @BindView(R.id.item_offline_tag_group)
        LinearLayout group;
        @BindView(R.id.item_offline_disprice)
        TextView disPrice;

        public ViewHolder(View  view) {
            // Fills every @BindView field from the given row view.
            ButterKnife.bind(this,view);
        }
    }
}
