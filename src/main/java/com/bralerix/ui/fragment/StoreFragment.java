/*
 * Runs the keyboard store screen: a tab strip over a ViewPager whose pages are category fragments
 * chosen at view creation from remote config and AppConfig flags. Each tab's position is stored in
 * an index field. Analytics names, FAB visibility, red dots and the VIP styling all compare
 * against those fields, so they are only meaningful after initCategoryData has run. onViewCreated
 * builds the warning bar, then the pager and adapter, then the tab list, and only then restores
 * the saved tab index, because setTabs needs the adapter. The page-change listener is attached
 * only through addViewPagerChangeListener, which the select*Tab methods call.
 */
package com.bralerix.ui.fragment;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.bralerix.application.AppInstance;
import com.bralerix.emoticon.ui.fragment.EmoticonFragment;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.model.app.ResultData;
import com.bralerix.model.app.UpdateTip;
import com.bralerix.model.app.UpdateTipList;
import com.bralerix.modularization.Font;
import com.bralerix.modularization.Sound;
import com.bralerix.request.RequestManager;
import com.bralerix.sound.ui.fragment.CategorySoundFragment;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.ThemeSearchActivity;
import com.bralerix.ui.store.branded.page.CategoryBrandedNewFragment;
import com.bralerix.ui.store.category.page.CategoryListFragment;
import com.bralerix.ui.store.daily.page.CategoryDailyFragment;
import com.bralerix.ui.store.foryou.page.CategoryForyouFragment;
import com.bralerix.ui.store.home.page.CategoryHomeNewFragment;
import com.bralerix.ui.store.theme.page.CategoryThemeNewFragment;
import com.bralerix.ui.store.threedimen.page.CategoryThreeDimensionFragment;
import com.bralerix.ui.store.vip.page.CategoryVipNewFragment;
import com.bralerix.ui.themedetailpop.ThemeDetailPopManager;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import config.RemoteConfig;
import analytics.Analytics;
import ime.InputMethodChecker;
import core.UpdateChecker;
import helper.MarketHelper;
import locale.RtlUtils;
import helper.TabLayoutHelper;
import page.ShowablePage;
import reddot.RedDotManager;
import retrofit2.Call;
import retrofit2.Response;
import config.AppConfig;
import util.DensityUtils;
import util.PrefUtils;

public class StoreFragment extends BaseFragment {
    /**
     * 21600000 ms is 6 hours; a theme-tab entry older than this makes the theme red dot eligible
     * again in onResume.
     */
    private static final long STORE_THEME_TAB_RED_DOT_DISAPPEAR_INTERVAL = 21600000L;
    private static final String PREF_STORE_THEME_TAB_LAST_ENTER_TIME = "pref_store_theme_tab_last_enter_time";
    private static final String VIP_THEME_TAB_AHEAD = "vip_theme_tab_ahead";
    private static final String DAILY_RED_DOT_TIME = "daily_red_dot_time";
    /**
     * Remote config key; the category tab is added only when its value is 1, which is also the
     * default.
     */
    public static final String TAB_CATEGORY_STRING = "tab_category";

    /**
     * Position of each optional tab in the pager, or -1 while that tab has not been added, so
     * comparisons against a real position never match.
     */
    public int TAB_EMOJI = -1;
    public int TAB_SOUND = -1;
    public int TAB_FONT = -1;
    public int TAB_EMOTICON = -1;
    private int mSelectedPosition = -1;
    /**
     * Created on the thread that constructs the fragment; the select*Tab methods post to it so the
     * pager change runs on a later message.
     */
    private Handler mHandler = new Handler();
    private CategoryForyouFragment categoryForyouFragment;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TabPagerAdapter mAdapter;

    private View mRootView;

    private FrameLayout mWarningBar;
    private AppCompatTextView mWarningBarText;

    private CategoryHomeNewFragment mHomeFragment;

    private String mSource;
    private boolean mForceUpdateWarningBarShowing = false;

    /**
     * Analytics name of the last tab passed to reportTabChanged; stays empty when no tab has been
     * reported yet.
     */
    private String mCurrentTabName = "";
    private int mCurrentTabIndex = 0;
    /**
     * Index recorded at the last reported tab click; starts at 0, so a click while home is current
     * is not reported until another tab has been reported.
     */
    private int lastPosition;
    private static final String CURRENT_TAB_INDEX = "saved_current_tab_index";

    /**
     * Cached result of checkThemeLikeGuideCondition, handed to the for-you fragment when
     * initCategoryData builds it.
     */
    private boolean showThemeLikeGuide = false;

    /**
     * Home and theme are always the first two tabs; the other indices are filled in
     * initCategoryData as tabs are appended.
     */
    private int INDEX_HOME_TAB = 0;
    private int INDEX_THEME_TAB = -1;

    private int INDEX_3D_TAB = -1;
    private int INDEX_VIP_TAB = -1;
    private int INDEX_BRANDED_TAB = -1;
    private int INDEX_CATEGORY_TAB = -1;
    private int INDEX_DAILY_TAB = -1;
    private int INDEX_FORYOU_TAB = -1;
    /**
     * Guards addViewPagerChangeListener so the page listener is attached at most once.
     */
    private boolean mIsAddedViewPagerChangeListener = false;

    private boolean addViewPagerChangeListener;
    public void addViewPagerChangeListener() {
        // The remove before the add keeps the listener from being registered twice on the same
        // pager even if this flag was reset.
        if (mIsAddedViewPagerChangeListener) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
            mViewPager.addOnPageChangeListener(mOnPageChangeListener);
            mIsAddedViewPagerChangeListener = true;
        }
    }

    private final String AB_THEME_SEARCH = "ab_theme_search";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_kika_store, container, false);
        // Text direction follows RtlUtils rather than being left to the layout.
        mRootView.setTextDirection(RtlUtils.isRtl(getContext()) ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);

        // Returns false, so the listener consumes nothing and the root view's normal touch
        // handling still runs.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read from the host activity's intent and later handed to ThemeDetailPopManager when the
        // theme tab is entered.
        mSource = getActivity().getIntent().getStringExtra("key_source");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved index is restored here and again in initSavedInstance; the second read
        // defaults to 0 if the key is absent.
        if (savedInstanceState !=  null) {
            mCurrentTabIndex = savedInstanceState.getInt(CURRENT_TAB_INDEX);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs before onResume, so mForceUpdateWarningBarShowing is already set when onResume
        // decides whether to show the setup warning.
        initWarningBar();
        initCategoryView();
        initCategoryData();
        initSavedInstance(savedInstanceState);
        // Only index 0 gets its name recorded here; a restored non-zero index leaves
        // mCurrentTabName empty until a page is selected through the listener.
        if ( mCurrentTabIndex == 0) {
            reportTabChanged(0);
        }

        // Applies the restored index after setTabs has filled the adapter, so the pager has pages
        // to move to.
        mViewPager.setCurrentItem(mCurrentTabIndex);

        // INDEX_VIP_TAB is -1 when no VIP tab was added, and showVipIndicator then returns without
        // doing anything.
        showVipIndicator(INDEX_VIP_TAB);
    }

    /**
     * Fires only after addViewPagerChangeListener has attached it; selection through the tab strip
     * alone goes through mTabSelectedListener instead.
     */
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Any open soft keyboard is dismissed on every page change.
            hideSoft();

            // Position 1 is the theme tab; it is treated as entered only while this fragment is
            // resumed and visible and the theme detail pop is not already up.
            if (position == 1 && isResumed() && getUserVisibleHint()) {
                if (!ThemeDetailPopManager.getInstance().isPopShown()) {
                    onThemeTabSelectedOrReselected();
                }
            }

            // The rest runs only when hosted by NavigationActivityNew.
            if (getActivity() instanceof NavigationActivityNew) {
                Fragment fragment = mAdapter.getItem(position);
                if (fragment != null && fragment instanceof CategoryDailyFragment) {
                    // Entering the daily tab clears its dot and stores the time, which onResume
                    // compares against a 24-hour window before showing the dot again.
                    displayRedDot(position, false);
                    PrefUtils.putLong(AppInstance.getInstance().getContext(), DAILY_RED_DOT_TIME, System.currentTimeMillis());
                }

                // Pages that implement ShowablePage are told they were shown.
                if (fragment instanceof ShowablePage) {
                    ((ShowablePage) fragment).onShow();
                }

                reportTabChanged(position);
            }
        }
    };

    /**
     * Maps a pager position to an analytics tab name by checking each index field in a fixed
     * order; the first match wins and an unmatched position keeps "home". With the default layout
     * of home 0, theme 1, foryou 2, daily 3, category 4, 3d 5, position 5 yields "3d".
     */
    private void reportTabChanged(int position) {
        if (getContext() == null) {
            return;
        }
        String tab = "home";
        if (INDEX_HOME_TAB == position) {
            tab = "home";
        } else if (INDEX_THEME_TAB == position) {
            tab = "theme";
        } else if (INDEX_3D_TAB == position) {
            tab = "3d";
        } else if(INDEX_CATEGORY_TAB == position) {
            tab = "category";
        } else if (INDEX_VIP_TAB == position) {
            tab = "vip";
        } else if (INDEX_BRANDED_TAB == position) {
            tab = "branded";
        } else if (TAB_EMOJI == position) {
            tab = "emoji";
        } else if (TAB_FONT == position) {
            tab = "font";
        } else if (TAB_SOUND == position) {
            tab = "sound";
        } else if (TAB_EMOTICON == position) {
            tab = "emoticon";
        }  else if (INDEX_DAILY_TAB == position) {
            tab = "daily";
        }  else if (INDEX_FORYOU_TAB == position) {
            tab = "foryou";
        }
        mCurrentTabName = tab;
    }

    /**
     * Prepares the detail pop with the stored source, clears the theme red dot and records the
     * entry time that onResume's 6-hour check reads.
     */
    private void onThemeTabSelectedOrReselected() {
        ThemeDetailPopManager.getInstance().prepare();
        ThemeDetailPopManager.getInstance().setSource(mSource);
        displayRedDot(1, false);
        PrefUtils.putLong(getContext(), PREF_STORE_THEME_TAB_LAST_ENTER_TIME, System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A force-update warning set in initWarningBar takes priority; without this guard the
        // setup warning or GONE would overwrite it on every resume.
        if (!mForceUpdateWarningBarShowing) {
            if (InputMethodChecker.isSetupRequired(getContext())) {
                mWarningBarText.setText(getString(R.string.setup_warning_bar, getString(R.string.english_ime_name_short)));
                mWarningBar.setVisibility(View.VISIBLE);
                mWarningBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens keyboard setup, passing null for both extra arguments.
                        startActivity(SetupKeyboardActivity.Companion.createIntent(getContext(), null, null));
                    }
                });
            } else {
                mWarningBar.setVisibility(View.GONE);
            }
        }

        // Theme dot rule: remote flag "theme_tab_reddot" must be "1" and the last theme entry must
        // be over 6 hours old. Example: an entry 7 hours ago gives 25,200,000 > 21,600,000, so the
        // dot shows; a never-stored time reads as 0 and always passes.
        boolean isShow = "1".equals(RemoteConfig.getInstance().getString("theme_tab_reddot", "0"));
        boolean isFirstClick = (System.currentTimeMillis() - PrefUtils.getLong(
                getContext(), PREF_STORE_THEME_TAB_LAST_ENTER_TIME, 0))
                > STORE_THEME_TAB_RED_DOT_DISAPPEAR_INTERVAL;
        if (isShow && isFirstClick) {
            displayRedDot(1, true);
        } else {
            displayRedDot(1, false);
        }

        // INDEX_DAILY_TAB is 3 once initCategoryData has run; the check skips the -1 and 0 cases.
        if (INDEX_DAILY_TAB != 0) {
            long startTime = PrefUtils.getLong(AppInstance.getInstance().getContext(), DAILY_RED_DOT_TIME, 0);
            // 24 * 60 * 60 * 1000 is 86,400,000 ms; the daily dot is only ever set here, and
            // cleared in onPageSelected.
            if (System.currentTimeMillis() - startTime > 24 * 60 * 60 * 1000L) {
                displayRedDot(INDEX_DAILY_TAB, true);
            }
        }
    }

    /**
     * Binds the warning bar views, which onResume also uses, so this must run before the fragment
     * resumes.
     */
    private void initWarningBar() {
        mWarningBar = mRootView.findViewById(R.id.warning_bar);
        mWarningBarText = mRootView.findViewById(R.id.warning_bar_text);
        if (UpdateChecker.isForceUpdateNeeded(getContext())) {
            // The dialog request is made only while tip 0 has not been marked shown; it is marked
            // only after a dialog is actually displayed.
            if (!UpdateChecker.isTipShown(0)) {
                showForceUpdateDialog();
            }

            mWarningBarText.setText(getString(R.string.warning_bar_text, getString(R.string.english_ime_name_short)));
            mWarningBar.setVisibility(View.VISIBLE);
            mWarningBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The market link carries a "warning_bar" utm source so it is distinguishable
                    // from the dialog's "app_pop_up" link.
                    MarketHelper.openMarket(getContext(), MarketHelper.buildMarketUrl("utm_source%3Dwarning_bar",
                            "font.icons.design.keyboards.widgets.themes.pink.wallpaper"));
                }
            });
            // Latches for the life of this instance; nothing here clears it.
            mForceUpdateWarningBarShowing = true;
        }
    }

    /**
     * Sets the red-dot drawable as the tab's icon, or clears the icon, at a tab position; returns
     * quietly before the tab layout exists, past the last tab, or when no tab is found.
     */
    private void displayRedDot(int position, boolean display) {
        if (mTabLayout == null) {
            return;
        }
        if (position >= mTabLayout.getTabCount()) {
            return;
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }
        if (display) {
            tab.setIcon(R.drawable.red_dot);
        } else {
            tab.setIcon(null);
        }
    }

    /**
     * Uses the application context's InputMethodManager and the window token of the activity's
     * focused view; with no focused view there is nothing to hide.
     */
    private void hideSoft() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = ((InputMethodManager) AppInstance.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void initCategoryView() {
        // An existing adapter means the pager is already built; returning keeps the pages and
        // listeners from being set up twice.
        if (mAdapter != null) {
            return;
        }

        if (mViewPager == null) {
            mViewPager = mRootView.findViewById(R.id.view_pager);
        }

        mTabLayout = mRootView.findViewById(R.id.tab_layout);
        mAdapter = new TabPagerAdapter(getChildFragmentManager());
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // when scrolled away.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        // Tabs are generated from the adapter's page titles; with setupWithViewPager TabLayout
        // repopulates them when the adapter reports a change, which is how setTabs later fills the
        // strip.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
        // The theme search entry and its spacer are shown only when remote config
        // "ab_theme_search" is "1".
        if ("1".equals(RemoteConfig.getInstance().getString(AB_THEME_SEARCH, "0"))) {
            View themeSearchLayout = mRootView.findViewById(R.id.ll_theme_search);
            themeSearchLayout.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.space_theme_search).setVisibility(View.VISIBLE);
            themeSearchLayout.setOnClickListener(v -> {
                Context context = getContext();
                // The context is null once the fragment has detached, and the click is then
                // ignored.
                if (context != null) {
                    startActivity(ThemeSearchActivity.newInstance(context));
                    reportSearchModuleClick();
                }
            });
        }
    }

    /**
     * Detaches pager listeners and the tab strip, drops the adapter so initCategoryView would
     * rebuild it, and clears Glide's memory cache; a failure while clearing the cache is printed
     * and ignored.
     */
    public void clearOnUiHidden() {
        if(mViewPager != null) {
            mViewPager.clearOnPageChangeListeners();
        }
        if(mTabLayout != null) {
            mTabLayout.setupWithViewPager(null);
        }
        mAdapter = null;
        try {
            Glide.get(AppInstance.getInstance().getContext()).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Stored before the FAB checks below, which read mCurrentTabIndex.
            mCurrentTabIndex = tab.getPosition();
            if (getActivity() instanceof NavigationActivityNew) {
                NavigationActivityNew activity = (NavigationActivityNew) getActivity();
                activity.setFabDownloadVisibility(isShowFabDownload());
                activity.setFabHowToUseVisibility(isShowFabHowToUse());
            }

            // Recolors all tabs for the new selection, with the VIP tab given its own indicator
            // color; -1 is passed when there is no VIP tab.
            TabLayoutHelper.updateTabColors(mTabLayout, R.color.home_tab_selected_text_color, R.color.home_tab_normal_color, INDEX_VIP_TAB,
                    R.color.home_tab_vip_indicator_color);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Pager adapter over a fixed list of (title, fragment) pairs built in advance by
     * initCategoryData, rather than creating fragments on demand in getItem.
     */
    private static class TabPagerAdapter extends FragmentStatePagerAdapter {

        private List<Pair<String, Fragment>> tabs = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Copies the given pairs into its own list and notifies observers, so the pager and tab
         * strip pick up the new count and titles.
         */
        public void setTabs(List<Pair<String, Fragment>> tabs) {
            this.tabs.clear();
            this.tabs.addAll(tabs);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance for a valid position and null otherwise; callers such as
            // onPageSelected and onHiddenChanged use this to reach the page fragment.
            if (tabs != null && position >= 0 && position < tabs.size()) {
                return tabs.get(position).second;
            }
            return null;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).first;
        }
    }

    /**
     * Builds the tab list in a fixed order and records each index as it is appended. With category
     * config 1, vip_tab_ahead "0" and emoji, font and sound all enabled: home 0, theme 1, foryou
     * 2, daily 3, category 4, 3d 5, vip 6, branded 7, emoji 8, font 9, sound 10, emoticon 11;
     * without the category tab, everything from 3d onward shifts down by one.
     */
    private void initCategoryData() {
        List<Pair<String, Fragment>> tabs = new ArrayList<>();

        // open_page 1 sends the intent's theme_key, position and count to the home fragment, 2
        // sends them to the theme fragment, and any other value gives both null and 0.
        int open_page = getActivity().getIntent().getIntExtra("open_page", -1);

        mHomeFragment = CategoryHomeNewFragment.newInstance(false,
                (open_page == 1) ? getActivity().getIntent().getStringExtra("theme_key") : null,
                (open_page == 1) ? getActivity().getIntent().getStringExtra("position") : null,
                (open_page == 1) ? getActivity().getIntent().getIntExtra("count", 0) : 0);
        tabs.add(new Pair<>(getString(R.string.title_home), mHomeFragment));
        INDEX_HOME_TAB = 0;

        tabs.add(new Pair<>(getString(R.string.title_theme),
                CategoryThemeNewFragment.newInstance(
                        (open_page == 2) ? getActivity().getIntent().getStringExtra("theme_key") : null,
                        (open_page == 2) ? getActivity().getIntent().getStringExtra("position") : null,
                        (open_page == 2) ? getActivity().getIntent().getIntExtra("count", 0) : 0)
        ));
        INDEX_THEME_TAB = 1;

        categoryForyouFragment = new CategoryForyouFragment();
        // Uses whatever showThemeLikeGuide holds now; a later checkThemeLikeGuideCondition updates
        // the field but not this fragment's setting.
        categoryForyouFragment.setShowThemeLikeGuide(showThemeLikeGuide);
        tabs.add(new Pair<>(getString(R.string.title_category_foryou), categoryForyouFragment));
        INDEX_FORYOU_TAB = tabs.size() - 1;

        tabs.add(new Pair<>(getString(R.string.title_category_daily), new CategoryDailyFragment()));
        INDEX_DAILY_TAB = tabs.size() - 1;

        // tab category
        int tabCategoryConfig = RemoteConfig.getInstance().getInt(TAB_CATEGORY_STRING, 1);
        // Any value other than 1 leaves INDEX_CATEGORY_TAB at -1, so category checks elsewhere
        // match no position.
        if (tabCategoryConfig == 1) {
            CategoryListFragment categoryListFragment = new CategoryListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("source", "store_category");
            categoryListFragment.setArguments(bundle);
            tabs.add(new Pair<>(getString(R.string.title_category), categoryListFragment));
            INDEX_CATEGORY_TAB = tabs.size() - 1;
        }

        tabs.add(new Pair<>(getString(R.string.title_3d), new CategoryThreeDimensionFragment()));
        INDEX_3D_TAB = tabs.size() - 1;

        // Both branches add the same VIP tab after the 3D tab; a value other than "1" or "0" adds
        // no VIP tab and leaves INDEX_VIP_TAB at -1.
        String vip_tab_ahead = RemoteConfig.getInstance().getString(VIP_THEME_TAB_AHEAD, "0");
        if ("1".equals(vip_tab_ahead)) {
            tabs.add(new Pair<>(getString(R.string.vip_premium), CategoryVipNewFragment.newInstance("XlLGp0JRjW")));
            INDEX_VIP_TAB = tabs.size() - 1;
        }

        if ("0".equals(vip_tab_ahead)) {
            tabs.add(new Pair<>(getString(R.string.vip_premium), CategoryVipNewFragment.newInstance("XlLGp0JRjW")));
            INDEX_VIP_TAB = tabs.size() - 1;
        }

        tabs.add(new Pair<>(getString(R.string.title_category_branded), CategoryBrandedNewFragment.newInstance("w1fvm7pEoT")));
        INDEX_BRANDED_TAB = tabs.size() - 1;

        // Emoji, font and sound each depend on a compile-time AppConfig flag; font and sound also
        // need their module to report support.
        if (AppConfig.emojiTabEnabled) {
            tabs.add(new Pair<>(getString(R.string.title_emoji), CategoryEmojiFragment.newInstance()));
            TAB_EMOJI = tabs.size() - 1;
        }

        if (AppConfig.fontTabEnabled && Font.isSupport()) {
            tabs.add(new Pair<>(getString(R.string.title_font), Font.getInstance().getBaseCategoryFragment()));
            TAB_FONT = tabs.size() - 1;
        }

        if (AppConfig.soundTabEnabled && Sound.isSupport()) {
            tabs.add(new Pair<>(getString(R.string.title_sound),
                    (CategorySoundFragment) Sound.getInstance().getBaseCategoryFragment()));
            TAB_SOUND = tabs.size() - 1;
        }

        // The emoticon tab is always added and is always last.
        tabs.add(new Pair<>(getString(R.string.title_emotion),
                Fragment.instantiate(getActivity(), EmoticonFragment.class.getName())));
        TAB_EMOTICON = tabs.size() - 1;
        // Tabs reach the pager and tab strip only here, so every index field above is final for
        // this view once this call returns.
        mAdapter.setTabs(tabs);

        TabLayoutHelper.setOnTabClickListener(mTabLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reports a click only when the current index differs from the one recorded at
                    // the previous report; any exception in the handler is swallowed.
                    if (mCurrentTabIndex == lastPosition) {
                        return;
                    }
                    lastPosition = mCurrentTabIndex;
                    reportTabClickEvent();
                    currentIsThemeTab();
                } catch (Exception e) {
                    return;
                }
            }
        });
    }

    /**
     * Uses the same index-to-name order as reportTabChanged, reading mCurrentTabIndex, and sends
     * "click_tab_" plus the name, for example "click_tab_vip".
     */
    private void reportTabClickEvent() {
        if (getContext() == null) {
            return;
        }
        String tab = "home";
        if (INDEX_HOME_TAB == mCurrentTabIndex) {
            tab = "home";
        } else if (INDEX_THEME_TAB == mCurrentTabIndex) {
            tab = "theme";
        } else if (INDEX_3D_TAB == mCurrentTabIndex) {
            tab = "3d";
        } else if(INDEX_CATEGORY_TAB == mCurrentTabIndex) {
            tab = "category";
        } else if (INDEX_VIP_TAB == mCurrentTabIndex) {
            tab = "vip";
        } else if (INDEX_BRANDED_TAB == mCurrentTabIndex) {
            tab = "branded";
        } else if (TAB_EMOJI == mCurrentTabIndex) {
            tab = "emoji";
        } else if (TAB_FONT == mCurrentTabIndex) {
            tab = "font";
        } else if (TAB_SOUND == mCurrentTabIndex) {
            tab = "sound";
        } else if (TAB_EMOTICON == mCurrentTabIndex) {
            tab = "emoticon";
        }  else if (INDEX_DAILY_TAB == mCurrentTabIndex) {
            tab = "daily";
        }  else if (INDEX_FORYOU_TAB == mCurrentTabIndex) {
            tab = "foryou";
        }

        Analytics.getInstance().reportEventWithParams("click_tab_"+tab, null, 2);
    }

    /**
     * Fetches update tips asynchronously and shows a dialog only on success; client, server and
     * network errors show nothing, so the tip stays unmarked and is requested again the next time
     * the view is created.
     */
    private void showForceUpdateDialog() {
        Call<ResultData<UpdateTipList>> call = RequestManager.getInstance().getApi().getUpdateTips();
        call.enqueue(new RequestManager.Callback<ResultData<UpdateTipList>>() {
            @Override
            public void success(Response<ResultData<UpdateTipList>> response, ResultData<UpdateTipList> result) {
                // The dialog is built from the list carried in the response's data field.
                loadForceUpdateDialog(result.data.updateList);
            }

            @Override
            public void clientError(Response<ResultData<UpdateTipList>> response, RequestManager.Error error, String errorDescription) {
                super.clientError(response, error, errorDescription);
            }

            @Override
            public void serverError(Response<ResultData<UpdateTipList>> response, String errorDescription) {
            }

            @Override
            public void networkError(IOException e) {

            }
        });
        addRequest(call);
    }

    /**
     * Uses the first non-null tip whose position is 1; an empty or null list, or no such tip,
     * shows nothing and leaves tip 0 unmarked.
     */
    private void loadForceUpdateDialog(List<UpdateTip> updateTipDatas) {
        UpdateTip currentTip = null;
        if (updateTipDatas == null || updateTipDatas.size() == 0) {
            return;
        }
        for (UpdateTip tipData : updateTipDatas) {
            if (tipData != null && tipData.position == 1) {
                currentTip = tipData;
                break;
            }
        }
        if (currentTip == null) {
            return;
        }
        MaterialDialog dialog;
        // Type 2 gets an image dialog built from the tip's banner; any other type gets a text
        // dialog from the tip's title and content.
        boolean isImageUpdate = currentTip.type == 2;
        if (isImageUpdate) {
            dialog = new MaterialDialog.Builder(getContext())
                    .customView(R.layout.force_update_image_dialog, false)
                    .negativeText(getString(R.string.later))
                    .positiveText(getString(R.string.update))
                    .negativeColor(ContextCompat
                            .getColor(getContext(), R.color.negative_button_text_color))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            MarketHelper.openMarket(getContext(), MarketHelper.buildMarketUrl(
                                    "utm_source%3Dapp_pop_up"
                                    , "font.icons.design.keyboards.widgets.themes.pink.wallpaper"));
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .build();
            // The image view comes from the custom layout; its height is fixed at 130 dp converted
            // to pixels before loading.
            if (dialog.getCustomView() != null) {
                final AppCompatImageView image = (AppCompatImageView) dialog.getCustomView().findViewById(com.alex.max.R.id.image);
                image.getLayoutParams().height = DensityUtils.dpToPx(getContext(), 130);
                ProgressBar progressBar = (ProgressBar) dialog.getCustomView().findViewById(R.id.progress_bar);
                progressBar.setVisibility(View.VISIBLE);
                Glide.with(image.getContext())
                        .load(currentTip.banner)
                        .apply(new RequestOptions()
                                .error(R.drawable.app_update_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.image_place_holder))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // The spinner is hidden on both failure and success; returning
                                // false lets Glide still apply the error drawable or the loaded
                                // image itself.
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(image);
            }
        } else {
            dialog = new MaterialDialog.Builder(getContext())
                    .negativeText(getString(R.string.later))
                    .positiveText(getString(R.string.update))
                    .negativeColor(ContextCompat
                            .getColor(getContext(), R.color.negative_button_text_color))
                    .title(currentTip.title)
                    .content(currentTip.content)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            MarketHelper.openMarket(getContext(), MarketHelper.buildMarketUrl(
                                    "utm_source%3Dapp_pop_up"
                                    , "font.icons.design.keyboards.widgets.themes.pink.wallpaper"));
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .build();
        }
        // The tip is marked shown right after showDialog, whichever button the user later presses.
        showDialog(dialog);
        UpdateChecker.markTipShown(0);
    }

    /**
     * Literal 0 and 1 match the fixed positions initCategoryData assigns to home and theme.
     */
    public boolean currentIsHomeTab() {
        return mCurrentTabIndex == 0;
    }

    public boolean currentIsThemeTab() {
        return mCurrentTabIndex == 1;
    }

    /**
     * Compares with the stored for-you index, which is 2 after initCategoryData.
     */
    public boolean currentIsForyouTab() {
        return mCurrentTabIndex == INDEX_FORYOU_TAB;
    }

    public String getCurrentTabName() {
        return mCurrentTabName;
    }

    @Override
    public String getPageName() {
        return "store_fragment";
    }

    /**
     * Posted so the switch runs after the current message; it updates the stored index, moves the
     * pager and ensures the page listener is attached so onPageSelected bookkeeping runs.
     */
    public void selectHomeTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = INDEX_HOME_TAB;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }

    public void selectThemeTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = INDEX_THEME_TAB;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }

    public void selectFontTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // When the font tab was not added, TAB_FONT is still -1 and that value is stored
                // and passed to the pager as is; the emoji and sound variants behave the same way.
                mCurrentTabIndex = TAB_FONT;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }

    public void selectEmojiTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = TAB_EMOJI;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }

    public void selectEmoticonTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = TAB_EMOTICON;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }

    public void selectSoundTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = TAB_SOUND;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }

    public void selectForyouTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = INDEX_FORYOU_TAB;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Theme icons are loaded with the application context once the activity has been created.
        fetchThemeIcon();
    }

    private void fetchThemeIcon() {
        ThemeDetailPopManager.loadThemeIcons((Application) AppInstance.getInstance().getContext().getApplicationContext());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mAdapter != null && mCurrentTabIndex >= 0 && (mCurrentTabIndex < mAdapter.getCount())) {
            Fragment fragment = mAdapter.getItem(mCurrentTabIndex);
            if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }
        }
        if (!hidden) {
            Analytics.getInstance().reportEvent("tab_store_show", 2);
        }
    }

    @Override
    public void onDestroy() {
        // Tears down pager listeners, the adapter and Glide's memory cache before the base class
        // destroy runs.
        clearOnUiHidden();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the reads in onCreate and initSavedInstance so the selected tab survives
        // recreation.
        outState.putInt(CURRENT_TAB_INDEX, mCurrentTabIndex);
    }

    private void initSavedInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCurrentTabIndex = savedInstanceState.getInt(CURRENT_TAB_INDEX, 0);
        }
    }

    private void reportSearchModuleClick() {
        Analytics.getInstance().reportEvent("theme_search_module_click", 2);
    }

    /**
     * Re-applies the stored index to the pager on a later message without changing the index
     * itself.
     */
    public void restoreState() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(mCurrentTabIndex);
            }
        });
    }

    /**
     * Asks the for-you fragment and caches the answer; an exception resets it to false, and
     * without a for-you fragment the previous cached value is returned.
     */
    public boolean checkThemeLikeGuideCondition() {
        try {
            if (categoryForyouFragment != null) {
                showThemeLikeGuide = categoryForyouFragment.checkThemeLikeGuideCondition();
            }
        } catch (Exception e) {
            showThemeLikeGuide = false;
            e.printStackTrace();
        }

        return showThemeLikeGuide;
    }

    /**
     * True unless the current tab is category, 3D, VIP, branded or daily, so home, theme, for-you,
     * emoji, font, sound and emoticon show the download FAB; absent tabs hold -1 and exclude
     * nothing.
     */
    public boolean isShowFabDownload() {
        return mCurrentTabIndex != INDEX_CATEGORY_TAB
                && mCurrentTabIndex != INDEX_3D_TAB
                && mCurrentTabIndex != INDEX_VIP_TAB
                && mCurrentTabIndex != INDEX_BRANDED_TAB
                && mCurrentTabIndex != INDEX_DAILY_TAB;
    }

    /**
     * The how-to-use FAB is shown only on the emoji and emoticon tabs.
     */
    public boolean isShowFabHowToUse() {
        return isTabEmoji() || isTabEmoticon();
    }

    public boolean isTabEmoji() {
        return mCurrentTabIndex == TAB_EMOJI;
    }

    public boolean isTabEmoticon() {
        return mCurrentTabIndex == TAB_EMOTICON;
    }

    public boolean isTabSound() {
        return mCurrentTabIndex == TAB_SOUND;
    }

    public boolean isTabFont() {
        return mCurrentTabIndex == TAB_FONT;
    }

    // Only the theme tab (index 1) carries this red dot; returns the stored pub id when it was cleared.
    private int hideRedDotIfNecessary(int itemId) {
        if (itemId != 1) {
            return itemId;
        }
        RedDotManager.RedDotKey redDotKey = RedDotManager.RedDotKey.RD_AP_THEME;
        int pubId = -1;
        // The dot is cleared and the key moved to state 2 only when RedDotManager reports state 1;
        // otherwise -1 is returned for item 1.
        if (itemId >= 0 && RedDotManager.getState(redDotKey) == 1) {
            pubId = PrefUtils.getInt(getContext(), "pub_id", -1);
            displayRedDot(itemId, false);
            RedDotManager.setState(redDotKey, 2);
        }
        return pubId;
    }

    /**
     * Styles one tab as VIP by putting the VIP icon at the start of its title and coloring the
     * text and indicator; nothing changes when the index is out of range or the tab has no custom
     * view.
     */
    private void showVipIndicator(int index) {
        if (mTabLayout == null) {
            return;
        }
        if (index >= mTabLayout.getTabCount() || index < 0) {
            return;
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        if (tab == null) {
            return;
        }
        View itemView = tab.getCustomView();
        if (itemView != null) {
            // The title is looked up by android.R.id.text1 inside the tab's custom view; the
            // indicator is only styled when that title view is found.
            TextView tv = itemView.findViewById(android.R.id.text1);
            View indicator = itemView.findViewById(R.id.indicator);
            if (tv != null) {
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vip_theme_tabs, 0, 0, 0);
                tv.setCompoundDrawablePadding(DensityUtils.dpToPx(itemView.getContext(), 1));
                int textColor = getResources().getColor(
                        R.color.home_tab_vip_indicator_color);
                tv.setTextColor(textColor);
                indicator.setBackgroundColor(textColor);
            }
        }
    }
}
