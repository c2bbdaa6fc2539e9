/*
 * Auto-complete text field that, when inflated from XML, loads a typeface from an app asset named
 * by the customFont attribute and can render it bold through customBold. Every constructor calls
 * init after the superclass has set up the view, so setTypeface overrides any font the style
 * applied. A view built in code gets no attribute set and keeps the default font.
 */
package com.prinoria.driver.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

import com.prinoria.driver.R;

public class CustomAutoCompletTextview extends AppCompatAutoCompleteTextView {

    public CustomAutoCompletTextview(Context context) {
        super(context);
        init(null, context);
    }

    public CustomAutoCompletTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public CustomAutoCompletTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, context);
    }

    /**
     * Reads through the CustomButton styleable, so the same two attribute names serve this field
     * as well as the other custom text widgets.
     */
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
                if (a != null)
                    a.recycle();
            }
        }
    }
}
