/*
 * Pages GIF categories, one KikaTif per page, each holding a two-column staggered RecyclerView
 * backed by a GifTextAdapter that shares the draw text. A visibility check runs while a page
 * scrolls and when reportCurrentPageItems is called. It finds the children on screen and sends a
 * SHOW event through GifEventTracker for each position not seen in the previous check. Per-page
 * state lives in three SparseArrays keyed by page position: two alternating sets of seen
 * positions, and a weak reference to the page's RecyclerView. instantiateItem fills them, and
 * destroyItem leaves them in place.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaTif;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import report.GifReportSwitch;

import tracker.GifEventTracker;

public class GifTextPagerAdapter extends PagerAdapter {

    private List<KikaTif> mKikaTifList = new ArrayList<>();
    private String mDrawText = null;

    @Nullable
    private FontPickerDialog mOnItemClickListener;

    /**
     * Each page has two sets used in turn: one holds positions seen in the last check, the other
     * collects the current one. Which set plays which role depends on whether the first set is
     * empty.
     */
    private SparseArray<Set<Integer>> mFirstRecordSparseArray, mSecondRecordSparseArray;
    /**
     * Held weakly so a page removed by destroyItem does not keep its RecyclerView alive; a cleared
     * reference makes the check return early.
     */
    private SparseArray<WeakReference<RecyclerView>> mWeakRecyclerSparseArray;
    /**
     * These rectangles are reused on every check instead of being allocated per child.
     */
    private Rect mRectPagerRecycler = new Rect();
    private Rect mRectPagerChild = new Rect();

    public GifTextPagerAdapter(@Nullable FontPickerDialog onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        mFirstRecordSparseArray = new SparseArray<>();
        mSecondRecordSparseArray = new SparseArray<>();
        mWeakRecyclerSparseArray = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return mKikaTifList.size();
    }

    /**
     * 根据视图树信息，统计RecyclerView可见item位置
     *
     * @param gifList  当前数据源
     * @param tag      分类
     * @param position 页面位置
     */
    private void observeRecyclerViewItemVisible(List<KikaGif> gifList, String tag, int position) {
        // Returns without reporting for an empty list, a page never instantiated, a collected
        // RecyclerView or missing sets.
        if (gifList == null || gifList.isEmpty()) {
            return;
        }
        WeakReference<RecyclerView> rr = mWeakRecyclerSparseArray.get(position);
        if (rr == null) {
            return;
        }
        RecyclerView recyclerView = rr.get();
        if (recyclerView == null) {
            return;
        }
        Set<Integer> firstVisible = mFirstRecordSparseArray.get(position);
        Set<Integer> secondVisible = mSecondRecordSparseArray.get(position);
        if (firstVisible == null || secondVisible == null) {
            return;
        }
        // recyclerView视图树信息
        recyclerView.getGlobalVisibleRect(mRectPagerRecycler);
        int childCount = recyclerView.getChildCount();
        Set<Integer> firstVisibleOld;
        Set<Integer> firstVisibleNew;
        // Both sets start empty, so the first check treats the second set as old and fills the
        // first. The next check finds the first set non-empty: it reports only positions absent
        // from it, fills the second set and clears the first. If {0,1,2,3} is visible and then
        // {2,3,4,5}, only 4 and 5 are reported the second time. If 0 reappears later, it is
        // reported again.
        if (firstVisible.size() == 0) {
            firstVisibleOld = secondVisible;
            firstVisibleNew = firstVisible;
        } else {
            firstVisibleOld = firstVisible;
            firstVisibleNew = secondVisible;
        }
        // 统计可见item位置
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View childView = recyclerView.getChildAt(childIndex);
            // 判断item见可见矩形
            if (childView.getGlobalVisibleRect(mRectPagerChild)) {
                // getChildAdapterPosition returns -1 for a child being removed. The index error
                // from gifList.get is swallowed by the catch, but -1 is still added to the new
                // set.
                int pagerPosition = recyclerView.getChildAdapterPosition(childView);
                // 判断是否上报过展示信息
                if (!firstVisibleOld.contains(pagerPosition)) {
                    try {
                        GifReportSwitch.setReportEnabled(false);
                        GifEventTracker.getInstance().track("SHOW",
                                gifList.get(pagerPosition).gifId, 0, mDrawText, tag);
                    } catch (Exception ignored) {
                    }
                }
                // The position is added whether or not it was just reported, so it counts as seen
                // in the next check.
                firstVisibleNew.add(pagerPosition);
            }
        }
        // 清空上一页面缓存的位置信息
        firstVisibleOld.clear();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mKikaTifList.get(position).tag;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The sets are created once per position and survive destroyItem, so seen positions carry
        // over when a page is rebuilt.
        if (mFirstRecordSparseArray.get(position) == null) {
            mFirstRecordSparseArray.put(position, new HashSet<>());
        }
        if (mSecondRecordSparseArray.get(position) == null) {
            mSecondRecordSparseArray.put(position, new HashSet<>());
        }

        View root = View.inflate(container.getContext(), R.layout.item_pager_gif_text, null);
        final KikaTif kikaTif = mKikaTifList.get(position);
        RecyclerView recyclerView = root.findViewById(R.id.rv_item_pager_gif_text);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        GifTextAdapter gifTextAdapter = new GifTextAdapter(mOnItemClickListener);
        recyclerView.setAdapter(gifTextAdapter);
        gifTextAdapter.setData(kikaTif.gifList, mDrawText, kikaTif.tag);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A check runs on every scroll step, so SHOW events follow the user's scrolling on
                // this page.
                observeRecyclerViewItemVisible(kikaTif.gifList, kikaTif.tag, position);
            }
        });
        // Overwrites any reference left by an earlier instance of this page.
        mWeakRecyclerSparseArray.put(position, new WeakReference<>(recyclerView));
        container.addView(root);
        return root;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the root view itself as the page key.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void reportCurrentPageItems(int viewPagePosition) {
        // Clearing both sets first makes the next check treat every visible item as new, so the
        // whole visible page is reported again.
        if (mKikaTifList.size() <= viewPagePosition) {
            return;
        }
        Set<Integer> first = mFirstRecordSparseArray.get(viewPagePosition);
        Set<Integer> second = mSecondRecordSparseArray.get(viewPagePosition);
        if (first != null) {
            first.clear();
        }
        if (second != null) {
            second.clear();
        }
        final KikaTif kikaTif = mKikaTifList.get(viewPagePosition);
        observeRecyclerViewItemVisible(kikaTif.gifList, kikaTif.tag, viewPagePosition);
    }

    /**
     * The given elements are copied into the adapter's own list, so later changes to the caller's
     * list do not show here; a null list throws.
     */
    public void setData(List<KikaTif> kikaTifList, String drawText) {
        mDrawText = drawText;
        mKikaTifList.clear();
        mKikaTifList.addAll(kikaTifList);
    }
}
