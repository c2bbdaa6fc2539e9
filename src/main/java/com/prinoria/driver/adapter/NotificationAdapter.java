/*
 * Binds one row per entry of the given list, in list order, into row_notification. The list is
 * kept by reference and not copied, so the caller changes it and then notifies the adapter. Each
 * bind reads the saved language again, so a language change shows on rows bound after it.
 */
package com.prinoria.driver.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinoria.driver.R;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.pojo.NotificationList;
import com.prinoria.driver.ui.CustomTextview;

import java.util.List;

/**
 * Lists the driver's notifications: title, message and date as the server sends them. The message
 * is the Arabic one when the saved language is "ar".
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * Used only as the source of the layout inflater.
     */
    private FragmentActivity activity;
    private List<NotificationList> notificationLists;

    public NotificationAdapter(FragmentActivity activity, List<NotificationList> notificationLists) {
        this.activity = activity;
        this.notificationLists = notificationLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the message follows the language; the title and date are set as they arrive,
        // whatever the language.
        NotificationList notification = notificationLists.get(position);
        holder.tvNotificationTitle.setText(notification.getTitle());
        // Any value other than "ar" (case ignored) falls to the default message: "AR" gives
        // Arabic, while "en" or an empty setting gives the default.
        if (PrinoriaDriver.getSharedPref().getString("language").equalsIgnoreCase("ar")) {
            holder.tvNotificationMessage.setText(notification.getMessage_ar());
        } else {
            holder.tvNotificationMessage.setText(notification.getMessage());
        }
        holder.tvNotificationDate.setText(notification.getDate());
    }

    @Override
    public int getItemCount() {
        return notificationLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextview tvNotificationTitle;
        CustomTextview tvNotificationMessage;
        CustomTextview tvNotificationDate;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so rebinding a recycled row does no view
            // search.
            tvNotificationTitle = itemView.findViewById(R.id.tvNotificationTitle);
            tvNotificationMessage = itemView.findViewById(R.id.tvNotificationMessage);
            tvNotificationDate = itemView.findViewById(R.id.tvNotificationDate);
        }
    }
}
