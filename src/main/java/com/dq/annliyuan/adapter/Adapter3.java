/*
 * Uses the same row layout as Adapter2, but for TradeDetailListBean. The rows are the order info
 * entries of mData.get(mPos): name, discount price, original price and image come from each
 * entry's goods object, and quantity comes from the entry itself. Any row tap opens
 * OrderDetailActivity with the id given at construction and a fixed "scan" marker. JymxAdapter
 * builds one per order row, passing the row position as mPos and the order number as id.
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
import com.dq.annliyuan.bean.TradeDetailListBean;

import java.util.ArrayList;

public class Adapter3 extends RecyclerView.Adapter<Adapter3.MyViewHodler3> {
    private Context mContext;
    private ArrayList<TradeDetailListBean> mData;
    /**
     * Index into mData that selects the order whose goods are listed; set once by the constructor.
     */
    private int mPos;
    private String type;
    private String id;
    private String mType2;

    public Adapter3(Context mContext, ArrayList<TradeDetailListBean> mData, int mPos, String id, String type, String type2) {
        this.mContext = mContext;
        this.mData = mData;
        this.mPos = mPos;
        this.id = id;
        this.type = type;
        this.mType2 = type2;
    }

    @NonNull
    @Override
    public MyViewHodler3 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_item2, parent, false);
        MyViewHodler3 viewholder = new MyViewHodler3(view);
        return viewholder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHodler3 holder, int position) {
        holder.name_item2.setText(mData.get(mPos).getOrderInfoVos().get(position).getGoodsVo().getGoodsName());
        // The discount price is shown as the current price, and the original price is shown struck
        // through as the former price.
        holder.price_item2.setText("¥" + String.valueOf(mData.get(mPos).getOrderInfoVos().get(position).getGoodsVo().getDiscountPrice()));
        holder.price2_item2.setText("¥" + String.valueOf(mData.get(mPos).getOrderInfoVos().get(position).getGoodsVo().getOriginalPrice()));
        // Anti-aliasing is set again because setFlags overwrites all existing paint flags.
        holder.price2_item2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        holder.num_item2.setText("x" + String.valueOf(mData.get(mPos).getOrderInfoVos().get(position).getNumber()));
        Glide.with(mContext).load(mData.get(mPos).getOrderInfoVos().get(position).getGoodsVo().getListImgUrl()).into(holder.mIvGoods);

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike Adapter2, the tap is not gated on mType2, so every row opens the detail
                // screen with the same id.
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("scan", "scan");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the selected order's inner goods list, so getOrderInfoVos
        // must not return null.
        return mData.get(mPos).getOrderInfoVos().size();
    }

    class MyViewHodler3 extends RecyclerView.ViewHolder {
        private ImageView mIvGoods;
        private TextView name_item2, price_item2, price2_item2, num_item2;

        public MyViewHodler3(@NonNull View itemView) {
            super(itemView);
            name_item2 = itemView.findViewById(R.id.name_item2);
            price_item2 = itemView.findViewById(R.id.price_item2);
            price2_item2 = itemView.findViewById(R.id.price2_item2);
            num_item2 = itemView.findViewById(R.id.num_item2);
            mIvGoods = itemView.findViewById(R.id.iv_goods);
        }
    }
}
