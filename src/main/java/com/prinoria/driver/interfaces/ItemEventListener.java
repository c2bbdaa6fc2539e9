/*
 * Generic callback receiving an item together with a previous and a next item of the same type.
 */
package com.prinoria.driver.interfaces;

public interface ItemEventListener<T> {
    void onEventListener(T item, T previous, T next);
}
