/*
 * A side drawer panel whose menu entries, close icon and user header are bound with ButterKnife.
 * onCreateView binds the views and keeps the Unbinder, and onDestroyView releases the bindings
 * through it. A touch listener on the transparent area consumes touches so they do not reach what
 * lies beneath. The close icon defers to the activity's back handling, and the Home entry replaces
 * the current screen with the home fragment through appNavigator.
 */
package com.prinoria.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinoria.driver.R;
import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.ui.CustomTextview;

public class DrawerFragment extends BaseFragment {


    @BindView(R.id.tvHome)
    CustomTextview tvHome;
    @BindView(R.id.ivUserProfile)
    ImageView ivUserProfile;
    @BindView(R.id.tvUserName)
    CustomTextview tvUserName;
    @BindView(R.id.userProfile)
    LinearLayout userProfile;
    @BindView(R.id.tvRideHistory)
    CustomTextview tvRideHistory;
    @BindView(R.id.tvPaymentDetails)
    CustomTextview tvPaymentDetails;
    @BindView(R.id.tvContactUsMain)
    CustomTextview tvContactUsMain;
    @BindView(R.id.tvNotification)
    CustomTextview tvNotification;
    @BindView(R.id.tvSettings)
    CustomTextview tvSettings;
    @BindView(R.id.tvLogout)
    CustomTextview tvLogout;
    @BindView(R.id.llUserInteraction)
    LinearLayout llUserInteraction;
    @BindView(R.id.linearlayoutDrawer)
    LinearLayout linearlayoutDrawer;
    @BindView(R.id.linearlayoutTarnparent)
    LinearLayout linearlayoutTarnparent;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvVersionCode)
    CustomTextview tvVersionCode;
    @BindView(R.id.tvUSerAddress)
    CustomTextview tvUSerAddress;
    @BindView(R.id.tvName)
    CustomTextview tvName;
    /**
     * Kept from bind so the same bindings can be released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    protected int getLayout() {
        return R.layout.drawer_view;
    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before the touch listener is set, since linearlayoutTarnparent is
        // only assigned by this call.
        unbinder = ButterKnife.bind(this, root);

        // Swallow touches on the transparent area so they don't reach views underneath
        linearlayoutTarnparent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every touch event on this area as handled.
                return true;
            }
        });


        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has torn down the view, clearing the references to it.
        unbinder.unbind();
    }


    @OnClick(R.id.ivClose)
    public void onClick() {
        // Closing is left to the activity's back handling rather than done here.
        getActivity().onBackPressed();
    }

    /**
     * Shares one handler for all menu entries and picks the action by view id; the no-argument
     * onClick above is bound only to ivClose.
     */
    @OnClick({R.id.tvHome, R.id.tvRideHistory, R.id.tvNotification, R.id.tvPaymentDetails, R.id.tvContactUsMain, R.id.tvSettings, R.id.tvLogout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvHome:
                // Replaces the shown fragment with the home screen; the two boolean flags are
                // passed through to appNavigator unchanged.
                appNavigator.openHomeFragment(BaseActivity.PerformFragment.REPLACE, false, true);
                break;


        }
    }
}
