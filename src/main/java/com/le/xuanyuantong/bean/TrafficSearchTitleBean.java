/*
 * Search list row carrying only a name string, plus Type from the base row.
 */
package com.le.xuanyuantong.bean;

public class TrafficSearchTitleBean extends TrafficSearchBaseBean {

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
