/*
 * Checks both the standalone SettingActivity and the SettingFragment opened from the start
 * screen's menu, against stored preferences and the intents they start. The same helpers run
 * against either host. ROWS, ICONS, KEYS and ONE_SHOWS_ON are parallel arrays with one entry per
 * toggle row, and assertIcons compares each stored value and its icon resource. The tests also
 * cover the launcher alias, hiding the icon-hide row by manufacturer, the up arrow, the email and
 * about screens, icon hiding, and IconManager's saved and default icons.
 */
package com.zennolix.nqvault.applockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.appthruster.utils.Utils;
import com.dorvelia.android.lock9.IconManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Robolectric records which resource a drawable was built from, so icons are compared by
     * resource id.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static MainActivity mainActivity() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the settings from the menu of the start screen, as a user does. */
    private static MainActivity settingFragmentHost() {
        MainActivity activity = mainActivity();
        // Menu item 0 is the only one MainActivity adds; the pending fragment swap is run at once
        // so the settings views exist when this returns.
        shadowOf(activity).clickMenuItem(0);
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    private static SettingActivity settingActivity() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void launcherShowsPhotoVaultAndMenuOpensSettings() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent must point at the alias and not at MainActivity, which is what lets
        // the icon be hidden.
        assertEquals(".Launcher", launch.getComponent().getShortClassName());

        MainActivity activity = settingFragmentHost();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SettingFragment);
        assertEquals("Setting", activity.getSupportActionBar().getTitle());

        // Back pops the settings transaction off the back stack, restoring the vault fragment and
        // its title.
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PhotoLockDirFragment);
        assertEquals("Photo Vault", activity.getSupportActionBar().getTitle());
    }

    /**
     * Index i of these arrays describes one row: the row to tap, its icon, and its preference key.
     */
    private static final int[] ROWS = {R.id.lout_edapplock, R.id.lout_sound, R.id.lout_AppRminder, R.id.lout_installalert, R.id.lout_cleanup};
    private static final int[] ICONS = {R.id.ivlockunlock, R.id.sound, R.id.ivappRminder, R.id.ivInstallAlert, R.id.ivCleanup};
    private static final String[] KEYS = {"valid_edapplock", "param_valid_sound", "new_app_reminder", "app_install_alert", "cleanup_reminder"};
    // Which rows show sound_on for a stored 1; the others show it for 0.
    private static final boolean[] ONE_SHOWS_ON = {false, true, false, true, false};

    private void assertIcons(Activity screen, int[] values) {
        for (int i = 0; i < ROWS.length; i++) {
            // The key is the assertion message, so a failure names the row.
            assertEquals(KEYS[i], values[i], Utils.getIntegerFromUserDefaults(context, KEYS[i]));
            // Example: valid_edapplock at 1 with ONE_SHOWS_ON false gives (true == false), which
            // is false, so sound_off is expected; param_valid_sound at 1 gives sound_on.
            int expected = (values[i] == 1) == ONE_SHOWS_ON[i] ? R.drawable.sound_on : R.drawable.sound_off;
            assertEquals(KEYS[i], expected, resId(((ImageView) screen.findViewById(ICONS[i])).getDrawable()));
        }
    }

    private void tapAll(Activity screen) {
        for (int row : ROWS) {
            screen.findViewById(row).performClick();
        }
    }

    private void assertTogglesFlip(boolean inFragment) {
        // Two keys start at 1 and the rest are unset, which Utils reads as 0, so the first check
        // expects 1, 1, 0, 0, 0.
        Utils.saveToUserDefaults1(context, "valid_edapplock", 1);
        Utils.saveToUserDefaults1(context, "param_valid_sound", 1);
        Activity screen = inFragment ? settingFragmentHost() : settingActivity();
        assertIcons(screen, new int[]{1, 1, 0, 0, 0});
        // One tap per row flips each 0 to 1 and each 1 to 0.
        tapAll(screen);
        assertIcons(screen, new int[]{0, 0, 1, 1, 1});

        // A new screen reads the flipped values back, showing the taps were stored and not just
        // drawn.
        screen = inFragment ? settingFragmentHost() : settingActivity();
        assertIcons(screen, new int[]{0, 0, 1, 1, 1});
        tapAll(screen);
        assertIcons(screen, new int[]{1, 1, 0, 0, 0});
        // Two more rounds show that toggling works in both directions on one screen.
        tapAll(screen);
        assertIcons(screen, new int[]{0, 0, 1, 1, 1});
    }

    @Test
    public void settingActivityTogglesFlipOnEveryTapAndKeepTheirState() {
        assertTogglesFlip(false);
    }

    @Test
    public void settingFragmentTogglesFlipOnEveryTapAndKeepTheirState() {
        assertTogglesFlip(true);
    }

    private static void assertRowsStart(Activity screen) {
        // Expected view targets in the same order as linkRows; the last comes from a string
        // resource.
        String[] links = {
                "https://play.google.com/store/apps/details?id=com.zennolix.nqvault.applockscreen",
                "https://play.google.com/store/apps/developer?id=Puzzle+Adventure+Game",
                "https://play.google.com/store/apps/details?id=photography.blackgallery.android",
                "https://play.google.com/store/apps/details?id=com.jksol.steptoforward.blockpuzzle",
                screen.getString(R.string.gift_url)};
        int[] linkRows = {R.id.lout_rate, R.id.lout_more, R.id.lout_app1, R.id.lout_app2, R.id.iv_adfree};
        for (int i = 0; i < linkRows.length; i++) {
            screen.findViewById(linkRows[i]).performClick();
            // Each click must start one ACTION_VIEW intent; getNextStartedActivity takes it off
            // the queue, so the next row is checked on its own.
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(links[i], started.getDataString());
        }

        int[] screenRows = {R.id.lout_changeemail, R.id.laout_aboutus, R.id.hideapp};
        Class<?>[] screens = {ChangeEmailActivity.class, AboutusActivity.class, AppIconHideActivity.class};
        for (int i = 0; i < screenRows.length; i++) {
            screen.findViewById(screenRows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rowsStartTheirLinksAndScreens() {
        assertRowsStart(settingActivity());
        // Both hosts must give the same results.
        assertRowsStart(settingFragmentHost());
    }

    @Test
    public void hideIconRowIsGoneOnSamsung() {
        assertEquals(View.VISIBLE, settingActivity().findViewById(R.id.hideapp).getVisibility());
        // The manufacturer changes between builds, and screens built after the change must hide
        // the row.
        ShadowBuild.setManufacturer("samsung");
        assertEquals(View.GONE, settingActivity().findViewById(R.id.hideapp).getVisibility());
        assertEquals(View.GONE, settingFragmentHost().findViewById(R.id.hideapp).getVisibility());
    }

    @Test
    public void upArrowFinishesWithResultOk() {
        SettingActivity activity = settingActivity();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // The up arrow is found as an ImageButton child of the toolbar rather than by id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        // Leaving by the up arrow finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void changeEmailSavesValidAddressAndRefusesEmptyOne() {
        Utils.saveToUserDefaults(context, "valid_email", "old@example.com");
        ChangeEmailActivity activity = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
        EditText email = (EditText) activity.findViewById(R.id.et_email);
        assertEquals("old@example.com", email.getText().toString());

        // An empty address fails the pattern, so a toast shows and the old address stays stored.
        email.setText("");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
        assertEquals("old@example.com", Utils.getFromUserDefaults(context, "valid_email"));
        assertFalse(activity.isFinishing());

        email.setText("new@example.com");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("new@example.com", Utils.getFromUserDefaults(context, "valid_email"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutusActivity activity = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        // Version 1.0 comes from the test build's version name.
        assertEquals("Photo Vault\nVersion 1.0", ((TextView) activity.findViewById(R.id.tv_about)).getText().toString());
    }

    @Test
    public void appIconHideFlipsTheLauncherAliasBothWays() {
        AppIconHideActivity activity = Robolectric.buildActivity(AppIconHideActivity.class).setup().get();
        Button button = (Button) activity.findViewById(R.id.btn_hideicon);
        // Full class name of the alias that AppIconHideActivity builds from the package name plus
        // ".Launcher".
        ComponentName alias = new ComponentName(context, "com.zennolix.nqvault.applockscreen.Launcher");
        PackageManager pm = context.getPackageManager();
        assertEquals("Hide app icon", button.getText().toString());

        // Each click flips the stored component state, and the label follows it.
        button.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alias));
        assertEquals("Show app icon", button.getText().toString());

        button.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias));
        assertEquals("Hide app icon", button.getText().toString());
    }

    @Test
    public void iconManagerGivesSavedIconsOrItsDefaults() {
        IconManager icons = new IconManager(context);
        // With nothing saved, the defaults are pattern_normal and pattern_press.
        assertEquals(R.drawable.pattern_normal, resId(icons.GetIcon()));
        assertEquals(R.drawable.pattern_press, resId(icons.GetSelectIcon()));

        // Saved ids replace the defaults, and GetLockIcon and GetLockSelectIcon must return the
        // same saved ids as GetIcon and GetSelectIcon.
        icons.SaveIconName(R.drawable.sound_on);
        icons.SaveSelectIconName(R.drawable.sound_off);
        assertEquals(R.drawable.sound_on, resId(icons.GetIcon()));
        assertEquals(R.drawable.sound_on, resId(icons.GetLockIcon()));
        assertEquals(R.drawable.sound_off, resId(icons.GetSelectIcon()));
        assertEquals(R.drawable.sound_off, resId(icons.GetLockSelectIcon()));
    }
}
