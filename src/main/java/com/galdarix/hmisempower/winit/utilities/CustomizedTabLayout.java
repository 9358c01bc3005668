/*
 * The three constructors pass straight to TabLayout, covering creation in code, inflation from
 * XML, and inflation with a default style attribute.
 */
package com.galdarix.hmisempower.winit.utilities;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The app's tab strip, declared in layouts by this class name.
 */
public class CustomizedTabLayout extends TabLayout {

    public CustomizedTabLayout(Context context) {
        super(context);
    }

    public CustomizedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizedTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
