/*
 * Shows a list of transactions, one row per SymxBean2, with its creation time, a fixed trade label
 * and its paid amount. Row count and content come straight from the list given at construction;
 * changes to that list appear only after the owner notifies the adapter.
 */
package com.dq.annliyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dq.annliyuan.R;
import com.dq.annliyuan.bean.SymxBean2;

import java.util.ArrayList;

public class SymxAdapter2 extends RecyclerView.Adapter<SymxAdapter2.MyViewHolder> {


    private Context mContext;
    private ArrayList<SymxBean2> datas;

    public SymxAdapter2(Context context, ArrayList<SymxBean2> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View v = LayoutInflater.from(mContext).inflate(R.layout.symx_item,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SymxAdapter2.MyViewHolder holder, int position) {
        holder.mTvTime.setText(datas.get(position).getCreateTime());//日期
        // Every row shows the same label regardless of the item.
        holder.mTnName.setText("商品交易");//交易名称
        // The amount is printed as String.valueOf gives it, with no currency sign added and no
        // rounding.
        holder.mTvMoney.setText(String.valueOf(datas.get(position).getPayPrice()));//金额
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView mTvTime;
        private TextView mTnName;
        private TextView mTvMoney;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTime = itemView.findViewById(R.id.tv_time_symx);
            mTnName = itemView.findViewById(R.id.tv_name_symx);
            mTvMoney = itemView.findViewById(R.id.tv_money_symx);
        }
    }
}
