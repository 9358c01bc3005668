package com.galdarix.hmisempower.winit.utilities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A title-less dialog that shows the given view at the given width and height (pixels or a
 * ViewGroup.LayoutParams constant).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View view, int width, int height, boolean isCancelable) {
        super(context);
        // Must come before setContentView, because Android throws when a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view, new ViewGroup.LayoutParams(width, height));
        setCancelable(isCancelable);
        Window window = getWindow();
        if (window != null) {
            // The transparent background lets the view's own shape show around its corners.
            // setLayout gives the window itself the requested size.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, height);
        }
    }

    public void showCustomDialog() {
        show();
    }
}
