/*
 * Checks the leaderboard for an ASM user with User_Type 3. The branch view puts the top three
 * ranks on a podium, the user's own rank on a card and the rest in a list, and the region tab
 * re-ranks the same answer by the user's region. It also checks that an empty answer shows N/A,
 * that a server failure gives a toast, and that a PM sees an alert without any leaderboard
 * request.
 */
package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardFragmentTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Builds one leaderboard row. The same rank fills BranchRank, RegionRank and Rank, and
     * AchPercent is 8 followed by the user id, so user 7 achieves 87%.
     */
    private static String row(String userId, String name, String branchRank, String regionId) {
        return "{\"UserId\":\"" + userId + "\",\"UserName\":\"" + name + "\",\"PBCCode\":\"P" + userId + "\",\"AchPercent\":\"8" + userId
                + "\",\"BranchId\":\"B1\",\"RegionId\":\"" + regionId + "\",\"CountryId\":\"C1\",\"BranchRank\":\"" + branchRank
                + "\",\"RegionRank\":\"" + branchRank + "\",\"Rank\":\"" + branchRank + "\"}";
    }

    /**
     * User_Id 7 and User_Type 3 are the values checked later in the request path.
     */
    private Fragment open(String role) throws Exception {
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"" + role + "\",\"User_Type\":\"3\",\"User_Id\":\"7\"}");
        return Screens.open(main, "LeaderBoard");
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void ranksTheUsersBranchOnThePodiumAndTheUserCard() throws Exception {
        // The summary rows arrive out of order, yet ranks 1, 2 and 3 land first to third on the
        // podium, user 7 at rank 4 goes on the card, and rank 5 ends the list.
        web = new WebService().answer("GetLeaderboardByUser", "{"
                + "\"Leaderboard_SummariesUserType\":[{\"Leaderboard_SummarySubUserTypes\":[" + row("7", "Test User", "4", "R1") + "]}],"
                + "\"Leaderboard_Summaries\":[{\"Leaderboard_SummarySubs\":[" + row("5", "Esha", "5", "R2") + "," + row("2", "Bala", "2", "R1") + ","
                + row("1", "Asha", "1", "R2") + "," + row("7", "Test User", "4", "R1") + "," + row("3", "Chitra", "3", "R1") + "]}],"
                + "\"Leaderboard_Type\":[{\"Leaderboard_SubTypes\":[{\"User_Type\":\"3\",\"User_Type_Name\":\"ASM\"}]}]}");
        Fragment screen = open("ASM");
        WebService.await(() -> "Asha".equals(text(screen, R.id.tvFirstrankName)));

        assertTrue(web.last("GetLeaderboardByUser").getPath().contains("UserId=7&UserType=3&"));
        // The default view asks for the overall branch level, with ViewType 3.
        assertTrue(web.last("GetLeaderboardByUser").getPath().contains("&Type=Overall&Level=Branch&ViewType=3"));
        assertEquals("Asha", text(screen, R.id.tvFirstrankName));
        assertEquals("Bala", text(screen, R.id.tvSecondrankName));
        assertEquals("Chitra", text(screen, R.id.tvThirdrankName));
        assertEquals("4", text(screen, R.id.userRankid));
        assertEquals("87%", text(screen, R.id.userAchv));
        assertEquals("ASM", text(screen, R.id.userCategory));
        RecyclerView list = screen.requireView().findViewById(R.id.rvUserList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // The last laid-out list row is the rank-5 user.
        assertEquals("Esha", ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tvUserName)).getText().toString());

        // The region tab ranks the same answer by region: only the user's region R1 is listed.
        web.requests.clear();
        screen.requireView().findViewById(R.id.tvRegionTab).performClick();
        WebService.await(() -> "Bala".equals(text(screen, R.id.tvFirstrankName)));
        // The region tab sends Level=Region with ViewType 0, where the branch view sent ViewType
        // 3.
        assertTrue(web.last("GetLeaderboardByUser").getPath().contains("&Level=Region&ViewType=0"));
        // Only the rows of region R1 remain, which are ranks 2, 3 and 4. The rank-2 user therefore
        // leads, and user 7 at rank 4 comes third.
        assertEquals("Bala", text(screen, R.id.tvFirstrankName));
        assertEquals("Test User", text(screen, R.id.tvThirdrankName));
    }

    @Test
    public void anAnswerWithoutTheUserShowsNoData() throws Exception {
        // An empty object has none of the summary lists, so neither the podium nor the card finds
        // a row.
        web = new WebService().answer("GetLeaderboardByUser", "{}");
        Fragment screen = open("ASM");
        WebService.await(() -> screen.requireView().findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, screen.requireView().findViewById(R.id.tvNoData).getVisibility());
        assertEquals("N/A", text(screen, R.id.userRankid));
        assertEquals("N/A", text(screen, R.id.tvFirstrankName));
    }

    @Test
    public void aServerErrorIsToldAndARoleWithoutLeaderboardGetsTheAlert() throws Exception {
        // With this endpoint set to fail, the toast shows a fixed text rather than the given body,
        // down.
        web = new WebService().fail("GetLeaderboardByUser", "down");
        open("ASM");
        WebService.await(() -> "loadLeaderBoard Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("loadLeaderBoard Error", ShadowToast.getTextOfLatestToast());

        // Clearing the requests first means the null check below proves that the PM screen sent no
        // leaderboard request.
        web.requests.clear();
        // Signs in again, this time as PM, within the same test.
        Fragment screen = open("PM");
        assertEquals(View.VISIBLE, screen.requireView().findViewById(R.id.leaderboard_alert).getVisibility());
        assertNull(web.last("GetLeaderboardByUser"));
    }
}
