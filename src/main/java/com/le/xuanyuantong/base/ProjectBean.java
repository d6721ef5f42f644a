package com.le.xuanyuantong.base;

import java.io.Serializable;

/**
 * One tile of a quick-menu grid: its name, icon and the screen it opens (null: none).
 */
public class ProjectBean implements Serializable {

    private String name;
    private int icon;
    private Class<?> cls;

    public ProjectBean(String name, int icon, Class<?> cls) {
        this.name = name;
        this.icon = icon;
        this.cls = cls;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getCls() {
        return cls;
    }
}
