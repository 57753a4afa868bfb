package com.mimevik.app.mvp.model.bean;

/**
 * Current weather: temperature in ℃ and the icon code naming an asset under icon_weather/.
 */
public class WeatherBean {
    private String temp;
    private String icon;

    public String getTemp() {
        return temp;
    }

    /**
     * A code, not a path. Build the asset name under icon_weather/ from it.
     */
    public String getIcon() {
        return icon;
    }
}
