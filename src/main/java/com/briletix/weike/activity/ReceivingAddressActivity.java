/*
 * Lets the user pick a region from ChoiceAreaDialogFragment and type a street address, then
 * returns both through a save button in the top bar. The dialog reports the chosen region through
 * onAreaSelected, which fills the region text that the save handler later reads.
 */
package com.briletix.weike.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.weike.R;
import com.briletix.weike.customeview.SimpleTopBarLayout;
import com.briletix.weike.dialog.ChoiceAreaDialogFragment;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;

public class ReceivingAddressActivity extends BaseActivity implements ChoiceAreaDialogFragment
        .AreaChoiceListener {

    @BindView(R.id.detailed_address)
    EditText detailAddress;
    @BindView(R.id.receiving_address)
    TextView address;
    @BindView(R.id.top_bar)
    SimpleTopBarLayout topBarLayout;
    @BindView(R.id.receiving_address_click)
    LinearLayout llAddress;

    private ChoiceAreaDialogFragment areaDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_address);
        bindViews();
        initTopBar();

    }

    private void initTopBar() {
        TextView titleView = new TextView(this);
        titleView.setText("保存");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(getResources().getColor(R.color.black));
        topBarLayout.addRightView(titleView);

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Region and detail texts are joined with no separator and returned under the
                // "address" key; if no region was picked, whatever the region view already shows
                // is used.
                bundle.putString("address", address.getText().toString() + detailAddress.getText()
                        .toString());
                IntentUtils.navigateBackWithBundle(context, bundle);
            }
        });
    }


    @OnClick(R.id.receiving_address_click)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.receiving_address_click:
                // A new dialog is created on each tap, replacing the earlier reference.
                areaDialog = new ChoiceAreaDialogFragment();
                areaDialog.show(getSupportFragmentManager().beginTransaction(), "areaDialogFragment");
                break;
        }
    }

    @Override
    public void onAreaSelected(String result) {
        LogUtil.debug("result = " + result);
        address.setText(result);

    }
}
