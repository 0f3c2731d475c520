/*
 * Renders CurriculumBean.DataBean items as course rows with a cover image, name, price, teacher,
 * an optional live marker and a strip of tags. purchaseMode selects which bean fields supply the
 * grade, the image and the enrollment line, and it also hides the price. Each getView rebuilds the
 * tag strip from scratch: first one grade tag chosen by grade number, then a filled class-name
 * tag, both built by addGradeTag.
 */
package com.briletix.weike.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.util.ViewUtils;

import java.util.List;

public class CurriculumAdapter extends BaseAdapter {
    private List<CurriculumBean.DataBean> items;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Off by default: rows use getGrade and gettMidIcon and show a viewer count and the price.
     * When on, rows use getCourseGrade and getMidIcon, show the purchase time and hide the price.
     */
    private boolean purchaseMode = false;

    public CurriculumAdapter(List<CurriculumBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setPurchaseMode(boolean purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public CurriculumBean.DataBean getDataBean(int position){
        return items.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getDataBean(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.itemview_curriculum, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CurriculumBean.DataBean dataBean = getDataBean(i);
        holder.curriculumName.setText(dataBean.getCourseName());
        // The price is stored in hundredths: 1990 gives 1990 / 100.0 = 19.9, shown as "￥19.9", and
        // 2000 shows "￥20.0". Zero or a negative value shows the free label instead.
        if (dataBean.getPrice() > 0) {
            holder.price.setText("￥" + (double) dataBean.getPrice() / 100);
        } else {
            holder.price.setText("免费");
        }

        String[] time;

        int grade = 0;
        if(purchaseMode){
            grade = dataBean.getCourseGrade();
            // A null image URL clears the view rather than leaving a recycled row's previous
            // picture.
            if(dataBean.getMidIcon() !=null) {
                ImageLoader.load(holder.avatar, dataBean.getMidIcon());
            } else {
                holder.avatar.setImageURI((String) null);
            }
            if(dataBean.getCreateTime() != null){
                // Only the text before the first "T" is shown. A string without "T" is shown
                // whole, because split then returns it as the single element.
                time = dataBean.getCreateTime().split("T");
                holder.enrollment.setText("购买时间:"+ time[0]);
            } else {
                holder.enrollment.setText("");
            }
        } else {
            grade = dataBean.getGrade();
            if(dataBean.gettMidIcon() != null) {
                ImageLoader.load(holder.avatar, dataBean.gettMidIcon());
            } else {
                holder.avatar.setImageURI((String) null);
            }
            if(dataBean.getCreateTime() != null){
                time = dataBean.getCreateTime().split("T");
            }
            holder.enrollment.setText(dataBean.getViewQty() +"人观看");
        }

        if(purchaseMode){
            holder.price.setVisibility(View.GONE);
        }else {
            holder.price.setVisibility(View.VISIBLE);
        }

        holder.teacher.setText(dataBean.getTName());
        // Only view type 1 shows the live marker. Every other value hides it, which also resets
        // recycled rows.
        if (dataBean.getVType() == 1) {
            holder.live.setVisibility(View.VISIBLE);
        } else {
            holder.live.setVisibility(View.GONE);
        }

        // Cleared first because the row may be recycled; without this, each bind would add tags
        // after the previous ones.
        holder.group.removeAllViews();
        // Grades 0 to 12 each get one outlined tag with no left margin. Any other value adds no
        // grade tag, which leaves only the class tag.
        switch (grade){
            case 0:
                addGradeTag(holder.group, "幼升小", 0, 0);
                break;
            case 1:
                addGradeTag(holder.group, "一年级", 0, 0);
                break;
            case 2:
                addGradeTag(holder.group, "二年级", 0, 0);
                break;
            case 3:
                addGradeTag(holder.group, "三年级", 0, 0);
                break;
            case 4:
                addGradeTag(holder.group, "四年级", 0, 0);
                break;
            case 5:
                addGradeTag(holder.group, "五年级", 0, 0);
                break;
            case 6:
                addGradeTag(holder.group, "六年级", 0, 0);
                break;
            case 7:
                addGradeTag(holder.group, "初一", 0, 0);
                break;
            case 8:
                addGradeTag(holder.group, "初二", 0, 0);
                break;
            case 9:
                addGradeTag(holder.group, "初三", 0, 0);
                break;
            case 10:
                addGradeTag(holder.group, "高一", 0, 0);
                break;
            case 11:
                addGradeTag(holder.group, "高二", 0, 0);
                break;
            case 12:
                addGradeTag(holder.group, "高三", 0, 0);
                break;
            default:

                break;
        }
        // Always added, in the filled style and 12dp from the previous tag. When the grade tag was
        // skipped, this is the only tag and it is still offset by 12dp.
        addGradeTag(holder.group, dataBean.getClassName(), 12, 1);

        return view;
    }

    class ViewHolder {
        @BindView(R.id.itemview_curriculum_avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.itemview_curriculum_name)
        TextView curriculumName;
        @BindView(R.id.itemview_curriculum_enrollment)
        TextView enrollment;
        @BindView(R.id.itemview_curriculum_live)
        ImageView live;
        @BindView(R.id.itemview_curriculum_price)
        TextView price;
        @BindView(R.id.itemview_curriculum_teacher)
        TextView teacher;
        @BindView(R.id.itemview_curriculum_group)
        LinearLayout group;

        public ViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }
    }

    /**
     * 添加TextView显示标签
     *
     * @param layout     容器
     * @param content    内容
     * @param leftMargin 左间距(dp)
     * @param checked    0:未选中样式 其他:选中样式
     */
    private void addGradeTag(LinearLayout layout, String content, int leftMargin, int checked) {
        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // A checked value of 0 gives the outlined grade style. Any other value, such as the class
        // tag's 1, gives the filled style with white text.
        if (checked == 0) {
            textView.setBackgroundResource(R.drawable.bg_f4563e_cor_hollow);
            textView.setTextColor(context.getResources().getColor(R.color.color_f4563e));
        } else {
            textView.setBackgroundResource(R.drawable.bg_f4563e_cor);
            textView.setTextColor(context.getResources().getColor(R.color.white));
        }
        // Adds 3dp of padding above and below; horizontal padding is zero because the width is
        // fixed below.
        textView.setPadding(0, ViewUtils.dp2px(context, 3.0F), 0, ViewUtils.dp2px(context, 3.0F));
        // Added before the params are read: addView gives a child that has no params the
        // LinearLayout's default ones, so the cast below gets LinearLayout.LayoutParams rather
        // than null.
        layout.addView(textView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Every tag is a fixed 58dp wide, whatever its text. leftMargin is treated as dp and
        // converted.
        params.width = ViewUtils.dp2px(context, 58.0F);
        params.leftMargin = ViewUtils.dp2px(context, leftMargin);
        // Reapplied so the changed width and margin take effect.
        textView.setLayoutParams(params);
    }
}
