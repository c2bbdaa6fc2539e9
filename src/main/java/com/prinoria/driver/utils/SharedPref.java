/*
 * Wraps one app-wide SharedPreferences file behind the ACCESS interface. init opens the file once
 * and hands out a single Data instance, whose methods all go through the static sharedPreferences
 * field, so init must run before any get or put.
 */
package com.prinoria.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    /**
     * Doubles as the initialised flag: init sets everything up only while this is null.
     */
    private static SharedPreferences sharedPreferences;
    private static String name = "PrinoriaDriver";
    /**
     * Replaced by a fresh editor on each write, so no pending change carries over between calls.
     */
    private static SharedPreferences.Editor editor;
    private static ACCESS access;
    private static SharedPref sharedPref;

    /**
     * Only the first call's context is used; later calls return the same accessor for the single
     * "PrinoriaDriver" file.
     */
    public static ACCESS init(Context context) {
        if (sharedPreferences == null) {
            access = new Data();
            sharedPref = new SharedPref();
            sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return access;
    }

    public interface ACCESS {

        public void putString(String name, String value);

        public void putBoolean(String name, boolean value);

        public void putFloat(String name, float value);

        public void putInteger(String name, int value);

        public String getString(String name);

        public int getInt(String name);

        public boolean getBoolean(String name);

        public boolean contains(String name);

        public void remove(String name);

    }

    /**
     * Holds no state of its own; every call reads or writes the shared static preferences.
     */
    private static class Data implements ACCESS {

        public Data() {

        }

        public void putString(String name, String value) {
            // apply() updates memory at once and writes to disk in the background, so a read right
            // after sees the new value.
            editor = sharedPreferences.edit();
            editor.putString(name, value);
            editor.apply();
        }

        public void putBoolean(String name, boolean value) {
            editor = sharedPreferences.edit();
            editor.putBoolean(name, value);
            editor.apply();
        }

        public void putFloat(String name, float value) {
            editor = sharedPreferences.edit();
            editor.putFloat(name, value);
            editor.apply();
        }

        public void putInteger(String name, int value) {
            editor = sharedPreferences.edit();
            editor.putInt(name, value);
            editor.apply();
        }

        @Override
        public String getString(String name) {
            // A missing key reads as "", the same as a stored empty string; contains tells them
            // apart.
            return sharedPreferences.getString(name, "");
        }

        @Override
        public int getInt(String name) {
            // Missing keys give 0 here and false in getBoolean; a key stored under another type
            // makes the platform throw ClassCastException.
            return sharedPreferences.getInt(name, 0);
        }

        @Override
        public boolean getBoolean(String name) {
            return sharedPreferences.getBoolean(name, false);
        }

        @Override
        public boolean contains(String name) {
            return sharedPreferences.contains(name);
        }

        @Override
        public void remove(String name) {
            editor = sharedPreferences.edit();
            editor.remove(name);
            editor.apply();
        }
    }
}
