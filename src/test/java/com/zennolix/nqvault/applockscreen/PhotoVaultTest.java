/*
 * Drives the vault screens through Robolectric with private external storage for each test, real
 * files and the real MediaDB. Helpers create files, grant the storage permission, fetch the vault
 * fragment after idling the main looper, and find a grid cell by file name. The tests cover
 * listing and the empty state, the permission request, moving photos in and out, selection by long
 * press and taps, screens closed while a task is still running, full screen viewing and the
 * one-time photo-count notice.
 */
package com.zennolix.nqvault.applockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.appthruster.utils.MediaDB;
import com.appthruster.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoVaultTest {

    private File storage;

    @Before
    public void setUp() {
        // Background work runs at once; its results arrive when the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test has its own external storage; the vault path is worked out as at app start.
        storage = Environment.getExternalStorageDirectory();
        ChoosePhotos.hideImage = storage.getPath() + "/.photovault";
    }

    /**
     * Creates an empty file under the test storage, making its parent folders; asserting
     * createNewFile catches a file that is left over or cannot be created.
     */
    private File file(String path) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Idles the main looper first so pending fragment transactions and posted results are applied,
     * then returns whatever fragment fills the content area.
     */
    private static PhotoLockDirFragment vault(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (PhotoLockDirFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The grid cell that shows the vault file with this name. */
    private static View cell(PhotoLockDirFragment vault, String name) {
        for (int i = 0; i < vault.imageAdapter.getCount(); i++) {
            if (new File(vault.imageAdapter.getItem(i)).getName().equals(name)) {
                // getChildAt counts from the first visible cell, so the adapter index is shifted
                // by that; a cell scrolled out of view would give null.
                return vault.gridView.getChildAt(i - vault.gridView.getFirstVisiblePosition());
            }
        }
        throw new AssertionError(name + " is not in the vault");
    }

    @Test
    public void vaultListsItsFilesOrShowsEmptyState() throws IOException {
        grantStorage();
        PhotoLockDirFragment vault = vault(Robolectric.buildActivity(MainActivity.class).setup().get());
        // With the permission granted and no vault folder yet, the empty-state layout shows and
        // the grid is hidden.
        assertEquals(View.VISIBLE, vault.lay_nodata.getVisibility());
        assertEquals(View.GONE, vault.gridView.getVisibility());

        file(".photovault/a.jpg");
        file(".photovault/b.jpg");
        // A fresh activity is built because the first one has already loaded its list; the new one
        // must find both files.
        vault = vault(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(View.GONE, vault.lay_nodata.getVisibility());
        assertEquals(View.VISIBLE, vault.gridView.getVisibility());
        assertEquals(2, vault.gridView.getAdapter().getCount());
    }

    @Test
    public void withoutPermissionItAsksAndLoadsOnGrant() throws IOException {
        // The permission is not granted here, so the fragment must request it and list nothing.
        file(".photovault/a.jpg");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PhotoLockDirFragment vault = vault(activity);
        assertNull(vault.imageAdapter);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));

        grantStorage();
        // The result goes to the activity, which must pass the grant on so that loading starts.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, vault.gridView.getAdapter().getCount());
    }

    @Test
    public void choosePhotosMovesCheckedPhotosIntoTheVault() throws IOException {
        grantStorage();
        // Three photos in ordinary folders, a non-image file the scan must ignore, and a file
        // already in the vault that it must skip.
        File first = file("DCIM/first.jpg");
        File second = file("Pictures/second.png");
        File left = file("Pictures/left.jpeg");
        file("Pictures/notes.txt");
        file(".photovault/hidden.jpg");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The add button must start ChoosePhotos; the test then builds that activity from the
        // captured intent itself.
        vault(main.get()).addButton.performClick();
        Intent pick = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChoosePhotos.class.getName(), pick.getComponent().getClassName());

        // Paused and stopped as it would be behind the picker, then restarted at the end to check
        // that it reloads.
        main.pause().stop();
        ChoosePhotos choose = Robolectric.buildActivity(ChoosePhotos.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) choose.findViewById(R.id.gridview);
        ArrayList<String> listed = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            listed.add((String) grid.getAdapter().getItem(i));
        }
        // Exactly three, because notes.txt fails the extension test and hidden.jpg sits in the
        // skipped vault folder.
        assertEquals(3, listed.size());
        assertTrue(listed.containsAll(Arrays.asList(first.getPath(), second.getPath(), left.getPath())));

        // Nothing is checked yet, so hiding must refuse with a toast and leave both the screen and
        // the files alone.
        choose.findViewById(R.id.btn_hide).performClick();
        assertEquals("Select at least one photo", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
        assertTrue(first.exists());

        for (File photo : new File[]{first, second}) {
            // Scan order is file system order, so positions are looked up in the listed order
            // instead of assumed.
            int position = listed.indexOf(photo.getPath());
            // performItemClick goes through the grid's choice handling, so it checks the item as a
            // real tap would.
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
        choose.findViewById(R.id.btn_hide).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertFalse(first.exists());
        assertFalse(second.exists());
        assertTrue(left.exists());
        MediaDB db = new MediaDB(choose);
        db.open();
        // Records are keyed by file name and hold the full original path; the unchecked photo gets
        // none.
        assertEquals(first.getPath(), db.originalPath("first.jpg"));
        assertEquals(second.getPath(), db.originalPath("second.png"));
        assertNull(db.originalPath("left.jpeg"));

        main.restart().start().resume();
        PhotoLockDirFragment vault = vault(main.get());
        // Three now: the two moved photos plus the one that was already there.
        assertEquals(3, vault.gridView.getAdapter().getCount());
        assertTrue(new File(ChoosePhotos.hideImage, "first.jpg").exists());
    }

    @Test
    public void longPressThenTapsSelectAndUnselect() throws IOException {
        grantStorage();
        file(".photovault/a.jpg");
        file(".photovault/b.jpg");
        PhotoLockDirFragment vault = vault(Robolectric.buildActivity(MainActivity.class).setup().get());

        // The long press is reported as handled, so lifting the finger sends no click as well.
        assertTrue(cell(vault, "a.jpg").performLongClick());
        // With selection mode on, a plain tap toggles a cell instead of opening it.
        cell(vault, "b.jpg").performClick();
        assertEquals(2, (int) vault.imageAdapter.getCheckedcounts());
        // One or more checked cells show the unlock button in place of the add button.
        assertEquals(View.VISIBLE, vault.unlockImagebutton.getVisibility());
        assertEquals(View.GONE, vault.addButton.getVisibility());

        cell(vault, "a.jpg").performClick();
        assertEquals(1, (int) vault.imageAdapter.getCheckedcounts());
        cell(vault, "b.jpg").performClick();
        // Unchecking the last cell ends selection mode and brings the add button back.
        assertEquals(0, (int) vault.imageAdapter.getCheckedcounts());
        assertFalse(vault.enableSelectionMode);
        assertEquals(View.GONE, vault.unlockImagebutton.getVisibility());
        assertEquals(View.VISIBLE, vault.addButton.getVisibility());
    }

    @Test
    public void unlockPutsPhotosBackWhereTheyCameFrom() throws IOException {
        grantStorage();
        file(".photovault/x.jpg");
        file(".photovault/y.jpg");
        file(".photovault/z.jpg");
        file(".photovault/stays.jpg");
        // Only x and y get original paths; z has none, and stays.jpg is never selected.
        MediaDB db = new MediaDB(RuntimeEnvironment.getApplication());
        db.open();
        // These folders do not exist yet, so the checks below only pass if restoring creates the
        // missing parent folders.
        db.insertPath("x.jpg", storage + "/DCIM/Camera/x.jpg");
        db.insertPath("y.jpg", storage + "/Pictures/y.jpg");
        PhotoLockDirFragment vault = vault(Robolectric.buildActivity(MainActivity.class).setup().get());

        cell(vault, "x.jpg").performLongClick();
        cell(vault, "y.jpg").performClick();
        cell(vault, "z.jpg").performClick();
        vault.unlockImagebutton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new File(storage, "DCIM/Camera/x.jpg").exists());
        assertTrue(new File(storage, "Pictures/y.jpg").exists());
        // A photo with no record goes back to the top of external storage under its own name.
        assertTrue(new File(storage, "z.jpg").exists());
        assertFalse(new File(ChoosePhotos.hideImage, "x.jpg").exists());
        assertNull(db.originalPath("x.jpg"));
        assertNull(db.originalPath("y.jpg"));
        assertEquals("Photos Decryption Done", ShadowToast.getTextOfLatestToast());
        // After the refresh only stays.jpg is left in the list, and restored photos have lost
        // their records.
        assertEquals(1, vault.gridView.getAdapter().getCount());
        assertTrue(new File(ChoosePhotos.hideImage, "stays.jpg").exists());
    }

    @Test
    public void loadAndUnlockFinishWhenTheScreenIsLeftMidway() throws IOException {
        grantStorage();
        file(".photovault/x.jpg");
        // Background work is queued here rather than run, so it can be released after the screen
        // is gone.
        ArrayList<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // The first queued job is the vault load; the activity is destroyed before it runs, and
        // idling afterwards must not throw.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();

        // Inline execution again, so the second screen loads its list before the cells are looked
        // up.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PhotoLockDirFragment vault = vault(main.get());
        // Queued again, so the unlock started next is still pending when the screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        cell(vault, "x.jpg").performLongClick();
        vault.unlockImagebutton.performClick();

        main.pause().stop().destroy();
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The move and the final toast must still happen after the screen is gone.
        assertTrue(new File(storage, "x.jpg").exists());
        assertFalse(new File(ChoosePhotos.hideImage, "x.jpg").exists());
        assertEquals("Photos Decryption Done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOpensPhotoFullScreen() throws IOException {
        grantStorage();
        file(".photovault/a.jpg");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PhotoLockDirFragment vault = vault(activity);
        // Outside selection mode a tap opens the photo.
        cell(vault, "a.jpg").performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImage.class.getName(), intent.getComponent().getClassName());
        // The intent carries the whole vault path list and the tapped index.
        assertEquals(Arrays.asList(ChoosePhotos.hideImage + "/a.jpg"), intent.getSerializableExtra("MediaObjects"));
        assertEquals(0, intent.getIntExtra("Position", -1));
        FullScreenImage full = Robolectric.buildActivity(FullScreenImage.class, intent).setup().get();
        // Some drawable must be set on the view after setup.
        assertNotNull(((ImageView) full.findViewById(R.id.iv_fullscreen)).getDrawable());
    }

    @Test
    public void photoCountNoticeShowsOnceAndOkClearsIt() {
        // A stored count above zero must bring up the notice with that number when the app starts.
        Utils.saveIntegerToUserDefaults(RuntimeEnvironment.getApplication(), "photo_count", 3);
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please move 3 photos to internal storage.", shadowOf(notice).getMessage().toString());

        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK resets the count to 0.
        assertEquals(0, Utils.getIntegerFromUserDefaults(RuntimeEnvironment.getApplication(), "photo_count"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The latest dialog is still the old one, so a count of 0 showed no new notice.
        assertTrue(notice == ShadowAlertDialog.getLatestAlertDialog());
    }
}
