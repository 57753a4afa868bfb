/*
 * Pairs a list of ServiceBean entries with an int total. The two are stored separately, and
 * nothing ties total to the list's size. HomePresenter reads only the list.
 */
package com.mimevik.app.mvp.model.result;

import com.mimevik.app.mvp.model.bean.ServiceBean;

import java.io.Serializable;
import java.util.List;

public class ServiceResult implements Serializable{

    private List<ServiceBean> service;
    private int total;

    public List<ServiceBean> getService() {
        return service;
    }

    public int getTotal() {
        return total;
    }

    public void setService(List<ServiceBean> service) {
        this.service = service;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
