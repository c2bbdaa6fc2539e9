/*
 * Check box that takes its font from an app asset named in the customFont XML attribute and draws
 * it bold when customBold is true. Every constructor delegates to CheckBox first and then calls
 * init, so the asset font replaces whatever typeface the style set.
 */
package com.prinoria.driver.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.prinoria.driver.R;

public class CustomCheckbox extends CheckBox {
    public CustomCheckbox(Context context) {
        super(context);
        init(null, context);
    }

    public CustomCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public CustomCheckbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, context);
    }

    /**
     * CheckBox has this four-argument constructor only from API 21, so it can only be called on
     * devices at that level or later.
     */
    public CustomCheckbox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, context);
    }

    private void init(AttributeSet attrs, Context context) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
            try {
                // Font asset path and bold flag from the CustomButton attributes
                String font = a.getString(R.styleable.CustomButton_customFont);
                boolean isBold = a.getBoolean(R.styleable.CustomButton_customBold, false);

                if (font != null) {
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), font);
                    if (isBold) {
                        setTypeface(tf, Typeface.BOLD);
                    } else {
                        setTypeface(tf);
                    }
                }

            } finally {
                // Recycling in finally returns the shared attribute array even when loading the
                // font throws.
                if (a != null)
                    a.recycle();
            }
        }
    }
}
