// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper): the guideline settings of the crop
// screen.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /**
     * The library also has ON_TOUCH.
     */
    public enum Guidelines {
        OFF,
        ON
    }
}
