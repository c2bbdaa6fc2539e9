/*
 * Shows trips grouped by date. Each parent row has a date header, an arrow and a nested
 * RecyclerView that lists that date's trips through ChildAdpater. Tapping a header flips that
 * TripList's expanded flag and rebinds every row. Binding then shows or hides the nested list and
 * builds a new child adapter only when the holder has none or holds another TripList. The expanded
 * state lives in the TripList objects, so it survives scrolling and holder reuse.
 */
package com.prinoria.driver.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinoria.driver.R;
import com.prinoria.driver.pojo.Category;
import com.prinoria.driver.pojo.TripList;
import com.prinoria.driver.ui.CustomTextview;
import com.prinoria.driver.utils.TimeConvertUtils;

import java.util.List;

public class ExpandableCategoryAdapter extends RecyclerView.Adapter<ExpandableCategoryAdapter.ParentViewHolder> {

    private List<TripList> tripLists;
    private Context navContext;
    CategoryCallBack categoryCallBack;

    public interface CategoryCallBack {
        void onChild(Category category, int position);
    }

    public ExpandableCategoryAdapter(Context context, List<TripList> trip, CategoryCallBack categoryCallBack) {
        navContext = context;
        this.tripLists = trip;
        this.categoryCallBack = categoryCallBack;

    }

    @Override
    public ExpandableCategoryAdapter.ParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_row_date, parent, false);
        return new ParentViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ExpandableCategoryAdapter.ParentViewHolder holder, final int position) {
        final TripList tripList = getItem(position);
        String dateString = tripList.getTripDates();
        holder.tvDateHead.setText(dateString);
        // Expansion is read from the data rather than the holder, so a reused holder takes on the
        // state of the date it is now showing.
        if (tripList.isExpanded()) {
            holder.indicator.setImageResource(R.drawable.drop_down_arrow);
            // The child adapter is built again whenever the holder is bound to another TripList,
            // so a recycled holder lists this date's trips.
            if (holder.childAdpater == null || holder.childAdpater.tripList != tripList) {
                holder.childAdpater = new ChildAdpater(navContext, tripList);
                // Both scroll directions are turned off, so touch scrolling goes to the outer list
                // instead of the nested one.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(navContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                holder.childrecycler.setLayoutManager(linearLayoutManager);
                holder.childrecycler.setAdapter(holder.childAdpater);
            }
            holder.childrecycler.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setImageResource(R.drawable.right_drop_down);
            // GONE rather than INVISIBLE makes a collapsed date take no space below its header.
            holder.childrecycler.setVisibility(View.GONE);
        }
        holder.index = position;

    }

    @Override
    public int getItemCount() {
        return tripLists.size();
    }

    private TripList getItem(int position) {
        return tripLists.get(position);
    }

    public class ParentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDateHead)
        CustomTextview tvDateHead;
        @BindView(R.id.indicator)
        ImageView indicator;
        @BindView(R.id.parentRow)
        RelativeLayout parentRow;
        @BindView(R.id.childrecycler)
        RecyclerView childrecycler;
        int index;
        ChildAdpater childAdpater;

        public ParentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            parentRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition picks the TripList shown in the tapped row, and its flag
                    // is inverted, so each tap toggles between expanded and collapsed.
                    tripLists.get(getLayoutPosition()).setExpanded(!tripLists.get(getLayoutPosition()).isExpanded());
                    // Every row is rebound, and the tapped one picks up the new arrow image and
                    // nested-list visibility from its flag.
                    notifyDataSetChanged();
                }
            });
        }


    }

    /**
     * Lists the trip details of one TripList.
     */
    public class ChildAdpater extends RecyclerView.Adapter<ChildAdpater.ChildViewHolder> {

        private TripList tripList;
        private Context navContext;

        public ChildAdpater(Context context, TripList tripList) {
            navContext = context;
            this.tripList = tripList;
        }

        @Override
        public ChildAdpater.ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_ride_earning, parent, false);
            return new ChildViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ChildAdpater.ChildViewHolder holder, final int position) {
            // Each field reads the trip at the same position in getTripDetails, so the row count
            // below must match that list.
            holder.txtViewRideId.setText(tripList.getTripDetails().get(position).getId());
            // The trip's date and time strings are joined with one space into a single value
            // before utcToTime converts it.
            holder.txtViewTime.setText(TimeConvertUtils.utcToTime(tripList.getTripDetails().get(position).getTripDate() + " " + tripList.getTripDetails().get(position).getTripTime()));
            holder.txtRideStartLocation.setText(tripList.getTripDetails().get(position).getPickupAddress());
            holder.txtRideEndLocation.setText(tripList.getTripDetails().get(position).getDeliveryAddress());
            // The amount is shown after the text of R.string.iqd and a single space.
            holder.tvTotalEarnings.setText(navContext.getResources().getString(R.string.iqd) + " " + tripList.getTripDetails().get(position).getTotalAmount());
            holder.index = position;
        }


        @Override
        public int getItemCount() {
            // The nested list has one row per trip detail, and an empty list shows no rows under
            // the header.
            return tripList.getTripDetails().size();
        }

        public class ChildViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.mainLayout)
            LinearLayout mainLayout;
            @BindView(R.id.txtViewRideId)
            CustomTextview txtViewRideId;
            @BindView(R.id.linearLayoutRideId)
            LinearLayout linearLayoutRideId;
            @BindView(R.id.txtViewTime)
            CustomTextview txtViewTime;
            @BindView(R.id.linearLayoutTime)
            LinearLayout linearLayoutTime;
            @BindView(R.id.txtRideStartLocation)
            CustomTextview txtRideStartLocation;
            @BindView(R.id.txtRideEndLocation)
            CustomTextview txtRideEndLocation;
            @BindView(R.id.tvTotalEarnings)
            CustomTextview tvTotalEarnings;
            public int index;

            public ChildViewHolder(final View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // Disable the row briefly to ignore repeated taps.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemView.setEnabled(false);
                        // The Handler belongs to the UI thread that runs onClick, so the row is
                        // enabled again on that thread 1000 ms later. The click does nothing else.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                itemView.setEnabled(true);
                            }
                        }, 1000);
                    }
                });
            }
        }
    }
}
