/*
 * Shows the cover image thumbnails of AddGoodsActivity, where data holds image paths plus an "add"
 * entry. The "add" entry shows an add-photo icon with no delete box, and tapping it asks the
 * activity to fetch more images. Every other entry is loaded through Glide with a visible delete
 * box, and tapping that box asks the activity to remove the entry.
 */
package com.dq.annliyuan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dq.annliyuan.R;
import com.dq.annliyuan.activity.AddGoodsActivity;

import java.util.List;

public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.ViewHolder> {

    private AddGoodsActivity context;
    private List<String> data;

    public CoverAdapter(AddGoodsActivity addGoodsActivity, List<String> mData) {
        this.context = addGoodsActivity;
        this.data = mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bh_dynamic_publish_thumbnail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final String s = data.get(position);
        // Calling equals on the literal keeps a null entry from throwing here; a null path goes to
        // Glide instead.
        if ("add".equals(s)) {
            holder.thumbanil.setImageResource(R.mipmap.bh_square_dynamic_add_photo);
            holder.thumDele.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(s).centerCrop().into(holder.thumbanil);
            holder.thumDele.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again at tap time, so a tap follows whatever sits at this index
                // now.
                if ("add".equals(data.get(position))) {
                    context.getCoverData();
                }
            }
        });

        holder.thumDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the holder's current place, which stays correct after
                // earlier removals shift items without rebinding this row; it is NO_POSITION (-1)
                // while a layout update is pending.
                context.getdelCoverList(holder.getAdapterPosition());
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbanil;
        /**
         * The delete control is a CheckBox that is used only for its click.
         */
        private final CheckBox thumDele;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbanil = (ImageView) itemView.findViewById(R.id.bh_dynamic_iv_thumbnail);
            thumDele = (CheckBox) itemView.findViewById(R.id.bh_dynamic_cb_thumbnail_del);
        }
    }
}
