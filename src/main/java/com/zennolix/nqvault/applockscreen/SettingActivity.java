/*
 * Shows a settings screen whose rows either flip a stored integer flag or open another screen or a
 * web link. onCreate calls init to bind the toolbar, rows and icons, then buttonClick to attach
 * click handlers, then paints each toggle icon from its stored flag. This order matters because
 * both later steps read fields that only init assigns. Five flags persist through Utils: two are
 * tracked by the row's selected state and three are re-read from storage on every click.
 * sendApplicationHide posts the stored email and a code to a server URL and reports success with a
 * toast through the inner handler class.
 */
package com.zennolix.nqvault.applockscreen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appthruster.object.AppThemeInfo;
import com.appthruster.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class SettingActivity extends AppCompatActivity {
    /**
     * Row containers bound in init; buttonClick gives each one a click handler, and lout_edapplock
     * and lout_sound also keep their on/off state in setSelected.
     */
    RelativeLayout lout_app1, lout_app2, lout_edapplock, lout_sound, lout_rate, lout_more, hideapp, lout_AppRminder,
            lout_changeemail, laout_adfree,lout_installalert,lout_cleanup,laout_aboutus;
    /**
     * Icons that switch between sound_on and sound_off to mirror the flag behind each toggle row.
     */
    ImageView ivlockunlock, sound, hideappbtn, ivappRminder,ivInstallAlert,ivCleanup,hackIv;
    AppThemeInfo appThemeInfo;
    ProgressDialog pd;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting);
        init();
        buttonClick();
        // Icons are restored from stored flags. For valid_edapplock, 0 shows sound_on and any
        // other value shows sound_off.
        // Each of these two rows is selected when its flag is set, since its click flips from the
        // selected state.
        if (Utils.getFromUserDefaults1(this, "valid_edapplock") == 0) {
            ivlockunlock.setImageResource(R.drawable.sound_on);
        } else {
            ivlockunlock.setImageResource(R.drawable.sound_off);
            lout_edapplock.setSelected(true);
        }

        // param_valid_sound is read the other way round: only a stored 1 shows sound_on and
        // selects the row, while 0 or any other value shows sound_off, so the first click then
        // writes 1.
        if (Utils.getFromUserDefaults1(this, "param_valid_sound") == 1) {
            sound.setImageResource(R.drawable.sound_on);
            lout_sound.setSelected(true);
        } else {
            sound.setImageResource(R.drawable.sound_off);
        }

        // For new_app_reminder, 0 shows sound_on and anything else shows sound_off, which matches
        // what its click handler draws after writing each value.
        if(Utils.getIntegerFromUserDefaults(SettingActivity.this, "new_app_reminder") == 0){
            ivappRminder.setImageResource(R.drawable.sound_on);
        }else{
            ivappRminder.setImageResource(R.drawable.sound_off);
        }

        // app_install_alert uses the opposite mapping: 0 shows sound_off and any other value shows
        // sound_on, again matching its own click handler.
        if(Utils.getIntegerFromUserDefaults(SettingActivity.this, "app_install_alert") == 0){
            ivInstallAlert.setImageResource(R.drawable.sound_off);
        }else{
            ivInstallAlert.setImageResource(R.drawable.sound_on);
        }

        // cleanup_reminder follows the same mapping as new_app_reminder, with 0 showing sound_on.
        if(Utils.getIntegerFromUserDefaults(SettingActivity.this, "cleanup_reminder") == 0){
            ivCleanup.setImageResource(R.drawable.sound_on);
        }else{
            ivCleanup.setImageResource(R.drawable.sound_off);
        }

    }

    @Override
    protected void onStart() {
        // Adds nothing to the base lifecycle step.
        super.onStart();
    }

    public void init() {


        // The toolbar is made visible before it is installed as the action bar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns this toolbar only after setSupportActionBar above, so these
        // calls must stay below it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Setting");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands RESULT_OK to whichever screen started this one for a result, then closes
                // the screen.
                setResult(RESULT_OK);
                finish();
            }
        });

        lout_app1 = (RelativeLayout) findViewById(R.id.lout_app1);
        lout_app2 = (RelativeLayout) findViewById(R.id.lout_app2);
        // laout_adfree is bound to the view id iv_adfree, while the other rows use ids that match
        // their field names.
        laout_adfree = (RelativeLayout) findViewById(R.id.iv_adfree);
        lout_edapplock = (RelativeLayout) findViewById(R.id.lout_edapplock);
        lout_sound = (RelativeLayout) findViewById(R.id.lout_sound);
        lout_rate = (RelativeLayout) findViewById(R.id.lout_rate);
        lout_more = (RelativeLayout) findViewById(R.id.lout_more);
        laout_aboutus = (RelativeLayout) findViewById(R.id.laout_aboutus);
        lout_AppRminder = (RelativeLayout) findViewById(R.id.lout_AppRminder);
        lout_installalert = (RelativeLayout) findViewById(R.id.lout_installalert);
        lout_cleanup = (RelativeLayout) findViewById(R.id.lout_cleanup);
        hideapp = (RelativeLayout) findViewById(R.id.hideapp);
        lout_changeemail = (RelativeLayout) findViewById(R.id.lout_changeemail);

        ivlockunlock = (ImageView) findViewById(R.id.ivlockunlock);
        sound = (ImageView) findViewById(R.id.sound);
        hideappbtn = (ImageView) findViewById(R.id.hideappbtn);
        ivappRminder = (ImageView) findViewById(R.id.ivappRminder);
        ivInstallAlert = (ImageView) findViewById(R.id.ivInstallAlert);
        ivCleanup = (ImageView) findViewById(R.id.ivCleanup);

        // Icon hiding is not offered on Samsung devices
        String model= Build.MANUFACTURER + " " + Build.MODEL;
        String sam= "samsung";
        Log.e("model no",""+model);
        // contains is case-sensitive and searches manufacturer and model joined by a space, so the
        // row is hidden only when that lowercase text appears somewhere in the joined string.
        if (model.contains(sam)){
            hideapp.setVisibility(View.GONE);
        }else{
            hideapp.setVisibility(View.VISIBLE);
        }


    }

    public void buttonClick() {
        lout_changeemail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, ChangeEmailActivity.class);
                startActivity(intent);
            }
        });

        lout_cleanup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is read on every click: 1 becomes 0 with sound_on, and 0 or any
                // other value becomes 1 with sound_off. Trace: stored 0, a click writes 1 and
                // shows sound_off; the next click reads 1, writes 0 and shows sound_on.
                if(Utils.getIntegerFromUserDefaults(getApplicationContext(),"cleanup_reminder")==1){
                    Utils.saveIntegerToUserDefaults(getApplicationContext(),"cleanup_reminder",0);
                    ivCleanup.setImageResource(R.drawable.sound_on);
                }else{
                    Utils.saveIntegerToUserDefaults(getApplicationContext(),"cleanup_reminder",1);
                    ivCleanup.setImageResource(R.drawable.sound_off);
                }
            }
        });
        lout_installalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip as cleanup_reminder, but with the icons reversed: writing 0 shows
                // sound_off and writing 1 shows sound_on, matching the onCreate mapping.
                if(Utils.getIntegerFromUserDefaults(getApplicationContext(),"app_install_alert")==1){
                    Utils.saveIntegerToUserDefaults(getApplicationContext(),"app_install_alert",0);
                    ivInstallAlert.setImageResource(R.drawable.sound_off);
                }else{
                    Utils.saveIntegerToUserDefaults(getApplicationContext(),"app_install_alert",1);
                    ivInstallAlert.setImageResource(R.drawable.sound_on);
                }
            }
        });
        lout_AppRminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips new_app_reminder between 0 and 1 with the same icon mapping as
                // cleanup_reminder; any value other than 1 is treated as off and becomes 1.
                if(Utils.getIntegerFromUserDefaults(getApplicationContext(),"new_app_reminder")==1){
                    Utils.saveIntegerToUserDefaults(getApplicationContext(),"new_app_reminder",0);
                    ivappRminder.setImageResource(R.drawable.sound_on);
                }else{
                    Utils.saveIntegerToUserDefaults(getApplicationContext(),"new_app_reminder",1);
                    ivappRminder.setImageResource(R.drawable.sound_off);
                }
            }
        });

        // The row's selected state, set in onCreate from the stored flag, decides the new value.
        lout_edapplock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Selected stands for a stored nonzero value. A click on a selected row writes 0,
                // shows sound_on and deselects; otherwise it writes 1, shows sound_off and
                // selects. A stored 2 restores as selected, so the next click writes 0.
                if (lout_edapplock.isSelected()) {

                    lout_edapplock.setSelected(false);
                    ivlockunlock.setImageResource(R.drawable.sound_on);
                    Utils.saveToUserDefaults1(SettingActivity.this, "valid_edapplock", 0);
                } else {

                    lout_edapplock.setSelected(true);
                    ivlockunlock.setImageResource(R.drawable.sound_off);
                    Utils.saveToUserDefaults1(SettingActivity.this, "valid_edapplock", 1);
                }

            }
        });

        // Also driven by selected state, which a stored 1 selects.
        lout_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Selected mirrors a stored 1: deselecting writes 0 with sound_off, and selecting
                // writes 1 with sound_on.
                if (lout_sound.isSelected()) {

                    lout_sound.setSelected(false);
                    sound.setImageResource(R.drawable.sound_off);

                    Utils.saveToUserDefaults1(SettingActivity.this, "param_valid_sound", 0);

                } else {

                    lout_sound.setSelected(true);
                    sound.setImageResource(R.drawable.sound_on);

                    Utils.saveToUserDefaults1(SettingActivity.this, "param_valid_sound", 1);
                }

            }
        });

        lout_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The store page link is built from this app's own package name, so it points at
                // whatever package the app runs under; ACTION_VIEW lets the system choose the app
                // that opens it.
                String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });

        lout_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this link catches exceptions from startActivity, so a failed launch here,
                // such as no app able to open the URL, ends without any message.
                try {

                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Puzzle+Adventure+Game"));
                    startActivity(i);


                } catch (Exception e) {

                }
            }
        });

        laout_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(SettingActivity.this,AboutusActivity.class);
                startActivity(intent);
            }
        });

        hideapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row can only be clicked when init left it visible.
                Intent intent= new Intent(SettingActivity.this,AppIconHideActivity.class);
                startActivity(intent);
            }
        });

        lout_app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed store page for another app through ACTION_VIEW.
                String url = "https://play.google.com/store/apps/details?id=photography.blackgallery.android";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });
        lout_app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://play.google.com/store/apps/details?id=com.jksol.steptoforward.blockpuzzle";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });

        laout_adfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link comes from the gift_url string resource, so it can change without
                // editing this handler.
                String url = SettingActivity.this.getResources().getString(R.string.gift_url);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

    }

    /**
     * Sends the saved valid_email and the given code as form parameters to the URL held in the
     * app_hide string resource. The 60000 ms timeout allows up to one minute, and
     * ApplicationHideResponseHandler receives the outcome.
     */
    private void sendApplicationHide(String code) {
        RequestParams params = new RequestParams();
        params.put("email", Utils.getFromUserDefaults(getApplicationContext(), "valid_email"));
        params.put("code", code);
        Log.e("app hide response", "" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.post(getString(R.string.app_hide), params, new ApplicationHideResponseHandler());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An inner, non-static class, so its callbacks can use SettingActivity.this as the toast
     * context.
     */
    class ApplicationHideResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The response body is not read; any successful reply leads only to this fixed toast.
            Toast.makeText(SettingActivity.this, "Please check your email. we sent notification to your email!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    }

}
