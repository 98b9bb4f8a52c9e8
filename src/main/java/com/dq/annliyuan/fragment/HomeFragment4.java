/*
 * Shows the user's sales results for a date range in a paged list with refresh and load-more. Two
 * rows open one shared date picker, and mType records which row was tapped, so the picked date
 * goes to the start or end field and then triggers a refresh. The start and end text views serve
 * as the request parameters: every load reads their current text, so chooseTime must fill them
 * before the first request. onInitData therefore wires the clicks, builds the picker and default
 * range, starts the first refresh and then creates the adapter that the callback fills.
 */
package com.dq.annliyuan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dq.annliyuan.R;
import com.dq.annliyuan.adapter.Home4Adapter;
import com.dq.annliyuan.base.BaseFragment;
import com.dq.annliyuan.bean.AchievementListBean;
import com.dq.annliyuan.net.UserMapper;
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.Nullable;

/**
 * 我的业绩
 */
public class HomeFragment4 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private RelativeLayout rl_jymx, rl_jymx2, back;
    private TextView time_jymx;
    private TextView time_jymx2;
    private Home4Adapter home4Adapter;
    private EasyRecyclerView recycler;
    private TimePickerView pvTime;
    private TextView title;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_4;
    }

    @Override
    protected void onInitData() {
        setOnClick();
        chooseTime();
        onRefresh();
        initAdapter();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        rl_jymx = (RelativeLayout) getView().findViewById(R.id.rl_jymx);
        rl_jymx2 = (RelativeLayout) getView().findViewById(R.id.rl_jymx2);
        time_jymx = (TextView) getView().findViewById(R.id.time_jymx);
        time_jymx2 = (TextView) getView().findViewById(R.id.time_jymx2);
        recycler = (EasyRecyclerView) getView().findViewById(R.id.recycle);
        back = (RelativeLayout) getView().findViewById(R.id.back);
        title = (TextView) getView().findViewById(R.id.title);
        title.setText("我的业绩");
        back.setVisibility(View.GONE);

    }

    private void setOnClick() {
        rl_jymx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before show so the picker callback knows which field to write.
                mType = "start";
                pvTime.show();
            }
        });
        rl_jymx2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mType = "end";
                pvTime.show();
            }
        });
    }

    private void initAdapter() {
        home4Adapter = new Home4Adapter(mContext);
        recycler.setAdapter(home4Adapter);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setRefreshListener(this);
        home4Adapter.setMore(R.layout.easy_recycle_view_more, this);
    }

    @SuppressLint("SetTextI18n")
    void chooseTime() {

        // Reads year, month and day from the same instant as separately formatted strings; each
        // pattern ends in a space, so each value is trimmed before parsing, e.g. "03 " gives 3.
        Date date = new Date(System.currentTimeMillis());
        String year = new SimpleDateFormat("yyyy ").format(date);
        int year1 = Integer.valueOf(year.trim());

        String month = new SimpleDateFormat("MM ").format(date);
        int month1 = Integer.valueOf(month.trim());

        String day = new SimpleDateFormat("dd ").format(date);
        int day1 = Integer.valueOf(day.trim());

        // The default range runs from January 1 of this year to today; the untrimmed year and
        // month still carry their trailing spaces, which are stripped just before display.
        String start = year + "-" + "01" + "-" + "01";
        String end = year + "-" + month + "-" + day;

        time_jymx.setText(start.replace(" ", ""));
        time_jymx2.setText(end.replace(" ", ""));
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Earliest selectable date; the latest is today, rebuilt from the parsed numbers, so
        // future dates cannot be picked.
        startDate.set(2000, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months are 0-based
        endDate.set(year1, month1 - 1, day1);

        // Only the year, month and day wheels are shown, with empty labels, starting on the
        // current date within the range above.
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Any value other than "start" writes to the end field, including the initial
                // empty string.
                if (mType.equals("start")) {
                    time_jymx.setText(getTimes(date));
                } else
                    time_jymx2.setText(getTimes(date));
                // Every pick reloads from page 1 with the updated range.
                onRefresh();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * Becomes "start" or "end" once a row has been tapped; empty until then.
     */
    String mType = "";

    private String getTimes(Date date) {//可根据需要自行截取数据显示
        // Output has the same yyyy-MM-dd shape as the default range, so both fields send one
        // format.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page with the current range; onError restores the counter so a failed
        // page is asked for again next time.
        page++;
        UserMapper.YwgetMyAchievemen(page + "", time_jymx.getText().toString(), time_jymx2.getText().toString(), new OkGoStringCallBack<AchievementListBean>(mContext, AchievementListBean.class, false) {
            @Override
            public void onSuccess2Bean(AchievementListBean bean) {
                home4Adapter.addAll(bean.getData());
            }

            @Override
            public void onError(@Nullable Response<String> response) {
                super.onError(response);
                page--;
            }
        });
    }

    /**
     * Shared by both loaders; onRefresh resets it to 1.
     */
    private int page = 1;

    @Override
    public void onRefresh() {
        page = 1;
        UserMapper.YwgetMyAchievemen(page + "", time_jymx.getText().toString(), time_jymx2.getText().toString(), new OkGoStringCallBack<AchievementListBean>(mContext, AchievementListBean.class, false) {
            @Override
            public void onSuccess2Bean(AchievementListBean bean) {
                // Rows are replaced only on success, so a failed reload keeps the previous rows.
                home4Adapter.clear();
                home4Adapter.addAll(bean.getData());
            }
        });
    }
}
