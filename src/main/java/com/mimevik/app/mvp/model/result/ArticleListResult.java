/*
 * Holds one page of ArticleBean records with a total count. total is a separate int that is not
 * derived from the list, so it can differ from records.size().
 */
package com.mimevik.app.mvp.model.result;

import com.mimevik.app.mvp.model.bean.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class ArticleListResult implements Serializable
{

    private int total;

    private List<ArticleBean> records;

    public List<ArticleBean> getRecords()
    {
        return records;
    }

    public int getTotal()
    {
        return total;
    }

    public void setRecords(List<ArticleBean> records)
    {
        this.records = records;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }
}
