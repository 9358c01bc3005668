/*
 * Carries the description of one poll: its id, name, description, question count and three status
 * values, all held as strings. It implements Serializable, so an instance can pass through Java
 * object serialization. No serialVersionUID is declared, so the JVM computes one from the class
 * shape. Adding or removing fields changes that id and stops older serialized forms from being
 * read back.
 */
package com.galdarix.hmisempower.fragment.training.models;

import java.io.Serializable;

public class PollModel implements Serializable {
    private String PollId;

    private String PollName;

    private String PollDescription;

    /**
     * The question count is text, so a caller needing a number must parse it. A null or
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private String NoofQuestions;

    private String ValidtionOn;

    /**
     * IsPollStatus and IsAuto are strings, not booleans, so their meaning rests on the exact text
     * callers compare against.
     */
    private String IsPollStatus;

    private String IsAuto;

    public String getPollId() {
        return PollId;
    }

    public void setPollId(String PollId) {
        this.PollId = PollId;
    }

    public String getPollName() {
        return PollName;
    }

    public void setPollName(String PollName) {
        this.PollName = PollName;
    }

    public String getPollDescription() {
        return PollDescription;
    }

    public void setPollDescription(String PollDescription) {
        this.PollDescription = PollDescription;
    }

    public String getNoofQuestions() {
        return NoofQuestions;
    }

    public void setNoofQuestions(String NoofQuestions) {
        this.NoofQuestions = NoofQuestions;
    }

    public String getValidtionOn() {
        return ValidtionOn;
    }

    public void setValidtionOn(String ValidtionOn) {
        this.ValidtionOn = ValidtionOn;
    }

    public String getIsPollStatus() {
        return IsPollStatus;
    }

    public void setIsPollStatus(String IsPollStatus) {
        this.IsPollStatus = IsPollStatus;
    }

    public String getIsAuto() {
        return IsAuto;
    }

    public void setIsAuto(String IsAuto) {
        this.IsAuto = IsAuto;
    }

}
