/*
 * Button whose typeface comes from an app asset path given in the customFont XML attribute, with
 * customBold asking for bold style. Each constructor hands its arguments to Button and then runs
 * init. Without an attribute set, or without customFont, the button keeps its standard font.
 */
package com.prinoria.driver.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.prinoria.driver.R;

public class CustomButton extends Button {
    public CustomButton(Context context) {
        super(context);
        init(null, context);
    }

    /**
     * Button's four-argument constructor exists only from API 21, and the annotation only silences
     * the lint check, so this constructor must not run on older releases.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
                    // When the loaded face is not itself bold, TextView draws a fake bold by
                    // thickening the strokes.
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
