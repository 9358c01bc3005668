/*
 * Gson binding for dashboard filter options: the user id and user type id, then option lists for
 * zone, state, ASM, branch, month and year. The zone, state, ASM and branch lists all use
 * CommonListData, which carries ParentId, ParentType and ChildType alongside code, name, id and a
 * selected flag. The month and year lists use their own types, which have no parent fields. No
 * list field has an initializer, so a list stays null when its key is absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyDashboardFilterDO extends BaseObject {

    /**
     * Has the same fields and JSON keys as CommonListData, so Gson maps the same entries onto
     * either type.
     */
    public class ASMListDataDO {
        @SerializedName("Code")
        public String code;
        @SerializedName("Id")
        public int id;
        /**
         * IsSelected is an int, not a boolean, so the JSON must carry a number here; Gson fails on
         * true or false.
         */
        @SerializedName("IsSelected")
        public int isSelected;
        @SerializedName("Name")
        public String name;
        @SerializedName("ParentId")
        public String parentId;
        @SerializedName("ParentType")
        public String parentType;
        @SerializedName("ChildType")
        public String childType;
    }

    /**
     * Same shape and keys as CommonListData.
     */
    public class BranchListDataDO {
        @SerializedName("Code")
        public String code;
        @SerializedName("Id")
        public int id;
        @SerializedName("IsSelected")
        public int isSelected;
        @SerializedName("Name")
        public String name;
        @SerializedName("ParentId")
        public String parentId;
        @SerializedName("ParentType")
        public String parentType;
        @SerializedName("ChildType")
        public String childType;
    }

    /**
     * Month option with code, name, id and a selected flag, but no parent fields.
     */
    public class MonthListDataDO {
        @SerializedName("Code")
        public String code;

        @SerializedName("Name")
        public String name;

        @SerializedName("Id")
        public int id;

        @SerializedName("IsSelected")
        public int isSelected;
    }

    /**
     * Same shape and keys as CommonListData.
     */
    public class StateListDataDO {
        @SerializedName("Code")
        public String code;

        @SerializedName("Name")
        public String name;

        @SerializedName("Id")
        public int id;

        @SerializedName("IsSelected")
        public int isSelected;

        @SerializedName("ParentId")
        public String parentId;
        @SerializedName("ParentType")
        public String parentType;
        @SerializedName("ChildType")
        public String childType;
    }

    /**
     * Year option with the same fields as MonthListDataDO.
     */
    public class YearListDataDO {
        @SerializedName("Code")
        public String code;

        @SerializedName("Name")
        public String name;

        @SerializedName("Id")
        public int id;

        @SerializedName("IsSelected")
        public int isSelected;
    }

    /**
     * Same shape and keys as CommonListData.
     */
    public class ZoneListDataDO {
        @SerializedName("Code")
        public String code;

        @SerializedName("Name")
        public String name;

        @SerializedName("Id")
        public int id;

        @SerializedName("IsSelected")
        public int isSelected;

        @SerializedName("ParentId")
        public String parentId;
        @SerializedName("ParentType")
        public String parentType;
        @SerializedName("ChildType")
        public String childType;
    }

    public class CommonListData {
        @SerializedName("Code")
        public String code;

        @SerializedName("Name")
        public String name;

        /**
         * Id is an int while ParentId is a String, so matching an entry to its parent needs a
         * conversion, e.g. String.valueOf(id).equals(parentId).
         */
        @SerializedName("Id")
        public int id;

        @SerializedName("IsSelected")
        public int isSelected;

        @SerializedName("ParentId")
        public String parentId;
        @SerializedName("ParentType")
        public String parentType;
        @SerializedName("ChildType")
        public String childType;
    }

    @SerializedName("UserId")
    public int userId;
    @SerializedName("UserTypeId")
    public int userTypeId;
    /**
     * Zone, state, ASM and branch options all share CommonListData, so one adapter or loop can
     * handle any of the four.
     */
    @SerializedName("ZoneListData")
    public ArrayList<CommonListData> zoneListData;
    @SerializedName("StateListData")
    public ArrayList<CommonListData> stateListData;
    @SerializedName("ASMListData")
    public ArrayList<CommonListData> aSMListData;
    @SerializedName("BranchListData")
    public ArrayList<CommonListData> branchListData;
    @SerializedName("MonthListData")
    public ArrayList<MonthListDataDO> monthListData;
    @SerializedName("YearListData")
    public ArrayList<YearListDataDO> yearListData;
}
