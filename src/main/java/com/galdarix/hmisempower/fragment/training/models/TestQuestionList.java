package com.galdarix.hmisempower.fragment.training.models;

import java.util.ArrayList;

/**
 * One entry of the online test questions response: the questions and the options that belong to
 * them.
 */
public class TestQuestionList {
    /**
     * There are no setters, so these lists are only set by reflection-based parsing. They stay
     * null when the response lacks the key.
     */
    private ArrayList<QuestionList> questionList;

    private ArrayList<OptionList> optionList;

    public ArrayList<QuestionList> getQuestionList() {
        return questionList;
    }

    public ArrayList<OptionList> getOptionList() {
        return optionList;
    }
}
