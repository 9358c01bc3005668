// Stand-in for androidwm-light (com.watermark.androidwm_light): the result of a WatermarkBuilder.
package com.watermark.androidwm_light;

import android.graphics.Bitmap;

public class Watermark {

    private final Bitmap outputImage;

    Watermark(Bitmap outputImage) {
        this.outputImage = outputImage;
    }

    public Bitmap getOutputImage() {
        return outputImage;
    }
}
