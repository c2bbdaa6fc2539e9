package com.prinoria.driver.navigator;

/**
 * Combines the authentication and home navigation contracts into one type, adding no methods of
 * its own.
 */
public interface AppNavigator extends AuthenticationNavigator,HomeNavigator {

}
