/*
 * Puts PhotoLockDirFragment into the content area on first creation and swaps in SettingFragment
 * from a single menu item, pushing that swap on the back stack.
 */
package com.zennolix.nqvault.applockscreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The start screen: shows the photo vault, and the settings from the "Setting" menu item. Back
 * returns from the settings to the vault.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the current fragment itself, so adding one
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new PhotoLockDirFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Setting");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item leads here, and there is only the one.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingFragment())
                .addToBackStack(null)
                .commit();
        return true;
    }
}
