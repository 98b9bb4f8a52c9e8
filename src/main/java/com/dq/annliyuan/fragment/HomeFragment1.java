/*
 * Shows the user's daily check-ins for the current month on a calendar and lets them check in or
 * log out. After the view is built, onInitData requests this month's sign records. The success
 * callback replaces DList, updates the count text and calls setSignDate, which turns each record
 * into a coloured calendar mark. A check-in from either the button or the circle image posts to
 * the server, toasts the reply message and then repeats the month request so the marks and count
 * show the new state.
 */
package com.dq.annliyuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dq.annliyuan.R;
import com.dq.annliyuan.activity.ChooseUserActivity;
import com.dq.annliyuan.base.AppApplication;
import com.dq.annliyuan.base.BaseFragment;
import com.dq.annliyuan.bean.BaseBean;
import com.dq.annliyuan.bean.SignDateBean;
import com.dq.annliyuan.net.UserMapper;
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用：每日打卡
 */
public class HomeFragment1 extends BaseFragment {

    private TextView tv_year_month;
    private TextView tv_quit, tv_sign;
    private TextView tv_day_num;
    private CalendarView mCalendarView;
    private ImageView iv_circle;
    /**
     * Holds only the latest month response; it is cleared before each refill so repeated requests
     * never duplicate marks.
     */
    private List<SignDateBean.DataBean> DList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_1;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        mCalendarView = getView().findViewById(R.id.calendarView);
        tv_year_month = getView().findViewById(R.id.tv_year_month);
        tv_sign = getView().findViewById(R.id.tv_sign);
        tv_quit = getView().findViewById(R.id.tv_quit);
        tv_day_num = getView().findViewById(R.id.tv_day_num);
        iv_circle = getView().findViewById(R.id.iv_circle);

        // Header uses the calendar view's current year and month with no zero padding, e.g. month
        // 3 shows as "3月".
        tv_year_month.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSign();
            }
        });
        iv_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSign();
            }
        });
        tv_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites the four stored session values with empty strings before leaving,
                // then finishes the host activity so Back does not return to this screen.
                AppApplication.setCookie(mContext,"");
                AppApplication.setPwd(mContext,"");
                AppApplication.setUserTypr(mContext,"");
                AppApplication.setTime(mContext,"");

                Intent intent = new Intent(mContext,ChooseUserActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    @Override
    protected void onInitData() {
        getMonthSign();
    }


    /**
     * 绑定签到日期
     */
    private void setSignDate() {
        // Every record is placed in the calendar's current year and month; only the day number
        // comes from the record itself.
        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();
        Map<String, Calendar> map = new HashMap<>();
        for (int i = 0; i < DList.size(); i++) {
            // Takes the third dash-separated part of the day string, e.g. a day ending in "-07"
            // gives 7; a string with fewer than two dashes throws ArrayIndexOutOfBoundsException
            // and a non-numeric part throws NumberFormatException.
            int day = Integer.valueOf(DList.get(i).getDay().split("-")[2]);
            // Signed records get a green "签" mark and all others a red "異" mark; each key is the
            // toString of a second Calendar built with the same values.
            if (DList.get(i).isSignOn())
                map.put(getSchemeCalendar(year, month, day, 0xFF40db25, "签").toString(),
                        getSchemeCalendar(year, month, day, 0xFF40db25, "签"));
            else
                map.put(getSchemeCalendar(year, month, day, 0xFFdf1356, "异").toString(),
                        getSchemeCalendar(year, month, day, 0xFFdf1356, "异"));
        }

        // The complete map is handed to the view in one call, after every record has been
        // converted.
        mCalendarView.setSchemeDate(map);
    }

    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }


    /**
     * 获取本月的签到
     */
    private void getMonthSign() {
        UserMapper.YwgetMonthSign(new OkGoStringCallBack<SignDateBean>(mContext, SignDateBean.class, false) {
            @Override
            public void onSuccess2Bean(SignDateBean bean) {
                DList.clear();
                DList.addAll(bean.getData());
                tv_day_num.setText("当月已签到" + bean.getTotal_count() + "天");
                //绑定签到日期
                setSignDate();
            }
        });
    }


    /**
     * 签到
     */
    private void doSign() {
        UserMapper.YwdoSign(new OkGoStringCallBack<BaseBean>(mContext, BaseBean.class, false) {
            @Override
            public void onSuccess2Bean(BaseBean bean) {
                Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
                // Reloads the month only after a successful check-in, so the count and marks
                // include the new result.
                getMonthSign();
            }
        });
    }
}
