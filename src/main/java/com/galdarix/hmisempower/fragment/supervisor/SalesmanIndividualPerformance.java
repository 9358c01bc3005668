package com.galdarix.hmisempower.fragment.supervisor;

import androidx.fragment.app.Fragment;

/**
 * The screen a row of the team list opens. Like the team list, it holds no data of its own.
 */
public class SalesmanIndividualPerformance extends Fragment {
}
