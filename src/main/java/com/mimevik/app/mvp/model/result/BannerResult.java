/*
 * Mirrors a paged query response: the current page, page size, page count, total count, three
 * flags, and the BannerBean records of that page. Every value is stored as received and none is
 * computed from another, so pages is never recalculated from total and size.
 */
package com.mimevik.app.mvp.model.result;

import com.mimevik.app.mvp.model.bean.BannerBean;

import java.io.Serializable;
import java.util.List;

public class BannerResult implements Serializable
{

    private int current;
    /**
     * hitCount, optimizeCountSql and searchCount are flags carried along with the page. No method
     * in this class reads them, and each is false when never set.
     */
    private boolean hitCount;
    private boolean optimizeCountSql;
    private int pages;
    private boolean searchCount;
    private int size;
    private int total;
    /**
     * Null until set. getRecords returns this same list, not a copy.
     */
    private List<BannerBean> records;

    public int getCurrent()
    {
        return current;
    }

    public boolean isHitCount()
    {
        return hitCount;
    }

    public boolean isOptimizeCountSql()
    {
        return optimizeCountSql;
    }

    public int getPages()
    {
        return pages;
    }

    public boolean isSearchCount()
    {
        return searchCount;
    }

    public int getSize()
    {
        return size;
    }

    public int getTotal()
    {
        return total;
    }

    public List<BannerBean> getRecords()
    {
        return records;
    }

    public void setCurrent(int current)
    {
        this.current = current;
    }

    public void setHitCount(boolean hitCount)
    {
        this.hitCount = hitCount;
    }

    public void setOptimizeCountSql(boolean optimizeCountSql)
    {
        this.optimizeCountSql = optimizeCountSql;
    }

    public void setPages(int pages)
    {
        this.pages = pages;
    }

    public void setSearchCount(boolean searchCount)
    {
        this.searchCount = searchCount;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public void setRecords(List<BannerBean> records)
    {
        this.records = records;
    }

}
