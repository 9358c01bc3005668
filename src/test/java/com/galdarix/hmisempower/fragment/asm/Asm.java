package com.galdarix.hmisempower.fragment.asm;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.Screens;

/**
 * Helpers of the ASM screens' tests: the rows of a list as the screen lays them out, and a photo
 * as the camera screen returns it.
 */
final class Asm {

    /** Lays the list out on a tall screen and returns its row at the position. */
    static View row(RecyclerView list, int position) {
        // Rows only exist once the list has been measured and laid out. The 8000px height lets
        // every row of these short lists be placed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // This returns null for a position that is not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the camera button and hands back what the camera screen returns: the address of a photo it took. */
    static void takePhoto(Activity activity, View button) throws Exception {
        button.performClick();
        // The photo name "IMG_1.jpg" is what the saved visit later sends as selfie_Image_Name.
        Screens.photoTaken(activity, "IMG_1.jpg");
    }

}
