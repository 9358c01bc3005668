/*
 * Holds one user's id and full name; toString returns only the full name, so converting an RSO to
 * text shows the name while the id stays available through getUserId.
 */
package com.galdarix.hmisempower.model;

public class RSO {
    private String UserId;
    private String FullName;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    @Override
    public String toString() {
        return FullName;
    }
}
