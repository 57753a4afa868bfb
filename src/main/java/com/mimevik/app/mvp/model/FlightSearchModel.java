/*
 * Empty model: no members are declared beyond FlightSearchModelApi.
 */
package com.mimevik.app.mvp.model;

import unnamed.FlightSearchModelApi;

public class FlightSearchModel implements FlightSearchModelApi {
}
