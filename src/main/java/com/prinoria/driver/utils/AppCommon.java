package com.prinoria.driver.utils;

/**
 * Constants for the form checks in BaseFragment.
 */
public class AppCommon {

    /**
     * Matched with String.matches against the whole trimmed text: a local part, "@", and a domain
     * of dot-separated labels ending in a label of two or more letters.
     */
    public static final String EMAIL_REGEX = "[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}";
}
