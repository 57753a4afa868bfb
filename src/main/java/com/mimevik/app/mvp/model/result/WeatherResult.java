/*
 * Wraps the current WeatherBean in the field now, which HomePresenter hands to its view.
 */
package com.mimevik.app.mvp.model.result;

import com.mimevik.app.mvp.model.bean.WeatherBean;

public class WeatherResult {

    WeatherBean now;

    public WeatherBean getNow() {
        return now;
    }

    public void setNow(WeatherBean now) {
        this.now = now;
    }
}
