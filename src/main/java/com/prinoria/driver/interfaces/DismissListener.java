/*
 * Single callback receiving an int position, which implementers interpret.
 */
package com.prinoria.driver.interfaces;

/**
 * Dismiss Listener.
 */

public interface DismissListener {

    void onListener(int position);
}
