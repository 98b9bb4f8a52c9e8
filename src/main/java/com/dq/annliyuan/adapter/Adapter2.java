/*
 * Lists the goods of one order, where the order is mData.get(mPos). Each row shows one entry of
 * that order's info list with its name, price, struck-through original price, quantity and a
 * Glide-loaded image. The row count comes from the same inner list, so mPos must be a valid index.
 * Tapping a row opens OrderDetailActivity, but only when the mType2 passed in is "11"; the tap
 * forwards mPos, id and type.
 */
package com.dq.annliyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dq.annliyuan.R;
import com.dq.annliyuan.activity.OrderDetailActivity;
import com.dq.annliyuan.bean.TradeDetailList;

import java.util.ArrayList;

public class Adapter2 extends RecyclerView.Adapter<Adapter2.MyViewHodler2> {
    private Context mContext;
    private ArrayList<TradeDetailList> mData;
    /**
     * Index of the order in mData whose inner goods list this adapter shows; it is fixed for the
     * adapter's life.
     */
    private int mPos;
    private String type;
    private String id ;
    private String mType2;

    public Adapter2(Context mContext, ArrayList<TradeDetailList> mData, int mPos, String id, String type, String type2) {
        this.mContext = mContext;
        this.mData = mData;
        this.mPos = mPos;
        this.id = id;
        this.type = type;
        this.mType2 = type2;
    }

    @NonNull
    @Override
    public MyViewHodler2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_item2, parent, false);
        MyViewHodler2 viewholder = new MyViewHodler2(view);
        return viewholder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHodler2 holder, int position) {
        holder.name_item2.setText(mData.get(mPos).getOrderInfoList().get(position).getGoodsName());
        holder.price_item2.setText("¥" + String.valueOf(mData.get(mPos).getOrderInfoList().get(position).getGoodsPrice()));
        holder.price2_item2.setText("¥" + String.valueOf(mData.get(mPos).getOrderInfoList().get(position).getOriginalPrice()));
        // setFlags replaces all paint flags, so anti-aliasing is added back alongside the
        // strike-through.
        holder.price2_item2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        holder.num_item2.setText("x" + String.valueOf(mData.get(mPos).getOrderInfoList().get(position).getGoodNum()));
        Glide.with(mContext).load(mData.get(mPos).getOrderInfoList().get(position).getImgUrl()).into(holder.mIvGoods);

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mType2 must be non-null, or this call throws; any value other than "11" leaves
                // the tap without effect.
                if (mType2.equals("11")) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    // The order index travels as a string, e.g. mPos 2 becomes "2"; "scan" is
                    // passed as a fixed marker.
                    intent.putExtra("pos", String.valueOf(mPos));
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("scan", "scan");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the selected order's inner list; an empty list shows no rows.
        return mData.get(mPos).getOrderInfoList().size();
    }

    class MyViewHodler2 extends RecyclerView.ViewHolder {
        private ImageView mIvGoods;
        private TextView name_item2, price_item2, price2_item2, num_item2;

        public MyViewHodler2(@NonNull View itemView) {
            super(itemView);
            name_item2 = itemView.findViewById(R.id.name_item2);
            price_item2 = itemView.findViewById(R.id.price_item2);
            price2_item2 = itemView.findViewById(R.id.price2_item2);
            num_item2 = itemView.findViewById(R.id.num_item2);
            mIvGoods = itemView.findViewById(R.id.iv_goods);
        }
    }
}
