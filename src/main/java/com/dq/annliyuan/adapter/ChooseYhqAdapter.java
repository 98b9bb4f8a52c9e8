/*
 * Shows a list of entries by phone number, each with a check icon. Tapping a row flips its
 * selected flag in the shared list and redraws. Selection lives in the DataBean objects
 * themselves, so a caller holding the same list sees which rows are chosen. Several rows can be
 * selected at once.
 */
package com.dq.annliyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dq.annliyuan.R;
import com.dq.annliyuan.bean.ChooseUserBean;
import com.dq.annliyuan.utils.StringUtils;

import java.util.ArrayList;

public class ChooseYhqAdapter extends RecyclerView.Adapter<ChooseYhqAdapter.ChooseYhqHolder> {

    private Context mContxt;
    private ArrayList<ChooseUserBean.DataBean> mList;

    public ChooseYhqAdapter(Context mContxt, ArrayList<ChooseUserBean.DataBean> mList) {
        this.mContxt = mContxt;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ChooseYhqHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContxt).inflate(R.layout.choose_user_item, parent, false);
        ChooseYhqHolder holder = new ChooseYhqHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseYhqHolder holder, int position) {
        //渲染数据
        if (!StringUtils.isEmpty(mList.get(position).getPhone())) {
            holder.mTvPhone.setText(mList.get(position).getPhone());
        } else {
            holder.mTvPhone.setText("");
        }
        // The icon is set in both branches, so a recycled holder never keeps the previous row's
        // state.
        if (mList.get(position).isSelected()) {
            holder.mIvChecked.setBackgroundResource(R.mipmap.selected);
        } else {
            holder.mIvChecked.setBackgroundResource(R.mipmap.unselected);
        }

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time; notifyDataSetChanged below rebinds
                // every row, which refreshes both the captured position and the tapped row's icon.
                if (mList.get(position).isSelected()) {
                    mList.get(position).setSelected(false);
                } else {
                    mList.get(position).setSelected(true);
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    class ChooseYhqHolder extends RecyclerView.ViewHolder {
        private ImageView mIvChecked;
        private TextView mTvPhone;

        public ChooseYhqHolder(@NonNull View itemView) {
            super(itemView);

            mIvChecked = itemView.findViewById(R.id.checked);
            mTvPhone = itemView.findViewById(R.id.phone);

        }
    }
}
