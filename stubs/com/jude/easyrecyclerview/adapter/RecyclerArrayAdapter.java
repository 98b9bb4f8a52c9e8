// Stand-in for EasyRecyclerView's RecyclerArrayAdapter (not served here): an adapter over a list, with item clicks and a load-more footer.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows plus at most one load-more footer. Unlike the real RecyclerArrayAdapter, there is no
 * addHeader or addFooter, and no setNoMore or setError view. Once loading ends, the footer just
 * disappears.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** Footer states: waiting to be shown, a load running, or nothing more to load. */
    private static final int MORE = 0;
    private static final int LOADING = 1;
    private static final int NO_MORE = 2;

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;
    private int moreRes;
    private int moreState = MORE;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder<T> OnCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Shows the layout moreRes as a footer below the rows. When it is bound, listener.onLoadMore
     * runs once; the next addAll arms it again, or, if it adds nothing, ends loading until clear().
     */
    public void setMore(@LayoutRes int moreRes, OnLoadMoreListener listener) {
        this.moreRes = moreRes;
        this.loadMoreListener = listener;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void addAll(Collection<? extends T> collection) {
        objects.addAll(collection);
        moreState = collection.isEmpty() ? NO_MORE : MORE;
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        moreState = MORE;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        objects.remove(position);
        notifyDataSetChanged();
    }

    public void remove(T object) {
        objects.remove(object);
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return objects;
    }

    private boolean hasFooter() {
        return moreRes != 0 && moreState != NO_MORE && !objects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return objects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == objects.size() ? moreRes : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (moreRes != 0 && viewType == moreRes) {
            return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(moreRes, parent, false));
        }
        BaseViewHolder<T> holder = OnCreateViewHolder(parent, viewType);
        holder.ownerAdapter = this;
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            if (moreState == MORE && loadMoreListener != null) {
                moreState = LOADING;
                loadMoreListener.onLoadMore();
            }
            return;
        }
        final BaseViewHolder<T> row = (BaseViewHolder<T>) holder;
        if (itemClickListener != null) {
            row.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(row.getAdapterPosition());
                }
            });
        }
        row.setData(objects.get(position));
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
