package com.prinoria.driver.pojo;

/**
 * A place the driver saved for the location search; the search screen only keeps a list of them.
 */
public class FavoritePlaceData {
}
