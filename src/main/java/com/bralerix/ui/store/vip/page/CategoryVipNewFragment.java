/*
 * Shows a two-column grid of downloadable VIP themes for one theme key, headed by a full-width nav
 * item. onViewCreated sets up the empty/loading layout, the grid and then the data load, which
 * posts fetch; the Retrofit callbacks end in either updateUI or showEmptyMessage. Themes already
 * installed, or already known to ThemeManager as VIP themes when AppConfig.vipThemeCheckEnabled is
 * set, are left out when the list is built. They are also pruned later when a THEME_DOWNLOADED
 * EventBus message arrives. Liked flags are re-read from LikeManager each time the page becomes
 * visible, and LikeManager is flushed when it is hidden.
 */
package com.bralerix.ui.store.vip.page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.application.AppInstance;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.store.vip.adapter.VipCategoryAdapter;
import com.bralerix.ui.store.vip.model.VipNav;
import com.bralerix.ui.store.vip.model.VipThumb;
import com.bralerix.widget.EmptyLayout;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import likes.LikeManager;
import event.EventMessage;
import util.PackageUtils;
import theme.ThemeManager;
import config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryVipNewFragment extends BaseFragment {

    public static final String KEY_VIP_THEME = "XlLGp0JRjW";
    /**
     * Argument key under which newInstance stores the theme key and initData reads it back.
     */
    private static final String KEY_THEME_KEY = "theme_key";
    /**
     * Used for the first load and reused unchanged by the retry button in the empty layout.
     */
    private String mThemeKey;

    private VipCategoryAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private TextView mEmptyTitleTV;
    private TextView mEmptyBtn;
    private View mParent;

    /**
     * Loads the VIP theme list asynchronously. Client and server errors show the callback's
     * message, and network errors show a fixed server-error string. Success passes the body's data
     * to updateUI, and updateUI decides between the grid and the empty state.
     */
    private void fetch(String key) {
        Call<ResultData<ThemeList>> call = RequestManager.getInstance().getApi().getVipThemes(key);
        call.enqueue(new RequestManager.RequestCallback<ResultData<ThemeList>>() {
            @Override
            public void clientError(Response<ResultData<ThemeList>> response, RequestManager.Error error, String msg) {
                super.clientError(response, error, msg);
                showEmptyMessage(msg);
            }

            @Override
            public void networkError(IOException e) {
                super.networkError(e);
                // The response can arrive after the fragment has left its activity, and getString
                // throws when the fragment is not attached, so the result is dropped instead.
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                showEmptyMessage(getString(R.string.server_error_text));
            }

            @Override
            public void serverError(Response<ResultData<ThemeList>> response, String msg) {
                super.serverError(response, msg);
                showEmptyMessage(msg);
            }

            @Override
            public void success(Response<ResultData<ThemeList>> response, ResultData<ThemeList> result) {
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                // A missing body is treated like an empty list rather than an error.
                if (response == null || response.body() == null) {
                    showEmptyMessage(getString(R.string.empty_data));
                    return;
                }
                ThemeList data = response.body().data;
                updateUI(data);
            }
        });
        addRequest(call);
    }

    private void initContainer(View parent) {
        mRecyclerView = parent.findViewById(R.id.contentContainer);
        // Two spans per row; the lookup below decides which items occupy both.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // mAdapter is assigned only after this lookup is created, which works because
                // spans are queried only during layout, after setAdapter has run.
                int viewType = mAdapter.getItemViewType(position);
                // thumbnails take one column, every other item spans the full row
                if (viewType != 1) {
                    return 2;
                }
                return 1;
            }
        });
        mAdapter = new VipCategoryAdapter(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // Shows only the loading state until the request finishes.
        mEmptyLayout.setContentVisible(false);
        mEmptyLayout.setEmptyVisible(false);
        mEmptyLayout.setLoadingVisible(true);
        Bundle bundle = getArguments();
        // Expects the arguments bundle that newInstance attaches.
        mThemeKey = bundle.getString(KEY_THEME_KEY);
        // Posting defers the request until the empty layout's queued work, such as its first
        // layout, has run.
        mEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                fetch(mThemeKey);
            }
        });
    }

    private void initEmptyLayout(View parent) {
        mEmptyLayout = parent.findViewById(R.id.emptyLayout);

        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.EmptyLifeCycle() {
            @Override
            public void onInflate(View parent) {
                mEmptyTitleTV = parent.findViewById(R.id.empty_title);
                mEmptyBtn = parent.findViewById(R.id.empty_btn);
                // Retry switches back to the loading state and repeats the same request.
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyLayout.setContentVisible(false);
                        mEmptyLayout.setEmptyVisible(false);
                        mEmptyLayout.setLoadingVisible(true);
                        fetch(mThemeKey);
                    }
                });
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {

            }
        });

        mEmptyLayout.init();
    }

    /**
     * Factory that stores the theme key as an argument, so the key survives fragment re-creation.
     */
    public static CategoryVipNewFragment newInstance(String themeKey) {
        CategoryVipNewFragment fragment = new CategoryVipNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_THEME_KEY, themeKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void notifyDataSetChanged() {
        // Does nothing when the adapter has no data yet, so a download event before the first load
        // is ignored.
        if (mAdapter != null && mAdapter.getDatas() != null && !mAdapter.getDatas().isEmpty()) {
            ListIterator<Object> iterator = mAdapter.getDatas().listIterator();
            int i = 0;
            while (iterator.hasNext()) {
                Object item = iterator.next();
                // Only thumbnails are checked; the nav header is never removed.
                if (item instanceof VipThumb) {
                    VipThumb thumb = (VipThumb) item;
                    boolean isInstalled = PackageUtils.isInstalled(AppInstance.getInstance().getContext(), thumb.getPackageName())
                            || (AppConfig.vipThemeCheckEnabled && ThemeManager.getInstance().isVipTheme(thumb.getPackageName()));
                    if (isInstalled) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the adapter's own list.
                        iterator.remove();
                    } else {
                        // i counts only the thumbnails that stay, so the column flags are
                        // renumbered without gaps: if the middle item of left, right, left is
                        // removed, the remaining two become left and right.
                        thumb.setLeft(i % 2 == 0);
                        i++;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showEmptyMessage(String emptyTip) {
        // Guards against error callbacks that land after the fragment was removed.
        if (isDetached() || !isAdded()) {
            return;
        }
        mEmptyLayout.setContentVisible(false);
        mEmptyLayout.setEmptyVisible(true);
        mEmptyLayout.setLoadingVisible(false);
        mEmptyTitleTV.setText(emptyTip);
    }

    private void updateUI(ThemeList data) {
        if (isDetached() || !isAdded()) {
            return;
        }
        List<Theme> themeList = data == null ? null : data.themeList;
        // A null ThemeList, a null list and an empty list all end in the same empty message.
        if (themeList == null || themeList.size() == 0) {
            showEmptyMessage(getString(R.string.empty_data));
            return;
        }
        mEmptyLayout.setContentVisible(true);
        mEmptyLayout.setEmptyVisible(false);
        mEmptyLayout.setLoadingVisible(false);
        List<Object> list = new ArrayList<>();
        if (themeList.size() > 0) {
            VipNav nav = new VipNav(getString(R.string.vip_theme_title), getString(R.string.vip_theme_unlock_all));
            list.add(nav);
        }
        // position advances only for themes that are kept, so skipped installed themes leave no
        // hole in the left/right alternation: with themes A installed, B and C, B is left and C is
        // right.
        int position = 0;
        ListIterator<Theme> iterator = themeList.listIterator();
        while (iterator.hasNext()) {
            Theme theme = iterator.next();
            // Same installed test as notifyDataSetChanged, so a theme hidden here is never shown
            // later by that method.
            boolean isInstalled = PackageUtils.isInstalled(AppInstance.getInstance().getContext(), theme.pkg_name)
                    || (AppConfig.vipThemeCheckEnabled && ThemeManager.getInstance().isVipTheme(theme.pkg_name));
            if (isInstalled) {
                continue;
            }
            String image = theme.icon;
            // Prefers the compressed preview image and falls back to the icon when it is empty or
            // null.
            if (!TextUtils.isEmpty(theme.previewCompress)) {
                image = theme.previewCompress;
            }
            boolean liked = LikeManager.getInstance().isLiked(theme.key);
            VipThumb thumb = new VipThumb(image,
                    "GET",
                    theme.pkg_name,
                    theme.download_url,
                    theme.key,
                    theme.name,
                    position % 2 == 0,
                    liked);
            list.add(thumb);
            position++;
        }
        mAdapter.setDatas(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Other event types are ignored.
        if (event.type == EventMessage.Type.THEME_DOWNLOADED) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onUserVisibleChanged(boolean visible) {
        super.onUserVisibleChanged(visible);
        if (visible) {
            // The fragment can become visible before onViewCreated has built the adapter and grid.
            if (mAdapter == null || mRecyclerView == null) {
                return;
            }
            List<Object> list = mAdapter.getDatas();
            if (list == null) {
                return;
            }
            int count = list.size();
            for (int i = 0; i < count; i++) {
                Object object = list.get(i);
                if (!(object instanceof VipThumb)) {
                    continue;
                }
                VipThumb theme = (VipThumb) object;
                boolean newLiked = LikeManager.getInstance().isLiked(theme.getKey());
                // Only thumbnails whose liked state changed are rebound, instead of refreshing the
                // whole list.
                boolean likedChanged = theme.isLiked() != newLiked;
                if (likedChanged) {
                    theme.setLiked(newLiked);
                    mAdapter.notifyItemChanged(i);
                }
            }
        } else {
            // Leaving the page hands pending like changes to LikeManager.flush.
            LikeManager.getInstance().flush();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initEmptyLayout must run first because initData and the fetch callbacks use
        // mEmptyLayout, and initContainer must create mAdapter before any result reaches updateUI.
        EventBus.getDefault().register(this);
        initEmptyLayout(view);
        initContainer(view);
        initData();
    }

    public void showSnackbar(CharSequence text) {
        // mParent is set in onCreateView, so calls made before the view exists are ignored.
        if (mParent == null) {
            return;
        }
        Snackbar.make(mParent.getRootView(), text, Snackbar.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.category_fragment_vip_new, container, false);
        return mParent;
    }
}
