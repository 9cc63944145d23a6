/*
 * Loads the address saved under "valid_email" into the field. On save it trims the input, checks
 * it against the platform's email pattern, stores it and closes the screen. A failed check shows a
 * toast and leaves both the stored value and the screen as they were.
 */
package com.zennolix.nqvault.applockscreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.appthruster.utils.Utils;

/**
 * Shows the stored recovery email and saves a new one. An empty or malformed address is refused.
 */
public class ChangeEmailActivity extends AppCompatActivity {

    EditText et_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);
        getSupportActionBar().setTitle("Change email");
        et_email = (EditText) findViewById(R.id.et_email);
        // When nothing was ever saved the stored value is null and the field shows empty.
        et_email.setText(Utils.getFromUserDefaults(this, "valid_email"));

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means an address typed with surrounding spaces is saved without
                // them; an empty string fails the pattern.
                String email = et_email.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(ChangeEmailActivity.this, "Please enter a valid email", Toast.LENGTH_LONG).show();
                    return;
                }
                Utils.saveToUserDefaults(ChangeEmailActivity.this, "valid_email", email);
                Toast.makeText(ChangeEmailActivity.this, "Email saved", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
