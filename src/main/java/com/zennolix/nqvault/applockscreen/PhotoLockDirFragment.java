/*
 * Lists the image files kept in the vault's hidden directory as a selectable grid and moves chosen
 * ones back to their original folders. onCreateView inflates the layout and calls init, which
 * resets selection state and, once storage write permission is held, runs GetHidenPhotos to list
 * the directory off the main thread and bind an ImageAdapter over the paths. A long press turns on
 * selection mode; the adapter's check map decides whether the add or the unlock button shows, and
 * unlock runs Unlockphotos, which restores each file using the original path recorded in MediaDB
 * and then calls init to reload. Permission results resume whichever step asked for them, and the
 * static isRefresh flag lets onStart reload the grid.
 */
package com.zennolix.nqvault.applockscreen;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appthruster.utils.MediaDB;
import com.appthruster.utils.ToastAdListener;
import com.appthruster.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.newdata.Advertize.LoadAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class PhotoLockDirFragment extends Fragment {

    View view;
    GridView gridView;
    ImageButton addButton;
    ImageAdapter imageAdapter;
    TextView unlockImagebutton;
    /**
     * Shared with Unlockphotos: created in its onPreExecute, updated in onProgressUpdate and
     * dismissed in onPostExecute.
     */
    ProgressDialog loading = null;
    RelativeLayout layout, lay_nodata;
    /**
     * Replaced by a new list on every init call, filled by GetHidenPhotos on a background thread,
     * then handed to ImageAdapter as its backing list.
     */
    ArrayList<String> photosPaths;
    /**
     * Decides what a tap on a tile does: toggle its check when true, open the full-screen viewer
     * when false. Set by a long press, cleared by init or when the last check is removed.
     */
    public boolean enableSelectionMode = false;
    /**
     * Request codes let onRequestPermissionsResult tell which action to resume: this one resumes
     * loading the grid, the next one resumes opening the photo picker.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 135;
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 126;
    public static boolean isRefresh = false;
    private InterstitialAd interstitialAds;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lockphoto, container, false);

        // Cleared because init below already loads the grid, so the onStart that follows does not
        // load it a second time.
        isRefresh = false;
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setTitle("Photo Vault");
        lay_nodata = (RelativeLayout) view.findViewById(R.id.lay_nodata);
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        addButton = (ImageButton) view.findViewById(R.id.addImageButton);
        unlockImagebutton = (TextView) view.findViewById(R.id.unlockImagebutton);
        gridView = (GridView) view.findViewById(R.id.gridview);

        init();
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        LoadAds ads = new LoadAds(getActivity());
        ads.LoadBanner(mAdView);

        // Show an interstitial on roughly half of the openings
        Random random = new Random();
        int rand = random.nextInt(2);
        if (rand == 1) {
            AdLoad();
        }

        return view;
    }

    /**
     * Can run many times, from onCreateView, onStart and after an unlock. Each call starts a new
     * list and reattaches the listeners; the old imageAdapter stays in place until the new load
     * finishes.
     */
    public void init() {
        photosPaths = new ArrayList<>();
        // The reload clears every check, so selection mode ends with it.
        enableSelectionMode = false;
        unlockImagebutton.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);

        // When permission is missing this only requests it; loading then starts from
        // onRequestPermissionsResult if the user grants it.
        if (Grant_Permission()) {


            GetHidenPhotos ghp = new GetHidenPhotos();
            ghp.execute();
        }

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Grant_Permission1()) {
                    Intent intent = new Intent(getActivity(), ChoosePhotos.class);
                    // Started on the activity rather than the fragment, so the result for request
                    // code 12 goes to the activity's onActivityResult.
                    getActivity().startActivityForResult(intent, 12);
                }
            }
        });

        unlockImagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageAdapter != null) {
                    // getCheckedItems builds a new list, so the task works on its own list of the
                    // paths checked at this moment.
                    ArrayList<String> mTempArry = imageAdapter.getCheckedItems();

                    if (mTempArry.size() > 0) {
                        Unlockphotos unlockphotos = new Unlockphotos(mTempArry);
                        unlockphotos.execute();
                    } else {
                        Toast.makeText(getActivity(), "Select at least one photo", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }


    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted; otherwise it requests it
     * under REQUEST_CODE_ASK_PERMISSIONS and returns false so the caller stops.
     */
    public boolean Grant_Permission() {
        int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same check as Grant_Permission but requests under REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS, so
     * a later grant opens the picker instead of loading the grid.
     */
    public boolean Grant_Permission1() {
        int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.e("onstart", "true");
        // The stored photo_count is shown in the prompt and reset to 0 only by OK; if the dialog
        // is dismissed another way, the prompt returns on the next onStart.
        if (Utils.getIntegerFromUserDefaults(getActivity(),"photo_count")>0){

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getActivity().getResources().getString(R.string.app_name));
            builder.setMessage("Please move "+ Utils.getIntegerFromUserDefaults(getActivity(),"photo_count")+" photos to internal storage.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.saveIntegerToUserDefaults(getActivity(),"photo_count",0);
                            dialog.dismiss();
                        }
                    }).show();

        }

        // isRefresh is a static flag that other screens can set; the grid is reloaded once and the
        // flag cleared.
        if (isRefresh) {
            // Skips the reload when the fragment is not attached, but the flag is still cleared.
            if (getActivity() != null) {
                init();
            }
            isRefresh = false;
        }
    }


    /**
     * Caches the child views of a grid cell; it is stored as the cell's tag so a recycled cell
     * skips the findViewById lookups.
     */
    static class ViewHolder {
        ImageView folderpicture, picture1;
        ImageButton mCheckBox;
    }

    /**
     * Appends to the photosPaths list created by the init call that started it; the adapter is
     * built only in onPostExecute, back on the main thread.
     */
    public class GetHidenPhotos extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            File file = new File(ChoosePhotos.hideImage);
            // listFiles returns null when the path is not a readable directory; the list then
            // stays empty and the no-data layout is shown. No filter is applied, so every entry is
            // listed.
            File list[] = file.listFiles();
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    File subfile = list[i];

                    // Grid order is whatever order listFiles returns, which is not guaranteed to
                    // be sorted.
                    photosPaths.add(subfile.getPath());
                    Log.d("333", subfile.getPath());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Nothing is shown once the fragment is detached, as when the screen is left mid-load.
            if (getActivity() == null) return;
            if (photosPaths.size() > 0) {
                lay_nodata.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);

                // A new adapter per load means an empty check map, so no tile stays checked after
                // a reload.
                imageAdapter = new ImageAdapter(getActivity(), R.layout.imagegrid, photosPaths);
                gridView.setAdapter(imageAdapter);
            } else {
                gridView.setVisibility(View.GONE);
                lay_nodata.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Ensures the directory exists, creating missing parents with mkdirs. The result is only
     * printed, so callers go on even when creation fails, and the move that follows then fails
     * instead.
     */
    public void createdir(String dirpath) {
        File file = new File(dirpath);

        // Check directory
        if ((file.exists() && file.isDirectory())) {
            Log.e("is directory", "true");
        } else
        // Create Directory
        {
            try {

                boolean success = file.mkdirs();
                if (success) {
                    System.out.println("Directory created");
                } else {
                    System.out.println("Directory is not created");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Moves each selected vault file back out of the vault, reporting progress as a count; failed
     * is set when a copy throws, and onPostExecute chooses its message from it.
     */
    public class Unlockphotos extends AsyncTask<Void, String, Void> {
        ArrayList<String> mTempArry;
        // Kept from the start, because getActivity() is null once the fragment is detached midway.
        Context context = getActivity().getApplicationContext();
        boolean failed = false;


        public Unlockphotos(ArrayList<String> mTempArry) {
            this.mTempArry = mTempArry;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // ProgressDialog needs an activity context; any exception here is swallowed so the
                // move still runs.
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Decrypt Photos... ");
                loading.show();
            } catch (Exception e) {
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            int totalFilesToMove = mTempArry.size();
            int filesmoved = 0;
            MediaDB db = new MediaDB(context);
            db.open();
            for (int i = 0; i < mTempArry.size(); i++) {
                File fileInVault = new File(mTempArry.get(i));

                Log.e("old path", mTempArry.get(i) + "");

                // Looks up the recorded original path by the vault file's name; TextUtils.isEmpty
                // treats null and "" alike, and either sends the file to the external storage
                // root.
                String orgPath = db.originalPath(fileInVault.getName());


                Log.e("orgPath", orgPath + "");

                String parentDir;
                if (!TextUtils.isEmpty(orgPath)) {
                    // Example: vault file x.jpg with recorded path /sdcard/DCIM/x.jpg gives
                    // parentDir /sdcard/DCIM and target /sdcard/DCIM/x.jpg. The target always
                    // keeps the vault file's name.
                    parentDir = new File(orgPath).getParent();

                } else {
                    parentDir = Environment.getExternalStorageDirectory().getPath();

                }
                Log.e("parentDir", parentDir + "");
                createdir(parentDir);
                File newfilee = new File(parentDir + "/" + fileInVault.getName());

                // renameTo succeeds only for a move within one filesystem; when it returns false
                // the file is copied and the vault copy deleted instead.
                if (fileInVault.renameTo(newfilee)) {
                    {

                        // make sure the media store can see this new file; from Android 10 it
                        // refuses a file path (_data) from apps, and the scan below finds the file.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, newfilee.getPath());
                        values.put(MediaStore.Images.Media.DATE_TAKEN, newfilee.lastModified());
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                            context.getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        context.getContentResolver().notifyChange(
                                Uri.parse("file://" + newfilee.getPath()), null);
                        filesmoved++;

                        // Progress text has the form "3/10", shown by onProgressUpdate.
                        publishProgress(filesmoved + "/" + totalFilesToMove);
                        // The database row is removed only after the file has moved, so a file
                        // that fails keeps its original-path record.
                        db.deletePath(fileInVault.getName());

                    }
                } else {
                    try {
                        // On IOException the catch below runs, so the database row and the vault
                        // file are both kept and only failed is set.
                        copyFile(fileInVault, newfilee);
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, newfilee.getPath());
                        values.put(MediaStore.Images.Media.DATE_TAKEN, newfilee.lastModified());
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        context.getContentResolver().notifyChange(Uri.parse("file://" + newfilee.getPath()), null);
                        filesmoved++;


                        publishProgress(filesmoved + "/" + totalFilesToMove);
                        db.deletePath(fileInVault.getName());
                        // The vault file is deleted only after copyFile returned without throwing.
                        fileInVault.delete();

                    } catch (IOException e) {
                        e.printStackTrace();
                        failed = true;
                    }
                }
            }
            db.close();


            // Asks the media scanner to scan the external storage root so restored images show up
            // in galleries; below KitKat a MEDIA_MOUNTED broadcast is sent instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }

            return null;

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values[0] is the "moved/total" string passed to publishProgress.
            loading.setMessage(values[0] + " Decrypt Photos... ");
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {

                // Wrapped in try because the dialog's window may already be gone when the task
                // ends.
                if (loading.isShowing()) loading.dismiss();
            } catch (Exception e) {
            }


            if (getActivity() != null) {
                // The reload rereads the directory, so restored files drop out of the grid and all
                // checks clear.
                init();
            }
            // Uses the application context kept at task creation, so the toast is shown even after
            // the fragment is detached.
            Toast.makeText(context, failed ? "Some photos could not be decrypted" : "Photos Decryption Done",
                    Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Copies in 1024-byte chunks until read returns -1; for example a 2500-byte file is written as
     * 1024, 1024 and 452 bytes.
     */
    static boolean copyFile(File src, File dst) throws IOException {
        // Copies nothing when source and destination are the same path; it returns true in either
        // case, and failures show up only as an IOException, after the streams are closed and a
        // partly written copy is removed.
        if (!src.getAbsolutePath().equals(dst.getAbsolutePath())) {

            InputStream is = new FileInputStream(src);
            OutputStream os = null;
            try {
                os = new FileOutputStream(dst);
                byte[] buff = new byte[1024];
                int len;
                while ((len = is.read(buff)) > 0) {
                    os.write(buff, 0, len);
                }
            } catch (IOException e) {
                // A partial file exists only if the output stream was opened, so the delete is
                // guarded by that.
                if (os != null) dst.delete();
                throw e;
            } finally {
                is.close();
                if (os != null) os.close();
            }
            return true;
        }
        return true;
    }





    // Create Album GridView Adapter...
    public class ImageAdapter extends ArrayAdapter<String> {
        /**
         * Maps grid position to checked state; absent keys read as false. Keyed by position, so it
         * only matches the current list's order.
         */
        SparseBooleanArray booleanArray;
        ArrayList<String> mList;
        LayoutInflater mInflater;
        Context mContext;

        public ImageAdapter(Context context, int resoureid, ArrayList<String> list) {
            super(context, resoureid, list);
            this.mContext = context;

            mInflater = LayoutInflater.from(mContext);
            booleanArray = new SparseBooleanArray();
            // mList is the same list that was passed in, shared with ArrayAdapter and photosPaths,
            // not a copy.
            mList = list;
        }

        /**
         * Walks every position and collects the paths of checked ones, in grid order.
         */
        public ArrayList<String> getCheckedItems() {
            ArrayList<String> mTempArry = new ArrayList<String>();

            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    mTempArry.add(mList.get(i));
                }
            }

            return mTempArry;
        }

        /**
         * Returns the number of checked items.
         */
        public Integer getCheckedcounts() {
            Integer count = 0;

            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    count = count + 1;
                }
            }

            return count;
        }

        /**
         * Counts checked positions the same way as getCheckedcounts; the tap handler uses it to
         * decide which button shows.
         */
        public Integer getCheckedCountForTextView() {
            Integer count = 0;

            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    count = count + 1;
                }
            }

            return count;
        }

        @Override
        public int getCount() {

            return mList.size();
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as item ID since paths have no numeric ID.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            ViewHolder holder;
            // A null convertView means no recycled cell is available, so one is inflated and its
            // holder attached.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.imagegrid, null);
                holder = new ViewHolder();
                holder.folderpicture = (ImageView) convertView
                        .findViewById(R.id.picture);
                holder.mCheckBox = (ImageButton) convertView
                        .findViewById(R.id.rememberMeCheckBox);
                holder.picture1 = (ImageView) convertView
                        .findViewById(R.id.picture1);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Check state is reapplied on every bind because a recycled cell still shows the
            // previous position's look.
            boolean checkState = booleanArray.get(position);
            if (checkState) {
                holder.mCheckBox.setBackgroundResource(R.drawable.iv_check_selected);
                holder.picture1.setBackgroundColor(Color.parseColor("#55000000"));
            } else {
                holder.mCheckBox.setBackgroundResource(0);
                holder.picture1.setBackgroundColor(getResources().getColor(
                        android.R.color.transparent));
            }

            String path = mList.get(position);

            try {
                // Glide loads the file URI with the placeholder shown until the image arrives; an
                // exception is only logged so one bad tile does not stop the grid.
                Glide.with(mContext)
                        .load("file://" + path)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.iv_photo_back)
                        .crossFade()
                        .into(holder.folderpicture);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The listener is set on every bind so it captures the position this cell now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enableSelectionMode) {
                        // Updates the tapped cell's views directly and flips the map entry,
                        // instead of rebinding the whole grid.
                        boolean value = booleanArray.get(position);

                        ImageButton btn = (ImageButton) v
                                .findViewById(R.id.rememberMeCheckBox);
                        ImageView picture1 = (ImageView) v
                                .findViewById(R.id.picture1);

                        if (value) {
                            btn.setBackgroundResource(0);
                            picture1.setBackgroundColor(getResources().getColor(
                                    android.R.color.transparent));
                        }

                        if (!value) {
                            btn.setBackgroundResource(R.drawable.iv_check_selected);
                            picture1.setBackgroundColor(Color.parseColor("#55000000"));
                        }

                        booleanArray.put(position, value ? false : true);

                        int count = getCheckedCountForTextView();

                        // With no checks left, selection mode ends, so the next tap opens the
                        // viewer.
                        if (count == 0) {
                            enableSelectionMode = false;
                        }

                        if (getCheckedCountForTextView() > 0) {

                            addButton.setVisibility(View.GONE);
                            unlockImagebutton.setVisibility(View.VISIBLE);

                        } else {
                            unlockImagebutton.setVisibility(View.GONE);
                            addButton.setVisibility(View.VISIBLE);

                        }
                    } else {
                        Intent intent = new Intent(mContext, FullScreenImage.class);
                        // Passes the full path list and the index, so the viewer gets every photo
                        // and the tapped one's position.
                        intent.putExtra("MediaObjects", mList);
                        intent.putExtra("Position", position);
                        startActivityForResult(intent, 1);
                    }

                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Enables selection mode and then runs the tap handler, so the pressed tile
                    // becomes the first check.
                    enableSelectionMode = true;
                    v.performClick();

                    // Handled, so the click is not sent again when the finger is lifted.
                    return true;
                }
            });

            return convertView;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // One permission was requested, so one result is expected; a denial or an empty
                // result array does nothing.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getActivity(), ChoosePhotos.class);
                    getActivity().startActivityForResult(intent, 12);
                }
                break;
            }
            case REQUEST_CODE_ASK_PERMISSIONS: {
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GetHidenPhotos ghp = new GetHidenPhotos();
                    ghp.execute();
                }

                break;

            }

            // Codes this fragment did not issue are passed on to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);

        }
    }




    /**
     * Creates and loads an interstitial ad; the listener shows it as soon as it loads, so the ad
     * can appear some time after the screen opens.
     */
    public void AdLoad() {
        interstitialAds = new InterstitialAd(getActivity());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);

        interstitialAds.setAdListener(new ToastAdListener(getActivity()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // isLoaded is checked again before show, so show is only called on a loaded ad.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

}
