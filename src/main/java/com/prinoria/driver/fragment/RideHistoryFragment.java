/*
 * Shows the driver's past orders as a paged list. Once the activity exists, the fragment attaches
 * an adapter to a list it keeps, reads the driver id from encrypted shared preferences and
 * requests page 1. Each success adds that page to the shared list and advances the page counter.
 * The adapter then calls back here: onLastPost fetches the next page and onClick opens the
 * completed-ride screen for the chosen order id.
 */
package com.prinoria.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinoria.driver.R;
import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.adapter.RideHistoryAdapter;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.OrderListDao;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.pojo.OrderData;
import com.prinoria.driver.pojo.OrderListResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class RideHistoryFragment extends BaseFragment implements RideHistoryAdapter.CallBack {

    @BindView(R.id.recycleviewRideHistory)
    RecyclerView recycleviewRideHistory;
    private RideHistoryAdapter rideHistoryAdapter;
    OrderListDao orderListDao = new OrderListDao();
    /**
     * The adapter holds this same list instance, so pages are added to it in place and followed by
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    List<OrderData> orderDataList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; after pages 1 and 2 have loaded it holds 3.
     */
    int page = 1;
    String driverId;

    @Override
    protected int getLayout() {
        return R.layout.fragment_ride_history;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("Ride History");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before the first request, because the success callback calls
        // notifyDataSetChanged on it.
        setAdapter();
        // The stored value is decrypted and trimmed of surrounding whitespace before it is sent as
        // the driver id.
        driverId = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();
        orderList();
    }

    private void orderList() {
        showLoading();
        orderListDao.getorderList(navContext, driverId, String.valueOf(page), new TaskCompleteListener<OrderListResponse>() {
            @Override
            public void onSuccess(OrderListResponse data) {
                // A page 1 result replaces any earlier items instead of appending to them.
                if (page == 1) {
                    orderDataList.clear();
                }
                // The counter only moves on success, so after a failure the next onLastPost asks
                // for the same page again.
                page++;
                orderDataList.addAll(data.getData());
                rideHistoryAdapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onFailure(ExceptionType exceptionType, OrderListResponse data) {
                // With a response body, the server's message is shown only for page 1; a failure
                // on a later page just hides the loader.
                if (data != null) {
                    hideLoading();
                    if (page == 1)
                        showMsg(data.getMessage());
                } else {
                    // Without a body, the UI is touched only while the fragment is still attached,
                    // since getString needs an attached context.
                    if (getActivity() != null) {
                        hideLoading();
                        showMsg(getString(R.string.bad_server_response));
                    }
                }
            }
        });
    }

    private void setAdapter() {
        recycleviewRideHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rideHistoryAdapter = new RideHistoryAdapter(getContext(), orderDataList, this);
        recycleviewRideHistory.setAdapter(rideHistoryAdapter);
    }

    @Override
    public void onClick(String orderId) {
        appNavigator.openCompletedRideFragment(orderId, BaseActivity.PerformFragment.REPLACE, true, false);
    }

    @Override
    public void onLastPost() {
        // The adapter signals that the last loaded row has been reached; this asks for the page
        // held in page.
        orderList();
    }
}
