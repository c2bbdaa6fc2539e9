/*
 * Shows a driver's ride list in a RecyclerView, one row per OrderData, and reports taps and
 * end-of-list events through CallBack. getItemViewType picks a cancelled or a normal row layout
 * from each order's status, and onCreateViewHolder inflates that layout. onBindViewHolder then
 * fills in the addresses, date, time and trip id. The list passed in is stored as given, so
 * whoever changes it must notify the adapter.
 */
package com.prinoria.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinoria.driver.R;
import com.prinoria.driver.pojo.OrderData;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.TimeConvertUtils;

import java.util.List;

public class RideHistoryAdapter extends RecyclerView.Adapter<RideHistoryAdapter.ViewHolder> {
    private Context mContext;
    List<OrderData> orderDataList;
    /**
     * Last order bound; it is overwritten on every bind, so it only reflects the most recent row.
     */
    OrderData orderData;
    private static final int COMPLETED = 1;
    private static final int CANCELAED = 2;
    CallBack clickCallBack;

    public interface onRowClickListener {
        void selectPos(int pos);
    }

    /**
     * onClick receives the tapped order's id; onLastPost is the signal to load more rows once the
     * last row of a full page appears.
     */
    public interface CallBack {
        void onClick(String id);

        void onLastPost();
    }

    public RideHistoryAdapter(Context mContext, List<OrderData> orderDataList, CallBack clickCallBack) {
        this.mContext = mContext;
        this.orderDataList = orderDataList;
        this.clickCallBack = clickCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: CANCELAED selects the cancelled-row layout, and any
        // other value selects the normal one.
        View view = LayoutInflater.from(mContext).inflate(viewType == CANCELAED ? R.layout.row_ride_history_canceld : R.layout.row_ride_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        orderData = getItem(position);

        holder.txtRideStartLocation.setText(orderData.getPickupAddress());
        holder.txtRideEndLocation.setText(orderData.getDeliveryAddress());

        // Completed trips show the local clock time of their end timestamp. Every other status
        // shows the time derived from the trip date and trip time, joined with a space.
        if (orderData.getStatus().equalsIgnoreCase("Completed")) {
            holder.txtTime.setText(TimeConvertUtils.dateTimeConvertServertToLocal(orderData.getTripEndtime(), "yyyy-MM-dd HH:mm:ss", "hh:mm a"));
        } else {
            holder.txtTime.setText(TimeConvertUtils.utcToTime(orderData.getTripDate() + " " + orderData.getTripTime()));
        }
        holder.txtDate.setText(TimeConvertUtils.utcToLocal(orderData.getTripDate()));
        holder.txtViewRideId.setText(orderData.getTripId());

        // Ask for the next page when the last row of a full page is shown
        if (position == getItemCount() - 1){
            // Fires only when the size is a multiple of ten. With 20 items, binding position 19
            // calls onLastPost; with 23 items the last page was short, so nothing is requested. An
            // empty list binds no rows, so this never runs for it.
            if (getItemCount()%10==0){
                clickCallBack.onLastPost();
            }

        }

    }

    @Override
    public int getItemViewType(int position) {

        // Only the status "Cancelled", compared without case, gets the cancelled layout; every
        // other status, "Completed" included, maps to COMPLETED.
        if (orderDataList.get(position).getStatus()
                .equalsIgnoreCase("Cancelled")) {
            return CANCELAED;
        } else {
            return COMPLETED;
        }
    }

    private OrderData getItem(int position) {
        return orderDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return orderDataList.size();
    }

    /**
     * Declared as an inner class so its click listener can reach the adapter's list and callback.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtViewRideId)
        CustomTextview txtViewRideId;
        @BindView(R.id.txtDate)
        CustomTextview txtDate;
        @BindView(R.id.txtTime)
        CustomTextview txtTime;
        @BindView(R.id.txtRideStartLocation)
        CustomTextview txtRideStartLocation;
        @BindView(R.id.txtRideEndLocation)
        CustomTextview txtRideEndLocation;
        @BindView(R.id.rideStatus)
        CustomTextview rideStatus;
        @BindView(R.id.imageView2)
        ImageView imageView2;
        @BindView(R.id.mainLayout)
        LinearLayout mainLayout;
        @BindView(R.id.linedot)
        FrameLayout linedot;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getLayoutPosition finds the tapped order at click time. That keeps this
                    // listener, set once per holder, correct after the holder is rebound to
                    // another row.
                    clickCallBack.onClick(orderDataList.get(getLayoutPosition()).getId());
                }
            });
        }
    }
}
