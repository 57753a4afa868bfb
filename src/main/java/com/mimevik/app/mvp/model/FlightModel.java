/*
 * Empty model: no members are declared beyond FlightModelApi.
 */
package com.mimevik.app.mvp.model;

import unnamed.FlightModelApi;

public class FlightModel implements FlightModelApi {
}
