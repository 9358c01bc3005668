/*
 * Lists e-learning videos from an ElearningResponse list and hands a tapped video to the host
 * through PlayListListner. Each bind fills in the product and title, sets a click listener and
 * loads a thumbnail. YouTube entries take the video id after "=" in the URL and fetch a thumbnail
 * from img.youtube.com with Picasso. Other sources get a frame pulled from the video by
 * retriveVideoFrameFromVideo during the bind. For YouTube the listener is given that id rather
 * than the full URL.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.ElearningResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayListAdapter extends RecyclerView.Adapter {
    Context context;
    int size = 0;

    PlayListListner playListListner;
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    /**
     * Held by reference; getItemCount reads its size, so it must be non-null.
     */
    ArrayList<ElearningResponse> elearningResponses;

    public PlayListAdapter(Context context, PlayListListner playListListner, ArrayList<ElearningResponse> elearningResponses) {
        this.playListListner = playListListner;
        this.context = context;
        this.elearningResponses = elearningResponses;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist, parent, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {

            try {
                MyHolder myHolder = (MyHolder) holder;

                myHolder.tv_product.setText(elearningResponses.get(position).getProductName());
                myHolder.tv_title.setText(elearningResponses.get(position).getTitle());
                // The listener captures the position passed to this bind and looks the entry up in
                // the list when clicked.
                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // equalsIgnoreCase lets "youtube" in any letter case take this path; a
                            // null source throws, and the inner catch prints it.
                            if (elearningResponses.get(position).getVideoSource().equalsIgnoreCase("Youtube")) {
                                // Splitting on "=" takes the part after the first "=" as the id;
                                // for example, a URL ending in watch?v=abc123 gives abc123. A URL
                                // with no "=" makes strings[1] throw, and the catch below handles
                                // it.
                                String[] strings = elearningResponses.get(position).getURL().split("=");
                                playListListner.onItemClick(strings[1], elearningResponses.get(position).getVideoSource());
                            } else {
                                playListListner.onItemClick(elearningResponses.get(position).getURL(), elearningResponses.get(position).getVideoSource());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                if (elearningResponses.get(position).getVideoSource().equalsIgnoreCase("Youtube")) {
                    String[] strings = elearningResponses.get(position).getURL().split("=");
                    // Picasso loads the thumbnail for that id in the background and sets it on the
                    // ImageView when it arrives.
                    Picasso.with(context).load("https://img.youtube.com/vi/" + strings[1] + "/mqdefault.jpg").into(myHolder.iv_thumbnail);
                } else {
                    // The frame is decoded synchronously on the binding thread; a null result
                    // clears the image.
                    myHolder.iv_thumbnail.setImageBitmap(retriveVideoFrameFromVideo(elearningResponses.get(position).getURL()));
                }

            } catch (Exception e) {

                Log.d("MyApp", "onBindViewHolder: ");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            // Not reached while getItemViewType always returns VIEW_TYPE_DATA.
            EmptyHolder myHolder = (EmptyHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        return elearningResponses.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DATA;
    }

    class MyHolder extends RecyclerView.ViewHolder {


        TextView tv_product, tv_title;
        ImageView iv_thumbnail;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_product = (TextView) itemView.findViewById(R.id.tv_product);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
        }
    }

    public interface PlayListListner {
        void onItemClick(String url, String videoSource);
    }

    /**
     * Opens the path with MediaMetadataRetriever and returns the frame chosen by getFrameAtTime
     * with no time argument, or null if none is found. Any Exception is rethrown as a Throwable
     * whose message appends the original one.
     */
    public Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The overload taking a header map, here empty, is the one that accepts a URI such as
            // a remote URL; older SDKs use the plain path form.
            if (Build.VERSION.SDK_INT >= 14)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else mediaMetadataRetriever.setDataSource(videoPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime();

        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"
                    + e.getMessage());

        } finally {
            // Runs on success and on failure, so the retriever is released on every path.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {

        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = (TextView) itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
