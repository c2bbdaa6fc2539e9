package com.prinoria.driver.interfaces;

public interface ItemEventListener<T> {
    /**
     * All three arguments share the single type T chosen by the implementer.
     */
    void onEventListener(T t1, T t2, T t3);
}
