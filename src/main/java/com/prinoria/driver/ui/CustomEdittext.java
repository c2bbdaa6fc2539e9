/*
 * Editable text field that applies an asset font named by its customFont XML attribute, bold when
 * customBold is set. Its three constructors pass straight to AppCompatEditText and then call init.
 * init does nothing for views created without attributes.
 */
package com.prinoria.driver.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.prinoria.driver.R;

public class CustomEdittext extends AppCompatEditText {
    public CustomEdittext(Context context) {
        super(context);
        init(null, context);
    }

    public CustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public CustomEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, context);
    }

    private void init(AttributeSet attrs, Context context) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
            try {
                // Font asset path and bold flag from the CustomButton attributes
                String font = a.getString(R.styleable.CustomButton_customFont);
                // customBold defaults to false, so a layout that omits it gets the face's regular
                // style.
                boolean isBold = a.getBoolean(R.styleable.CustomButton_customBold, false);

                // Without customFont no asset is loaded, and the typeface set by the style stays
                // in place.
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
