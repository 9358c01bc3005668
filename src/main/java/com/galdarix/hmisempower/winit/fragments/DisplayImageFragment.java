/*
 * Shows a single bitmap in its own layout: newInstance stores the bitmap in the arguments bundle,
 * and onCreateView reads it back and puts it in the ImageView.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;

public class DisplayImageFragment extends Fragment {
    private static final String ARG_IMAGE_BITMAP = "arg_image_bitmap";

    /**
     * Passing the bitmap through arguments lets it come back when the fragment is recreated, where
     * a constructor field would not.
     */
    public static DisplayImageFragment newInstance(Bitmap bitmap) {
        DisplayImageFragment fragment = new DisplayImageFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_IMAGE_BITMAP, bitmap);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_image, container, false);
        ImageView imageView = view.findViewById(R.id.fragment_image);

        // Missing arguments or a null bitmap leave the ImageView as the layout defines it.
        Bundle args = getArguments();
        if (args != null) {
            Bitmap bitmap = args.getParcelable(ARG_IMAGE_BITMAP);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        return view;
    }
}
