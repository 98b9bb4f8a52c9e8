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

/**
 * Detail image thumbnails for AddGoodsActivity. Each entry is a path or URL loaded with Glide,
 * except the literal "add", which marks the add-photo tile.
 */
public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {

    private AddGoodsActivity context;
    private List<String> data;

    public RecyclerviewAdapter(AddGoodsActivity addGoodsActivity, List<String> mData) {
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
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        String s = data.get(position);
        // The "add" tile shows a placeholder and no delete box.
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
                // Only the "add" tile reacts: the activity picks and uploads a detail image.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && "add".equals(data.get(pos))) {
                    context.getPhotoList();
                }
            }
        });

        holder.thumDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current index, -1 when the holder is no longer bound; the activity ignores -1.
                context.getDeletePhotoList(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbanil;
        private final CheckBox thumDele;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbanil = (ImageView) itemView.findViewById(R.id.bh_dynamic_iv_thumbnail);
            thumDele = (CheckBox) itemView.findViewById(R.id.bh_dynamic_cb_thumbnail_del);
        }
    }
}
