/*
 * Lists the cart rows stored in the local greenDAO table for the user id kept in preferences, and
 * keeps three figures in step as rows are toggled or deleted: the selected total, the selected
 * count and the select-all total. onCreate must build the adapter before loadCartData fills the
 * shared cartList, because loading writes its totals straight into the adapter. Prices are whole
 * int units, shown divided by 100. Rows are deleted through the swipe menu or the delete bar, and
 * each path removes the row from both the DAO and the adapter. A broadcast from the order screen
 * reloads the list, and settlement sends rows whose choiceState is 1 to the order screen.
 */
package com.briletix.weike.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.briletix.weike.MyApplication;
import com.briletix.weike.R;
import com.briletix.weike.adapter.CurriculumRecycleAdapter;
import com.briletix.weike.bean.CurriculumBeanDB;
import com.briletix.weike.customeview.RecyclerViewEmptySupport;
import com.briletix.weike.customeview.ListDividerDecoration;
import com.briletix.weike.customeview.SimpleTopBarLayout;
import com.briletix.weike.greendao.CurriculumBeanDBDao;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity {

    @BindView(R.id.shopping_cart_listview)
    RecyclerViewEmptySupport mRecyclerView;
    @BindView(R.id.header)
    RecyclerViewHeader header;
    @BindView(R.id.shopping_cart_allmoney)
    TextView allMoney;
    @BindView(R.id.shopping_cart_all_select)
    CheckBox allSelect;
    @BindView(R.id.shopping_cart_all_select_delete)
    CheckBox deleteCheck;
    @BindView(R.id.shopping_cart_delete)
    TextView delete;
    @BindView(R.id.shopping_cart_settlement)
    TextView settlement;
    @BindView(R.id.empty_include)
    View emptyView;
    @BindView(R.id.hopping_cart_delete_rl)
    RelativeLayout deleteRl;
    @BindView(R.id.hopping_cart_settlement_rl)
    RelativeLayout settlementRl;
    @BindView(R.id.top_bar)
    SimpleTopBarLayout topBarLayout;

    /**
     * A scratch sum that three places reuse: the sum of loaded prices in loadCartData, the
     * reloaded sum in cartReceiver, and the sum of removed prices in the delete-bar dialog.
     */
    private int totalPrice;
    /**
     * The total select-all shows: the sum of every row's price. It is set equal to totalPrice
     * whenever the list is loaded, because every item starts selected.
     */
    private int selectedPrice;

    /**
     * The rows shown by the adapter, which is built with this list. Deletions read prices from it
     * by adapter position, so its order must match the screen.
     */
    private List<CurriculumBeanDB> cartList = new ArrayList<CurriculumBeanDB>();
    /**
     * Holds the raw query result. Only cartList is shown or changed after loading.
     */
    private List<CurriculumBeanDB> dbList = new ArrayList<CurriculumBeanDB>();

    private CurriculumBeanDBDao cartDao;
    private CurriculumRecycleAdapter cartAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        bindViews();
        // The DAO must exist before loadCartData and cartReceiver query it.
        cartDao = MyApplication.instance.daoSession.getCurriculumBeanDBDao();
        initTopBar();
        // The adapter is created here, before loadCartData calls setTotalPrice and
        // setSelectedCount on it.
        initRecyclerView();

        // With no stored user id, no rows are loaded, and cartList stays empty so the empty view
        // shows.
        if (PreferenceUtil.getId(context) != null) {
            loadCartData();
        }
        // Registered on every create, so the unregister call in onDestroy always has a matching
        // registration.
        registerCartReceiver();

        // loadCartData marks every row selected, so select-all starts checked whenever there is a
        // row. This is set before the listener is attached, so the initial state does not run the
        // listener.
        if (cartList.size() > 0) {
            allSelect.setChecked(true);
        } else {
            allSelect.setChecked(false);
        }
        allSelect.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking selects every row and shows selectedPrice as the total. For example,
                // rows of 1000 and 2500 give selectedPrice 3500, which shows "￥35.0" with count 2.
                // Unchecking zeroes the adapter total, the count and the labels.
                if (isChecked) {
                    //遍历集合使每一项全部被选中
                    for (int i = 0; i < cartList.size(); i++) {
                        CurriculumBeanDB curriculumBeanDB = cartList.get(i);
                        curriculumBeanDB.setChoiceState(1);
                    }
                    //显示结算数
                    settlement.setText("去结算（" + cartList.size() + "）");
                    cartAdapter.setTotalPrice(selectedPrice);
                    allMoney.setText("￥" + selectedPrice / 100.0);
                    cartAdapter.setSelectedCount(cartList.size());
                } else {
                    for (int i = 0; i < cartList.size(); i++) {
                        CurriculumBeanDB curriculumBeanDB = cartList.get(i);
                        curriculumBeanDB.setChoiceState(0);
                    }
                    cartAdapter.setTotalPrice(0);
                    settlement.setText("去结算（0）");
                    allMoney.setText("￥0.0");
                    cartAdapter.setSelectedCount(0);
                }
                // Redraws every row so each row's checkbox matches its new choiceState.
                cartAdapter.notifyDataSetChanged();
            }
        });
        // The delete-mode checkbox flips choice states and, like select-all, sets the selected
        // total and count.
        deleteCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    for (int i = 0; i < cartList.size(); i++) {
                        CurriculumBeanDB curriculumBeanDB = cartList.get(i);
                        curriculumBeanDB.setChoiceState(1);
                    }
                    settlement.setText("去结算(" + cartList.size() + ")");
                    cartAdapter.setTotalPrice(selectedPrice);
                    allMoney.setText("￥" + selectedPrice / 100.0);
                    cartAdapter.setSelectedCount(cartList.size());
                } else {
                    for (int i = 0; i < cartList.size(); i++) {
                        CurriculumBeanDB curriculumBeanDB = cartList.get(i);
                        curriculumBeanDB.setChoiceState(0);
                    }
                    cartAdapter.setTotalPrice(0);
                    settlement.setText("去结算(0)");
                    allMoney.setText("￥0.0");
                    cartAdapter.setSelectedCount(0);
                }
                cartAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds an edit toggle to the top bar that switches the adapter between mode 0 (settlement bar
     * shown) and mode 1 (delete bar shown).
     */
    private void initTopBar() {
        final TextView editView = new TextView(this);
        editView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        editView.setTextColor(getResources().getColor(R.color.black33));
        editView.setPadding(10, 10, 10, 10);
        editView.setText("编辑");
        topBarLayout.addRightView(editView);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation gone = AnimationUtils.loadAnimation(context, R.anim.bottom_view_gone_anim);
                Animation visible = AnimationUtils.loadAnimation(context, R.anim.bottom_view_visible_anim);
                // Each bar gets its animation before its visibility changes, so the bar leaving
                // animates out while the other animates in. The adapter is then redrawn to show
                // the new mode.
                if (cartAdapter.getEditMode() == 0) {
                    cartAdapter.setEditMode(1);
                    editView.setText("完成");
                    settlementRl.startAnimation(gone);
                    settlementRl.setVisibility(View.GONE);
                    deleteRl.startAnimation(visible);
                    deleteRl.setVisibility(View.VISIBLE);
                } else {
                    cartAdapter.setEditMode(0);
                    editView.setText("编辑");
                    settlementRl.startAnimation(visible);
                    settlementRl.setVisibility(View.VISIBLE);
                    deleteRl.startAnimation(gone);
                    deleteRl.setVisibility(View.GONE);
                }
                cartAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Fills cartList from the DAO and sets both totals and the labels. It relies on cartList
     * starting empty and totalPrice starting at 0, since it only appends and adds.
     */
    private void loadCartData() {
        //dbList保存查询到的和登录用户相关的数据
        dbList = cartDao.queryBuilder().where(CurriculumBeanDBDao.Properties.UserId.eq(PreferenceUtil.getId(context))).build().list();
        for (int i = 0; i < dbList.size(); i++) {
            CurriculumBeanDB curriculumBeanDB = dbList.get(i);
            curriculumBeanDB.setChoiceState(1);
            totalPrice += curriculumBeanDB.getPrice();
            //初始化时默认全部选中
            cartList.add(curriculumBeanDB);
        }
        // Stores the row count in preferences so it can be read elsewhere. The debug lines echo it
        // back.
        PreferenceUtil.saveCartNum(context, cartList.size());
        LogUtil.debug("cartNUm = " + PreferenceUtil.getCartNum(context));
        LogUtil.debug("list.size = " + cartList.size());
        cartAdapter.setTotalPrice(totalPrice);
        // Every row was just marked selected, so the select-all total equals the full sum.
        selectedPrice = totalPrice;
        // Reverses the query order in place, so the rows the query returns last are shown first.
        // The deletion code indexes this reversed list.
        Collections.reverse(cartList);
        cartAdapter.notifyDataSetChanged();
        cartAdapter.setSelectedCount(cartList.size());
        settlement.setText("去结算(" + cartList.size() + ")");
        // Prices are divided by 100.0 for display. For example, totalPrice 1990 shows "￥19.9".
        allMoney.setText("￥" + totalPrice / 100.0);
    }


    /**
     * Builds the adapter over cartList, adds a swipe menu whose only item deletes, and routes row
     * taps to a detail screen.
     */
    private void initRecyclerView() {
        cartAdapter = new CurriculumRecycleAdapter(cartList, this);
        // Gives the adapter the same total label, both select-all checkboxes and the settlement
        // label that this activity's listeners write to.
        cartAdapter.setTotalPriceView(allMoney);
        cartAdapter.setCheckBoxTop(allSelect);
        cartAdapter.setSettleView(settlement);
        cartAdapter.setCheckBoxBottom(deleteCheck);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, ViewUtils.dp2px(this, 6.0F), ContextCompat.getColor(this, android.R.color.transparent)));
        // Drag and swipe-to-dismiss are off, so rows leave only through the swipe menu or the
        // delete bar.
        mRecyclerView.setLongPressDragEnabled(false);
        mRecyclerView.setItemViewSwipeEnabled(false);
        header.attachTo(mRecyclerView, true);
        TextView emptyTextView = emptyView.findViewById(R.id.empty);
        emptyTextView.setText("购物车空空如也");
        emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.empty_cart), null, null);
        emptyTextView.setCompoundDrawablePadding(ViewUtils.dp2px(context, 6.0F));
        // The empty view is configured with its text and drawable before it is handed to the list.
        mRecyclerView.setEmptyView(emptyView);

        /**
         * 滑动菜单生成器
         */
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // The right menu has exactly one item, so the delete case in the click listener is
                // menu position 0.
                rightMenu.addMenuItem(new SwipeMenuItem(context)
                        .setBackgroundColor(context.getResources().getColor(R.color.red))
                        .setTextColor(Color.WHITE)
                        .setText("删除")
                        .setTextSize(16)
                        .setWidth(ViewUtils.dp2px(context, 100.0F))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        };
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int adapterPosition = menuBridge.getAdapterPosition();
                int menuPosition = menuBridge.getPosition();
                int direction = menuBridge.getDirection();
                LogUtil.debug("adapterPosition" + adapterPosition);
                LogUtil.debug("menuPosition" + menuPosition);
                LogUtil.debug("direction" + direction);
                // The adapter position is used directly as the index into cartList.
                CurriculumBeanDB bean = cartList.get(adapterPosition);
                switch (menuPosition) {
                    case 0://删除
                        // Only a selected item contributes to the selected total and count, so
                        // only then are they reduced. selectedPrice, the select-all total, always
                        // drops by the deleted price.
                        if (bean.getChoiceState() == 1) {
                            cartAdapter.setTotalPrice(cartAdapter.getTotalPrice() - cartList.get(adapterPosition).getPrice());
                            cartAdapter.setSelectedCount(cartAdapter.getSelectedCount() - 1);
                        }
                        selectedPrice = selectedPrice - cartList.get(adapterPosition).getPrice();
                        // With nothing selected left, the label shows "￥0.0" directly instead of
                        // dividing the total.
                        if (cartAdapter.getTotalPrice() > 0) {
                            allMoney.setText("￥" + cartAdapter.getTotalPrice() / 100.0);
                        } else {
                            allMoney.setText("￥" + 0 + ".0");
                        }
                        // The DAO row is deleted while it is still at adapterPosition. After
                        // removeItem, that index points to a different row.
                        cartDao.delete(cartList.get(adapterPosition));
                        cartAdapter.removeItem(adapterPosition);
                        settlement.setText("去结算(" + cartAdapter.getSelectedCount() + ")");
                        ToastUtils.show(context, "删除成功");
                        // Saves the row count left after removal.
                        PreferenceUtil.saveCartNum(context, cartList.size());
                        break;
                    default:
                        break;
                }
            }
        });
        // The swipe menu creator and listener must be set before the adapter.
        mRecyclerView.setAdapter(cartAdapter);

        cartAdapter.setOnItemClickListener(new CurriculumRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CurriculumBeanDB db = cartList.get(position);
                // The row's view type picks the detail screen. TYPE_MY passes id, price and
                // className, TYPE_OFFLINE passes only id, and any other type does nothing.
                switch (db.getViewtype()) {
                    case CurriculumRecycleAdapter.TYPE_MY:
                        Bundle bundle = new Bundle();
                        bundle.putString("id", db.getBusinessId());
                        bundle.putInt("price", db.getPrice());
                        bundle.putString("className", db.getClassName());
                        navigateWithBundle(CurriculumDetailActivity.class, bundle);
                        break;
                    case CurriculumRecycleAdapter.TYPE_OFFLINE:
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", db.getBusinessId());
                        navigateWithBundle(OfflineCourseDetailActivity.class, bundle1);
                        break;
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(cartReceiver);
    }

    private void registerCartReceiver() {
        // Listens only for OrderDetailActivity.DELETE_CART_ACTION.
        IntentFilter filter = new IntentFilter(OrderDetailActivity.DELETE_CART_ACTION);
        registerReceiver(cartReceiver, filter);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds cartList and totalPrice from scratch for the stored user id. It leaves each
            // row's choiceState as the query returns it.
            cartList.clear();
            totalPrice = 0;
            //dbList保存查询到的和登录用户相关的数据
            dbList = cartDao.queryBuilder().where(CurriculumBeanDBDao.Properties.UserId.eq(PreferenceUtil.getId(context))).build().list();
            for (int i = 0; i < dbList.size(); i++) {
                CurriculumBeanDB curriculumBeanDB = dbList.get(i);
                totalPrice += curriculumBeanDB.getPrice();
                cartList.add(curriculumBeanDB);
            }
            // The select-all total becomes the full sum, while the shown total and the selected
            // count are reset to zero.
            selectedPrice = totalPrice;
            cartAdapter.notifyDataSetChanged();
            settlement.setText("去结算(0)");
            allMoney.setText("￥0");
            cartAdapter.setTotalPrice(0);
            cartAdapter.setSelectedCount(0);
            PreferenceUtil.saveCartNum(context, cartList.size());
        }
    };

    @OnClick({R.id.shopping_cart_settlement, R.id.shopping_cart_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shopping_cart_settlement:
                // The adapter's selected count decides whether anything is selected. The rows are
                // scanned only to build the list that is sent.
                if (cartAdapter.getSelectedCount() == 0) {
                    ToastUtils.show(context, "您还没有选择需要结算的课程");
                } else {
                    Bundle bundle = new Bundle();
                    //选中的课程集合，传递给结算页面
                    ArrayList<CurriculumBeanDB> selectedList = new ArrayList<>();
                    for (int i = 0; i < cartList.size(); i++) {
                        CurriculumBeanDB curriculumBeanDB = cartList.get(i);
                        if (curriculumBeanDB.getChoiceState() == 1) {
                            selectedList.add(curriculumBeanDB);
                        }
                    }
                    // The selected rows go in cartList order, along with the count and an isCart
                    // flag.
                    bundle.putParcelableArrayList("list", selectedList);
                    bundle.putInt("size", cartAdapter.getSelectedCount());
                    bundle.putBoolean("isCart", true);
                    IntentUtils.startActivity(context, OrderDetailActivity.class, bundle);
                }
                break;
            case R.id.shopping_cart_delete:
                // Records the positions of selected rows in ascending order, together with the
                // rows themselves, so the dialog can remove them later.
                final List<Integer> index = new ArrayList<>();
                final List<CurriculumBeanDB> selectedCourse = new ArrayList<>();
                for (int i = 0; i < cartList.size(); i++) {
                    CurriculumBeanDB db = cartList.get(i);
                    if (db.getChoiceState() == 1) {
                        selectedCourse.add(db);
                        index.add(i);
                    }
                }
                if (selectedCourse.size() > 0) {
                    android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(context);
                    dialog.setMessage("是否删除选中的课程");
                    totalPrice = 0;
                    dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            for (int j = 0; j < selectedCourse.size(); j++) {
                                cartDao.delete(selectedCourse.get(j));
                                totalPrice += selectedCourse.get(j).getPrice();
                                //此处减去之前应减去之前删除元素的个数，下标才正确
                                cartAdapter.removeItem(index.get(j) - j);
                            }
                            // Removes the deleted rows' sum from the select-all total. Every
                            // deleted row was selected, so the shown total and count go to zero.
                            selectedPrice = selectedPrice - totalPrice;
                            settlement.setText("去结算(0)");
                            allMoney.setText("￥0");
                            cartAdapter.setTotalPrice(0);
                            cartAdapter.setSelectedCount(0);
                            PreferenceUtil.saveCartNum(context, cartList.size());
                        }
                    });
                    // A null listener makes "否" close the dialog without deleting anything.
                    dialog.setNegativeButton("否", null);
                    dialog.create().show();
                } else {
                    ToastUtils.show(context, "请先选择需要删除的课程");
                }
                break;

        }
    }
}
