/*
 * Holds one page of orders: the current page, page size, total count and the OrderBean records.
 * Each value is set independently and none is computed from another.
 */
package com.mimevik.app.mvp.model.result;

import java.util.List;

public class OrderListResult
{

    private int current;
    /**
     * Unlike the other fields it has package access, so classes in the same package can reach it
     * directly. It is null until set.
     */
    List<OrderBean> records;

    private int size;
    private int total;

    public int getCurrent()
    {
        return current;
    }

    public List<OrderBean> getRecords()
    {
        return records;
    }

    public int getSize()
    {
        return size;
    }

    public int getTotal()
    {
        return total;
    }

    public void setCurrent(int current)
    {
        this.current = current;
    }

    public void setRecords(List<OrderBean> records)
    {
        this.records = records;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
