// Stand-in for androidwm-light (com.watermark.androidwm_light): draws a watermark text onto a copy of an image,
// once at its position or, in tile mode, repeated over the whole image, turned by its rotation.
package com.watermark.androidwm_light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.watermark.androidwm_light.bean.WatermarkText;

public class WatermarkBuilder {

    private final Bitmap background;
    private WatermarkText watermarkText;
    private boolean tileMode;

    private WatermarkBuilder(Bitmap background) {
        this.background = background;
    }

    public static WatermarkBuilder create(Context context, Bitmap background) {
        return new WatermarkBuilder(background);
    }

    public WatermarkBuilder loadWatermarkText(WatermarkText watermarkText) {
        this.watermarkText = watermarkText;
        return this;
    }

    public WatermarkBuilder setTileMode(boolean tileMode) {
        this.tileMode = tileMode;
        return this;
    }

    public Watermark getWatermark() {
        Bitmap output = background.copy(Bitmap.Config.ARGB_8888, true);
        if (watermarkText != null) {
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(watermarkText.getTextColor());
            paint.setAlpha(watermarkText.getTextAlpha());
            paint.setTextSize((float) watermarkText.getTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            float x = (float) (watermarkText.getPositionX() * output.getWidth());
            float y = (float) (watermarkText.getPositionY() * output.getHeight());
            canvas.rotate((float) watermarkText.getRotation(), x, y);
            String text = watermarkText.getText();
            if (tileMode) {
                float stepX = paint.measureText(text) + paint.getTextSize() * 2f;
                float stepY = paint.getTextSize() * 3f;
                float reach = output.getWidth() + output.getHeight();
                for (float dy = -reach; dy <= reach; dy += stepY) {
                    for (float dx = -reach; dx <= reach; dx += stepX) {
                        canvas.drawText(text, x + dx, y + dy, paint);
                    }
                }
            } else {
                canvas.drawText(text, x, y, paint);
            }
        }
        return new Watermark(output);
    }
}
