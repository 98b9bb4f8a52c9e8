// Stand-in for EasyRecyclerView's BaseViewHolder (not served here): a row holder that inflates its layout and is handed its item through setData.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** The adapter that created this holder. */
    protected RecyclerView.Adapter ownerAdapter;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data) {
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    protected <A extends RecyclerView.Adapter> A getOwnerAdapter() {
        return (A) ownerAdapter;
    }
}
