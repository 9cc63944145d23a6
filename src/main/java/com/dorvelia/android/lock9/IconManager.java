/*
 * Persists two drawable resource IDs, a normal and a pressed pattern icon, in the private
 * "IconTheme" preferences and turns them back into Drawables. Each save method writes one int key
 * with a synchronous commit. Each getter reopens the same file and reads its key. When nothing was
 * saved, it falls back to a bundled default resource, then resolves the ID with the getDrawable
 * call that suits the running API level. The preferences and editor fields are reassigned on every
 * call, so no state carries over between calls.
 */
package com.dorvelia.android.lock9;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.zennolix.nqvault.applockscreen.R;

public class IconManager {

    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public IconManager(Context context) {
        this.context = context;
    }

    /**
     * The value must be a drawable resource ID, because GetIcon and GetLockIcon pass the stored
     * int straight to getDrawable. commit writes to disk before returning.
     */
    public void SaveIconName(int select) {
        preferences = context.getSharedPreferences("IconTheme", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putInt("icon", select);
        editor.commit();
    }

    public Drawable GetIcon() {
        preferences = context.getSharedPreferences("IconTheme", Context.MODE_PRIVATE);
        int defaultIcon = R.drawable.pattern_normal;
        int id = preferences.getInt("icon", defaultIcon);
        Drawable myDrawable;
        // Context.getDrawable(int) exists only from API 21. Older devices go through Resources,
        // whose one-argument getDrawable applies no theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myDrawable = context.getDrawable(id);
        } else {
            myDrawable = context.getResources().getDrawable(id);
        }

        return myDrawable;
    }

    /**
     * Uses its own key, "selecticon", so the pressed icon changes independently of "icon".
     */
    public void SaveSelectIconName(int select) {
        preferences = context.getSharedPreferences("IconTheme", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putInt("selecticon", select);
        editor.commit();
    }

    public Drawable GetSelectIcon() {
        preferences = context.getSharedPreferences("IconTheme", Context.MODE_PRIVATE);
        int defaultIcon = R.drawable.pattern_press;
        int id = preferences.getInt("selecticon", defaultIcon);
        Drawable myDrawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myDrawable = context.getDrawable(id);
        } else {
            myDrawable = context.getResources().getDrawable(id);
        }

        return myDrawable;
    }


    /**
     * Reads the same key and default as GetIcon, so both return the same icon.
     */
    public Drawable GetLockIcon() {
        preferences = context.getSharedPreferences("IconTheme", Context.MODE_PRIVATE);
        int defaultIcon = R.drawable.pattern_normal;
        int id = preferences.getInt("icon", defaultIcon);
        Drawable myDrawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myDrawable = context.getDrawable(id);
        } else {
            myDrawable = context.getResources().getDrawable(id);
        }

        return myDrawable;
    }

    /**
     * Same key and default as GetSelectIcon, so an unsaved key yields pattern_press.
     */
    public Drawable GetLockSelectIcon() {
        preferences = context.getSharedPreferences("IconTheme", Context.MODE_PRIVATE);
        int defaultIcon = R.drawable.pattern_press;
        int id = preferences.getInt("selecticon", defaultIcon);
        Drawable myDrawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myDrawable = context.getDrawable(id);
        } else {
            myDrawable = context.getResources().getDrawable(id);
        }

        return myDrawable;
    }
}
