package com.prinoria.driver.adapter;

import android.content.Context;

import com.prinoria.driver.R;
import com.prinoria.driver.pojo.OrderData;

import java.util.List;

/**
 * Lists a driver's future orders. Rows, binding, clicks and the next-page request (when the last
 * row of a full page of 10 is shown) are RideHistoryAdapter's; every row uses row_ride_history,
 * with the order's status in place of the layout's "Completed".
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
     * The row's status is the order's own, as the ride's details show it: waiting until the ride
     * is done, "check status" for anything else (and for an intercity order still waiting).
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OrderData order = orderDataList.get(position);
        boolean waiting = order.getStatus().matches("(?i)Assigned|Arrived|Processing")
                || (order.getStatus().equalsIgnoreCase("Waiting") && !order.getRide_type().equalsIgnoreCase("Intercity"));
        holder.rideStatus.setText(waiting ? R.string.waiting : R.string.check_status);
        holder.rideStatus.setTextColor(holder.itemView.getResources().getColor(waiting ? R.color.yellow : R.color.red));
    }

    /**
     * One row type: a future order never gets the cancelled layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
