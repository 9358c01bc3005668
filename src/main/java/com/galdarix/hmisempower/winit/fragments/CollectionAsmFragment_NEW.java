/*
 * Shows a collection screen with no logic of its own: onCreateView returns the
 * fragment_collection_asm_new layout, while the required BaseFragment hook inflates
 * fragment_collection_asm.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;

public class CollectionAsmFragment_NEW extends BaseFragment {

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection_asm, parent, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super.onCreateView is not called, so this layout is returned directly and BaseFragment's
        // own view creation is bypassed.
        return inflater.inflate(R.layout.fragment_collection_asm_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only passes the call on to the superclass; no views are looked up or filled.
        super.onViewCreated(view, savedInstanceState);
    }
}
