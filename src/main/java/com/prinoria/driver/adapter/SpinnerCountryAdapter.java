/*
 * Feeds a spinner with country names, keeping position 0 for a greyed hint. For other rows it
 * shows the Arabic or the default country name, depending on the language value in shared
 * preferences, which is checked on every call.
 */
package com.prinoria.driver.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinoria.driver.R;
import com.prinoria.driver.application.PrinoriaDriver;
import com.prinoria.driver.pojo.Country;

import java.util.List;

public class SpinnerCountryAdapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;
    List<Country> list;

    public SpinnerCountryAdapter(Context context, List<Country> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they shift whenever the list is reordered or changed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new row from spinner_item_list; the view argument passed in is left
        // unused.
        View itemView = layoutInflater.inflate(R.layout.spinner_item_list, null);
        TextView textView = itemView.findViewById(R.id.text1);
        // Index 0 shows the country hint whatever item sits there, so a placeholder entry must
        // lead the list for real countries to map to positions 1 and up.
        if (i == 0) {
            textView.setText(Html.fromHtml("<font color=\"#646363\">" +
                    context.getResources().getString(R.string.country_hint) + "</font>"));
        } else {
            // Only the value "ar", compared without case, selects getCountryAr; any other language
            // falls back to getCountry.
            if (PrinoriaDriver.getSharedPref().getString("language").equalsIgnoreCase("ar")){
                textView.setText(list.get(i).getCountryAr());
            }else {
                textView.setText(list.get(i).getCountry());
            }

        }

        return itemView;
    }
}
