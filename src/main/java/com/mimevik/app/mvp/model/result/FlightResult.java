/*
 * Same shape as FlightListResult, but the entries sit in a field named rows instead of list. total
 * is set on its own and not taken from rows.
 */
package com.mimevik.app.mvp.model.result;

import com.mimevik.app.mvp.model.bean.FlightBean;

import java.util.List;

public class FlightResult
{

    private int total;

    private List<FlightBean> rows;

    public List<FlightBean> getRows()
    {
        return rows;
    }

    public int getTotal()
    {
        return total;
    }

    public void setRows(List<FlightBean> rows)
    {
        this.rows = rows;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }
}
