/*
 * Lists one row per day of the current month, up to today, for viewing recorded tracks, and opens
 * LocusMapActivity to record a new one. onInitView wires the views and then builds the adapter
 * before filling it. That order is needed because initData hands its list to the adapter that
 * initAdapter creates.
 */
package com.dq.annliyuan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dq.annliyuan.R;
import com.dq.annliyuan.activity.LocusMapActivity;
import com.dq.annliyuan.adapter.Home2Adapter;
import com.dq.annliyuan.base.AppApplication;
import com.dq.annliyuan.base.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class HomeFragment2 extends BaseFragment {

    private RecyclerView recycler;
    private Home2Adapter home2Adapter;
    private TextView title;
    private String mMonth2;
    private RelativeLayout back;
    private ArrayList<String> mList = new ArrayList<>();
    private TextView tv_ok;
    private AppApplication trackApp = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_2;
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        back = getView().findViewById(R.id.back);
        back.setVisibility(View.GONE);
        title = (TextView) getView().findViewById(R.id.title);
        title.setText("我的轨迹");
        recycler = (RecyclerView) getView().findViewById(R.id.Rv_track);
        tv_ok = (TextView) getView().findViewById(R.id.tv_ok);
        // The application object is fetched before initAdapter because the adapter is constructed
        // with it.
        trackApp = (AppApplication) getActivity().getApplicationContext();
        //录制轨迹
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LocusMapActivity.class);
                startActivity(intent);
            }
        });
        initAdapter();
        initData();
    }

    private void initData() {
        Calendar mCal = Calendar.getInstance();
        int mYear = mCal.get(Calendar.YEAR);
        int mMonth = mCal.get(Calendar.MONTH) + 1;//当前系统月份，从0开始，所以需要+1
        // Pads the month to two digits, e.g. 3 becomes "03", so every entry has the yyyy-MM-dd
        // shape.
        if (mMonth < 10) {
            mMonth2 = "0" + mMonth;
        } else {
            mMonth2 = String.valueOf(mMonth);
        }
        int mDay = mCal.get(Calendar.DAY_OF_MONTH);

        // Runs from 1 through today's day of the month; on day 12 this yields 12 entries, the
        // first ending in "-01" and the last in "-12", with days below 10 padded the same way as
        // the month.
        for (int i = 1; i < mDay + 1; i++) {
            if (i < 10) {
                mList.add(mYear + "-" + mMonth2 + "-" + "0" + i);
            } else {
                mList.add(mYear + "-" + mMonth2 + "-" + i);
            }
        }
        // The whole list is added in one call after the loop has finished.
        home2Adapter.addAll(mList);
    }

    @SuppressLint("WrongConstant")
    private void initAdapter() {
//        布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //分布竖直
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给recycle配置布局管理器
        recycler.setLayoutManager(layoutManager);

        home2Adapter = new Home2Adapter(mContext, trackApp);
        //给recycle配置适配器
        recycler.setAdapter(home2Adapter);
    }
}
