/*
 * Pairs a name with a list of AirportBean entries as one serializable result. The list is stored
 * and returned by reference and stays null until it is set.
 */
package com.mimevik.app.mvp.model.result;

import com.mimevik.app.mvp.model.bean.AirportBean;

import java.io.Serializable;
import java.util.List;

public class AirportListResult implements Serializable
{

    List<AirportBean> airportRailways;

    String name;

    public List<AirportBean> getAirportRailways()
    {
        return airportRailways;
    }

    public String getName()
    {
        return name;
    }

    public void setAirportRailways(List<AirportBean> airportRailways)
    {
        this.airportRailways = airportRailways;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
