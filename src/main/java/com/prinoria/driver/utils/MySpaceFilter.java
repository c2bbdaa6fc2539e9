/*
 * Input filter that drops inserted text starting with a space character when the insertion is at
 * the field's first position, so a field cannot begin with a space.
 */
package com.prinoria.driver.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class MySpaceFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start,
                               int end, Spanned dest, int dstart, int dend) {
        try {
            if (dstart == 0) {
                // Only the first inserted character is checked, and returning "" discards the
                // whole insertion.
                if (Character.isSpaceChar(source.charAt(0))) {
                    return "";
                }
                return source;
            } else {
                return source;
            }
        } catch (IndexOutOfBoundsException ioobe) {
            // Deletions pass an empty source, so charAt(0) throws; returning null keeps the edit
            // unchanged.
            return null;
        }
    }
}
