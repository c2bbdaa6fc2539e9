/*
 * Radio button that loads its typeface from an app asset named in the customFont attribute and
 * bolds it when customBold is true. Each constructor sets up the AppCompat radio button first and
 * then runs init over the XML attributes, so the asset font wins over any style font.
 */
package com.prinoria.driver.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.prinoria.driver.R;

public class CustomRadiButton extends AppCompatRadioButton {
    public CustomRadiButton(Context context) {
        super(context);
        init(null, context);
    }

    public CustomRadiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public CustomRadiButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, context);
    }

    private void init(AttributeSet attrs, Context context) {
        if (attrs != null) {
            // Attributes come from the CustomButton styleable even though this is a radio button,
            // so layouts use the same customFont and customBold names here.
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
