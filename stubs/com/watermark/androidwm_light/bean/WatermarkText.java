// Stand-in for androidwm-light (com.watermark.androidwm_light): the text of a watermark and how it is drawn:
// its position as a fraction of the image's width and height, colour, alpha (0-255), rotation in degrees and
// size in pixels.
package com.watermark.androidwm_light.bean;

import android.graphics.Color;

public class WatermarkText {

    private final String text;
    private double positionX = 0.5;
    private double positionY = 0.5;
    private int textColor = Color.BLACK;
    private int textAlpha = 255;
    private double rotation;
    private double textSize = 20;

    public WatermarkText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public WatermarkText setPositionX(double x) {
        positionX = x;
        return this;
    }

    public double getPositionX() {
        return positionX;
    }

    public WatermarkText setPositionY(double y) {
        positionY = y;
        return this;
    }

    public double getPositionY() {
        return positionY;
    }

    public WatermarkText setTextColor(int color) {
        textColor = color;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public WatermarkText setTextAlpha(int alpha) {
        textAlpha = alpha;
        return this;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public WatermarkText setRotation(double degrees) {
        rotation = degrees;
        return this;
    }

    public double getRotation() {
        return rotation;
    }

    public WatermarkText setTextSize(double size) {
        textSize = size;
        return this;
    }

    public double getTextSize() {
        return textSize;
    }
}
