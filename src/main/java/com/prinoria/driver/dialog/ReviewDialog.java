/*
 * Full-screen dialog for writing a review comment. Done passes the comment text to the OKListener
 * set through setInitials and dismisses, while close only dismisses.
 */
package com.prinoria.driver.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinoria.driver.R;
import com.prinoria.driver.ui.CustomEdittext;
import com.prinoria.driver.ui.CustomTextview;

public class ReviewDialog extends DialogFragment {


    @BindView(R.id.btclose) ImageView btclose;
    @BindView(R.id.writeReview) CustomTextview writeReview;
    @BindView(R.id.edComment) CustomEdittext edComment;
    @BindView(R.id.btDone) ImageView btDone;

    /**
     * Must be set through setInitials before Done is tapped, since onClickDone calls it without a
     * null check.
     */
    OKListener okListener;


    public void setInitials(OKListener okListener) {
        this.okListener = okListener;

    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_review, container, false);
        // Title removal has to be requested before the content is shown, so it happens as the view
        // is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = new  WindowManager.LayoutParams();
        Window window = getDialog().getWindow();
        params.copyFrom(window.getAttributes());
        // MATCH_PARENT in both directions, with the transparent background, makes the dialog cover
        // the screen and show only the layout's own drawing.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick(R.id.btDone)
    public void onClickDone() {
        // Sends the raw text, untrimmed and possibly empty, before closing.
        okListener.submitContent(edComment.getText().toString());
        getDialog().dismiss();

    }



    @OnClick(R.id.btclose)
    public void onClose() {

        getDialog().dismiss();
    }

    /**
     * onOK is part of the contract for implementers, but this class only calls submitContent.
     */
    public interface OKListener {
        void onOK();
        public void submitContent(String content);
    }


}
