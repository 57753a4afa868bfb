/*
 * Holds FlightBean entries in a field named list plus a total count. total is set separately and
 * is not derived from the size of the list.
 */
package com.mimevik.app.mvp.model.result;

import com.mimevik.app.mvp.model.bean.FlightBean;

import java.util.List;

public class FlightListResult
{

    private int total;

    private List<FlightBean> list;

    public List<FlightBean> getList()
    {
        return list;
    }

    public int getTotal()
    {
        return total;
    }

    public void setList(List<FlightBean> list)
    {
        this.list = list;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }
}
