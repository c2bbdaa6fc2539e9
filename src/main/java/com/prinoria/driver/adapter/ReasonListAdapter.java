package com.prinoria.driver.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.prinoria.driver.R;
import com.prinoria.driver.pojo.ReasonList;
import com.prinoria.driver.ui.CustomCheckbox;
import com.prinoria.driver.ui.CustomEdittext;

import java.util.List;

/**
 * Cancel reasons as check boxes; any number may be ticked. The row with id "0" is the "others"
 * entry: ticking it shows its text box and hands that box to ISelectOther.selectOther.
 */
public class ReasonListAdapter extends BaseAdapter {

    private static final int REASON = 0;
    private static final int OTHER = 1;

    Context context;
    LayoutInflater layoutInflater;
    List<ReasonList> list;
    ISelectOther iSelectOther;
    /**
     * Ticked state by position, so recycled rows show their own state.
     */
    SparseBooleanArray checked = new SparseBooleanArray();
    /**
     * Number of ticked rows, the "others" row included.
     */
    int checkedCount;

    public interface ISelectOther {
        /**
         * The "others" row was ticked (true) or unticked (false); other is its text box.
         */
        void selectOther(boolean isVisible, EditText other);

        /**
         * Any row, "others" included, was ticked or unticked.
         */
        void selectedString(ReasonList item, boolean checked);
    }

    public ReasonListAdapter(Context context, List<ReasonList> list, ISelectOther iSelectOther) {
        this.context = context;
        this.list = list;
        this.iSelectOther = iSelectOther;
        layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * 0 when no row is ticked.
     */
    public int getCheckedCount() {
        return checkedCount;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The "others" row has a type of its own, so its text box, and the text typed in it, is never
     * recycled into a plain reason row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return "0".equals(list.get(position).getId()) ? OTHER : REASON;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.row_reason, viewGroup, false);
        }
        CustomCheckbox cbReason = view.findViewById(R.id.cbReason);
        final CustomEdittext edOtherReason = view.findViewById(R.id.edOtherReason);
        final ReasonList item = list.get(position);
        final boolean isOther = getItemViewType(position) == OTHER;

        // The listener is removed before restoring the state, so rebinding reports nothing.
        cbReason.setOnCheckedChangeListener(null);
        cbReason.setText(item.getTitle());
        cbReason.setChecked(checked.get(position));
        edOtherReason.setVisibility(isOther && checked.get(position) ? View.VISIBLE : View.GONE);

        cbReason.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked.put(position, isChecked);
                checkedCount += isChecked ? 1 : -1;
                if (isOther) {
                    edOtherReason.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    iSelectOther.selectOther(isChecked, edOtherReason);
                }
                iSelectOther.selectedString(item, isChecked);
            }
        });
        return view;
    }
}
