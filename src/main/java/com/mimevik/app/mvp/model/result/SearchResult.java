/*
 * Groups four lists of search hits, one list per kind of hit, each typed by a nested bean class
 * declared below. The outer class only stores and returns the list references it is given, so any
 * list reads null until its setter runs and callers should check before iterating. The nested
 * beans are independent holders of strings, and none refers to another bean or to the outer class.
 */
package com.mimevik.app.mvp.model.result;

import java.util.List;

public class SearchResult {

    private List<AirportInfoListBean> airportInfoList;
    private List<BusinessListBean> businessList;
    private List<FlightNoListBean> flightNoList;
    private List<ServiceListBean> serviceList;

    public List<AirportInfoListBean> getAirportInfoList() {
        return airportInfoList;
    }

    public List<BusinessListBean> getBusinessList() {
        return businessList;
    }

    public List<FlightNoListBean> getFlightNoList() {
        return flightNoList;
    }

    public List<ServiceListBean> getServiceList() {
        return serviceList;
    }

    public void setAirportInfoList(List<AirportInfoListBean> airportInfoList) {
        this.airportInfoList = airportInfoList;
    }

    public void setBusinessList(List<BusinessListBean> businessList) {
        this.businessList = businessList;
    }

    public void setFlightNoList(List<FlightNoListBean> flightNoList) {
        this.flightNoList = flightNoList;
    }

    public void setServiceList(List<ServiceListBean> serviceList) {
        this.serviceList = serviceList;
    }

    /**
     * One airport hit: a city, a name and a code, all strings that stay null unless set.
     */
    public static class AirportInfoListBean {
        private String city;
        private String name;
        private String threeCode;

        public String getCity() {
            return city;
        }

        public String getName() {
            return name;
        }

        public String getThreeCode() {
            return threeCode;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setThreeCode(String threeCode) {
            this.threeCode = threeCode;
        }
    }

    /**
     * One business hit holding its code, mid and name as strings.
     */
    public static class BusinessListBean {
        private String code;
        private String mid;
        private String name;

        public String getCode() {
            return code;
        }

        public String getMid() {
            return mid;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Wraps a single flight number string.
     */
    public static class FlightNoListBean {
        private String flightNo;

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }
    }

    /**
     * Declares no fields, so an instance carries no data beyond its presence in the list.
     */
    public static class ServiceListBean {
    }
}
