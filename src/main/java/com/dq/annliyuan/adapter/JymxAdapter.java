/*
 * Lists trade records. Each row shows the order number, creation time, status, original total and
 * amount paid, followed by a nested RecyclerView of that order's goods. The nested list is an
 * Adapter3 given the whole list and this row's position, so it reads the goods of the same record.
 * That Adapter3 also receives the order number as the id it passes on tap.
 */
package com.dq.annliyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dq.annliyuan.R;
import com.dq.annliyuan.bean.TradeDetailListBean;

import java.util.ArrayList;

public class JymxAdapter extends RecyclerView.Adapter<JymxAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<TradeDetailListBean> mList;

    public JymxAdapter(Context mContext, ArrayList<TradeDetailListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jymx_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        //渲染数据
        holder.orderNo_jymx.setText(mList.get(position).getOrdersNo());//订单编号

        holder.time_jymx.setText(mList.get(position).getCreateTime());//下单时间

        holder.status_jymx.setText(mList.get(position).getStatus());//状态

        // The original price is shown as the total and the pay price as the paid amount, each with
        // a ¥ prefix, e.g. 12.5 shows as "¥12.5".
        holder.totalMoney_jymx.setText("¥" + String.valueOf(mList.get(position).getOriginalPrice()));//总价格

        holder.money_jymx.setText("¥" + String.valueOf(mList.get(position).getPayPrice()));//实付金额

        //item 商品列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.mRv.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that changes to the nested list's contents do not change its own
        // size.
        holder.mRv.setHasFixedSize(true);
        // "bb" and "11" are passed as type and type2; Adapter3 opens the detail screen on any tap
        // regardless of them.
        Adapter3 adapter = new Adapter3(mContext, mList, position, mList.get(position).getOrdersNo(), "bb", "11");
        holder.mRv.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView orderNo_jymx, time_jymx, status_jymx, totalMoney_jymx, money_jymx, yf_jymx;
        private RecyclerView mRv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            orderNo_jymx = itemView.findViewById(R.id.orderNo_jymx);
            time_jymx = itemView.findViewById(R.id.time_jymx);
            status_jymx = itemView.findViewById(R.id.status_jymx);
            totalMoney_jymx = itemView.findViewById(R.id.totalMoney_jymx);
            money_jymx = itemView.findViewById(R.id.money_jymx);

            // The nested goods list, filled with an Adapter3 in onBindViewHolder.
            mRv = itemView.findViewById(R.id.rv_jymx);

        }
    }
}
