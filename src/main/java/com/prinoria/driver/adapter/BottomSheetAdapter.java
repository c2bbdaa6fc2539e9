package com.prinoria.driver.adapter;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinoria.driver.R;
import com.prinoria.driver.interfaces.ItemEventListener;
import com.prinoria.driver.ui.CustomTextview;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a bottom sheet picker, one per item, shown with the item's toString(). A tap reports the
 * item and closes the sheet.
 */
public class BottomSheetAdapter<T> extends RecyclerView.Adapter<BottomSheetAdapter<T>.ViewHolder> {

    private Activity activity;
    private BottomSheetDialog dialog;
    private List<T> list;
    /**
     * Handed in by BaseFragment.showBottomSheetDialog as an empty list; it is kept but not read.
     */
    private ArrayList<T> newList;
    private ItemEventListener<T> eventListener;

    public BottomSheetAdapter(Activity activity, BottomSheetDialog dialog, List<T> list, ArrayList<T> newList, ItemEventListener<T> eventListener) {
        this.activity = activity;
        this.dialog = dialog;
        this.list = list;
        this.newList = newList;
        this.eventListener = eventListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_bottom_sheet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvItem.setText(String.valueOf(list.get(position)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextview tvItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tvItem);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The listener gets the tapped item, then its neighbours in the list (null at
                    // either end). The callers read only the first argument.
                    T previous = position > 0 ? list.get(position - 1) : null;
                    T next = position < list.size() - 1 ? list.get(position + 1) : null;
                    eventListener.onEventListener(list.get(position), previous, next);
                    dialog.dismiss();
                }
            });
        }
    }
}
