/*
 * A RecyclerView adapter for a selectable list of course items. It uses three row layouts, picked
 * by each bean's getViewtype() value, which is matched against TYPE_MY, TYPE_OFFLINE and
 * TYPE_OFFLINE_VIP. Row creation takes two steps: onCreateContentView inflates the layout and
 * onCompatCreateViewHolder wraps it in the matching holder. onBindViewHolder fills the row and
 * wires its selection dot through bindDotView. Tapping a dot flips the bean's choiceState, updates
 * the running totalPrice and selectedCount, and writes the results into a price view, a settle
 * view and two check boxes. The owner must supply those four through the setters before any dot is
 * tapped. Prices are whole hundredths and are shown divided by 100.
 */
package com.briletix.weike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.bean.CurriculumBeanDB;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.util.ViewUtils;

import java.util.List;

public class CurriculumRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's own list instance, so addItem and removeItem change it directly, and
     * dot clicks change the beans inside it.
     */
    private List<CurriculumBeanDB> curriculumList;
    private Context context;
    private LayoutInflater inflater;

    /**
     * This listener is optional and is checked only at bind time, so setting it affects just the
     * rows bound afterwards.
     */
    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public CurriculumRecycleAdapter(List<CurriculumBeanDB> curriculumList, Context context) {
        this.curriculumList = curriculumList;
        this.context = context;
        inflater=LayoutInflater.from(context);
    }

    /**
     * These views are null until their setters run, and the dot click handler writes to them
     * without checking.
     */
    private TextView totalPriceView;
    private TextView settleView;


    public CheckBox getCheckBoxBottom() {
        return checkBoxBottom;
    }

    public void setCheckBoxBottom(CheckBox checkBoxBottom) {
        this.checkBoxBottom = checkBoxBottom;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public TextView getTotalPriceView() {
        return totalPriceView;
    }

    public void setTotalPriceView(TextView totalPriceView) {
        this.totalPriceView = totalPriceView;
    }

    public TextView getSettleView() {
        return settleView;
    }

    public void setSettleView(TextView settleView) {
        this.settleView = settleView;
    }

    public CheckBox getCheckBoxTop() {
        return checkBoxTop;
    }

    public void setCheckBoxTop(CheckBox checkBoxTop) {
        this.checkBoxTop = checkBoxTop;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    private CheckBox checkBoxTop;
    private CheckBox checkBoxBottom;
    /**
     * totalCount is only stored and returned through its accessors, and nothing shown here
     * computes it.
     */
    private int totalCount=0;
    private int selectedCount=0;
    /**
     * totalPrice is the sum, in hundredths, of the prices of beans switched on by dot taps. It
     * starts at 0 and is never recomputed from choiceState, so beans that arrive already selected
     * need the caller to set it, and selectedCount, to match.
     */
    private int totalPrice=0;
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * 0 while the cart shows the settlement bar, 1 while it shows the delete bar.
     */
    private int editMode = 0;

    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    /**
     * These values must match what CurriculumBeanDB.getViewtype returns, because any other value
     * leaves both the inflated view and the holder null.
     */
    public static final int TYPE_MY = 1;
    public static final int TYPE_OFFLINE = 2;
    public static final int TYPE_OFFLINE_VIP=3;



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Creation splits into inflating the layout and building the holder, and both steps switch
        // on the same type value.
        return onCompatCreateViewHolder(onCreateContentView(viewGroup, type), type);
    }

    public View onCreateContentView(ViewGroup viewGroup, int type) {
        View view = null;
        // 加载item的布局
        switch (type) {
            case TYPE_MY:
                // Inflating with a null root means the item layout's root layout attributes are
                // not turned into layout params.
                view = inflater.inflate(R.layout.itemview_curriculum_cancle, null);
                break;
            case TYPE_OFFLINE:
                view = inflater.inflate(R.layout.itemview_curriculum_offline_cancle, null);
                break;
            case TYPE_OFFLINE_VIP:
                view = inflater.inflate(R.layout.itemview_curriculum_offline_vip, null);
                break;
        }

        return view;
    }

    public RecyclerView.ViewHolder onCompatCreateViewHolder(View view, int type) {
        RecyclerView.ViewHolder holder = null;
        // 初始化ViewHolder
        switch (type) {
            case TYPE_MY:
                holder = new MyViewHolder(view);
                break;
            case TYPE_OFFLINE:
                holder = new OfflineViewHolder(view);
                break;
            case TYPE_OFFLINE_VIP:
                holder=new OfflineVipViewHolder(view);
                break;

        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // position is captured as a final value by the click handlers below, which is why addItem
        // and removeItem rebind the rows that follow them.
        CurriculumBeanDB curriculumBean = curriculumList.get(position);
        // 绑定数据
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            // 绑定到各个控件
            ImageLoader.load(holder.image,curriculumBean.getImageUrl());
            holder.curriculumName.setText(curriculumBean.getName());
            // The price is a whole number of hundredths turned into a double. For example, 1999
            // shows as "￥19.99", while 2000 shows as "￥20.0" because of how a Java double is
            // printed.
            holder.price.setText("￥"+(double)curriculumBean.getPrice()/100);
            holder.teacher.setText(curriculumBean.getTName());
            bindDotView(holder.dot,position,curriculumBean);
        } else if (viewHolder instanceof OfflineViewHolder) {
            OfflineViewHolder holder = (OfflineViewHolder) viewHolder;
            // 绑定到各个控件
            if (curriculumBean.getImageUrl()!=null) {
            ImageLoader.load(holder.image, curriculumBean.getImageUrl());
            } else {
                holder.image.setImageURI((String) null);
            }
            holder.classHour.setText("共"+curriculumBean.getClassHour()+"课时");
            holder.classType.setText(curriculumBean.getClassType()+"人班级");
            holder.curriculumName.setText(curriculumBean.getName());
            holder.price.setText("￥"+(double)curriculumBean.getPrice()/100+"元");
            holder.startTime.setText(curriculumBean.getStartTime()+"开课");
            holder.teacher.setText(curriculumBean.getTName());
            // 清空标签布局中原有的标签
            holder.group.removeAllViews();
            addTagView(holder.group, "线下班", 0, 0);
            bindDotView(holder.dot,position,curriculumBean);
        } else if (viewHolder instanceof OfflineVipViewHolder) {
            OfflineVipViewHolder holder = (OfflineVipViewHolder) viewHolder;
            holder.curriculumName.setText(curriculumBean.getName());
            holder.num.setText("数量:"+curriculumBean.getNum());
            holder.unitPrice.setText("单价:"+(double)curriculumBean.getUnitPrice()/100+"/课时");
            holder.price.setText("价格:"+(double)curriculumBean.getPrice()/100);
            holder.group.removeAllViews();
            addTagView(holder.group, "线下VIP", 0, 0);
            bindDotView(holder.dot,position,curriculumBean);

        }

        // 如果设置了回调，则设置点击事件
        if (listener != null)
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported position is the one captured when this row was last bound, not
                    // one read again at click time.
                    listener.onItemClick(viewHolder.itemView, position);
                }
            });
    }
    /**
     * Builds a 12dp label with white text on a red-toned background, padded 6dp horizontally and
     * 3dp vertically, and appends it to the layout. Only leftMargin is applied.
     */
    private void addTagView(LinearLayout layout,String text,int leftMargin,int rightMargin) {

        TextView tv=new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        tv.setBackgroundResource(R.drawable.bg_f4563e_cor);
        tv.setTextColor(context.getResources().getColor(R.color.white));
        tv.setPadding(ViewUtils.dp2px(context,6),ViewUtils.dp2px(context,3),ViewUtils.dp2px(context,6),ViewUtils.dp2px(context,3));
        layout.addView(tv);

        // The layout params are read after addView because LinearLayout assigns generated
        // LinearLayout.LayoutParams there. Before that call getLayoutParams would be null.
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) tv.getLayoutParams();
        params.leftMargin=ViewUtils.dp2px(context,leftMargin);
        tv.setLayoutParams(params);

    }

    /**
     * Sets the dot's click handler and its current image from the bean, so a reused row matches
     * the bean now at this position.
     */
    private void bindDotView(final ImageView dot, final int position,CurriculumBeanDB bean){
        dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reads the bean again through the captured position, shadowing the
                // parameter, so the handler acts on whatever is at that index in the list.
                CurriculumBeanDB bean=curriculumList.get(position);
                // A choiceState of 1 means selected. Any other value counts as unselected here and
                // becomes 1 on the tap.
                if (bean.getChoiceState()==1){
                    dot.setImageResource(R.drawable.dot);
                    bean.setChoiceState(0);
                    // For example, if totalPrice is 5000 and a bean priced 1999 is deselected, the
                    // total becomes 3001 and is shown as "￥30.01".
                    totalPrice=totalPrice-bean.getPrice();
                    selectedCount--;

                } else {
                    dot.setImageResource(R.drawable.dot_press);
                    bean.setChoiceState(1);
                    totalPrice=totalPrice+bean.getPrice();
                    selectedCount++;
                }
                totalPriceView.setText("￥"+(double)totalPrice/100);
                settleView.setText("去结算("+selectedCount+")");

                // Both check boxes are cleared only when no bean is at state 1, and set only when
                // no bean is at state 0. In every mixed case they are left as they were.
                boolean noneChecked=true;
                for (int i = 0; i < curriculumList.size(); i++) {
                    if (curriculumList.get(i).getChoiceState()==1){
                        noneChecked=false;
                    }
                }
                if (noneChecked){
                    checkBoxTop.setChecked(false);
                    checkBoxBottom.setChecked(false);
                }

                boolean allChecked=true;
                for (int i = 0; i < curriculumList.size(); i++) {
                    if (curriculumList.get(i).getChoiceState()==0){
                        allChecked=false;
                    }
                }
                if (allChecked){
                    checkBoxTop.setChecked(true);
                    checkBoxBottom.setChecked(true);
                }
            }
        });
        // Only state 0 shows the empty dot, and every other value shows the pressed dot.
        if (bean.getChoiceState()==0){
        dot.setImageResource(R.drawable.dot);}else {
            dot.setImageResource(R.drawable.dot_press);
        }
    }


    /**
     * Holder for TYPE_MY rows. Its fields are filled by Butter Knife in the constructor, so they
     * can be used as soon as construction finishes.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemview_curriculum_cancle_name)
        public TextView curriculumName;
        @BindView(R.id.itemview_curriculum_cancle_teacher)
        public TextView teacher;
        @BindView(R.id.cancel_itemview)
        public LinearLayout linearLayout;
        @BindView(R.id.itemview_curriculum_cancle_edit)
        public ImageView dot;
        @BindView(R.id.itemview_curriculum_cancle_price)
        public TextView price;
        @BindView(R.id.itemview_curriculum_cancle_image)
        public SimpleDraweeView image;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holder for TYPE_OFFLINE rows. group is the LinearLayout that onBindViewHolder clears and
     * then refills with a single tag.
     */
    public class OfflineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemview_curriculum_offline_cancle_tag_group)
        public LinearLayout group;
        @BindView(R.id.itemview_curriculum_offline_cancle_class_type)
        public TextView classType;
        @BindView(R.id.itemview_curriculum_offline_cancle_class_hour)
        public TextView classHour;
        @BindView(R.id.itemview_curriculum_offline_cancle_price)
        public TextView price;
        @BindView(R.id.itemview_curriculum_offline_cancle_start_time)
        public TextView startTime;
        @BindView(R.id.itemview_curriculum_offline_cancle_name)
        public TextView curriculumName;
        @BindView(R.id.itemview_curriculum_offline_cancle_teacher)
        public TextView teacher;
        @BindView(R.id.itemview_curriculum_offline_cancle_edit)
        public ImageView dot;
        @BindView(R.id.itemview_curriculum_offline_cancle_avatar)
        public SimpleDraweeView image;

        public OfflineViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
    }
    }


    /**
     * Holder for TYPE_OFFLINE_VIP rows. It has no image and no teacher field, and it shows
     * quantity and unit price instead.
     */
    public class OfflineVipViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemview_curriculum_offline_vip_cancle_unit_price)
        public TextView unitPrice;
        @BindView(R.id.itemview_curriculum_offline_vip_cancle_edit)
        public ImageView dot;
        @BindView(R.id.itemview_curriculum_offline_vip_cancle_price)
        public TextView price;
        @BindView(R.id.itemview_curriculum_offline_vip_cancle_num)
        public TextView num;
        @BindView(R.id.itemview_curriculum_offline_vip_cancle_name)
        public TextView curriculumName;
        @BindView(R.id.itemview_curriculum_offline_vip_cancle_tag_group)
        public LinearLayout group;

        public OfflineVipViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    // 返回总的条目数
    @Override
    public int getItemCount() {
        return curriculumList.size();
    }

    // 获得当前条目的类型
    @Override
    public int getItemViewType(int position) {
        // Whatever the bean reports here is passed straight to onCreateViewHolder as the type, so
        // it must be one of the TYPE_ constants.
        return curriculumList.get(position).getViewtype();
    }


    // 增加一条数据的方法
    public void addItem(CurriculumBeanDB curriculum, int position) {
        // position may range from 0 to size. This changes the caller's list, since the adapter
        // holds the same instance. Rows from position on are rebound, as in removeItem, because
        // their click handlers captured old positions.
        curriculumList.add(position, curriculum);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, curriculumList.size() - position);
    }

    // 移除一条数据的方法
    public void removeItem(int position) {
        // position must be below the current size. For example, removing index 1 from 5 items
        // leaves 4, and the range call then rebinds positions 1 to 3 (a count of 3) so their
        // captured positions move down by one.
        curriculumList.remove(position);
        notifyItemRemoved(position);
        // 刷新被删掉item后面的所有条目
        notifyItemRangeChanged(position, curriculumList.size() - position);
    }

}
