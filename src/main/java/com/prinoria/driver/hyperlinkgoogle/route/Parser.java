/*
 * Contract for building a Route; implementations choose the source they read.
 */
package com.prinoria.driver.hyperlinkgoogle.route;

public interface Parser {
	public Route parse();
}
