package com.dq.annliyuan;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dq.annliyuan.activity.LoginActivity;
import com.dq.annliyuan.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import merchant.server.MerchantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared base of the job tests: the server stand-in on a free port, and the user's taps and waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MerchantServer server;

    /** The data file the server starts with; a test class may give its own. */
    protected String dataFile() {
        return System.getProperty("app.data", "stubs/merchant/data.json");
    }

    @Before
    public void startServer() throws Exception {
        // A new app process has a new event bus: the screens of earlier tests must not hear this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The tap guard's last time is static and outlives the test, while the clock starts anew.
        Field lastClick = StringUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000);
        restart(dataFile());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("location.latlng");
    }

    protected void restart(String dataFile) throws Exception {
        if (server != null) server.stop();
        server = MerchantServer.start(0, dataFile);
        online();
    }

    /** Restarts the server with stubs/merchant/data.json as change leaves it. */
    protected void restart(Consumer<JSONObject> change) throws Exception {
        JSONObject d = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/merchant/data.json")), StandardCharsets.UTF_8));
        change.accept(d);
        File f = File.createTempFile("data", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), d.toJSONString().getBytes(StandardCharsets.UTF_8));
        restart(f.getPath());
    }

    /** The network is gone: requests go to a port where nothing listens, until online(). */
    protected void offline() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("okgo.origin", "http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    protected void online() {
        System.setProperty("okgo.origin", "http://127.0.0.1:" + server.port());
    }

    /** Android resumes the activity, as when the user comes back to it. */
    protected static void resume(Activity a) {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(a);
    }

    /** Runs the main looper, its clock going on, until done holds, while the requests' answers arrive. */
    protected void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    /** The activity that from started next, created as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        waitUntil("start of " + cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void tap(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(toast()));
    }

    /** The first view of that class in the tree under v, depth first. */
    protected static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }

    /** Hands the result of child, which has finished, back to from, which started it. */
    protected static void handBack(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The content of the dialog fragment that the activity shows last. */
    protected static View dialogView(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        DialogFragment dialog = (DialogFragment) fragments.get(fragments.size() - 1);
        return dialog.getView() != null ? dialog.getView() : dialog.requireDialog().getWindow().getDecorView();
    }

    /** Logs in through LoginActivity as a store ("md") or a salesperson ("ywy") and returns the home screen. */
    protected <T extends Activity> T login(String userType, String phone, String pwd, Class<T> home) {
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("userType", userType));
        type(login, R.id.etPone_login, phone);
        type(login, R.id.etPwd_login, pwd);
        tap(login, R.id.rl_check);
        waitUntil("agreement", () -> !login.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(dialogView(login).findViewById(R.id.agree).performClick());
        tap(login, R.id.rl_login);
        return next(login, home);
    }
}
