/*
 * Full-screen step for a sticker group passed in its intent, serving as the StickerGroupSaver
 * callback for saving that group. A success clears the last-display preference, marks a valid
 * group's display key with 1, sends a local "sticker added" broadcast and closes the screen. A
 * failure shows a toast and closes the screen. The activity also closes in onPostCreate when no
 * group arrived, and it cancels any held save task when destroyed.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.application.AppInstance;
import com.bralerix.model.Sticker2;

import ui.WindowHelper;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import utils.KeyboardUtils;
import util.PrefUtils;

import keyboard.KeyboardControllerProvider;

import core.StickerGroupSaver;

public class MojitokSinglePurchaseActivity extends AppCompatActivity implements StickerGroupSaver.Callback {
    private StickerGroupSaver.SaveTask mSaveGroupTask;
    private Sticker2.StickerGroup mGroup;

    public static Intent newIntent(@NonNull Context context, Sticker2.StickerGroup group) {
        Intent intent = new Intent(context, MojitokSinglePurchaseActivity.class);
        // NEW_TASK lets callers start this activity from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("group", group);
        return intent;
    }

    private void sendSticker2AddedBroadcast(Sticker2.StickerGroup group) {
        Intent intent = new Intent();
        // Sent through LocalBroadcastManager, so only receivers registered inside this app's
        // process get it. The group travels under the same "group" key that newIntent uses.
        intent.setAction("font.icons.design.keyboards.widgets.themes.pink.wallpaper.sticker_added");
        intent.putExtra("group", group);
        LocalBroadcastManager.getInstance(AppInstance.getInstance().getContext()).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is requested only below Android O. From O onward the orientation is left as
        // declared elsewhere.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        WindowHelper.setTransparentStatusBar(getWindow());
        setContentView(R.layout.activity_mojitok_single_purchase);

        Intent data = getIntent();
        if (data != null) {
            // The group is read as a Parcelable, so it stays null if the extra is missing or of
            // another type.
            mGroup = data.getParcelableExtra("group");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSaveGroupTask != null) {
            // cancel(true) allows a running save to be interrupted while the activity goes away.
            mSaveGroupTask.cancel(true);
        }
    }

    @Override
    public void onFailure(Sticker2.StickerGroup group) {
        KeyboardControllerProvider.showToast(R.string.sticker2_action_save_failed, Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Checked after onCreate has read the extra, so a missing group closes the screen before
        // the user can act.
        if (mGroup == null) {
            finish();
        }
    }

    @Override
    public void onSuccessful(Sticker2.StickerGroup group) {
        // The saved last-display item is removed before the new group is marked, and the marker is
        // written only for groups that KeyboardUtils accepts as valid.
        PrefUtils.remove(AppInstance.getInstance().getContext(), "sticker2_last_display_item");
        if (KeyboardUtils.isValid(group)) {
            PrefUtils.putInt(AppInstance.getInstance().getContext(), KeyboardUtils.getDisplayItemKey(group), 1);
        }
        sendSticker2AddedBroadcast(group);
        finish();
    }
}
