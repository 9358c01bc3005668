/*
 * Shows one image full-screen, taken from a web address in the "url" extra or, when that is
 * absent, from a content address in the "uri" extra. Picasso fetches the remote image with both
 * its disk and memory caches bypassed, so each opening downloads it again. The progress bar is
 * hidden on success, on error, on the local path and on any exception. shareCertificate installs a
 * long-press handler that offers to save the displayed image to the shared media store as a JPEG
 * and send it through the system share sheet.
 */
package com.galdarix.hmisempower.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galdarix.hmisempower.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.OutputStream;

public class ZoomActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; shareCertificate reads iv_image, so it depends on onCreate having run
     * first.
     */
    ImageView iv_back,iv_image;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the image out of screenshots and non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_zoom);

        iv_image = findViewById(R.id.iv_image);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.progressBar);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try{
            // "url" takes priority; "uri" is read only when no "url" extra is present.
            if(getIntent().getStringExtra("url")!=null){
                // The placeholder is shown while loading, and no_image replaces it if the download
                // or decode fails; either callback hides the spinner.
                Picasso.with(this).load(getIntent().getStringExtra("url"))
                        .placeholder(R.drawable.border_transparent).networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .error(R.drawable.no_image).into(iv_image, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }else{
                progressBar.setVisibility(View.GONE);
                // Uri.parse throws on a null "uri" extra, which lands in the catch below and shows
                // no_image.
                iv_image.setImageURI(Uri.parse(getIntent().getStringExtra("uri")));
            }
        }catch (Exception e){
            // Any failure while starting the load ends with the spinner hidden and the fallback
            // image shown.
            progressBar.setVisibility(View.GONE);
            iv_image.setImageResource(R.drawable.no_image);
        }
    }

    private void shareCertificate() {
        // Only registers the listener; nothing is written or shared until the user long-presses
        // the image and answers Yes.
        iv_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ZoomActivity.this);
                builder.setMessage("Do you want to SHARE it?");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // v is the long-pressed view, which is iv_image, so enabling its cache
                        // first lets getDrawingCache build a bitmap of exactly what is displayed,
                        // including a placeholder or error image.
                        iv_image.setDrawingCacheEnabled(true);
                        Bitmap bitmap=Bitmap.createBitmap(v.getDrawingCache());
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        // A new media store entry titled Certificate is created; its returned
                        // content address serves both as the write target and as the shared
                        // stream.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "Certificate");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        try {
                            OutputStream outstream;
                            outstream = getContentResolver().openOutputStream(uri);
                            // Quality 100 is the highest JPEG setting, so the copy is as close to
                            // the screen bitmap as JPEG allows.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                            outstream.close();
                        } catch (Exception e) {
                            System.err.println(e.toString());
                        }

                        // Receiving apps read the image through this content address, not through
                        // a file path.
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(share, "Share Image"));

                        dialogInterface.cancel();
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = builder.create();
                // Button colours are applied on show because the dialog's buttons can be fetched
                // only once the dialog is displayed.
                alert.setOnShowListener(dialog -> {
                    Button nBtn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nBtn.setTextColor(getResources().getColor(R.color.color_gray));
                    Button pBtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pBtn.setTextColor(getResources().getColor(R.color.darkblue));
                });

                alert.show();

                // Returning false leaves the long-press unconsumed.
                return false;
            }
        });
    }
}
