/*
 * Wraps a RecyclerView in a pull-to-refresh layout and stacks a centred progress bar and two
 * full-size text views above it in one frame, then switches which of these is visible. Callers set
 * a layout manager and an adapter. setAdapter and setAdapterWithProgress register a data observer
 * once for each adapter. After that, every data change ends the refresh spinner and shows either
 * the list or the empty text, depending on the adapter's row count. Pull-to-refresh stays off
 * until a refresh listener is set.
 */
package com.example.module.common.easyrecycleview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView in a pull-to-refresh layout, with a progress, an empty and an error view: while
 * the adapter is loading the progress shows, then the list, or the empty view when the adapter
 * has no rows. A change of the data stops the refresh spinner.
 */
public class EasyRecyclerView extends FrameLayout {
    /**
     * The refresh layout always stays visible; show only hides the list inside it, so the spinner
     * can still be drawn over the empty or error text.
     */
    private final SwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recyclerView;
    private final View progressView;
    private final TextView emptyView;
    private final TextView errorView;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeToRefresh = new SwipeRefreshLayout(context);
        // Pulling does nothing until setRefreshListener enables it, so a list without a listener
        // never shows the spinner.
        swipeToRefresh.setEnabled(false);
        recyclerView = new RecyclerView(context);
        swipeToRefresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(context);
        // A FrameLayout draws later children above earlier ones, so the progress bar and both text
        // views, added after the refresh layout, cover the list.
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = message(context, "暂无数据");
        errorView = message(context, "加载失败");
        // The view starts with only the list visible; the progress bar and both text views are
        // GONE.
        showRecycler();
    }

    private TextView message(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void show(View shown) {
        progressView.setVisibility(shown == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
        // The list is made INVISIBLE rather than GONE, so it keeps its laid-out size while another
        // view covers it.
        recyclerView.setVisibility(shown == recyclerView ? VISIBLE : INVISIBLE);
    }

    public void showRecycler() {
        show(recyclerView);
    }

    public void showEmpty() {
        setRefreshing(false);
        show(emptyView);
    }

    public void showError() {
        setRefreshing(false);
        show(errorView);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        watch(adapter);
        recyclerView.setAdapter(adapter);
        showRecycler();
    }

    /** Shows the progress while the adapter has no rows, until its data first changes; with rows, the list. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        watch(adapter);
        recyclerView.setAdapter(adapter);
        // The row count leaves out the load-more footer, so an adapter that already holds data
        // shows the list at once instead of the progress bar.
        show(rows(adapter) == 0 ? progressView : recyclerView);
    }

    private static int rows(RecyclerView.Adapter adapter) {
        // For a RecyclerArrayAdapter only data rows count: 3 rows plus the load-more footer give
        // getItemCount 4 but rows 3; an empty one has no footer and gives 0.
        return adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter<?>) adapter).getAllData().size() : adapter.getItemCount();
    }

    private void watch(final RecyclerView.Adapter adapter) {
        // watch runs before recyclerView.setAdapter, so this sees the adapter that was set before;
        // setting the same adapter again adds no second observer.
        if (recyclerView.getAdapter() == adapter) return;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // An observer stays on its adapter after another adapter replaces it, so this
                // check makes it ignore changes from an adapter that is no longer shown.
                if (recyclerView.getAdapter() != adapter) return;
                setRefreshing(false);
                // After clear() there are 0 rows and the empty text shows; an addAll of 5 items
                // shows the list again.
                if (rows(adapter) == 0) {
                    show(emptyView);
                } else {
                    showRecycler();
                }
            }
        });
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setOnLoadMoreListener(int moreLayout, RecyclerArrayAdapter adapter, RecyclerArrayAdapter.OnLoadMoreListener listener) {
        // The layout and listener are stored in the adapter; this view keeps neither.
        adapter.setMore(moreLayout, listener);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Setting a listener is the only place that turns pulling on.
        swipeToRefresh.setEnabled(true);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeToRefresh.setRefreshing(refreshing);
    }

    public void setRefreshingColor(int... colors) {
        swipeToRefresh.setColorSchemeColors(colors);
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }
}
