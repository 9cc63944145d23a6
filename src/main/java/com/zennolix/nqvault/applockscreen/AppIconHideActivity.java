/*
 * Flips the enabled state of the package's Launcher component from one button and keeps the button
 * label in step. Each click reads the current state, writes the opposite, then reads it again for
 * the label, so the label always follows what the package manager reports rather than a stored
 * flag.
 */
package com.zennolix.nqvault.applockscreen;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Hides or shows the app's launcher icon by turning off or on the launcher alias of MainActivity,
 * so MainActivity itself stays startable.
 */
public class AppIconHideActivity extends AppCompatActivity {

    Button btn_hideicon;
    ComponentName launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_icon_hide);
        getSupportActionBar().setTitle("App icon hide");
        // Built from the package name plus ".Launcher", so the alias must be declared under
        // exactly that name.
        launcher = new ComponentName(this, getPackageName() + ".Launcher");
        btn_hideicon = (Button) findViewById(R.id.btn_hideicon);
        showLabel();

        btn_hideicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DONT_KILL_APP keeps this process running while the component state changes.
                getPackageManager().setComponentEnabledSetting(launcher,
                        isHidden() ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                showLabel();
            }
        });
    }

    /**
     * The default state counts as shown, since only an explicit DISABLED reads as hidden.
     */
    boolean isHidden() {
        return getPackageManager().getComponentEnabledSetting(launcher)
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    void showLabel() {
        btn_hideicon.setText(isHidden() ? "Show app icon" : "Hide app icon");
    }
}
