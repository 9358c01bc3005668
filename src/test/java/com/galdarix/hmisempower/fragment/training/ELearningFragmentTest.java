/*
 * Exercises the E-Learning grid for two roles. As ZH, the Products Videos module offers a product
 * choice, lists that product's product-type videos and plays one in a VideoView. As SOC, the first
 * module starts the notification activity.
 */
package com.galdarix.hmisempower.fragment.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.NotificationActivity;
import com.galdarix.hmisempower.fragment.ProductSelection;
import com.galdarix.hmisempower.fragment.soc.SocScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ELearningFragmentTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void productVideosListTheChosenProductsVideosOfThatType() throws Exception {
        // Three videos are answered: AC and TV typed Product and product, plus an AC Demo. The
        // chooser lists 2 products, AC and TV, so the lower-case type still counts as a product
        // video. AC's playlist holds only "AC install", because the Demo video is left out.
        web.answer("LoadTrainingVideos", "[{\"ProductName\":\"AC\",\"Title\":\"AC install\",\"URL\":\"https://v.example/ac.mp4\",\"VideoSource\":\"Server\",\"VideoType\":\"Product\"},"
                + "{\"ProductName\":\"TV\",\"Title\":\"TV tour\",\"URL\":\"https://v.example/tv.mp4\",\"VideoSource\":\"Server\",\"VideoType\":\"product\"},"
                + "{\"ProductName\":\"AC\",\"Title\":\"AC demo\",\"URL\":\"https://v.example/d.mp4\",\"VideoSource\":\"Server\",\"VideoType\":\"Demo\"}]");
        Main2Activity main = SocScreens.signInAs("ZH");
        ELearningFragment grid = (ELearningFragment) Screens.open(main, "E-Learning");
        RecyclerView modules = grid.getView().findViewById(R.id.rv_modules);
        // Module position 2 is the Products Videos tile.
        assertEquals("Products Videos", ((TextView) SocScreens.row(modules, 2).findViewById(R.id.tv_title)).getText().toString());
        SocScreens.row(modules, 2).performClick();
        // The product chooser is a ProductSelection dialog fragment tagged "dialog", and its
        // AlertDialog exists only once the fragment has created it, hence the wait.
        WebService.await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ProductSelection
                && ((ProductSelection) main.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog() != null);
        AlertDialog products = (AlertDialog) ((ProductSelection) main.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertEquals(2, products.getListView().getAdapter().getCount());
        // The test does not rely on the product order, so it finds which row holds AC.
        int ac = "AC".equals(products.getListView().getAdapter().getItem(0)) ? 0 : 1;
        shadowOf(products).clickOnItem(ac);
        WebService.await(() -> SocScreens.shows(main, VideoPlayList.class, R.id.rv_playlist));
        VideoPlayList videos = (VideoPlayList) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        RecyclerView playlist = videos.getView().findViewById(R.id.rv_playlist);
        assertEquals(1, playlist.getAdapter().getItemCount());
        assertEquals("AC install", ((TextView) SocScreens.row(playlist, 0).findViewById(R.id.tv_title)).getText().toString());
        SocScreens.row(playlist, 0).performClick();
        // Tapping a playlist row makes the VideoView visible and loads that row's URL.
        android.widget.VideoView player = videos.getView().findViewById(R.id.videoView);
        assertEquals(android.view.View.VISIBLE, player.getVisibility());
        assertEquals("https://v.example/ac.mp4", shadowOf(player).getVideoURIString());
        // A video that cannot be played takes its buffering dialog away, which no one can cancel.
        assertTrue(videos.progressDialog.isShowing());
        // No real player runs under Robolectric, so the shadow's error listener is called directly
        // with an unknown-error code.
        shadowOf(player).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(videos.progressDialog.isShowing());
    }

    @Test
    public void notificationsOpenTheNotificationScreen() {
        Main2Activity main = SocScreens.signInAs("SOC");
        ELearningFragment grid = (ELearningFragment) Screens.open(main, "E-Learning");
        SocScreens.row(grid.getView().findViewById(R.id.rv_modules), 0).performClick();
        // Module 0 launches NotificationActivity as a new activity, read back from the next
        // started intent.
        assertEquals(NotificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
