// Stands in for AMap's search SDK (a server that can't be had): another city where the keyword has
// results.
package com.amap.api.services.core;

public class SuggestionCity {
    private final String cityName;

    public SuggestionCity(String cityName, String cityCode, String adCode, int suggestionNum) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
