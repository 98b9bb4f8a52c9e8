/*
 * Drives the account screens end to end under Robolectric: choosing a role, logging in, the
 * agreement, store registration and its audit, password reset and change, settings and logout, and
 * the return to login after an expired session. Each test walks real activities, taking every
 * following screen from the one before with next(), and reads the stored login back through
 * AppApplication. Codes sent by SMS are read from server.smsCode. Toasts from local field checks
 * are read right after the tap, and server messages are waited for.
 */
package com.dq.annliyuan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.annliyuan.activity.*;
import com.dq.annliyuan.base.AppApplication;
import com.dq.annliyuan.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {
    /**
     * Phone numbers of the store and salesperson accounts the tests sign in with; PWD is the
     * password of both.
     */
    private static final String STORE = "13800000001", SALES = "13900000001", PWD = "123456";

    /**
     * The Robolectric application, the context that AppApplication's stored values are read from
     * and written to.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Advances the main looper, and SystemClock with it, by 1100 ms, just over the 1000 ms that
     * StringUtils.isClickAllowed needs between taps, so the tap that follows is not refused.
     */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The login button, after its one-second tap guard. */
    private static void press(LoginActivity login) {
        later();
        tap(login, R.id.rl_login);
    }

    /**
     * Starts the role screen, picks the role by its button id and goes on; the role decides the
     * LoginActivity layout that roleChoiceLeadsToItsLogin checks.
     */
    private LoginActivity choose(int role) {
        ChooseUserActivity choose = start(ChooseUserActivity.class);
        tap(choose, role);
        tap(choose, R.id.tv_go);
        return next(choose, LoginActivity.class);
    }

    private void agree(LoginActivity login) {
        // A pitch of aa means the box was already ticked in an earlier pass, so nothing more is
        // needed.
        if ("aa".equals(AppApplication.getPitch(app()))) return;
        // From a fresh state the tap opens the agreement as a dialog fragment; waitUntil holds
        // until it is attached, so that dialogView can find its agree button.
        tap(login, R.id.rl_check);
        waitUntil("agreement", () -> !login.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(dialogView(login).findViewById(R.id.agree).performClick());
    }

    /**
     * Logs in as role from the role screen, ticking the agreement if needed, and returns the home
     * screen the role lands on: MainActivity for the store and Main2Activity for the salesperson
     * in these tests.
     */
    private <T extends Activity> T enter(int role, String phone, String pwd, Class<T> home) {
        LoginActivity login = choose(role);
        type(login, R.id.etPone_login, phone);
        type(login, R.id.etPwd_login, pwd);
        agree(login);
        press(login);
        return next(login, home);
    }

    /**
     * Starts the launcher and asserts where it sends the user; the tests vary this through the
     * stored token, time and password.
     */
    private <T extends Activity> T splash(Class<T> to) {
        return next(start(SplashActivity.class), to);
    }

    // The launcher by the stored login: none, recent, renewed after 23 h, renewal refused.
    @Test
    public void startGoesByTheStoredLogin() {
        // Nothing is stored yet, so the launcher asks for a role.
        splash(ChooseUserActivity.class);
        enter(R.id.iv_md_btn, STORE, PWD, MainActivity.class);
        // The token after a fresh login; a launch right after it must keep the token.
        String token = AppApplication.getCookie(app());
        splash(MainActivity.class);
        assertEquals(token, AppApplication.getCookie(app()));
        // 24 h back is 86,400,000 ms, past the 23-hour limit, so the next launch logs in again: a
        // new token, and a stored time later than old.
        long old = TimeUtils.getCurrentTimeInLong() - 24 * 3600_000L;
        AppApplication.setTime(app(), String.valueOf(old));
        splash(MainActivity.class);
        assertNotEquals(token, AppApplication.getCookie(app()));
        assertTrue(Long.parseLong(AppApplication.getTime(app())) > old);
        // The time is old again, but the stored password is now one the server rejects, so the
        // renewal fails and the launcher falls back to the store login, showing the server's
        // message.
        AppApplication.setTime(app(), String.valueOf(old));
        AppApplication.setPwd(app(), "000000");
        LoginActivity login = splash(LoginActivity.class);
        assertEquals("md", login.getUserType());
        assertEquals("密码错误", toast());
    }

    // A salesperson's recent and renewed login open Main2Activity.
    @Test
    public void salespersonStartRenewsTheLogin() {
        enter(R.id.iv_yw_btn, SALES, PWD, Main2Activity.class);
        String token = AppApplication.getCookie(app());
        splash(Main2Activity.class);
        // 23 h and one second back is 82,801,000 ms, just over the limit, so the salesperson's
        // launch renews as well.
        AppApplication.setTime(app(), String.valueOf(TimeUtils.getCurrentTimeInLong() - 23 * 3600_000L - 1000));
        splash(Main2Activity.class);
        assertNotEquals(token, AppApplication.getCookie(app()));
        // The stored role stays the salesperson's after the renewal.
        assertEquals("业务员", AppApplication.getUserType(app()));
    }

    // The role choice, ignored until a role is tapped.
    @Test
    public void roleChoiceLeadsToItsLogin() {
        ChooseUserActivity choose = start(ChooseUserActivity.class);
        // No role is picked yet, so go starts nothing.
        tap(choose, R.id.tv_go);
        assertNull(shadowOf(choose).getNextStartedActivity());
        // Both roles are tapped and the last tap wins, so the salesperson login opens.
        tap(choose, R.id.iv_md_btn);
        tap(choose, R.id.iv_yw_btn);
        tap(choose, R.id.tv_go);
        LoginActivity login = next(choose, LoginActivity.class);
        assertEquals("ywy", login.getUserType());
        // LoginActivity keeps the short code (ywy or md), while getUserType holds the role's
        // display word; getType holds the code, as the store check below shows.
        assertEquals("业务员", AppApplication.getUserType(app()));
        // The salesperson login hides both the registration link and the audit check.
        assertEquals(View.GONE, login.findViewById(R.id.rlRegist_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.checkStatus_login).getVisibility());
        login = choose(R.id.iv_md_btn);
        assertEquals("md", AppApplication.getType(app()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.rlRegist_login).getVisibility());
    }

    // The agreement dialog, the box it remembers and the agreement page.
    @Test
    public void agreementIsAskedRememberedAndShown() {
        LoginActivity login = choose(R.id.iv_md_btn);
        type(login, R.id.etPone_login, STORE);
        type(login, R.id.etPwd_login, PWD);
        // With the box unticked, the agreement link opens the dialog instead of the page.
        tap(login, R.id.agreement_login);
        waitUntil("dialog", () -> !login.getSupportFragmentManager().getFragments().isEmpty());
        View dialog = dialogView(login);
        CharSequence text = ((TextView) dialog.findViewById(R.id.text1)).getText();
        ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(dialog);
        assertEquals(AgreementActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Disagreeing stores bb; after that, login and registration are refused until the box is
        // ticked.
        assertTrue(dialog.findViewById(R.id.disagree).performClick());
        assertEquals("bb", AppApplication.getPitch(app()));
        press(login);
        assertEquals("请勾选用户协议", toast());
        tap(login, R.id.rlRegist_login);
        assertNull(shadowOf(login).getNextStartedActivity());
        // After a refusal, a tap on the box ticks it straight away, with no agree click, and
        // stores aa.
        tap(login, R.id.rl_check);
        assertEquals("aa", AppApplication.getPitch(app()));
        // Once the box is ticked, the link opens the agreement page directly.
        tap(login, R.id.agreement_login);
        AgreementActivity page = next(login, AgreementActivity.class);
        assertEquals("云禾服务协议与隐私政策", text(page, R.id.title_toolBar));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.hz_webView)).getLastLoadedUrl().endsWith("/singlePage/aly/agreement.html"));
        // A fresh md login screen with the agreement remembered needs no tick before logging in.
        LoginActivity again = start(LoginActivity.class, new Intent().putExtra("userType", "md"));
        type(again, R.id.etPone_login, STORE);
        type(again, R.id.etPwd_login, PWD);
        press(again);
        next(again, MainActivity.class);
    }

    // Login of both roles, with the field toasts and the server's message.
    @Test
    public void loginChecksFieldsAndShowsTheServersMessage() {
        LoginActivity login = choose(R.id.iv_md_btn);
        agree(login);
        // The field checks run before any request, so these toasts are read at once, while server
        // messages are waited for.
        press(login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.etPone_login, STORE);
        press(login);
        assertEquals("请输入密码", toast());
        type(login, R.id.etPwd_login, "654321");
        press(login);
        waitToast("密码错误");
        // A rejected login leaves the screen open for another try.
        assertFalse(login.isFinishing());
        type(login, R.id.etPwd_login, PWD);
        press(login);
        next(login, MainActivity.class);
        // A successful login stores the password and the role's display word.
        assertEquals(PWD, AppApplication.getPwd(app()));
        assertEquals("门店", AppApplication.getUserType(app()));
        login = choose(R.id.iv_yw_btn);
        // The last phone that logged in is filled in, even for the other role.
        assertEquals(STORE, text(login, R.id.etPone_login));
        type(login, R.id.etPone_login, "13900000099");
        type(login, R.id.etPwd_login, PWD);
        press(login);
        waitToast("业务员账号不存在");
        type(login, R.id.etPone_login, SALES);
        press(login);
        next(login, Main2Activity.class);
    }

    /**
     * Writes a 64×48 PNG into the app's external pictures directory so the photo picker has a
     * picture to offer, and returns the file.
     */
    private File picture() throws Exception {
        File dir = app().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, "shot.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** A photo slot tapped, the picture picked in the picker, until the uploaded picture shows. */
    private void photo(RegisterActivity reg, int slot) {
        ImageView view = reg.findViewById(slot);
        Drawable before = view.getDrawable();
        tap(reg, slot);
        Intent asked = shadowOf(reg).getNextStartedActivity();
        PhotoPickerActivity picker = start(PhotoPickerActivity.class, asked);
        // The picker's grid is reached by position: the second child of the first view in the
        // content frame.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        grid.performItemClick(null, 0, 0);
        // Picks the first picture, the one picture() wrote, and hands the picker's result code and
        // intent back to reg as if the picker had returned.
        shadowOf(reg).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The upload answers later, so this waits until the slot's drawable differs from the one
        // it had before the tap.
        waitUntil("picture in slot", () -> view.getDrawable() != null && view.getDrawable() != before);
    }

    // Registration with its checks, five photos, the map point and its address; then under review.
    @Test
    public void storeRegistersAndIsAudited() throws Exception {
        // Gives the picker its only picture; the granted permissions let the camera, gallery and
        // location screens open without a prompt.
        picture();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = choose(R.id.iv_md_btn);
        agree(login);
        tap(login, R.id.rlRegist_login);
        RegisterActivity reg = next(login, RegisterActivity.class);
        tap(reg, R.id.txCommit_txPwd);
        // The checks run in form order, and the first missing field is the one reported.
        assertEquals("请输入门店名称", toast());
        type(reg, R.id.etNanme_store, "安里源新店");
        type(reg, R.id.etfunctionary_store, "王五");
        type(reg, R.id.etPhone_store, "13800000009");
        type(reg, R.id.etCard_store, "110101199001011234");
        tap(reg, R.id.txCommit_txPwd);
        assertEquals("请选择门店地址", toast());
        // A location in lat,lng form for the map screen; the address the form then shows is
        // asserted below.
        System.setProperty("location.latlng", "39.96,116.30");
        tap(reg, R.id.rl_address);
        Intent asked = shadowOf(reg).getNextStartedActivity();
        TreasureMapActivity map = start(TreasureMapActivity.class, asked);
        tap(map, R.id.map_ensure);
        // The map's result is handed back by hand, because Robolectric does not deliver results
        // between activities started this way.
        shadowOf(reg).receiveResult(asked, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        waitUntil("address", () -> text(reg, R.id.address_register).equals("北京市北京市海淀区"));
        type(reg, R.id.et_adressDetail, "中关村大街1号");
        type(reg, R.id.etbrief_store, "社区便利店");
        tap(reg, R.id.txCommit_txPwd);
        assertEquals("请上传身份证正面照片", toast());
        // The ID front, ID back and store photos; the licence is still missing, so the next submit
        // names it.
        for (int slot : new int[]{R.id.rl_cardFront, R.id.rl_reverse, R.id.iv_store}) photo(reg, slot);
        tap(reg, R.id.txCommit_txPwd);
        assertEquals("请上传营业执照", toast());
        photo(reg, R.id.iv_license);
        // The special-industry photo is also uploaded before the last submit.
        photo(reg, R.id.specialIndustry);
        tap(reg, R.id.txCommit_txPwd);
        AuditActivity audit = next(reg, AuditActivity.class);
        // Submitting closes the form behind the audit screen.
        assertTrue(reg.isFinishing());
        tap(audit, R.id.rl_baks);
        assertTrue(audit.isFinishing());
        // The new store's phone is reported as under review.
        checkStatus("13800000009", AuditingActivity.class);
        System.clearProperty("location.latlng");
    }

    /**
     * Checks the audit by SMS: it sends a code, waits until server holds one for phone, types it
     * and returns the screen the app opens.
     */
    private <T extends Activity> T checkStatus(String phone, Class<T> to) {
        LoginActivity login = choose(R.id.iv_md_btn);
        tap(login, R.id.checkStatus_login);
        CheckStatusActivity check = next(login, CheckStatusActivity.class);
        type(check, R.id.etPhone_status, phone);
        tap(check, R.id.tv_yzm);
        waitUntil("code", () -> server.smsCode(phone) != null);
        type(check, R.id.etPwd_status, server.smsCode(phone));
        tap(check, R.id.ensure_checkStatus);
        return next(check, to);
    }

    // The audit state by SMS code: approved, under review, refused with reasons.
    @Test
    public void auditStateIsShownWithTheSmsCode() {
        LoginActivity login = choose(R.id.iv_md_btn);
        tap(login, R.id.checkStatus_login);
        CheckStatusActivity check = next(login, CheckStatusActivity.class);
        tap(check, R.id.tv_yzm);
        // Sending without a phone is refused at once.
        assertEquals("请输入手机号码", toast());
        type(check, R.id.etPhone_status, STORE);
        tap(check, R.id.ensure_checkStatus);
        assertEquals("请输入验证码", toast());
        tap(check, R.id.tv_yzm);
        waitToast("已发送");
        // The send button turns into a countdown in seconds.
        assertTrue(text(check, R.id.tv_yzm).matches("\\d+s"));
        // Types whichever of 000000 and 111111 is not the real code, so the code sent is always
        // wrong.
        type(check, R.id.etPwd_status, "000000".equals(server.smsCode(STORE)) ? "111111" : "000000");
        tap(check, R.id.ensure_checkStatus);
        waitToast("验证码错误");
        type(check, R.id.etPwd_status, server.smsCode(STORE));
        tap(check, R.id.ensure_checkStatus);
        next(check, AuditPassActivity.class);
        // 61 s of clock later the countdown is over and the button shows its label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", text(check, R.id.tv_yzm));
        // The phones ending 03 and 02 lead to the review screen and the refusal screen.
        checkStatus("13800000003", AuditingActivity.class);
        AuditNotPassActivity refused = checkStatus("13800000002", AuditNotPassActivity.class);
        assertEquals("1: 营业执照照片不清晰", text(refused, R.id.tv_reason));
        assertEquals("2: 门店照片与地址不符", text(refused, R.id.tv_reason2));
        // Only two reasons are given, so the third line is hidden.
        assertEquals(View.GONE, refused.findViewById(R.id.tv_reason3).getVisibility());
        // Updating the details reopens the registration form and closes the refusal screen.
        tap(refused, R.id.updateInfo);
        next(refused, RegisterActivity.class);
        assertTrue(refused.isFinishing());
    }

    // No reason hides the block; one shows alone; more than three show three.
    @Test
    public void refusalReasonsShowAtMostThree() {
        // Without a reason extra, the whole reason block is hidden.
        AuditNotPassActivity none = start(AuditNotPassActivity.class, new Intent());
        assertEquals(View.GONE, none.findViewById(R.id.ll_reason).getVisibility());
        // Reasons come joined by |; in a|b|c|d, c is the third and shows as 3: c.
        AuditNotPassActivity four = start(AuditNotPassActivity.class, new Intent().putExtra("reason", "a|b|c|d"));
        assertEquals("3: c", text(four, R.id.tv_reason3));
        // A reason with no | fills only the first line.
        AuditNotPassActivity one = start(AuditNotPassActivity.class, new Intent().putExtra("reason", "证照模糊"));
        assertEquals("1: 证照模糊", text(one, R.id.tv_reason));
        assertEquals(View.GONE, one.findViewById(R.id.tv_reason2).getVisibility());
    }

    private void findPwd(int role, String phone, Class<? extends Activity> home) {
        // Clears toasts left from an earlier pass, since this helper runs once per role.
        ShadowToast.reset();
        LoginActivity login = choose(role);
        tap(login, R.id.findPwd_login);
        FindPwdActivity find = next(login, FindPwdActivity.class);
        tap(find, R.id.sendYzm_findPwd);
        assertEquals("请输入手机号!", toast());
        type(find, R.id.etPhone_findPwd, phone);
        tap(find, R.id.sendYzm_findPwd);
        waitToast("已发送");
        assertTrue(text(find, R.id.sendYzm_findPwd).matches("\\d+s"));
        tap(find, R.id.ensure_findPwd);
        assertEquals("请输入验证码!", toast());
        type(find, R.id.etYzm_findPwd, server.smsCode(phone));
        tap(find, R.id.ensure_findPwd);
        assertEquals("请输入新密码!", toast());
        type(find, R.id.etPwd_findPwd, "777777");
        tap(find, R.id.ensure_findPwd);
        // The reset closes the screen; its countdown is then run out, and the new password has to
        // log in.
        waitUntil("reset", find::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", text(find, R.id.sendYzm_findPwd));
        // Logs in with the new password to show the reset took effect.
        enter(role, phone, "777777", home);
    }

    // Password reset by SMS code for a store and a salesperson.
    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        findPwd(R.id.iv_md_btn, STORE, MainActivity.class);
        findPwd(R.id.iv_yw_btn, SALES, Main2Activity.class);
    }

    /**
     * Logs the store in and opens settings from its home screen.
     */
    private SettingActivity settings() {
        MainActivity main = enter(R.id.iv_md_btn, STORE, PWD, MainActivity.class);
        tap(main, R.id.setting);
        return next(main, SettingActivity.class);
    }

    // Password change with its checks, then a new login.
    @Test
    public void storeChangesItsPassword() {
        SettingActivity setting = settings();
        tap(setting, R.id.updatePwd);
        UpdatePwdActivity upd = next(setting, UpdatePwdActivity.class);
        tap(upd, R.id.ensure_updatePwd);
        assertEquals("请输入旧密码", toast());
        // The new passwords do not match; that is caught locally first, and only after that does
        // the server reject the wrong old password.
        type(upd, R.id.et_oldPwd, "000000");
        type(upd, R.id.et_newPwd, "888888");
        type(upd, R.id.et_newPwd2, "888889");
        tap(upd, R.id.ensure_updatePwd);
        assertEquals("两次输入的新密码不一致!", toast());
        type(upd, R.id.et_newPwd2, "888888");
        tap(upd, R.id.ensure_updatePwd);
        waitToast("原密码错误");
        type(upd, R.id.et_oldPwd, PWD);
        tap(upd, R.id.ensure_updatePwd);
        // A change logs the user out: the cookie is cleared and both screens close. The login
        // screen keeps the phone, so only the password is typed.
        LoginActivity login = next(upd, LoginActivity.class);
        assertEquals("修改成功!", toast());
        assertEquals("", AppApplication.getCookie(app()));
        assertTrue(upd.isFinishing() && setting.isFinishing());
        type(login, R.id.etPwd_login, "888888");
        press(login);
        next(login, MainActivity.class);
    }

    // Settings: update check, addresses, about us, logout.
    @Test
    public void settingsOpenTheirScreensAndLogOut() {
        SettingActivity setting = settings();
        assertEquals("设置", text(setting, R.id.title_toolBar));
        // The update check is tapped, but nothing is asserted about it.
        tap(setting, R.id.checkUpdate);
        tap(setting, R.id.address_manage);
        next(setting, AddressActivity.class);
        tap(setting, R.id.aboutAs);
        AboutUsActivity about = next(setting, AboutUsActivity.class);
        assertEquals("版本号V1.0", text(about, R.id.versionName));
        tap(about, R.id.ll_agreement);
        next(about, AgreementActivity.class);
        tap(setting, R.id.quit_accountManage);
        LoginActivity login = next(setting, LoginActivity.class);
        assertEquals("已退出", toast());
        assertEquals("md", login.getUserType());
        assertTrue(setting.isFinishing());
        // Both stored values are empty after logout, checked together through one concatenation.
        assertEquals("", AppApplication.getCookie(app()) + AppApplication.getPwd(app()));
        // With nothing stored, the launcher asks for the role again.
        splash(ChooseUserActivity.class);
    }

    // The account hub opens the payout accounts and the cash password.
    @Test
    public void accountHubOpensPayoutAccountsAndCashPassword() {
        MainActivity main = enter(R.id.iv_md_btn, STORE, PWD, MainActivity.class);
        tap(main, R.id.AccountManage);
        AccountManageActivity hub = next(main, AccountManageActivity.class);
        assertEquals("账户管理", text(hub, R.id.title_toolBar));
        tap(hub, R.id.tx_AccountManage);
        next(hub, TxWayActivity.class);
        tap(hub, R.id.updateTxPwd);
        next(hub, TxPwdActivity.class);
    }

    // A 401 answer clears the login and opens LoginActivity, for both roles.
    @Test
    public void expiredLoginGoesBackToLogin() {
        MainActivity main = enter(R.id.iv_md_btn, STORE, PWD, MainActivity.class);
        // A token the server does not know, so the next authorised request gets 401.
        AppApplication.setCookie(app(), "expired");
        tap(main, R.id.AccountManage);
        AccountManageActivity hub = next(main, AccountManageActivity.class);
        tap(hub, R.id.tx_AccountManage);
        TxWayActivity way = next(hub, TxWayActivity.class);
        // The payout-account screen's request fails with 401 and sends the app to login.
        LoginActivity login = next(way, LoginActivity.class);
        assertEquals("请重新登陆!", toast());
        assertEquals("md", login.getUserType());
        assertEquals("", AppApplication.getCookie(app()) + AppApplication.getPwd(app()));
        // Every screen above the login is closed.
        assertTrue(main.isFinishing() && way.isFinishing());
        enter(R.id.iv_yw_btn, SALES, PWD, Main2Activity.class);
        AppApplication.setCookie(app(), "expired");
        // For the salesperson, the home screen's own request is enough to hit the 401.
        login = next(start(Main2Activity.class), LoginActivity.class);
        assertEquals("ywy", login.getUserType());
        assertEquals(View.GONE, login.findViewById(R.id.rlRegist_login).getVisibility());
    }
}
