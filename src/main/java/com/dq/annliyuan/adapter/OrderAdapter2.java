/*
 * Shows a list of trade orders, each with its order number, status, total price and a nested list
 * built by Adapter2 from the same list. A pending order shows a write-off button; tapping it sends
 * the order number through UserMapper.hxOrder. On success it edits the list according to mType and
 * then redraws every row. Tapping the rest of the row opens OrderDetailActivity for that order.
 */
package com.dq.annliyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dq.annliyuan.R;
import com.dq.annliyuan.activity.OrderDetailActivity;
import com.dq.annliyuan.bean.BaseBean;
import com.dq.annliyuan.bean.TradeDetailList;
import com.dq.annliyuan.net.UserMapper;
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack;

import java.util.ArrayList;

public class OrderAdapter2 extends RecyclerView.Adapter<OrderAdapter2.MyViewHolder> {

    private Context mContext;
    private ArrayList<TradeDetailList> mList;
    /**
     * Tab label the list was built for; only "全部" and "待核销" change how a successful write-off
     * edits the list.
     */
    private String mType;

    public OrderAdapter2(Context context, ArrayList<TradeDetailList> list, String type) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.order_items, parent, false);

        return new MyViewHolder(v);
    }

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.mTvOrder.setText("订单编号: " + mList.get(position).getOrderNo());
        holder.mTvStatus.setText(mList.get(position).getStatus());
        // Only these two status strings set colour and button visibility; any other status keeps
        // whatever a recycled holder last showed.
        if (mList.get(position).getStatus().equals("已核销")) {
            holder.mTvStatus.setTextColor(Color.parseColor("#19AE97"));
            holder.mRlHx.setVisibility(View.GONE);
        } else if (mList.get(position).getStatus().equals("待核销")) {
            holder.mTvStatus.setTextColor(Color.parseColor("#FC503F"));
            holder.mRlHx.setVisibility(View.VISIBLE);
        }
        holder.mTv5.setText("¥" + mList.get(position).getOrderTotalPrice());

        holder.mRlHx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //核销

                UserMapper.hxOrder(mList.get(position).getOrderNo(), new OkGoStringCallBack<BaseBean>(mContext, BaseBean.class, true) {


                    @Override
                    public void onSuccess2Bean(BaseBean bean) {
                        Toast.makeText(mContext, "已核销", Toast.LENGTH_SHORT).show();
                        // In the all-orders view the row stays and its status flips, so the next
                        // bind colours it and hides the button; in the pending view the row is
                        // removed. position is the bind-time index captured by the listener, and
                        // notifyDataSetChanged rebinds every row so later taps use current
                        // indices.
                        if (mType.equals("全部")) {
                            mList.get(position).setStatus("已核销");
                        } else if (mType.equals("待核销")) {
                            mList.remove(position);
                        }
                        notifyDataSetChanged();
                    }
                });

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // The position is sent as a string alongside the order number, the tab label and a
                // fixed "scan" marker.
                intent.putExtra("pos", String.valueOf(position));
                intent.putExtra("id", mList.get(position).getOrderNo());
                intent.putExtra("type", mType);
                intent.putExtra("scan", "scan");
                mContext.startActivity(intent);
            }
        });

        // A new layout manager and nested adapter are made on every bind, handed the whole order
        // list plus this row's index and order number.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.mRv.setLayoutManager(layoutManager);
        holder.mRv.setHasFixedSize(true);
        Adapter2 mAdapter = new Adapter2(mContext, mList, position, mList.get(position).getOrderNo(), mType,"11");
        holder.mRv.setAdapter(mAdapter);


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvOrder;
        private TextView mTvStatus;
        private RelativeLayout mRlHx;
        private RecyclerView mRv;
        private TextView mTv5;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvOrder = itemView.findViewById(R.id.tv1);
            mTvStatus = itemView.findViewById(R.id.tv2);
            mRlHx = itemView.findViewById(R.id.rl_hx);
            mRv = itemView.findViewById(R.id.rv_order_detial);
            mTv5 = itemView.findViewById(R.id.tv5);

        }
    }
}
