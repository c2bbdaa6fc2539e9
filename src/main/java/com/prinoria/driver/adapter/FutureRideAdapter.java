package com.prinoria.driver.adapter;

import android.content.Context;

import com.prinoria.driver.pojo.OrderData;

import java.util.List;

/**
 * Lists a driver's future orders. Rows, binding, clicks and the next-page request (when the last
 * row of a full page of 10 is shown) are RideHistoryAdapter's; every row uses row_ride_history.
 */
public class FutureRideAdapter extends RideHistoryAdapter {

    /**
     * onClick gets the order id of the tapped row; onLastPost asks for the next page.
     */
    public interface PostCallBack extends CallBack {
    }

    public FutureRideAdapter(Context mContext, PostCallBack postCallBack, List<OrderData> orderDataList) {
        super(mContext, orderDataList, postCallBack);
    }

    /**
     * One row type: a future order never gets the cancelled layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
