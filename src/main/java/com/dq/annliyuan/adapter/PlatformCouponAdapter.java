/*
 * Lists coupons with their discount, minimum spend, shortened name and validity dates, and styles
 * each as expired or usable by comparing its expiry day with today's date. Tapping a row opens
 * CouponDetailActivity with the coupon id and the type given at construction. Tapping the delete
 * icon sends the id through UserMapper.deleteCoupon and drops the coupon from the list on success.
 */
package com.dq.annliyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dq.annliyuan.R;
import com.dq.annliyuan.activity.CouponDetailActivity;
import com.dq.annliyuan.bean.BaseBean;
import com.dq.annliyuan.bean.PlatflomCouponBean;
import com.dq.annliyuan.net.UserMapper;
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack;
import com.dq.annliyuan.utils.StringUtils;
import com.dq.annliyuan.utils.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class PlatformCouponAdapter  extends RecyclerView.Adapter<PlatformCouponAdapter.PlatformCouponHolder> {
    private String day;
    /**
     * month and day hold today's two-digit month and day after each bind; they are shared across
     * rows, rewritten on every bind and read only within that same bind.
     */
    private String month;
    private String year;
    private Context mContext;
    private ArrayList<PlatflomCouponBean.DataBean> mList;
    private String type;
    /**
     * type is only forwarded to the detail screen; it does not change how rows are drawn.
     */
    public PlatformCouponAdapter(Context mContext, ArrayList<PlatflomCouponBean.DataBean> list,String type) {
        this.mContext = mContext;
        this.mList = list;
        this.type = type;
    }

    @NonNull
    @Override
    public PlatformCouponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.yhq_item, parent, false);

        return new PlatformCouponHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PlatformCouponHolder holder, final int position) {
        // The whole bind sits in one try: if the expiry date fails to parse, the click listeners
        // and the expiry styling are skipped and the row keeps what a recycled holder showed.
        try{
            holder.mMoney.setText("¥"+com.dq.annliyuan.utils.StringUtils.subZeroAndDot(mList.get(position).getDiscountPrice()));
            holder.mMoneyUsable.setText("满"+ com.dq.annliyuan.utils.StringUtils.subZeroAndDot(mList.get(position).getFullPrice()) + "可用");
            if(!StringUtils.isEmpty(mList.get(position).getName())){
                // Names longer than 8 characters are cut, so a 10-character name shows its first 8
                // characters followed by ".."; an empty name leaves the text as the recycled
                // holder had it.
                if(mList.get(position).getName().length() <=8){
                    holder.mPlatName.setText(mList.get(position).getName());
                }else {
                    holder.mPlatName.setText(mList.get(position).getName().substring(0,8)+"..");
                }
            }
            // Only the first 10 characters of each timestamp are kept, the same slice the expiry
            // parse below reads with pattern yyyy-MM-dd.
            holder.mTime.setText(mList.get(position).getStartTime().substring(0,10) + "  -  " +mList.get(position).getExpireTime().substring(0,10));

            long time =  TimeUtils.stringToLong(mList.get(position).getExpireTime().substring(0,10),"yyyy-MM-dd");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CouponDetailActivity.class);
                    intent.putExtra("id",String.valueOf(mList.get(position).getId()));
                    intent.putExtra("type",type);
                    mContext.startActivity(intent);
                }
            });

            holder.mDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final PlatflomCouponBean.DataBean coupon = mList.get(position);
                    UserMapper.deleteCoupon(String.valueOf(coupon.getId()), new OkGoStringCallBack<BaseBean>(mContext, BaseBean.class,true) {
                        @Override
                        public void onSuccess2Bean(BaseBean bean) {
                            // Removes the coupon that was tapped, wherever it stands by now.
                            // notifyDataSetChanged then rebinds all rows so the other delete
                            // listeners see shifted positions.
                            mList.remove(coupon);
                            notifyDataSetChanged();
                        }
                    });

                }
            });

            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar months count from 0, hence the +1; months below 10 get a leading zero, so 3
            // becomes "03".
            int month = c.get(Calendar.MONTH) +1;
            int day = c.get(Calendar.DATE);
            if(month <10){
                this.month = "0"+month;
            }else {
                this.month = String.valueOf(month);
            }

            // Each pass overwrites this.day, so after the loop it holds today's day of month
            // padded to two digits, e.g. 7 gives "07" and 23 gives "23".
            for(int i =1 ; i< day+1; i++){

                if(i<10){
                    this.day = "0"+i;
                }else {
                    this.day = "" + i;
                }
            }
            // Both values are parsed at day precision, so a coupon expiring today gives 0 and
            // still counts as usable; only an expiry day before today is negative.
            long time2 = time - TimeUtils.stringToLong(year + "-" + this.month + "-" + this.day, "yyyy-MM-dd");
            if(time2 <0){//过期
                holder.mllMoney.setBackgroundResource(R.mipmap.coupon_gray2);
                holder.mllContent.setBackgroundColor(mContext.getResources().getColor(R.color.pastdue));
                holder.mRlStatus.setBackgroundColor(mContext.getResources().getColor(R.color.pastdue2));
                // The delete icon is shown in both branches; only the expired branch shows the
                // status label.
                holder.mDel.setVisibility(View.VISIBLE);
                holder.mStatus.setVisibility(View.VISIBLE);
                holder.mMoneyUsable.setBackgroundResource(R.drawable.cuupon_shape2);
            }else {
                holder.mllMoney.setBackgroundResource(R.mipmap.yhq);
                holder.mllContent.setBackgroundColor(mContext.getResources().getColor(R.color.notdue));
                holder.mRlStatus.setBackgroundColor(mContext.getResources().getColor(R.color.notdue));
                holder.mDel.setVisibility(View.VISIBLE);
                holder.mStatus.setVisibility(View.GONE);
                holder.mMoneyUsable.setBackgroundResource(R.drawable.yhq_shape);

            }

        }catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Row count follows the list, which the delete handler shrinks.
        return mList.size();
    }

    class PlatformCouponHolder extends RecyclerView.ViewHolder {
        private TextView mMoney;
        private TextView mMoneyUsable ;
        private TextView mPlatName;
        private TextView mTime;
        private TextView mStatus;
        private ImageView mDel;
        private LinearLayout mllMoney;
        private LinearLayout mllContent;
        private LinearLayout mRlStatus;

        public PlatformCouponHolder(@NonNull View itemView) {
            super(itemView);
            mMoney = itemView.findViewById(R.id.tv_coupon_money);
            mMoneyUsable = itemView.findViewById(R.id.tv_coupon_mj);
            mPlatName = itemView.findViewById(R.id.tv_coupon_name);
            mTime = itemView.findViewById(R.id.tv_coupon_time);
            mStatus = itemView.findViewById(R.id.status_coupon);
            mDel = itemView.findViewById(R.id.delte_coupon);
            mllMoney = itemView.findViewById(R.id.llMoney_status);
            mllContent = itemView.findViewById(R.id.RlContent_status);
            mRlStatus = itemView.findViewById(R.id.rl_status);

        }
    }
}
