/*
 * Builds a payment confirmation dialog from the title and money given to getInstance and from the
 * user's balance in UserInfo. A tap on one of the three payment rows only reports that row's type
 * code to OnPaySelected; nothing is paid there. pay is a separate step: it hands the type and the
 * order's Alipay order number to ThirdPartyPay, then turns the answer into OnResult.onSuccess with
 * the same type and order, or into onFail.
 */
package com.dravovel.xlyt.module.wallet;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.UserInfo;

import standin.ThirdPartyPay;

/**
 * Confirms a payment: shows the title, the amount and the balance, and offers the payment types
 * ("0" balance, "1" Alipay, "2" WeChat). The chosen type goes to OnPaySelected; an order of a
 * type other than "0" is paid through pay, whose outcome goes to OnResult.
 */
public class WalletPayConfirmFragment extends DialogFragment implements View.OnClickListener {
    private OnPaySelected onPaySelected;
    private OnResult onResult;

    public interface OnPaySelected {
        void onPaySelected(String type);
    }

    public interface OnResult {
        void onSuccess(String type, AlipayOrderBean orderBean);

        void onFail();
    }

    /**
     * Title and money travel in the arguments Bundle, so they are still there when the system
     * recreates the fragment.
     */
    public static WalletPayConfirmFragment getInstance(String title, String money) {
        WalletPayConfirmFragment fragment = new WalletPayConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("money", money);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnPaySelected(OnPaySelected onPaySelected) {
        this.onPaySelected = onPaySelected;
    }

    public void setOnResult(OnResult onResult) {
        this.onResult = onResult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The money string is shown as given, followed by 元, and the balance is read from UserInfo
        // each time the view is created.
        View view = inflater.inflate(R.layout.wallet_pay_confirm, container, false);
        ((TextView) view.findViewById(R.id.pay_title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.pay_money)).setText(getArguments().getString("money") + "元");
        ((TextView) view.findViewById(R.id.pay_balance)).setText("余额：" + UserInfo.getUser().getBalance() + "元");
        view.findViewById(R.id.pay_type_balance).setOnClickListener(this);
        view.findViewById(R.id.pay_type_alipay).setOnClickListener(this);
        view.findViewById(R.id.pay_type_wechat).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the balance and Alipay rows counts as WeChat, so the three
        // rows give "0", "1" and "2".
        onPaySelected.onPaySelected(v.getId() == R.id.pay_type_balance ? "0" : v.getId() == R.id.pay_type_alipay ? "1" : "2");
    }

    public void pay(final String type, final AlipayOrderBean orderBean) {
        ThirdPartyPay.pay(type, orderBean.getAlipayOrderNo(), new ThirdPartyPay.Listener() {
            @Override
            public void onResult(boolean paid) {
                if (paid) {
                    onResult.onSuccess(type, orderBean);
                } else {
                    onResult.onFail();
                }
            }
        });
    }
}
