/*
 * Shows a mixed list of online and offline course rows from one list of CurriculumBean.DataBean,
 * choosing each row's layout by the bean's own view type. getView inflates or recycles a row per
 * type and keeps a type-specific holder in the view's tag. Online rows then get their name, price,
 * teacher, icon and tags. Offline rows get class hours, class size, name, prices, start date,
 * teacher and tags, plus a frame whose visibility follows the hidden flag. addTag appends each tag
 * as a new TextView to the row's tag strip, which getView clears before rebuilding it.
 */
package com.briletix.weike.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.util.ViewUtils;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    private List<CurriculumBean.DataBean> dataList;
    private Context context;
    /**
     * Created once from the context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    /**
     * These are the values that bean.getViewType() is expected to return; getView fills a row only
     * for these two types.
     */
    public static final int VIEW_TYPE_ONLINE = 1;
    public static final int VIEW_TYPE_OFFLINE = 2;

    public static final String VIEW_TYPE_KEY = "viewtype";

    /**
     * Affects only offline rows. setHidden does not refresh anything itself, so rows already on
     * screen change only when getView runs for them again.
     */
    private boolean hidden = false;

    public boolean getHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public OrderAdapter(List<CurriculumBean.DataBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    public CurriculumBean.DataBean getBean(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from each bean, so every bean must report 1 or 2, which also
        // keeps it below getViewTypeCount.
        return dataList.get(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // The row types are 1 (online) and 2 (offline); ListView needs every type below this count.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type is ever set; the other stays null and is never
        // touched in the fill step.
        OnViewonoffHolder onlineHolder = null;
        OffViewonoffHolder offlineHolder = null;
        int type = getItemViewType(position);
        // The ListView hands back only a convertView of the same view type, so the tag cast in
        // each branch matches the layout inflated for that type.
        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_ONLINE:
                    convertView = inflater.inflate(R.layout.itemview_curriculum, null);
                    onlineHolder = new OnViewonoffHolder(convertView);
                    convertView.setTag(onlineHolder);
                    break;
                case VIEW_TYPE_OFFLINE:
                    convertView = inflater.inflate(R.layout.itemview_offline, null);
                    offlineHolder = new OffViewonoffHolder(convertView);
                    convertView.setTag(offlineHolder);
                    break;
            }
        } else {
            switch (type) {
                case VIEW_TYPE_ONLINE:
                    onlineHolder = (OnViewonoffHolder) convertView.getTag();
                    break;
                case VIEW_TYPE_OFFLINE:
                    offlineHolder = (OffViewonoffHolder) convertView.getTag();
                    break;
            }
        }
        CurriculumBean.DataBean bean = getBean(position);
        switch (type) {
            case VIEW_TYPE_ONLINE:
                onlineHolder.curriculumName.setText(bean.getCourseName());
                onlineHolder.price.setText("￥" + bean.getPrice() / 100.0);
                onlineHolder.teacher.setText(bean.getTName());
                // The icon is loaded only when the bean has one.
                if (bean.getMidIcon() != null) {
                    ImageLoader.load(onlineHolder.avatar, bean.getMidIcon());
                }
                // The enrollment view is hidden in every online row.
                onlineHolder.enrollment.setVisibility(View.GONE);
                // Cleared so that a recycled online row does not keep the tags of its earlier
                // bean.
                onlineHolder.group.removeAllViews();
                // Grades 0 to 12 each add one hollow tag with no left margin (grade 10 gives 高一);
                // any other grade adds no grade tag.
                switch (bean.getGrade()) {
                    case 0:
                        addTag(onlineHolder.group, "幼升小", 0, 0);
                        break;
                    case 1:
                        addTag(onlineHolder.group, "一年级", 0, 0);
                        break;
                    case 2:
                        addTag(onlineHolder.group, "二年级", 0, 0);
                        break;
                    case 3:
                        addTag(onlineHolder.group, "三年级", 0, 0);
                        break;
                    case 4:
                        addTag(onlineHolder.group, "四年级", 0, 0);
                        break;
                    case 5:
                        addTag(onlineHolder.group, "五年级", 0, 0);
                        break;
                    case 6:
                        addTag(onlineHolder.group, "六年级", 0, 0);
                        break;
                    case 7:
                        addTag(onlineHolder.group, "初一", 0, 0);
                        break;
                    case 8:
                        addTag(onlineHolder.group, "初二", 0, 0);
                        break;
                    case 9:
                        addTag(onlineHolder.group, "初三", 0, 0);
                        break;
                    case 10:
                        addTag(onlineHolder.group, "高一", 0, 0);
                        break;
                    case 11:
                        addTag(onlineHolder.group, "高二", 0, 0);
                        break;
                    case 12:
                        addTag(onlineHolder.group, "高三", 0, 0);
                        break;
                }
                // Online rows end with a filled class-name tag, offset 12.
                addTag(onlineHolder.group, bean.getClassName(), 12, 1);
                break;
            case VIEW_TYPE_OFFLINE:
                if (bean.getMidIcon() != null) {
                    ImageLoader.load(offlineHolder.avatar, bean.getMidIcon());
                }
                // For example, a quantity of 8 gives "共8课时", and a class size of 4 gives "4人班".
                offlineHolder.classHour.setText("共" + bean.getQuantity() + "课时");
                offlineHolder.classType.setText(bean.getClassSize() + "人班");
                offlineHolder.curriculumName.setText(bean.getCourseName());
                // Both prices are divided by 100.0, so 19900 shows as ￥199.0 and 1999 as ￥19.99.
                offlineHolder.price.setText("￥" + bean.getPrice() / 100.0);
                offlineHolder.disPrice.setText("￥" + bean.getDisPrice() / 100.0);
                // Empty when the start time is null. Otherwise only the text before the first
                // "T" is shown.
                if (bean.getStartTime() != null) {
                    offlineHolder.startTime.setText(bean.getStartTime().split("T")[0] + "开课");
                } else {
                    offlineHolder.startTime.setText("");
                }
                // Offline rows here read the teacher from getTName, the same field as online rows.
                offlineHolder.teacher.setText(bean.getTName());
                // With hidden set, the frame is gone in offline rows; otherwise it is shown.
                if (hidden) {
                    offlineHolder.frameLayout.setVisibility(View.GONE);
                } else {
                    offlineHolder.frameLayout.setVisibility(View.VISIBLE);
                }
                // Cleared so that a recycled offline row does not keep the tags of its earlier
                // bean.
                offlineHolder.group.removeAllViews();
                // Uses the same grade-to-tag mapping as the online branch.
                switch (bean.getGrade()) {
                    case 0:
                        addTag(offlineHolder.group, "幼升小", 0, 0);
                        break;
                    case 1:
                        addTag(offlineHolder.group, "一年级", 0, 0);
                        break;
                    case 2:
                        addTag(offlineHolder.group, "二年级", 0, 0);
                        break;
                    case 3:
                        addTag(offlineHolder.group, "三年级", 0, 0);
                        break;
                    case 4:
                        addTag(offlineHolder.group, "四年级", 0, 0);
                        break;
                    case 5:
                        addTag(offlineHolder.group, "五年级", 0, 0);
                        break;
                    case 6:
                        addTag(offlineHolder.group, "六年级", 0, 0);
                        break;
                    case 7:
                        addTag(offlineHolder.group, "初一", 0, 0);
                        break;
                    case 8:
                        addTag(offlineHolder.group, "初二", 0, 0);
                        break;
                    case 9:
                        addTag(offlineHolder.group, "初三", 0, 0);
                        break;
                    case 10:
                        addTag(offlineHolder.group, "高一", 0, 0);
                        break;
                    case 11:
                        addTag(offlineHolder.group, "高二", 0, 0);
                        break;
                    case 12:
                        addTag(offlineHolder.group, "高三", 0, 0);
                        break;
                }
                // Offline rows end with a filled subject tag, offset 12, where online rows use the
                // class name.
                addTag(offlineHolder.group, bean.getSubjectName(), 12, 1);
                break;
        }
        return convertView;
    }

    // mode 0: hollow tag, otherwise filled tag
    private void addTag(LinearLayout layout, String content, int leftMargin, int mode) {
        // Builds the same tag as OfflineAdapter does: a new centred TextView with text size 12,
        // styled hollow or filled by the mode.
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
        tv.setPadding(0, ViewUtils.dp2px(context, 3.0F), 0, ViewUtils.dp2px(context, 3.0F));
        // Adding the view first gives it the LinearLayout's default LinearLayout.LayoutParams,
        // which the cast on the next line needs.
        layout.addView(tv);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        // Width is fixed at 50 for every tag; the margin is 0 for grade tags and 12 for the last
        // tag.
        params.width = ViewUtils.dp2px(context, 50.0F);
        params.leftMargin = ViewUtils.dp2px(context, leftMargin);
        tv.setLayoutParams(params);
    }

    /**
     * Holds the views of an itemview_curriculum row; this holder is created only for type 1 rows.
     */
    class OnViewonoffHolder {
        @BindView(R.id.itemview_curriculum_avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.itemview_curriculum_name)
        TextView curriculumName;
        @BindView(R.id.itemview_curriculum_price)
        TextView price;
        @BindView(R.id.itemview_curriculum_teacher)
        TextView teacher;
        @BindView(R.id.itemview_curriculum_enrollment)
        TextView enrollment;
        @BindView(R.id.itemview_curriculum_group)
        LinearLayout group;

        public OnViewonoffHolder(View view) {
            // Fills every @BindView field from the given row view.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds the same itemview_offline ids as OfflineAdapter's holder, plus the frame R.id.fl that
     * the hidden flag shows or hides.
     */
    class OffViewonoffHolder {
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
        @BindView(R.id.fl)
        FrameLayout frameLayout;

        public OffViewonoffHolder(View view) {
            // Fills every @BindView field from the given row view.
            ButterKnife.bind(this, view);
        }
    }
}
