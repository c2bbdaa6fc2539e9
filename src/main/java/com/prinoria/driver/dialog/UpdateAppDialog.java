/*
 * Inflates its own layout, strips the dialog's title bar and background, then binds five views and
 * one click handler through ButterKnife. No view's text is set here, so what the dialog shows
 * comes from dialog_update_app.
 */
package com.prinoria.driver.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomButton;
import com.prinoria.driver.ui.CustomTextview;

/**
 * Tells the driver a newer version exists. Update opens the app's store page and leaves the dialog
 * up; close dismisses it.
 */
public class UpdateAppDialog extends DialogFragment {

    @BindView(R.id.textViewHeading)
    CustomTextview textViewHeading;
    @BindView(R.id.textviewMessage)
    CustomTextview textviewMessage;
    @BindView(R.id.textViewMessageContent)
    CustomTextview textViewMessageContent;
    @BindView(R.id.btnUpdate)
    CustomButton btnUpdate;
    @BindView(R.id.btclose)
    ImageView btclose;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_app, container, false);
        // The title feature is requested before the view is returned, because Android only accepts
        // it before the dialog's content is set. The transparent background lets the layout's own
        // shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The @BindView fields stay null until this call binds them to the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Both ids route to this one handler, which the switch splits by the tapped view's id.
     */
    @OnClick({R.id.btnUpdate, R.id.btclose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnUpdate:
                // The package name comes from the hosting activity, so the store page opened is
                // this app's own listing.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getActivity().getPackageName())));
                break;
            case R.id.btclose:
                dismiss();
                break;
        }
    }
}
