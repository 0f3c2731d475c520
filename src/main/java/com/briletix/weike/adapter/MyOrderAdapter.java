/*
 * Shows a user's orders one per row and lets the user pay for an unpaid order or delete one after
 * a confirm dialog. getView inflates every row from the online-order layout into ViewHolder2,
 * rebuilds the item-name lines, formats price, date and order id, and picks the status text,
 * colour and buttons from the order status. The pay button starts PaymentOptionsActivity for a
 * result under REQUEST_PAYMENT. Cancel and delete both open a dialog that sends deleteOrder in the
 * background, and a success reply removes that order from the shared list and refreshes it.
 */
package com.briletix.weike.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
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
import com.briletix.weike.activity.PaymentOptionsActivity;
import com.briletix.weike.bean.OrderBean;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.network.RetrofitClient;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单适配器
 */
public class MyOrderAdapter extends BaseAdapter {
    /**
     * The caller's list itself is kept, not a copy, so removeItem and a successful delete also
     * change the caller's data.
     */
    private List<OrderBean.DataBean.ListBean> orders;
    private Context context;
    /**
     * Overwritten by every getView call, so it holds only the row bound last; the click handlers
     * look orders up by position instead.
     */
    private OrderBean.DataBean.ListBean currentOrder;//当前订单
    private static final int VIEW_TYPE_ONLINE = 0;//网络课程的订单类型
    private static final int VIEW_TYPE_OFFLINE = 1;//线下课程的订单类型
    /**
     * Request code that the pay button hands to startActivityForResult; the hosting Activity
     * receives it as requestCode in onActivityResult.
     */
    public static final int REQUEST_PAYMENT=1;


    public MyOrderAdapter(List<OrderBean.DataBean.ListBean> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }


    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    public OrderBean.DataBean.ListBean getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder2 = null;
        // A new row is inflated from the online layout and tagged with a ViewHolder2; a recycled
        // row must carry that same tag type, or the cast below fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.itemview_my_order_online, null);
            holder2 = new ViewHolder2(convertView);
            convertView.setTag(holder2);
        } else {
            holder2 = (ViewHolder2) convertView.getTag();
        }
        currentOrder = getOrder(position);
        // Recycled rows still hold the previous order's title lines, so they are cleared before
        // new ones are added; otherwise lines would pile up across binds.
        holder2.parentTitleView.removeAllViews();
        if (currentOrder.getItemName() != null) {
            holder2.parentTitleView.removeAllViews();
            // With quantity 1 the whole name is one line. Otherwise it is split on '#', so "A#B#C"
            // gives three lines, the second and third with a 14dp top margin.
            if (currentOrder.getQuantity() == 1) {
                addTitleView(holder2.parentTitleView, currentOrder.getItemName(), 0);
            } else {
                String[] titles = currentOrder.getItemName().split("#");
                for (int i = 0; i < titles.length; i++) {
                    addTitleView(holder2.parentTitleView, titles[i], i);
                }
            }
        }
        // getAmount is divided by 100.0 for display: 1999 shows as "￥19.99" and 2000 as "￥20.0",
        // because the double is printed as is.
        holder2.price.setText("￥" + currentOrder.getAmount() / 100.0);
        if (currentOrder.getCreateTime() != null) {
            // Only the text before 'T' is shown, so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd".
            holder2.time.setText("下单时间:" + currentOrder.getCreateTime().split("T")[0]);
        }
        holder2.orderNumber.setText("订单号：" + currentOrder.getId());
        //支付状态: 0-待支付；1-待发货；2-待收货；3-已完成；-1-取消
        // A reused row must not keep another status's buttons or colour: -1, 1 and 2 show none.
        holder2.cancle.setVisibility(View.GONE);
        holder2.payDelete.setVisibility(View.GONE);
        holder2.state.setTextColor(context.getResources().getColor(R.color.gray99));
        // Status 0 shows cancel and a red 支付 button. Status 3 shows a 删除 button that opens the
        // same dialog as cancel. Statuses -1, 1 and 2 show only their label.
        switch (currentOrder.getStatus()) {
            case -1:
                holder2.state.setText("已取消");
                break;
            case 0:
                holder2.cancle.setVisibility(View.VISIBLE);
                holder2.state.setText("待支付");
                holder2.state.setTextColor(context.getResources().getColor(R.color.color_f4563e));
                holder2.payDelete.setText("支付");
                holder2.payDelete.setVisibility(View.VISIBLE);
                holder2.payDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The payment screen receives the order id, the undivided amount and the
                        // row position under the keys orderId, money and position.
                        Bundle bundle=new Bundle();
                        bundle.putString("orderId",orders.get(position).getId());
                        bundle.putInt("money",orders.get(position).getAmount());
                        bundle.putInt("position",position);
                        // context must be an Activity here: the cast throws for any other Context,
                        // and only an Activity can start another activity for a result.
                        IntentUtils.startActivityForResult((Activity) context,PaymentOptionsActivity.class,REQUEST_PAYMENT,bundle);
                    }
                });
                break;
            case 1:
                holder2.state.setText("待发货");
                break;
            case 2:
                holder2.state.setText("待收货");
                break;
            case 3:
                holder2.cancle.setVisibility(View.GONE);
                holder2.state.setText("已完成");
                holder2.state.setTextColor(context.getResources().getColor(R.color.gray99));
                holder2.payDelete.setText("删除");
                holder2.payDelete.setVisibility(View.VISIBLE);
                holder2.payDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting a finished order goes through the same dialog and the same
                        // deleteOrder request as cancelling one.
                        showCancelDialog(position);
                    }
                });
        }
        holder2.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog(position);
            }
        });
        return convertView;
    }

    /**
     * 移除一个item，并刷新列表
     *
     * @param position
     */
    public void removeItem(int position) {
        // Removes by index, so position must be within the list or List.remove throws;
        // notifyDataSetChanged then redraws the rows with their shifted positions.
        orders.remove(position);
        notifyDataSetChanged();
    }

    private void showCancelDialog(final int position) {
        // Choosing 否 passes no listener, so the dialog just closes and nothing is sent.
        new AlertDialog.Builder(context)
                .setTitle("是否取消此订单")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position was captured when the row was bound. It must still index the
                        // same order when 是 is tapped; the response removes that order wherever
                        // it is by then.
                        final OrderBean.DataBean.ListBean bean = orders.get(position);
                        LogUtil.debug("deleteId = " + bean.getId());
                        // The delete request carries the stored user id and the order id. It runs
                        // and unsubscribes on an io thread and is observed on the main thread, so
                        // the reply handler may touch views and the list.
                        RetrofitClient.getInstance(context).apiService.deleteOrder(PreferenceUtil
                                .getId(context), bean.getId())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .unsubscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new RequestSubscriber(context, new RequestSubscriber.ResultListener() {
                                    @Override
                                    public void onResult(Object t) {
                                        ResponseBody response = (ResponseBody) t;
                                        try {
                                            // The body can be read only once; a failed read is
                                            // caught below as an IOException.
                                            JSONObject jsonObject = new JSONObject(response.string());
                                            LogUtil.logJson(jsonObject.toString());
                                            String code = jsonObject.getString("code");
                                            // Only code "10000" counts as success. Any other code
                                            // shows the server's message text as a toast and
                                            // leaves the list as it is.
                                            if (code.equals("10000")) {
                                                ToastUtils.show(context, "删除成功");
                                                orders.remove(bean);
                                                // notifyDataSetChanged must follow the removal, or
                                                // the list view keeps drawing the old count.
                                                notifyDataSetChanged();
                                            } else {
                                                ToastUtils.show(context, jsonObject.getString("message"));
                                            }
                                        } catch (JSONException e) {
                                            // A reply that is not JSON, or that lacks code or
                                            // message, only prints a stack trace; the user sees no
                                            // toast and the list stays unchanged.
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }));
                    }
                }).setNegativeButton("否", null).create().show();

    }

    /**
     * 输入课程title文字
     *
     * @param layout 父控件
     * @param text   文字
     * @param index  次序
     */
    private void addTitleView(LinearLayout layout, String text, int index) {
        // Each title line is 12sp black text. Only lines after the first get explicit params with
        // a 14dp top margin, converted through ViewUtils.dp2px; the first line is added with the
        // layout's default params and no margin.
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        if (index > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = ViewUtils.dp2px(context, 14);
            textView.setLayoutParams(params);
        }
        layout.addView(textView);

    }

    class ViewHolder1 {
        @BindView(R.id.itemview_my_order_delete)
        ImageView delete;
        @BindView(R.id.itemview_my_order_state)
        TextView state;
        @BindView(R.id.itemview_my_order_title)
        LinearLayout parentTitleView;
        @BindView(R.id.itemview_my_order_image)
        SimpleDraweeView image;
        @BindView(R.id.itemview_my_order_share)
        ImageView share;
        @BindView(R.id.itemview_my_order_price)
        TextView price;
        @BindView(R.id.itemview_my_order_number)
        TextView orderNumber;
        @BindView(R.id.itemview_my_order_time)
        TextView time;

        public ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for itemview_my_order_online rows: the title container, price, number, time, state
     * and the two action buttons that getView sets by status.
     */
    class ViewHolder2 {
        @BindView(R.id.itemview_my_order_online_state)
        TextView state;
        @BindView(R.id.itemview_my_order_notpay_online_pay_delete)
        TextView payDelete;
        @BindView(R.id.itemview_my_order_online_notpay_cancle)
        TextView cancle;
        @BindView(R.id.itemview_my_order_online_notpay_title)
        LinearLayout parentTitleView;
        @BindView(R.id.itemview_my_order_online_notpay_share)
        ImageView share;
        @BindView(R.id.itemview_my_order_online_notpay_price)
        TextView price;
        @BindView(R.id.itemview_my_order_online_notpay_number)
        TextView orderNumber;
        @BindView(R.id.itemview_my_order_online_notpay_time)
        TextView time;

        public ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
