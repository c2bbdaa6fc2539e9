/*
 * Three callbacks reporting a routing attempt: its start, its failure, or success with a polyline
 * and Route.
 */
package com.prinoria.driver.hyperlinkgoogle.route;

import com.google.android.gms.maps.model.PolylineOptions;

public interface RoutingListener {

	void onRoutingFailure();

	void onRoutingStart();

	void onRoutingSuccess(PolylineOptions mPolyOptions, Route route);
}
