package com.galdarix.hmisempower.fragment.rso.ui.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

/**
 * Holds the page number of a PlaceholderFragment. getText publishes it as text, "1", "2" or
 * "3", which picks the section the fragment shows.
 */
public class PageViewModel extends ViewModel {

    private final MutableLiveData<Integer> mIndex = new MutableLiveData<>();
    /**
     * map runs only while getText is observed. Before the first setIndex it emits nothing, and
     * setIndex(2) gives "2".
     */
    private final LiveData<String> mText = Transformations.map(mIndex, String::valueOf);

    public void setIndex(int index) {
        mIndex.setValue(index);
    }

    public LiveData<String> getText() {
        return mText;
    }
}
