/*
 * Shows the user's liked themes in a sorted grid, with an edit mode that lets items be deleted and
 * an empty state that appears when nothing is left. The list is read synchronously from
 * LikeManager in onCreate, then replaced when the asynchronous load calls back. Adapter removals
 * are passed to LikeManager, and flush runs on each pause. mEditing, the action bar title and the
 * edit menu title are kept in step through onThemeLikesChanged, onPrepareOptionsMenu and the
 * back-press dialog. An incoming "key" extra makes the activity open that theme's content page
 * right away.
 */
package com.bralerix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BasicActivity;
import likes.LikeManager;
import likes.ThemeLikesCallback;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;
import com.bralerix.app.main.MainActivity;
import com.bralerix.inputmethod.keyboard.GridSpacingItemDecoration;
import com.bralerix.theme.like.ThemeLike;
import com.bralerix.ui.adapter.LikedThemeAdapter;

import dialog.DialogAction;
import dialog.FontPickerDialog;

import java.util.Collections;
import java.util.List;

import analytics.Analytics;

public class LikedThemesActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Passed as true to MainActivity when the "more likes" area is tapped.
     */
    public static final String AVOID_REPORT_LIKED_SHOW = "avoid_report_liked_show";
    public static final String PAGE_NAME = "LikedThemesActivity";

    private boolean mEditing = false;
    private LikedThemeAdapter mLikedThemeAdapter;
    private Group mEmptyGroup;

    /**
     * Results are ignored once the activity is finishing. They are sorted by ThemeLike's natural
     * order, matching the order of the first list built in onCreate.
     */
    private final ThemeLikesCallback mLoadThemeLikesCallback = new ThemeLikesCallback() {
        @Override
        public void onThemeLikesLoaded(@NonNull List<ThemeLike> themeLikes) {
            if (!isFinishing() && mLikedThemeAdapter != null) {
                Collections.sort(themeLikes);
                mLikedThemeAdapter.setThemeLikes(themeLikes);
                onThemeLikesChanged();
            }
        }
    };

    private void initToolbar() {
        // The toolbar id comes from a different R class than the layout.
        Toolbar toolbar = findViewById(com.alex.max.R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (toolbar.getNavigationIcon() != null) {
            // Mirroring lets the up arrow flip in right-to-left layouts.
            toolbar.getNavigationIcon().setAutoMirrored(true);
        }

        setTitle(getResources().getString(R.string.setting_liked_themes));
    }

    private boolean isEmpty() {
        // Needs the adapter created in onCreate. Every caller runs after that point.
        return mLikedThemeAdapter.getItemCount() <= 0;
    }

    private void onThemeLikesChanged() {
        // When the last like is removed during editing, edit mode is left and the title restored,
        // so the user is not left in edit mode with nothing to edit.
        if (isEmpty()) {
            mEditing = false;
            showTitle(true);
            mEmptyGroup.setVisibility(View.VISIBLE);
        } else {
            mEmptyGroup.setVisibility(View.GONE);
        }

        // Triggers onPrepareOptionsMenu, which hides the edit item when the list is empty and
        // resets its title to match mEditing.
        invalidateOptionsMenu();
    }

    private boolean canShowMenu() {
        return !isEmpty();
    }

    private void showTitle(boolean showTitle) {
        ActionBar supportActionBar = getSupportActionBar();
        if (null != supportActionBar) {
            supportActionBar.setDisplayShowTitleEnabled(showTitle);
            // In edit mode both the title and the up arrow are hidden, which leaves only the done
            // action.
            supportActionBar.setDisplayHomeAsUpEnabled(showTitle);
        }
    }

    @Override
    public void onBackPressed() {
        // While editing, Back asks for confirmation instead of leaving. Confirming exits edit mode
        // and hides the delete controls, and the activity stays open.
        if (mEditing) {
            showDialog(new FontPickerDialog.Builder(this).setContent(R.string.quit_editing)
                    .setPositiveText(R.string.dialog_yes)
                    .setPositiveCallback(new FontPickerDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull FontPickerDialog dialog, @NonNull DialogAction which) {
                            mEditing = false;
                            showTitle(true);
                            invalidateOptionsMenu();
                            mLikedThemeAdapter.setShowDeleteView(false);
                        }
                    })
                    .setNegativeText(R.string.dialog_cancel)
                    .setNegativeCallback(new FontPickerDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull FontPickerDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).build());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Opens MainActivity with this page as the source, closes this screen, and then reports
        // the guide click.
        if (v.getId() == R.id.moreLikesBg) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.putExtra("key_source", LikedThemesActivity.PAGE_NAME);
            intent.putExtra(AVOID_REPORT_LIKED_SHOW, true);
            startActivity(intent);
            finish();
            Analytics.getInstance().reportEvent("liked_theme_guide_click", 2);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liked_themes);
        mEmptyGroup = findViewById(R.id.emptyLikesGroup);

        initToolbar();

        RecyclerView rv = findViewById(R.id.themesRV);
        // The column count is read from an integer resource, so it can differ between resource
        // qualifiers.
        GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.recycler_view_grid_layout_manager_span_count));
        rv.setLayoutManager(layoutManager);

        List<ThemeLike> themeLikes = LikeManager.getInstance().getThemeLikes();
        // Sorted in the same order the load callback uses, so the grid does not reorder when the
        // asynchronous result arrives.
        Collections.sort(themeLikes);

        mLikedThemeAdapter = new LikedThemeAdapter(themeLikes) {

            @Override
            protected void onThemeLikeClick(ThemeLike themeLike, int position) {
                super.onThemeLikeClick(themeLike, position);

                // Clicks that arrive while the activity is finishing are dropped.
                if (isFinishing()) {
                    return;
                }

                Intent intent = ThemeContentActivity.Companion.createPackageIntent(
                        LikedThemesActivity.this,
                        getPageName(),
                        true,
                        themeLike.getId(),
                        themeLike.getPackageName(),
                        themeLike.isVip()
                );
                startActivity(intent);

                Analytics.getInstance().reportEvent("liked_theme_click", 2);
            }

            @Override
            protected void onThemeLikeRemoved(ThemeLike themeLike, int position) {
                super.onThemeLikeRemoved(themeLike, position);

                if (isFinishing()) {
                    return;
                }

                // The like is removed from LikeManager by id, and the empty state and menu are
                // then recomputed from the adapter's count.
                LikeManager.getInstance().removeThemeLike(themeLike.getId());
                onThemeLikesChanged();

                Analytics.getInstance().reportEvent("liked_theme_delete", 2);
            }

        };
        rv.setAdapter(mLikedThemeAdapter);

        rv.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.liked_theme_item_spacing), true));
        // Item animations are turned off, so list changes are redrawn without animation.
        rv.setItemAnimator(null);
        rv.setHasFixedSize(true);

        findViewById(R.id.moreLikesBg).setOnClickListener(this);

        LikeManager.getInstance().setAutoLoad(true);
        // The callback replaces the list built from getThemeLikes() above once loading finishes.
        LikeManager.getInstance().loadThemeLikes(mLoadThemeLikesCallback);

        Intent intent = getIntent();
        if (intent.hasExtra("key")) {
            String key = intent.getStringExtra("key");
            String packageName = intent.getStringExtra("package_name");
            // Example: key_for_vip 1 passes true as the last argument. A missing extra gives 0,
            // which passes false.
            int vip = intent.getIntExtra("key_for_vip", 0);
            String source = intent.getStringExtra("key_source");

            // A "key" extra that is present but empty opens nothing.
            if (!TextUtils.isEmpty(key)) {
                Intent tIntent = ThemeContentActivity.Companion.createPackageIntent(
                        this,
                        source,
                        true,
                        key,
                        packageName,
                        vip == 1
                );
                startActivity(tIntent);
            }
        }
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.edit) {
            String title = item.getTitle().toString();
            // Edit mode is chosen by comparing the item's current text with the menu_edit string.
            // onPrepareOptionsMenu sets the title to menu_edit or menu_done, which keeps this
            // comparison in line with mEditing.
            if (title.equals(getString(R.string.menu_edit))) {
                mEditing = true;
                String menuDoneTitle = getString(R.string.menu_done);

                // In edit mode the title is changed on the item directly, without invalidating the
                // menu. Leaving edit mode in the else branch invalidates the menu so
                // onPrepareOptionsMenu can restore the edit title.
                showTitle(false);

                SpannableString ss = new SpannableString(menuDoneTitle);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.actionMenuTextColor)), 0, menuDoneTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                item.setTitle(ss);
                mLikedThemeAdapter.setShowDeleteView(true);
                Analytics.getInstance().reportEvent("liked_theme_edit", 2);
            } else {
                mEditing = false;
                showTitle(true);
                invalidateOptionsMenu();
                mLikedThemeAdapter.setShowDeleteView(false);
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, after any removals made through the adapter.
        LikeManager.getInstance().flush();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem editMenuItem = menu.findItem(R.id.edit);
        // The edit item is shown only when at least one liked theme is in the adapter.
        editMenuItem.setVisible(canShowMenu());

        String title;
        if (mEditing) {
            title = getString(R.string.menu_done);
        } else {
            title = getString(R.string.menu_edit);
        }

        SpannableString ss = new SpannableString(title);
        // The span covers the whole title, from 0 to its length, so the entire label uses
        // actionMenuTextColor.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.actionMenuTextColor)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editMenuItem.setTitle(ss);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The empty state and menu are recomputed from the adapter's current count each time the
        // activity comes back to the foreground.
        onThemeLikesChanged();
    }

}
