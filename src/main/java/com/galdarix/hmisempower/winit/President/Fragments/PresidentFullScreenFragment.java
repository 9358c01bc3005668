/*
 * Shows a chart card from a dashboard page full screen by moving the existing view, not a copy,
 * into this fragment's card. On destroy it moves the view back. While shown, the header and menu
 * are hidden and the screen may rotate; on leaving, the screen is locked to portrait and the
 * header is restored, or kept hidden if opened from alerts. The views are passed to the
 * constructor, and their ids are also stored in the arguments. After recreation the no-argument
 * constructor runs, and onViewCreated recovers the views by searching sibling fragments. The share
 * button renders the moved view to a PNG in public Pictures storage and starts a send intent for
 * it.
 */
package com.galdarix.hmisempower.winit.President.Fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.BaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PresidentFullScreenFragment extends BaseFragment {

    LinearLayout llFullScreen;
    CardView cvFullScreen;
    Context context;
    PieChart pieChartView1;
    ImageView ivRotate, ivShare;
    /**
     * Decides in onDestroyView whether the header and menu are hidden again, for an alerts screen,
     * or shown.
     */
    boolean isFromAlerts = false;
    Main2Activity main2Activity;
    boolean isLandScape = false;

    /**
     * Owner card, moved view and hidden tag all belong to another fragment's layout; this fragment
     * only borrows them while it is on screen.
     */
    CardView cv;
    LinearLayout llView;
    View fullScreenTag;
    LayoutInflater inflater;

    /**
     * cv is the card llView is returned to, and fullScreenTag is hidden while full screen. Their
     * ids are kept in the arguments, so that a recreated screen takes the same views from the
     * dashboard page that the system recreates with it.
     */
    public PresidentFullScreenFragment(CardView cv, LinearLayout llView, View fullScreenTag, boolean isLandScape, boolean isFromAlerts) {
        // The view ids are stored, not the views, so if a view has no id, getId returns View.NO_ID
        // and a recreated fragment cannot find it again.
        this.cv = cv;
        this.llView = llView;
        this.fullScreenTag = fullScreenTag;
        this.isLandScape = isLandScape;
        this.isFromAlerts = isFromAlerts;
        Bundle args = new Bundle();
        args.putInt("cv", cv.getId());
        args.putInt("llView", llView.getId());
        args.putInt("fullScreenTag", fullScreenTag.getId());
        args.putBoolean("isLandScape", isLandScape);
        args.putBoolean("isFromAlerts", isFromAlerts);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; the view fields then stay null until
     * onViewCreated restores them from the arguments.
     */
    public PresidentFullScreenFragment() {
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.dashboard_president_component_full_screen, parent, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (requireActivity() instanceof Main2Activity) {
            main2Activity = ((Main2Activity) requireActivity());
            // Header and menu are hidden only when the host is Main2Activity; main2Activity stays
            // null otherwise, which onDestroyView checks.
            main2Activity.hideHeaderAndMenu();
        }
        // The fields are null only after recreation. Each fragment whose view contains the stored
        // llView id is searched, and a later match overwrites an earlier one.
        if (llView == null && getArguments() != null) {
            for (Fragment page : getParentFragmentManager().getFragments()) {
                if (page.getView() != null && page.getView().findViewById(getArguments().getInt("llView")) != null) {
                    cv = page.getView().findViewById(getArguments().getInt("cv"));
                    llView = page.getView().findViewById(getArguments().getInt("llView"));
                    fullScreenTag = page.getView().findViewById(getArguments().getInt("fullScreenTag"));
                }
            }
            isLandScape = getArguments().getBoolean("isLandScape");
            isFromAlerts = getArguments().getBoolean("isFromAlerts");
        }
        initControls(view);
        // The rotate control is always hidden here; rotation comes from the unlocked orientation
        // below.
        ivRotate.setVisibility(View.GONE);
        fullScreenTag.setVisibility(View.GONE);
        // Moves the chart container out of its card into this screen's card, so the dashboard card
        // is empty until onDestroyView puts the view back.
        setFullScreen(llView);

        // Unlocks orientation while full screen, so the device's rotation decides the layout.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBitMap(requireContext(), llView);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches from the full-screen card first, because a view that still has a parent cannot
        // be added to another.
        if (llView.getParent() != null) {
            ((ViewGroup) llView.getParent()).removeView(llView);
        }
        // Returns the borrowed view to its owner card and shows the tag again, so the dashboard
        // looks as it did before full screen.
        cv.addView(llView);
        fullScreenTag.setVisibility(View.VISIBLE);

        if (main2Activity != null) {
            if (isFromAlerts) {
                main2Activity.hideHeaderAndMenu();
            } else {
                main2Activity.showHeaderAndMenu();
            }
        }
        // Leaving full screen always locks the activity back to portrait, whatever orientation it
        // was in.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Does nothing if either card or view is missing; otherwise it reparents the view into the
     * full-screen card.
     */
    private void setFullScreen(LinearLayout llView) {
        if (cvFullScreen != null && llView != null) {
            if (llView.getParent() != null) {
                ((ViewGroup) llView.getParent()).removeView(llView);
            }
            cvFullScreen.addView(llView);
        }
    }


    private void initControls(View view) {
        llFullScreen = view.findViewById(R.id.llFullScreen);
        cvFullScreen = view.findViewById(R.id.cvFullScreen);
        ivRotate = view.findViewById(R.id.ivRotate);
        ivShare = view.findViewById(R.id.ivShare);
    }


    /**
     * Writes the view's drawing cache as a JPEG to a fixed file in app-private storage,
     * overwriting the previous image each time. Errors are logged and not rethrown.
     */
    public void saveImage(LinearLayout llMain) throws IOException {
        try {
            Bitmap immagex;
            llMain.setDrawingCacheEnabled(true);
            immagex = llMain.getDrawingCache();
            String path = requireContext().getFilesDir() + "/location/image.jpg";
            try {
                File locationPath = new File(requireContext().getFilesDir(), "location");
                if (!locationPath.exists()) {
                    // Only one directory level is created here; the files directory itself is
                    // assumed to exist.
                    locationPath.mkdir();
                }
                FileOutputStream fout = new FileOutputStream(path);
                immagex.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.i("crashLog", "writeIntoCrashLog: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Saves a scaled JPEG of the view to a time-stamped file under public Pictures in the
     * LocImages folder, and returns that path even if writing failed.
     */
    String getSaveImageFilePath(LinearLayout llMain) {
        File sdImageMainDirectory = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "LocImages");

        if (!sdImageMainDirectory.exists()) {
            if (!sdImageMainDirectory.mkdirs()) {
                Log.d("LocImages", "Failed to create directory");
            }
        }
        // Second-resolution timestamps mean two saves within the same second get the same name and
        // the later overwrites the earlier.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String selectedCameraPath = sdImageMainDirectory.getPath() + File.separator +
                "IMG_" + timeStamp + ".jpg";

        Log.d("LocImages", "selected camera path " + selectedCameraPath);


        llMain.setDrawingCacheEnabled(true);
        llMain.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(llMain.getDrawingCache(true));

        // Scale the longer side to MAX_IMAGE_SIZE, keeping the aspect ratio
        final int MAX_IMAGE_SIZE = 1080;
        // Landscape images get a width of 1080 and a height scaled by the aspect ratio. For
        // 2000x1000 the ratio is 2.0, giving 1080x540; smaller images are scaled up in the same
        // way, so 500x250 also becomes 1080x540.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            float srcWidthToFixedWidthRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            int reqWidth = MAX_IMAGE_SIZE;
            int reqHeight = (int) Math.abs(MAX_IMAGE_SIZE / srcWidthToFixedWidthRatio);
            bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        } else {
            // Portrait or square images get a height of 1080: for 800x1600 the ratio is 0.5,
            // giving 540x1080.
            float srcWidthToFixedWidthRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            int reqWidth = (int) Math.abs(MAX_IMAGE_SIZE * srcWidthToFixedWidthRatio);
            int reqHeight = MAX_IMAGE_SIZE;
            bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }

        // The cache is released only after the scaled copy exists, since createBitmap copied from
        // the cached bitmap.
        llMain.setDrawingCacheEnabled(false);
        llMain.destroyDrawingCache();
        try {
            File file = new File(selectedCameraPath);
            OutputStream fOut = null;
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedCameraPath;
    }

    /**
     * Renders the view, writes it as a PNG to a millisecond-named file in public Pictures in the
     * Handcare folder, then shares that path. Sharing goes ahead even if the write failed.
     */
    private void saveBitMap(Context context, View drawView) {
        File pictureFileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Handcare");
        if (!pictureFileDir.exists()) {
            boolean isDirectoryCreated = pictureFileDir.mkdirs();
            if (!isDirectoryCreated)
                Log.i("ATG", "Can't create directory to save the image");
        }
        String filename = pictureFileDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        File pictureFile = new File(filename);
        Bitmap bitmap = getBitmapFromView(drawView);
        try {
            pictureFile.createNewFile();
            FileOutputStream oStream = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream);
            oStream.flush();
            oStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue saving the image.");
        }
        ShareFile(filename);
    }

    private Bitmap getBitmapFromView(View view) {
        // The bitmap takes the view's current size, so the view must already be laid out;
        // createBitmap rejects a zero width or height.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // Drawing the background first, or white when there is none, stops transparent parts of
        // the view from coming out black or empty in the image.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * The extra stream and the type are both built by parsing the raw file path as a Uri, so it
     * has no scheme and the file branch of GetMimeType applies.
     */
    public void ShareFile(String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath));
        intent.setType(GetMimeType(Uri.parse(filePath)));
        requireContext().startActivity(intent);
    }

    public String GetMimeType(Uri uri) {
        String mimeType = null;

        // Content Uris ask the content resolver for the type; anything else is looked up from the
        // file extension, so a path ending in .jpg yields image/jpeg.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            //If scheme is a content
            ContentResolver contentResolver = requireContext().getContentResolver();
            mimeType = contentResolver.getType(uri);
        } else {
            //If scheme is a File
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());

            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }

}
