/*
 * Plain text view whose font can be set from XML: customFont names a font file in the app assets
 * and customBold requests bold. All four constructors let TextView finish its own setup and then
 * call init, so the asset font overrides the style. Views built in code get no attributes and keep
 * the default font.
 */
package com.prinoria.driver.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prinoria.driver.R;

public class CustomTextview extends TextView {


    public CustomTextview(Context context) {
        super(context);
        init(null, context);
    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public CustomTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, context);
    }

    /**
     * Needs API 21, where TextView first offers the four-argument constructor; the annotation only
     * quiets lint.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomTextview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, context);
    }

    /**
     * A bad font path throws from createFromAsset.
     */
    private void init(AttributeSet attrs, Context context) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
            // Both attributes are read before any font loads, and the finally block recycles the
            // array even if loading throws.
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
