/*
 * List view that measures itself as tall as all of its items, so it shows its whole content
 * instead of scrolling within its own bounds.
 */
package com.prinoria.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollbleListView  extends ListView {

    public NonScrollbleListView(Context context) {
        super(context);
    }

    public NonScrollbleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollbleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NonScrollbleListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so all items are laid out and the list itself never scrolls
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // MeasureSpec packs the mode into the top two bits and the size into the low 30, so
        // Integer.MAX_VALUE >> 2, which is 536870911, is the largest size; AT_MOST lets the list
        // choose its content height up to that.
        super.onMeasure(widthMeasureSpec, expandSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Keeping the measured height in the layout params holds the full height through later
        // layouts.
        params.height = getMeasuredHeight();

    }
}
