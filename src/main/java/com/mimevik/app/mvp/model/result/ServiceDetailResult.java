/*
 * Describes one service with a name, an explanation text and a list of detail entries, each entry
 * a nested DetailListBean. Fields have no access modifier, so code in the same package can read or
 * write them directly without the accessors. Nothing fills or validates the values here, and the
 * list stays null until set.
 */
package com.mimevik.app.mvp.model.result;

import java.util.List;

public class ServiceDetailResult {

    List<DetailListBean> detailList;
    String explainDesc;
    String serviceName;

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public String getExplainDesc() {
        return explainDesc;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    public void setExplainDesc(String explainDesc) {
        this.explainDesc = explainDesc;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * One detail entry holding ids, a title, mode text and an explanation as strings, plus an int
     * modeType that reads 0 when never set. Like the outer class, its fields are package-visible.
     */
    public static class DetailListBean {
        String explainDesc;
        int modeType;
        String serviceDetailId;
        String serviceId;
        String serviceMode;
        String title;

        public String getExplainDesc() {
            return explainDesc;
        }

        public int getModeType() {
            return modeType;
        }

        public String getServiceDetailId() {
            return serviceDetailId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getServiceMode() {
            return serviceMode;
        }

        public String getTitle() {
            return title;
        }

        public void setExplainDesc(String explainDesc) {
            this.explainDesc = explainDesc;
        }

        public void setModeType(int modeType) {
            this.modeType = modeType;
        }

        public void setServiceDetailId(String serviceDetailId) {
            this.serviceDetailId = serviceDetailId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceMode(String serviceMode) {
            this.serviceMode = serviceMode;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
