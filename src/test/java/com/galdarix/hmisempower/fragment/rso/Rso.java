package com.galdarix.hmisempower.fragment.rso;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.activity.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;

/** What the p08 tests do on a screen: lay a list out and read its rows, play the camera. */
final class Rso {

    /** Lays the list out so that its rows are bound, and returns it. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** The text of a view in a row of a laid-out list. */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) laidOut(list).getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Plays the camera the screen has just started: it answers with a photo file, as CameraActivity does. */
    static void photoTaken(Activity main) throws Exception {
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        if (!CameraActivity.class.getName().equals(camera.getComponent().getClassName())) {
            throw new AssertionError("the camera was not started");
        }
        File photo = new File(main.getCacheDir(), "IMG_1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("URI", Uri.fromFile(photo).toString()));
    }
}
