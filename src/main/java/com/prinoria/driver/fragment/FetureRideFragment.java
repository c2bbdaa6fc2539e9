/*
 * Shows the driver's future rides as a paged list in a RecyclerView. After onCreateView binds the
 * view, onActivityCreated builds the adapter over orderDataList, decrypts the stored driver id and
 * requests page 1. Each successful response adds its rows to that shared list and moves page
 * forward. The adapter calls back through onLastPost to request the next page, and through onClick
 * to open a ride's details screen.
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
import butterknife.Unbinder;

import com.prinoria.driver.R;
import com.prinoria.driver.activity.BaseActivity;
import com.prinoria.driver.adapter.FutureRideAdapter;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.OrderListDao;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.pojo.OrderData;
import com.prinoria.driver.pojo.OrderListResponse;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class FetureRideFragment extends BaseFragment implements FutureRideAdapter.PostCallBack {


    @BindView(R.id.recycleviewFutureRide)
    RecyclerView recycleviewFutureRide;
    Unbinder unbinder;
    FutureRideAdapter futureRideAdapter;
    OrderListDao orderListDao = new OrderListDao();
    /**
     * The adapter receives this same list instance, so rows added here appear after
     * notifyDataSetChanged. Reassigning the field would leave the adapter showing the old list.
     */
    List<OrderData> orderDataList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It advances only inside onSuccess, so after a failed
     * request the next onLastPost asks for the same page again.
     */
    int page = 1;
    String driverid;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setAdapter must run first so that futureRideAdapter exists when the first response calls
        // notifyDataSetChanged.
        setAdapter();
        // The stored id is kept encrypted, so it is decrypted and trimmed here. It must be set
        // before getOrderList, which sends it with the request.
        driverid = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();

            getOrderList();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void getOrderList() {
        showLoading();
        // The current page number is sent as a string and read when the request is built. Example:
        // page 3 is sent as "3".
        orderListDao.getFetureorder(navContext, driverid, String.valueOf(page), new TaskCompleteListener<OrderListResponse>() {

            @Override
            public void onSuccess(OrderListResponse t) {

                // Clearing on page 1 makes a first load replace any earlier rows instead of adding
                // to them. Example: ten rows arrive for page 1, so the list holds just those ten
                // and page becomes 2.
                if (page == 1)
                    orderDataList.clear();
                page++;

                orderDataList.addAll(t.getData());
                futureRideAdapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onFailure(ExceptionType error, OrderListResponse failureResponse) {
                if (failureResponse != null) {
                    hideLoading();
                    // The server's message is shown only for the first page. A failure on a later
                    // page just hides the loader.
                    if (page == 1)
                        showMsg(failureResponse.getMessage());
                } else {
                    // getString needs an attached fragment, so with no response body and no
                    // activity nothing is done.
                    if (getActivity() != null) {
                        hideLoading();
                        showMsg(getString(R.string.bad_server_response));
                    }
                }

            }
        });


    }

    private void setAdapter() {
        recycleviewFutureRide.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment passes itself as the PostCallBack, which is how onClick and onLastPost get
        // called.
        futureRideAdapter = new FutureRideAdapter(getContext(),this,orderDataList);
        recycleviewFutureRide.setAdapter(futureRideAdapter);
    }

    @Override
    public void onClick(String id) {

        appNavigator.openFutureRideDetailsFragment(id, BaseActivity.PerformFragment.REPLACE,true,false);
    }

    @Override
    public void onLastPost() {
        // Adapter callback that requests whichever page number page currently holds.
        getOrderList();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_feture_ride;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super.onCreateView has inflated getLayout(). The Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound RecyclerView field so the fragment does not keep the destroyed view.
        unbinder.unbind();
    }
}
