/*
 * Holds a rank label, three counts and a visit status. The colour field stores an Android resource
 * id, not an ARGB value.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.galdarix.hmisempower.R;

public class PJPRankingDo {

    public String rank = "";

    public int total;

    public int visited;

    public int pending;

    public int rank_color_code = R.color.app_color;

    public String visitStatus= "";
}
