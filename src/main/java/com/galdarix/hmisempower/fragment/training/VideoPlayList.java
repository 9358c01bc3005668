/*
 * Plays training videos, either YouTube clips or direct media addresses, picked from a list
 * fetched from the web service. When the view is created and the network is up, getTrainingDoc
 * loads every video, keeps in elist those whose VideoType matches the "VideoType" argument, and
 * opens a ProductSelection dialog listing the distinct product names. Picking a product fills the
 * RecyclerView with that product's videos. Tapping a video shows either the YouTube view or the
 * VideoView and hides the other. progressDialog is created in getTrainingDoc and later reused by
 * PlayVideo, and youTubePlayer is set only once the YouTube view reports it is ready.
 */
package com.galdarix.hmisempower.fragment.training;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.ProductSelection;
import com.galdarix.hmisempower.model.ElearningResponse;
import com.galdarix.hmisempower.recycleradapter.PlayListAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public class VideoPlayList extends Fragment implements  PlayListAdapter.PlayListListner, ProductSelection.ProductCallBack {

    /**
     * Plays non-YouTube sources; it is looked up in onViewCreated, after onCreateView has already
     * started the fetch.
     */
    VideoView videoView;
    RecyclerView rv_playlist;
    /**
     * Created by getTrainingDoc; PlayVideo shows and dismisses this same dialog while a direct
     * video buffers.
     */
    ProgressDialog progressDialog;
    /**
     * Every video of the requested VideoType from the response, across all products;
     * getListByProduct filters it for one product.
     */
    ArrayList<ElearningResponse> elist=new ArrayList<>();
    YouTubePlayerView youtube_frame;
    /**
     * Null until onReady fires; youtubePlayer skips loading while it is still null.
     */
    private YouTubePlayer youTubePlayer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_video_play_list,container,false);
        rv_playlist=view.findViewById(R.id.rv_playlist);
        youtube_frame=view.findViewById(R.id.youtube_frame);
        // Without a connection only the error dialog appears: nothing is fetched, so neither the
        // product dialog nor the list is shown.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else
            getTrainingDoc();
        rv_playlist.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Automatic initialization is off so the explicit initialize call below can supply the
        // listener. Registering the view as a lifecycle observer lets the library pause and
        // release the player along with the fragment's lifecycle.
        youtube_frame.setEnableAutomaticInitialization(false);
        getLifecycle().addObserver(youtube_frame);
        // passing a YouTubePlayerListener and disable automatic initialization
        youtube_frame.initialize(new YouTubePlayerListener() {
            @Override
            public void onReady(@NotNull YouTubePlayer youTubePlayer) {
                // Stores the ready player so later taps can load videos into it; the remaining
                // callbacks are empty.
                VideoPlayList.this.youTubePlayer=youTubePlayer;
            }

            @Override
            public void onStateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerState playerState) {

            }

            @Override
            public void onPlaybackQualityChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlaybackQuality playbackQuality) {

            }

            @Override
            public void onPlaybackRateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlaybackRate playbackRate) {

            }

            @Override
            public void onApiChange(@NotNull YouTubePlayer youTubePlayer) {

            }

            @Override
            public void onCurrentSecond(@NotNull YouTubePlayer youTubePlayer, float v) {

            }

            @Override
            public void onVideoDuration(@NotNull YouTubePlayer youTubePlayer, float v) {

            }

            @Override
            public void onVideoLoadedFraction(@NotNull YouTubePlayer youTubePlayer, float v) {

            }

            @Override
            public void onError(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerError playerError) {

            }

            @Override
            public void onVideoId(@NotNull YouTubePlayer youTubePlayer, @NotNull String s) {

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        videoView=view.findViewById(R.id.videoView);
        rv_playlist=view.findViewById(R.id.rv_playlist);
    }
    /**
     * Shows the dialog, attaches a MediaController anchored to the VideoView and sets the URI.
     * Playback starts only in the prepared callback, not in this method.
     */
    private void PlayVideo(String videoURL) {
        try {

            // Show the progress dialog while the video loads
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            // Here we have use media controller
            MediaController mediaController = new MediaController(getActivity());

            // setting the media controller to
            // video Player
            mediaController.setAnchorView(videoView);

            // Wrapping the video string to URI
            Uri uri = Uri.parse(videoURL);

            // sets mediaController to videoView
            videoView.setMediaController(mediaController);

            // sets uri as videoURI
            videoView.setVideoURI(uri);

            // Here we request focus
            videoView.requestFocus();

            // Once prepared, dismiss the progress dialog and start playback
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Start the video
                    videoView.start();
                }
            });
            // A source that fails to load or play dismisses the dialog too; returning false keeps
            // the VideoView's own error message.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    progressDialog.dismiss();
                    return false;
                }
            });
        } catch (Exception e) {
            // Any exception thrown during setup closes the dialog and is only printed to standard
            // output; the user sees no message.
            progressDialog.dismiss();
            System.out.println("Video Play Error :" + e);
        }
    }
    @Override
    public void onItemClick(String url,String source) {
        // The source check ignores case, so "YOUTUBE" also goes to the YouTube view. Any other
        // value is treated as a direct media address. Only one of the two views is visible at a
        // time.
        if(source.equalsIgnoreCase("Youtube")){
            videoView.setVisibility(View.GONE);
            youtube_frame.setVisibility(View.VISIBLE);
            youtubePlayer(url);
        }else {
            videoView.setVisibility(View.VISIBLE);
            youtube_frame.setVisibility(View.GONE);
            PlayVideo(url);
        }

    }
    /**
     * The value is passed to loadVideo as a video id, starting at 0 seconds; a tap made before the
     * player is ready does nothing.
     */
    void youtubePlayer(String videoId){
        if (youTubePlayer != null)
            youTubePlayer.loadVideo(videoId, 0);
    }
    private void getTrainingDoc(){
        // ProgressDialog.show already displays the dialog, which is indeterminate and has an empty
        // title.
        progressDialog=ProgressDialog.show(getActivity(), "", "Buffering video...", true);
        progressDialog.show();
        // The networking library is initialized on each fetch before the request is built; the
        // "test" tag groups this request so it can be cancelled by tag.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTrainingVideos")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // The dialog is closed before parsing, so a failure in the loop still
                            // leaves it closed.
                            progressDialog.dismiss();
                            for (int i=0;i<response.length();i++){
                                ElearningResponse object=new ElearningResponse();
                                // getString throws JSONException when a key is missing, which ends
                                // the loop. Entries added before that stay in elist, the product
                                // dialog is not opened, and the message appears in a toast.
                                object.setProductName(response.getJSONObject(i).getString("ProductName"));
                                object.setTitle(response.getJSONObject(i).getString("Title"));
                                object.setURL(response.getJSONObject(i).getString("URL"));
                                object.setVideoSource(response.getJSONObject(i).getString("VideoSource"));
                                object.setVideoType(response.getJSONObject(i).getString("VideoType"));
                                // A video is kept only if its VideoType equals the fragment's
                                // "VideoType" argument ignoring case; with argument "pop", an
                                // entry of type "POP" is kept and one of type "Demo" is dropped.
                                if(getArguments().getString("VideoType").equalsIgnoreCase(response.getJSONObject(i).getString("VideoType"))){
                                    elist.add(object);
                                }
                            }
                            // The dialog opens even when no video matched, and then shows an empty
                            // product list.
                            showDialoge(getAllProducts(elist));
                            Log.d("MyApp",response.toString());
                        }catch (Exception e){
                            Toast.makeText(getActivity(),""+e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // Network and HTTP failures close the dialog and show the shared
                        // server-error dialog; elist stays empty.
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });

    }
    /**
     * Installs a new PlayListAdapter over the given list, with this fragment as the listener for
     * taps.
     */
    private void setAdapter(ArrayList<ElearningResponse> elist){
        rv_playlist.setAdapter(new PlayListAdapter(getActivity(),this,elist));
    }
    /**
     * Collects distinct product names through a HashSet, so duplicates collapse and the result
     * does not follow response order. Names that differ only in case, such as "Pump" and "pump",
     * stay as separate entries.
     */
    private ArrayList<String> getAllProducts(ArrayList<ElearningResponse> elist) {
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < elist.size(); i++) {
            set.add(elist.get(i).getProductName());
        }
        return new ArrayList<>(set);
    }
    /**
     * Matches product names ignoring case, so picking "Pump" also returns entries named "pump".
     * The returned list holds the same objects as elist, not copies.
     */
    private ArrayList<ElearningResponse> getListByProduct(String ProductName) {
        ArrayList<ElearningResponse> dlist=new ArrayList<>();
        for (int i = 0; i < elist.size(); i++) {
            if(elist.get(i).getProductName().equalsIgnoreCase(ProductName)){
                ElearningResponse object=new ElearningResponse();
                object=elist.get(i);
                dlist.add(object);
            }
        }
        return dlist;
    }

    /**
     * Opens ProductSelection as a non-cancelable dialog with the names under "products", with this
     * fragment as its target and request code 1. The transaction is put on the back stack, so
     * popping it removes the dialog.
     */
    private void showDialoge(ArrayList<String> list) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.addToBackStack(null);
        ProductSelection productSelection= new ProductSelection();
        Bundle bundle=new Bundle();
        bundle.putStringArrayList("products",list);
        productSelection.setArguments(bundle);
        productSelection.setTargetFragment(this,1);
        productSelection.show(ft, "dialog");
        productSelection.setCancelable(false);

    }

    @Override
    public void onProductClick(String ProductName) {
        // Each pick rebuilds the list from the full elist, so choosing another product replaces
        // the videos shown rather than adding to them.
        ArrayList<ElearningResponse> dlist=getListByProduct(ProductName);
        setAdapter(dlist);
    }

    @Override
    public void onBackClick() {
        // A back request from the product dialog goes to the activity's own back handling, since
        // the dialog itself can't be cancelled.
        getActivity().onBackPressed();
    }
}
