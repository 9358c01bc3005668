package com.galdarix.hmisempower.fragment.inst.models;

/**
 * One lead level of the lead forms. The name is what the level spinner shows.
 */
public class LevelModel {

    private int LevelId;
    private String LevelName;

    public int getLevelId() {
        return LevelId;
    }

    public void setLevelId(int levelId) {
        LevelId = levelId;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    @Override
    public String toString() {
        // The name can only be read here, and it is what the spinner displays.
        return LevelName;
    }
}
