package com.dq.annliyuan;

import com.dq.annliyuan.activity.ChooseUserActivity;
import com.dq.annliyuan.activity.MainActivity;
import com.dq.annliyuan.activity.SplashActivity;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void newUserIsAskedForTheRole() {
        SplashActivity splash = start(SplashActivity.class);
        next(splash, ChooseUserActivity.class);
    }

    @Test
    public void storeLogsIn() {
        MainActivity main = login("md", "13800000001", "123456", MainActivity.class);
        waitUntil("earnings", () -> !text(main, R.id.totalMoney_home).equals("0.00"));
    }
}
