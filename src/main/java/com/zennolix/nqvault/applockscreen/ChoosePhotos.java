/*
 * Scans external storage on a background task for .jpg, .jpeg and .png files, skipping the vault
 * folder, and shows them in a multi-choice grid. The grid's checked positions are the selection; a
 * tap only redraws the cells so their check mark and shade follow it. The hide button moves each
 * checked file into the vault under its own name, records its old path in MediaDB, sets
 * PhotoLockDirFragment.isRefresh and finishes with RESULT_OK.
 */
package com.zennolix.nqvault.applockscreen;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.appthruster.utils.MediaDB;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the photos on external storage outside the vault and moves the checked ones into the
 * vault, recording where each came from.
 */
public class ChoosePhotos extends AppCompatActivity {

    // The vault: a hidden folder on external storage, so photos move in and out by rename.
    public static String hideImage = Environment.getExternalStorageDirectory().getPath() + "/.photovault";

    GridView gridView;
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_photos);
        getSupportActionBar().setTitle("Choose photos");
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid itself does the checking in multiple choice mode; this only makes
                // getView redraw the marks.
                adapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.btn_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCheckedPhotos();
            }
        });

        new FindPhotos().execute();
    }

    void hideCheckedPhotos() {
        // Keyed by adapter position; a position that was never checked reads false.
        SparseBooleanArray checked = gridView.getCheckedItemPositions();
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (checked.get(i)) {
                chosen.add(adapter.getItem(i));
            }
        }
        if (chosen.isEmpty()) {
            Toast.makeText(this, "Select at least one photo", Toast.LENGTH_LONG).show();
            return;
        }

        File vault = new File(hideImage);
        // Created here if missing, since moving a file into a missing folder fails.
        vault.mkdirs();
        MediaDB db = new MediaDB(this);
        db.open();
        for (String path : chosen) {
            File photo = new File(path);
            // Only the file name is kept, and that name is also the MediaDB key.
            File fileInVault = new File(vault, photo.getName());
            try {
                // renameTo fails across file systems; then the photo is copied and the original deleted.
                if (photo.renameTo(fileInVault)
                        || (PhotoLockDirFragment.copyFile(photo, fileInVault) && photo.delete())) {
                    // A path is recorded only when the photo really left its old place, so a
                    // failed move leaves no record.
                    db.insertPath(photo.getName(), path);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        db.close();

        // Raised only after every move and record above has finished.
        PhotoLockDirFragment.isRefresh = true;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Depth-first walk that appends matching file paths; the extension test is case-insensitive,
     * so IMG.JPG counts.
     */
    static void findPhotos(File dir, ArrayList<String> photos) {
        File[] list = dir.listFiles();
        // listFiles gives null for unreadable folders or I/O errors; such folders are skipped
        // rather than ending the walk.
        if (list == null) {
            return;
        }
        for (File file : list) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                // Compares full paths, so only the exact vault folder is skipped, together with
                // everything under it.
                if (!file.getPath().equals(hideImage)) {
                    findPhotos(file, photos);
                }
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                photos.add(file.getPath());
            }
        }
    }

    /**
     * The walk runs off the main thread, and onPostExecute adds its results to the adapter on the
     * main thread.
     */
    public class FindPhotos extends AsyncTask<Void, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            ArrayList<String> photos = new ArrayList<>();
            findPhotos(Environment.getExternalStorageDirectory(), photos);
            return photos;
        }

        @Override
        protected void onPostExecute(ArrayList<String> photos) {
            adapter.addAll(photos);
        }
    }

    /**
     * Cells show the image at the path and, for checked positions, a check mark and a dark shade;
     * the state is read from the grid each time, so a recycled view never keeps a stale mark.
     */
    class PhotoAdapter extends ArrayAdapter<String> {

        PhotoAdapter() {
            super(ChoosePhotos.this, R.layout.imagegrid);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.imagegrid, parent, false);
            }
            boolean isChecked = gridView.isItemChecked(position);
            convertView.findViewById(R.id.rememberMeCheckBox)
                    .setBackgroundResource(isChecked ? R.drawable.iv_check_selected : 0);
            convertView.findViewById(R.id.picture1)
                    .setBackgroundColor(isChecked ? Color.parseColor("#55000000") : Color.TRANSPARENT);
            Glide.with(ChoosePhotos.this)
                    .load("file://" + getItem(position))
                    .placeholder(R.drawable.iv_photo_back)
                    .into((ImageView) convertView.findViewById(R.id.picture));
            return convertView;
        }
    }
}
