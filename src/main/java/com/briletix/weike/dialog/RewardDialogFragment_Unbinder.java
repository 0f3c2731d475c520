/*
 * Fills the eleven @BindView fields of a RewardDialogFragment from a source and clears them again.
 * The constructor looks up each id with findRequiredViewAsType and stores the view on the target.
 * unbind() nulls the same fields and the stored target. The calls must come in order: one
 * construction, then at most one unbind().
 */
package com.briletix.weike.dialog;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briletix.weike.R;

public class RewardDialogFragment_Unbinder<T extends RewardDialogFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the target first, so unbind() can later reach the same fragment.
     */
    public RewardDialogFragment_Unbinder(T target, Finder finder, Object source) {
        this.target = target;

        // A required lookup fails when the id is missing or the view has another type, and the
        // message names the field. Every view listed here must therefore exist in the bound
        // layout.
        target.rg = finder.findRequiredViewAsType(source, R.id.reward_rg, "field 'rg'", RadioGroup.class);
        target.rb1 = finder.findRequiredViewAsType(source, R.id.reward_rb_1, "field 'rb1'", RadioButton.class);
        target.rb2 = finder.findRequiredViewAsType(source, R.id.reward_rb_2, "field 'rb2'", RadioButton.class);
        target.rb3 = finder.findRequiredViewAsType(source, R.id.reward_rb_3, "field 'rb3'", RadioButton.class);
        target.rb4 = finder.findRequiredViewAsType(source, R.id.reward_rb_4, "field 'rb4'", RadioButton.class);
        target.otherMoney = finder.findRequiredViewAsType(source, R.id.reward_other_money, "field 'otherMoney'", EditText.class);
        target.rgPaymode = finder.findRequiredViewAsType(source, R.id.reward_rg_paymode, "field 'rgPaymode'", RadioGroup.class);
        target.rbAlipay = finder.findRequiredViewAsType(source, R.id.reward_alipay, "field 'rbAlipay'", RadioButton.class);
        target.rbWx = finder.findRequiredViewAsType(source, R.id.reward_wx, "field 'rbWx'", RadioButton.class);
        target.rbWallet = finder.findRequiredViewAsType(source, R.id.reward_wallet, "field 'rbWallet'", RadioButton.class);
        target.pay = finder.findRequiredViewAsType(source, R.id.reward_pay, "field 'pay'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind(), so a repeated call throws here instead of
        // running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulls exactly the fields the constructor assigned. A new bound view must be added to
        // both lists.
        target.rg = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rb4 = null;
        target.otherMoney = null;
        target.rgPaymode = null;
        target.rbAlipay = null;
        target.rbWx = null;
        target.rbWallet = null;
        target.pay = null;

        // Dropping the target marks this unbinder as used.
        this.target = null;
    }
}
