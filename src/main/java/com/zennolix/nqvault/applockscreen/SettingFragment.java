/*
 * Provides the same settings rows as a Fragment shown inside a host activity. onCreateView
 * inflates the layout and passes the new view to init to bind rows and icons. It then calls
 * buttonClick to attach handlers and paints each toggle icon from the five stored flags before
 * returning the view. The click handlers use the host activity as their storage context, so they
 * rely on the fragment being attached when clicked. SavePreferences writes a single boolean into
 * the private "pref" preferences file.
 */
package com.zennolix.nqvault.applockscreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appthruster.object.AppThemeInfo;
import com.appthruster.utils.Utils;

public class SettingFragment extends Fragment{
    /**
     * Rows bound from the inflated view in init; lout_edapplock and lout_sound keep their on/off
     * state in setSelected.
     */
    RelativeLayout lout_app1, lout_app2, lout_edapplock,lout_sound,lout_rate,lout_more,hideapp, lout_AppRminder,
            lout_changeemail, laout_adfree,lout_installalert,lout_cleanup,laout_aboutus;
    ImageView ivlockunlock,sound, hideappbtn, ivappRminder,ivInstallAlert,ivCleanup;
    AppThemeInfo appThemeInfo;
    ProgressDialog pd;
    RelativeLayout preventUninstall;
    ImageView preventBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_setting,container, false);

        // init gets the inflated view directly because the fragment's getView stays null until
        // this method returns.
        init(view);
        buttonClick();
        // For valid_edapplock, 0 shows sound_on and any other value shows sound_off.
        // Each of these two rows is selected when its flag is set, since its click flips from the
        // selected state.
        if (Utils.getFromUserDefaults1(getActivity(),"valid_edapplock") == 0) {
            ivlockunlock.setImageResource(R.drawable.sound_on);
        }
        else
            {
            ivlockunlock.setImageResource(R.drawable.sound_off);
            lout_edapplock.setSelected(true);
        }

        // Only a stored 1 selects the sound row; any other value leaves it off, so its first click
        // writes 1.
        if (Utils.getFromUserDefaults1(getActivity(),"param_valid_sound") == 1) {
            sound.setImageResource(R.drawable.sound_on);
            lout_sound.setSelected(true);
        } else {
            sound.setImageResource(R.drawable.sound_off);
        }

        // A stored 0 shows sound_on for new_app_reminder and cleanup_reminder but sound_off for
        // app_install_alert; each mapping matches what its click handler draws.
        if(Utils.getIntegerFromUserDefaults(getActivity(), "new_app_reminder") == 0){
            ivappRminder.setImageResource(R.drawable.sound_on);
        }else{
            ivappRminder.setImageResource(R.drawable.sound_off);
        }

        if(Utils.getIntegerFromUserDefaults(getActivity(), "app_install_alert") == 0){
            ivInstallAlert.setImageResource(R.drawable.sound_off);
        }else{
            ivInstallAlert.setImageResource(R.drawable.sound_on);
        }

        if(Utils.getIntegerFromUserDefaults(getActivity(), "cleanup_reminder") == 0){
            ivCleanup.setImageResource(R.drawable.sound_on);
        }else{
            ivCleanup.setImageResource(R.drawable.sound_off);
        }

       // The returned view becomes the fragment's view, and every listener above is attached to
       // its children.
       return view;
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The host must be an AppCompatActivity with a support action bar already set. Otherwise the
     * cast above the lookups throws ClassCastException, or the title call throws
     * NullPointerException. Every lookup searches the passed view, not the activity.
     */
    public void init(View view){

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Setting");
        lout_app1 = (RelativeLayout) view.findViewById(R.id.lout_app1);
        lout_app2 = (RelativeLayout) view.findViewById(R.id.lout_app2);
        // laout_adfree is bound to the id iv_adfree, unlike the rows whose ids match their field
        // names.
        laout_adfree = (RelativeLayout) view.findViewById(R.id.iv_adfree);
        lout_edapplock = (RelativeLayout) view.findViewById(R.id.lout_edapplock);
        lout_sound = (RelativeLayout) view.findViewById(R.id.lout_sound);
        lout_rate = (RelativeLayout) view.findViewById(R.id.lout_rate);
        lout_more = (RelativeLayout) view.findViewById(R.id.lout_more);
        laout_aboutus = (RelativeLayout) view.findViewById(R.id.laout_aboutus);
        lout_AppRminder = (RelativeLayout) view.findViewById(R.id.lout_AppRminder);
        lout_installalert = (RelativeLayout) view.findViewById(R.id.lout_installalert);
        lout_cleanup = (RelativeLayout) view.findViewById(R.id.lout_cleanup);
        hideapp = (RelativeLayout) view.findViewById(R.id.hideapp);
        lout_changeemail = (RelativeLayout) view.findViewById(R.id.lout_changeemail);

        ivlockunlock = (ImageView) view.findViewById(R.id.ivlockunlock);
        sound = (ImageView) view.findViewById(R.id.sound);
        hideappbtn = (ImageView) view.findViewById(R.id.hideappbtn);
        ivappRminder = (ImageView) view.findViewById(R.id.ivappRminder);
        ivInstallAlert = (ImageView) view.findViewById(R.id.ivInstallAlert);
        ivCleanup = (ImageView) view.findViewById(R.id.ivCleanup);

        // Icon hiding is not offered on Samsung devices
        String model= Build.MANUFACTURER + " " + Build.MODEL;
        String sam= "samsung";
        Log.e("model no",""+model);
        // The case-sensitive contains searches manufacturer and model together, so the row is
        // hidden only when that exact lowercase text appears.
        if (model.contains(sam)){
            hideapp.setVisibility(View.GONE);
        }else{
            hideapp.setVisibility(View.VISIBLE);
        }

    }

    public void buttonClick(){
        lout_changeemail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent= new Intent(getActivity(),ChangeEmailActivity.class);
                startActivity(intent);
            }
        });

        lout_cleanup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the flag on each click: 1 becomes 0 with sound_on, and any other value
                // becomes 1 with sound_off. Trace: stored 0, click writes 1 and shows sound_off.
                if(Utils.getIntegerFromUserDefaults(getActivity(),"cleanup_reminder")==1){
                    Utils.saveIntegerToUserDefaults(getActivity(),"cleanup_reminder",0);
                    ivCleanup.setImageResource(R.drawable.sound_on);
                }else{
                    Utils.saveIntegerToUserDefaults(getActivity(),"cleanup_reminder",1);
                    ivCleanup.setImageResource(R.drawable.sound_off);
                }
            }
        });
        lout_installalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip, with icons reversed: writing 0 shows sound_off and writing 1 shows
                // sound_on.
                if(Utils.getIntegerFromUserDefaults(getActivity(),"app_install_alert")==1){
                    Utils.saveIntegerToUserDefaults(getActivity(),"app_install_alert",0);
                    ivInstallAlert.setImageResource(R.drawable.sound_off);
                }else{
                    Utils.saveIntegerToUserDefaults(getActivity(),"app_install_alert",1);
                    ivInstallAlert.setImageResource(R.drawable.sound_on);
                }
            }
        });
        lout_AppRminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips new_app_reminder with the same mapping as cleanup_reminder; any value
                // other than 1 becomes 1.
                if(Utils.getIntegerFromUserDefaults(getActivity(),"new_app_reminder")==1){
                    Utils.saveIntegerToUserDefaults(getActivity(),"new_app_reminder",0);
                    ivappRminder.setImageResource(R.drawable.sound_on);
                }else{
                    Utils.saveIntegerToUserDefaults(getActivity(),"new_app_reminder",1);
                    ivappRminder.setImageResource(R.drawable.sound_off);
                }
            }
        });

        // Toggled from the row's selected state, set in onCreateView from the stored flag.
        lout_edapplock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any nonzero stored value restores the row as selected, but a click only ever
                // writes 0 or 1. Selected writes 0 with sound_on; unselected writes 1 with
                // sound_off.
                if (lout_edapplock.isSelected()) {

                    lout_edapplock.setSelected(false);
                    ivlockunlock.setImageResource(R.drawable.sound_on);
                    Utils.saveToUserDefaults1(getActivity(), "valid_edapplock", 0);
                } else {
                    lout_edapplock.setSelected(true);
                    ivlockunlock.setImageResource(R.drawable.sound_off);
                    Utils.saveToUserDefaults1(getActivity(), "valid_edapplock", 1);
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

                    Utils.saveToUserDefaults1(getActivity(), "param_valid_sound", 0);

                } else {

                    lout_sound.setSelected(true);
                    sound.setImageResource(R.drawable.sound_on);

                    Utils.saveToUserDefaults1(getActivity(), "param_valid_sound", 1);
                }

            }
        });

        lout_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The store link is built from the host activity's package name, which is this
                // app's package.
                String url = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });

        lout_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this link catches exceptions from startActivity, so a failed launch here is
                // dropped without a message.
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
                Intent intent= new Intent(getActivity(),AboutusActivity.class);
                startActivity(intent);
            }
        });

        hideapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(getActivity(),AppIconHideActivity.class);
                // Launched through the host activity's startActivity rather than the fragment's;
                // no result is requested either way.
                getActivity().startActivity(intent);
            }
        });

        lout_app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The link comes from the gift_url string resource.
                String url = getResources().getString(R.string.gift_url);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

    }

   /**
    * Writes one boolean into the private "pref" file, and commit writes it synchronously on the
    * calling thread. The Boolean is unboxed for putBoolean, so a null value throws
    * NullPointerException.
    */
   private void SavePreferences(String key, Boolean value) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    }
