/*
 * Shows a payment details screen with a wallet amount and three bank account fields, and lets the
 * update button check the fields and then leave the screen. The base class builds the view from
 * getLayout, ButterKnife then fills the annotated fields, and onActivityCreated writes the amount
 * only after that binding, because it uses tvPrice.
 */
package com.prinoria.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.ValidationExceptions;

public class PaymentDetailsFragment extends BaseFragment {

    @BindView(R.id.ivWallet)
    ImageView ivWallet;
    @BindView(R.id.tvPrice)
    CustomTextview tvPrice;
    @BindView(R.id.edBankName)
    CustomEdittext edBankName;
    @BindView(R.id.edAcHolderName)
    CustomEdittext edAcHolderName;
    @BindView(R.id.edAcNumber)
    CustomEdittext edAcNumber;
    @BindView(R.id.btnUpdate)
    CustomButton btnUpdate;

    public PaymentDetailsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen here, before onActivityCreated reads tvPrice; until this call every
        // annotated field is null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // AbsoluteSizeSpan takes pixels, so 20sp is converted with the display metrics and
        // truncated to an int; at a scaled density of 2 this gives 40.
        int aSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getActivity().getResources().getDisplayMetrics());
        SpannableString ss = new SpannableString("$"+"10,456");
        // The span runs from index 0 to the length of "$", which is 1, so in "$10,456" only the
        // currency sign is drawn at 20sp and the digits keep the view's own size.
        ss.setSpan(new AbsoluteSizeSpan(aSize), 0, ("$").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(ss);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.btnUpdate)
    public void onClick() {
        // The && chain stops at the first field that fails, so later fields are not checked on
        // that tap. Only when all three pass does the screen close through the activity's back
        // action, and no data is sent.
        if (validateField(edBankName, ValidationExceptions.Validation.DEFAULT) &&
                validateField(edAcHolderName, ValidationExceptions.Validation.DEFAULT) &&
                validateField(edAcNumber, ValidationExceptions.Validation.DEFAULT))
            getActivity().onBackPressed();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_payment_details;
    }
}
