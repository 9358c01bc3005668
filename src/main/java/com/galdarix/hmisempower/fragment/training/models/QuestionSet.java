/*
 * Groups one poll question's id, text and active flag with the list of Option objects that answer
 * it. The list is held by reference, so changes made through getOptionsList reach the same list
 * stored here.
 */
package com.galdarix.hmisempower.fragment.training.models;

import java.util.List;

public class QuestionSet {
    String PollId;
    String QuestionId;
    String Questions;
    boolean IsActive;
    /**
     * optionsList is null until setOptionsList is called, so it must be set before anyone iterates
     * over it.
     */
    List<Option> optionsList;

    public String getPollId() {
        return PollId;
    }

    public void setPollId(String pollId) {
        PollId = pollId;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getQuestions() {
        return Questions;
    }

    public void setQuestions(String questions) {
        Questions = questions;
    }

    public boolean getIsActive() {
        return IsActive;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public List<Option> getOptionsList() {
        return optionsList;
    }

    public void setOptionsList(List<Option> optionsList) {
        this.optionsList = optionsList;
    }
}
