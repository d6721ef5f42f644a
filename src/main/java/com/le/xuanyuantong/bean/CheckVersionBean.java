/*
 * Holds a version-check result: the latest and minimum version strings, a constraint, content text
 * and a download URL, read and written through plain accessors. It extends BaseEntity. Only the
 * two version getters post-process their field, returning "0" when it is null or empty.
 */
package com.le.xuanyuantong.bean;

import android.text.TextUtils;

import com.le.xuanyuantong.base.BaseEntity;

public class CheckVersionBean extends BaseEntity {

    private String LastestVersion;
    private String MinVersion;
    private String Constraint;
    private String Content;
    private String DownLoadUrl;
    /**
     * TextUtils.isEmpty is true for both null and "", so this never returns null; a response
     * without the field yields "0".
     */
    public String getLastestVersion() {
        return TextUtils.isEmpty(LastestVersion)?"0": LastestVersion;
    }
    public void setLastestVersion(String lastestVersion) {
        LastestVersion = lastestVersion;
    }
    /**
     * Uses the same fallback as getLastestVersion: an absent or empty MinVersion reads as "0".
     */
    public String getMinVersion() {
        return TextUtils.isEmpty(MinVersion)?"0": MinVersion;
    }
    public void setMinVersion(String minVersion) {
        MinVersion = minVersion;
    }
    public String getConstraint() {
        return Constraint;
    }
    public void setConstraint(String constraint) {
        Constraint = constraint;
    }
    public String getContent() {
        return Content;
    }
    public void setContent(String content) {
        Content = content;
    }
    public String getDownLoadUrl() {
        return DownLoadUrl;
    }
    public void setDownLoadUrl(String downLoadUrl) {
        DownLoadUrl = downLoadUrl;
    }




}
