/*
 * Describes one answer choice of a question: its text, its ids, and flags for correctness,
 * activity, selection and disabling. Every setter stores its value as given, with no checks.
 */
package com.galdarix.hmisempower.fragment.training.models;

public class Option {
    String QuestionId;
    String OptionsId;
    String Options;
    boolean IsCorrect;
    boolean IsActive;
    /**
     * isSelected and isDisable start false, as Java boolean fields do, and change only through
     * their setters.
     */
    boolean isSelected;
    boolean isDisable;

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getOptionsId() {
        return OptionsId;
    }

    public void setOptionsId(String optionsId) {
        OptionsId = optionsId;
    }

    public String getOptions() {
        return Options;
    }

    public void setOptions(String options) {
        Options = options;
    }

    public boolean isCorrect() {
        return IsCorrect;
    }

    public void setCorrect(boolean correct) {
        IsCorrect = correct;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    /**
     * Returns the option text alone, so turning an Option into a string yields just that text. For
     * example, an Option whose Options is "Yes" shows as "Yes". It returns null while no text has
     * been set.
     */
    @Override
    public String toString() {
        return Options;
    }
}
