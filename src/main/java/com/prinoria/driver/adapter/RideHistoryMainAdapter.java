/*
 * Supplies the two pages of a ride pager. Page 0 is a FetureRideFragment and page 1 a
 * RideHistoryFragment, each created new whenever the pager asks getItem for it.
 */
package com.prinoria.driver.adapter;

import android.support.v4.app.FragmentStatePagerAdapter;

import com.prinoria.driver.fragment.BaseFragment;
import com.prinoria.driver.fragment.FetureRideFragment;
import com.prinoria.driver.fragment.RideHistoryFragment;

public class RideHistoryMainAdapter extends FragmentStatePagerAdapter {

    public RideHistoryMainAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public android.support.v4.app.Fragment getItem(int i) {
        BaseFragment fragment = null;

        switch (i) {
            case 0:
                fragment = new FetureRideFragment();
                break;
            case 1:
                fragment = new RideHistoryFragment();
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem, since the pager only requests indices below this count.
        return 2;
    }
}
