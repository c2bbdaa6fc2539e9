/*
 * Lists the driver's notifications in a RecyclerView and lets the home activity's clear button
 * delete them. onActivityCreated reads and decrypts the stored driver_id, builds the adapter
 * around notificationLists, then fetches the list through NotificationListDao. Both fetch and
 * clear change that same list in place and then notify the adapter. Each request shows loading,
 * and its callbacks hide it and show either the server's message or a generic bad-response string
 * on failure.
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
import com.prinoria.driver.activity.HomeActivity;
import com.prinoria.driver.adapter.NotificationAdapter;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.dao.NotificationListDao;
import com.prinoria.driver.encrypt.AES;
import com.prinoria.driver.pojo.NotificationLIstResponse;
import com.prinoria.driver.pojo.NotificationList;
import com.prinoria.driver.rest_api.utils.ExceptionType;
import com.prinoria.driver.rest_api.utils.TaskCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends BaseFragment {

    /**
     * Decrypted and trimmed driver id, read in onActivityCreated and sent with both the fetch and
     * the clear request.
     */
    String userId;

    @BindView(R.id.recycleviewNotification)
    RecyclerView recycleviewNotification;
    private NotificationAdapter notificationAdapter;
    /**
     * Shared with the adapter, so it must be changed in place rather than replaced, or the adapter
     * would keep showing the old list.
     */
    List<NotificationList> notificationLists = new ArrayList<>();

    NotificationListDao notificationListDao = new NotificationListDao();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PrinoriaDriver) getActivity().getApplication()).trackFragment("Notification");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields before onActivityCreated uses recycleviewNotification.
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
        // Relies on driver_id having been stored in encrypted form, as the login flow does; trim
        // removes surrounding whitespace from the decrypted text.
        userId = AES.getAes().decrypt(PrinoriaDriver.getSharedPref().getString("driver_id")).trim();

        // The adapter must exist before the fetch, because the success callback calls
        // notifyDataSetChanged on it.
        setAdapter();

        getNotificationList();

        ((HomeActivity)getActivity()).getTvClear().setOnClickListener(new View.OnClickListener() {
            // The cast requires this fragment to be hosted by HomeActivity, and each run of
            // onActivityCreated replaces the clear button's listener.
            @Override
            public void onClick(View view) {
                showLoading();
                notificationListDao.clearNotification(navContext,userId,new TaskCompleteListener<NotificationLIstResponse>() {
                    @Override
                    public void onSuccess(NotificationLIstResponse response) {
                        // The local list is emptied only after the server confirms the clear.
                        notificationLists.clear();
                        notificationAdapter.notifyDataSetChanged();
                        showMsg(response.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onFailure(ExceptionType exceptionType, NotificationLIstResponse response) {
                        // When a response body is present, its message tells the driver why the
                        // clear failed.
                        if (response != null) {
                            hideLoading();
                            showMsg(response.getMessage());
                        } else {
                            // The attached check guards getString, which needs the fragment
                            // attached to its activity.
                            if (getActivity() != null) {
                                hideLoading();
                                showMsg(getString(R.string.bad_server_response));
                            }
                        }

                    }
                });
            }
        });

    }

    private void getNotificationList() {
        showLoading();
        notificationListDao.getNotificationList(navContext,userId, new TaskCompleteListener<NotificationLIstResponse>() {
            @Override
            public void onSuccess(NotificationLIstResponse response) {
                // Clear followed by addAll replaces the rows without changing the list instance
                // the adapter holds, so repeated fetches do not duplicate entries.
                notificationLists.clear();
                notificationLists.addAll(response.getData());
                notificationAdapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onFailure(ExceptionType exceptionType, NotificationLIstResponse response) {
                if (response != null) {
                    if (getActivity() != null) {
                        hideLoading();
                      showMsg(response.getMessage());
                    }
                } else {
                    if (getActivity() != null) {
                        hideLoading();
                        showMsg(getString(R.string.bad_server_response));
                    }
                }
            }
        });

    }

    private void setAdapter() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        // A LinearLayoutManager built from just a context lays the items out vertically.
        recycleviewNotification.setLayoutManager(layoutManager);
        notificationAdapter = new NotificationAdapter(getActivity(), notificationLists);
        recycleviewNotification.setAdapter(notificationAdapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_notification;
    }
}
