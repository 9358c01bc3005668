/*
 * Bundles five string ids, set through the constructor in field order. With no accessors, only
 * code in the same package or reflection can read them.
 */
package com.galdarix.hmisempower.fragment.training.models;

public class QuestionSetData {
    String Id;
    String PollId;
    String UserId;
    String QuestionId;
    String OptionId;

    public QuestionSetData(String id, String pollId, String userId, String questionId, String optionId) {
        Id = id;
        PollId = pollId;
        UserId = userId;
        QuestionId = questionId;
        OptionId = optionId;
    }
}
