/*
 * Shows the driver's rides as two pages in a ViewPager, page 0 for future rides and page 1 for
 * past rides, under a pair of header tabs. Swiping calls setFuture or setPast from the page
 * listener. Tapping a tab sets the pager's current item and calls the same method, so both paths
 * keep the tab styling in step with the visible page. Views are bound in onCreateView and released
 * in onDestroyView through the stored Unbinder.
 */
package com.prinoria.driver.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinoria.driver.R;
import com.prinoria.driver.adapter.RideHistoryMainAdapter;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.ui.CustomTextview;

public class MyRidesFragment extends BaseFragment {

    @BindView(R.id.vpRideList)
    ViewPager vpRideList;

    @BindView(R.id.textviewFuture)
    CustomTextview textviewFuture;
    @BindView(R.id.layoutFeture)
    LinearLayout layoutFeture;

    @BindView(R.id.textviewPast)
    CustomTextview textviewPast;
    @BindView(R.id.layoutpast)
    LinearLayout layoutpast;

    RideHistoryMainAdapter rideHistoryAdapter;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("My Rides");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        FragmentManager manager = getChildFragmentManager();

        // Selects the future tab to match the pager's first page; fonts and colours keep their
        // layout values until the first switch.
        layoutFeture.setSelected(true);
        rideHistoryAdapter = new RideHistoryMainAdapter(manager);
        vpRideList.setAdapter(rideHistoryAdapter);
        // A limit of one keeps the neighbouring page alive, so with two pages both stay in memory.
        vpRideList.setOffscreenPageLimit(1);
        vpRideList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Only positions 0 and 1 are handled; any other position leaves the tabs
                // unchanged.
                if (position == 0) {
                    setFuture();
                } else if (position == 1) {
                    setPast();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Marks the past tab selected and gives it the black font in dark grey, with the future tab in
     * regular font and light grey; setFuture is the exact mirror.
     */
    private void setPast() {
        layoutpast.setSelected(true);
        layoutFeture.setSelected(false);
        // Fonts are loaded from assets on every call, and createFromAsset fails if the file is not
        // present there.
        Typeface blackFont = Typeface.createFromAsset(getContext().getAssets(), "SourceSansPro-Black.ttf");
        textviewPast.setTypeface(blackFont);
        Typeface regularFont = Typeface.createFromAsset(getContext().getAssets(), "SourceSansPro-Regular.ttf");
        textviewFuture.setTypeface(regularFont);
        textviewFuture.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLightGrey));
        textviewPast.setTextColor(ContextCompat.getColor(getContext(), R.color.colorDarkGrey));

    }

    private void setFuture() {
        layoutFeture.setSelected(true);
        layoutpast.setSelected(false);

        Typeface regularFont = Typeface.createFromAsset(getContext().getAssets(), "SourceSansPro-Regular.ttf");
        textviewPast.setTypeface(regularFont);
        Typeface blackFont = Typeface.createFromAsset(getContext().getAssets(), "SourceSansPro-Black.ttf");
        textviewFuture.setTypeface(blackFont);
        textviewPast.setTextColor(ContextCompat.getColor(getContext(), R.color.colorLightGrey));
        textviewFuture.setTextColor(ContextCompat.getColor(getContext(), R.color.colorDarkGrey));
    }


    @OnClick({R.id.layoutpast, R.id.layoutFeture})
    public void onClick(View view) {

        // setCurrentItem also fires onPageSelected when the page actually changes, so the style
        // method may run twice with the same result.
        switch (view.getId()) {
            case R.id.layoutFeture:
                vpRideList.setCurrentItem(0);
                setFuture();
                break;
            case R.id.layoutpast:
                vpRideList.setCurrentItem(1);
                setPast();
                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens here, where the inflated view first exists; onActivityCreated then
        // relies on the bound fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second unbind on the same binder would throw.
        unbinder.unbind();
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_my_rides;
    }
}
