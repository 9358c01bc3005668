/*
 * Carries one learning video entry as five strings: a title, a video source, a URL, a product name
 * and a video type. Each is set and read through a matching accessor with no checks or defaults,
 * so a field that is never set stays null.
 */
package com.galdarix.hmisempower.model;

public class ElearningResponse {
    private String Title;
    private String VideoSource;
    private String URL;
    private String ProductName;
    private String VideoType;

    public String getVideoType() {
        return VideoType;
    }

    public void setVideoType(String VideoType) {
        this.VideoType = VideoType;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }


    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getVideoSource() {
        return VideoSource;
    }

    public void setVideoSource(String VideoSource) {
        this.VideoSource = VideoSource;
    }
}
