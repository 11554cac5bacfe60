/*
 * Keeps rows in mObjects and adds one footer row after them while a load-more listener is set and
 * the list is not empty. Binding the footer inflates the more layout, or the no-more layout after
 * a page that added nothing. When more may come and no load is pending, it also posts onLoadMore.
 * addAll and clear reset the loading flag, so a later footer bind can ask for the next page.
 * Subclasses create holders for data rows through OnCreateViewHolder.
 */
package com.example.module.common.easyrecycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over its data with a load-more footer after the rows: when the footer comes into
 * view the listener loads the next page; a page that adds nothing shows the no-more footer.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Data rows always report type 0, so this is the only other type onCreateViewHolder sees.
     */
    private static final int TYPE_FOOTER = -1000;

    protected final List<T> mObjects = new ArrayList<>();
    private final Context context;
    private OnLoadMoreListener loadMoreListener;
    private int moreLayout, noMoreLayout, errorLayout;
    private boolean noMore;
    /**
     * True from the posted onLoadMore until the next addAll or clear; while true, rebinding the
     * footer does not request the same page again.
     */
    private boolean loading;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return context;
    }

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreLayout = layoutRes;
        loadMoreListener = listener;
    }

    public void setNoMore(int layoutRes) {
        noMoreLayout = layoutRes;
    }

    /** The footer of a failed page. */
    public void setError(int layoutRes) {
        errorLayout = layoutRes;
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) mObjects.addAll(collection);
        // Any null or empty page marks the end: a page of 0 rows sets noMore and the footer
        // switches to noMoreLayout, and a page of 10 clears it again.
        noMore = collection == null || collection.isEmpty();
        loading = false;
        notifyDataSetChanged();
    }

    /** Adds the rows before the present ones when atStart, else after them. */
    public void addAll(Collection<? extends T> collection, boolean atStart) {
        // Inserting at the start leaves noMore and loading as they were; atStart with a null
        // collection falls through to addAll(null), which marks the end.
        if (atStart && collection != null) {
            mObjects.addAll(0, collection);
            notifyDataSetChanged();
        } else {
            addAll(collection);
        }
    }

    public void clear() {
        mObjects.clear();
        noMore = false;
        loading = false;
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        // Callers get a copy, so changing it leaves the adapter's rows as they are.
        return new ArrayList<>(mObjects);
    }

    /** The load-more footer follows the rows; an empty list has none. */
    private boolean hasFooter() {
        return loadMoreListener != null && !mObjects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the data is the footer: with 4 rows, position 4 is the footer.
        return position >= mObjects.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer holder is an empty frame; its content is inflated anew on each bind.
        if (viewType == TYPE_FOOTER) return new BaseViewHolder(new android.widget.FrameLayout(parent.getContext()));
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position >= mObjects.size()) {
            // A footer holder's itemView is always the FrameLayout created in onCreateViewHolder,
            // so the cast holds.
            bindFooter((ViewGroup) holder.itemView);
            return;
        }
        holder.setData(mObjects.get(position));
    }

    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    private void bindFooter(ViewGroup footer) {
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Removing the old children first stops a rebound footer from stacking a second copy of
        // its layout.
        footer.removeAllViews();
        int layout = noMore ? noMoreLayout : moreLayout;
        // A layout id of 0 means none was set, and the footer stays empty.
        if (layout != 0) LayoutInflater.from(footer.getContext()).inflate(layout, footer, true);
        if (!noMore && !loading) {
            loading = true;
            // Posting moves onLoadMore out of the bind pass, so the listener's addAll and
            // notifyDataSetChanged do not run while the list is being laid out.
            footer.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMore();
                }
            });
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
