package com.galdarix.hmisempower.fragment.training.models;

/**
 * One answer of the online training feedback, sent as JSON with the other answers.
 */
public class OTFeedbackSaveRequest {
    /**
     * A field-based serializer such as Gson writes these names as the keys, e.g. "QuestionId".
     * Renaming a field changes the JSON that is sent.
     */
    private String TrainingId;

    private String TraineeId;

    private String QuestionId;

    private String OptionId;

    public void setTrainingId(String TrainingId) {
        this.TrainingId = TrainingId;
    }

    public void setTraineeId(String TraineeId) {
        this.TraineeId = TraineeId;
    }

    public void setQuestionId(String QuestionId) {
        this.QuestionId = QuestionId;
    }

    /**
     * OptionId is the only field that can be read back. The other three are write-only here.
     */
    public String getOptionId() {
        return OptionId;
    }

    public void setOptionId(String OptionId) {
        this.OptionId = OptionId;
    }
}
