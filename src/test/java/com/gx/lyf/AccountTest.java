/*
 * Drives the app from MainActivity through its views under Robolectric, against BackendServer,
 * whose state() holds the users, cart lines, messages and config. The tests seed that state and
 * check it again after acting. Most flows follow one pattern: click a view, let the main looper
 * run, take the activity just started, then poll with waitUntil until the asynchronous answer
 * shows in a view, in User's stored login or in the backend. SMS codes are read back with
 * BackendServer.smsCode once the send button's toast has appeared, so login and binding need no
 * fixed code. The private helpers at the end find tabs, fragments, list rows, dialog buttons and
 * banner pages, and they fetch the HTML that web views load.
 */
package com.gx.lyf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.model.MessageModel;
import com.gx.lyf.ui.MainActivity;
import com.gx.lyf.ui.activity.LoginActivity;
import com.gx.lyf.ui.activity.PhoneLoginActivity;
import com.gx.lyf.ui.activity.SettingActivity;
import com.gx.lyf.ui.activity.WebPageActivity;
import com.gx.lyf.ui.activity.user.BindPhoneActivity;
import com.gx.lyf.ui.activity.user.ChargeNameActivity;
import com.gx.lyf.ui.activity.user.DetalActivity;
import com.gx.lyf.ui.activity.user.DetalMessageActivity;
import com.gx.lyf.ui.activity.user.MessageActivity;
import com.gx.lyf.ui.activity.user.TestScanActivity;
import com.gx.lyf.ui.fragment.CartFragment;
import com.gx.lyf.ui.fragment.HomeChagreFragment;
import com.gx.lyf.ui.fragment.MyFragment;
import com.gx.lyf.ui.fragment.RechargeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.State;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: login, the 我的 tab, profile, settings, messages and web pages, from the app's start. */
public class AccountTest extends AppTestCase {

    // ---- phone login ----

    @Test
    public void phoneLoginFromTheCartStoresTheLoginConnectsTheImAndRefreshesTheCart() {
        MainActivity main = startMain();
        // Index 3 selects the tab whose fragment is CartFragment; the other tests use index 4 for
        // MyFragment.
        tab(main, 3);
        CartFragment cart = fragment(main, CartFragment.class);
        // The logged-out prompt must be showing before go_login_btn is clicked, so the test waits
        // for the fragment's first load instead of asserting at once.
        waitUntil(() -> texts(cart.getView()).contains("登录后查看购物车"));
        click(cart.getView().findViewById(R.id.go_login_btn));
        LoginActivity login = startNext();
        PhoneLoginActivity phone = phoneLogin(login, "13800000001");

        // Seeded user 1001 owns mobile 13800000001, so its auth_code and avatar are what this
        // login must have stored.
        State.User u = BackendServer.state().user("1001");
        assertEquals("登录成功", toastText());
        assertEquals(u.auth_code, User.getAuthCode(main));
        assertEquals("1001", User.getUserId(main));
        assertEquals("张伟", User.getUserNickname(main));
        // The stored avatar is absolute: BackendServer.base() is put before the relative path the
        // backend keeps.
        assertEquals(BackendServer.base() + u.avatar, User.getUserAvatar(main));
        // the login event reloads the cart tab
        long lines = BackendServer.state().cart.stream().filter(c -> c.user_id.equals("1001")).count();
        RecyclerView list = cart.getView().findViewById(R.id.cart_recycler_view);
        // The list reaching that size shows the cart reloaded after the login without the tab
        // being selected again.
        waitUntil(() -> ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() == lines);
        assertEquals(View.GONE, cart.getView().findViewById(R.id.no_login_view).getVisibility());

        // The IM connection and the closing of LoginActivity are checked only after
        // deliverResult(login, phone), not as soon as the phone screen finished.
        deliverResult(login, phone);
        waitUntil(() -> "1001".equals(RongIMClient.getInstance().getCurrentUserId()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneLoginRefusesAShortNumberAndAWrongCodeAndCreatesANewUser() {
        MainActivity main = startMain();
        tab(main, 4);
        click(fragment(main, MyFragment.class).getView().findViewById(R.id.no_login_view));
        LoginActivity login = startNext();
        click(login.findViewById(R.id.phone_login));
        PhoneLoginActivity phone = startNext();
        EditText mobile = phone.findViewById(R.id.phone_edit);
        EditText code = phone.findViewById(R.id.password_edit);

        // A seven-digit number keeps vf_btn disabled. Pressing login with it gives the
        // wrong-number toast, even though the code has six digits.
        mobile.setText("1390000");
        assertFalse(phone.findViewById(R.id.vf_btn).isEnabled());
        code.setText("123456");
        click(phone.findViewById(R.id.login_btn));
        waitUntil(() -> "手机号码有误".equals(toastText()));

        mobile.setText("13900000009");
        // The toast count is taken before the send click, so the wait ends on the toast the send
        // produces and not on an older one.
        int toasts = ShadowToast.shownToastCount();
        click(phone.findViewById(R.id.vf_btn));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        String sent = BackendServer.smsCode("13900000009");
        // Picks a code that surely differs from the one sent: "111111" if the backend sent
        // "000000", otherwise "000000".
        code.setText(sent.equals("000000") ? "111111" : "000000");
        click(phone.findViewById(R.id.login_btn));
        waitUntil(() -> "验证码错误或已过期".equals(toastText()));
        // A refused code must leave no login stored.
        assertFalse(User.IsLogin(main));

        code.setText(sent);
        click(phone.findViewById(R.id.login_btn));
        waitUntil(phone::isFinishing);
        // The account is looked up by mobile because the login created it. Its nickname is "用户"
        // plus the number's last four digits, so 13900000009 gives "用户0009".
        State.User created = BackendServer.state().userByMobile("13900000009");
        assertEquals(created.user_id, User.getUserId(main));
        assertEquals("用户0009", User.getUserNickname(main));
    }

    // ---- WeChat login ----

    @Test
    public void weChatLoginIsCancelledAndTheLoginScreenStaysUsable() {
        MainActivity main = startMain();
        tab(main, 4);
        click(fragment(main, MyFragment.class).getView().findViewById(R.id.no_login_view));
        LoginActivity login = startNext();
        // The user count before the click lets the test show that the cancelled sign-in created no
        // account.
        int users = BackendServer.state().users.size();

        click(login.findViewById(R.id.wx_login_btn));
        // The newest dialog right after the click is the loading dialog. settle(300) gives the
        // cancelled answer time to arrive, and the answer must dismiss the dialog and keep the
        // login screen open.
        Dialog load = ShadowDialog.getLatestDialog();
        settle(300);
        assertFalse(load.isShowing());
        assertFalse(login.isFinishing());
        assertFalse(User.IsLogin(main));
        assertEquals(users, BackendServer.state().users.size());

        click(login.findViewById(R.id.phone_login));
        // After the cancel, the phone login entry still works.
        assertTrue(startNext() instanceof PhoneLoginActivity);
    }

    // ---- the 我的 tab ----

    @Test
    public void myTabOffersLoginWhenLoggedOut() {
        MainActivity main = startMain();
        tab(main, 4);
        View my = fragment(main, MyFragment.class).getView();
        assertEquals(View.VISIBLE, my.findViewById(R.id.no_login_view).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.login_ok_view).getVisibility());
        // While logged out, both the 我的分润 row and the wallet button open LoginActivity instead of
        // their own screens.
        click(row(my.findViewById(R.id.recyclerView), "我的分润"));
        assertEquals(LoginActivity.class.getName(), nextStarted());
        click(my.findViewById(R.id.wallet_btn));
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void myTabShowsTheUsersFiguresAndOpensItsEntries() {
        State.User u = BackendServer.state().user("1001");
        // The figures are stored in hundredths: 12345 shows as "123.45" and 678 as "6.78".
        u.money = 12345;
        u.commission = 678;
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 4);
        View my = fragment(main, MyFragment.class).getView();
        TextView money = my.findViewById(R.id.my_ye);
        waitUntil(() -> "123.45".equals(money.getText().toString()));
        assertEquals("6.78", ((TextView) my.findViewById(R.id.my_yj)).getText().toString());
        assertEquals(View.VISIBLE, my.findViewById(R.id.login_ok_view).getVisibility());

        click(row(my.findViewById(R.id.recyclerView), "我的分润"));
        assertEquals("com.gx.lyf.ui.activity.user.UserFxGoodsActivity", nextStarted());
        click(my.findViewById(R.id.wallet_btn));
        assertEquals("com.gx.lyf.ui.activity.user.WalletActivity", nextStarted());
        click(row(RechargeTest.layout(my.findViewById(R.id.recyclerView)), "新手学堂"));
        // The row opens a web page. Its served HTML is fetched from the url the web view loaded,
        // and its title is checked.
        assertTrue(fetch(loadedUrl(startNext())).contains("<title>新手学堂</title>"));
        click(my.findViewById(R.id.dfh_btn));
        // The Intent is read directly rather than through nextStarted, so its "index" extra can be
        // checked: dfh_btn opens MyOrderActivity at index 2.
        Intent orders = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.gx.lyf.ui.activity.user.MyOrderActivity", orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("index", -1));
    }

    // ---- profile ----

    @Test
    public void profileShowsTheBindingsAndChangesTheNickname() {
        DetalActivity detal = openProfile();
        // The profile shows the nickname, the bound mobile, and "未绑定" for the unbound login.
        assertTrue(texts(detal.getWindow().getDecorView()).containsAll(List.of("张伟", "13800000001", "未绑定")));

        click(detal.findViewById(R.id.detal_relayout02));
        ChargeNameActivity name = startNext();
        EditText input = name.findViewById(R.id.edit_input);
        assertEquals("张伟", input.getText().toString());
        // An empty nickname is refused with a toast, and the backend is not changed.
        input.setText("");
        click(name.findViewById(R.id.btn_input));
        assertEquals("请输入新昵称", toastText());
        input.setText("张伟伟");
        click(name.findViewById(R.id.btn_input));
        waitUntil(name::isFinishing);
        // After the result is delivered, the new nickname must be in three places: the backend,
        // the stored login and the profile's view.
        deliverResult(detal, name);
        assertEquals("张伟伟", BackendServer.state().user("1001").nickname);
        assertEquals("张伟伟", User.getUserNickname(detal));
        assertEquals("张伟伟", ((TextView) detal.findViewById(R.id.username)).getText().toString());

        // my QR page
        click(detal.findViewById(R.id.detal_relayout03));
        WebPageActivity qr = startNext();
        String page = fetch(loadedUrl(qr));
        // The QR page fetched after the rename must carry the new nickname, so the page is built
        // from the current backend state.
        assertTrue(page.contains("我的二维码") && page.contains("张伟伟"));
    }

    @Test
    public void leavingTheProfileBeforeItsAnswerStillStoresTheProfile() {
        loginAs("1001");
        BackendServer.state().user("1001").nickname = "张伟伟";
        // The controller is built by hand, not opened by a click, so the test sets each lifecycle
        // step itself.
        ActivityController<DetalActivity> c = Robolectric.buildActivity(DetalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetalActivity.class));
        // LOCK is a private static field, taken by reflection. Holding it while the activity runs
        // from setup to destroy delays the profile request's answer until the screen is gone.
        synchronized (ReflectionHelpers.getStaticField(BackendServer.class, "LOCK")) {   // the backend answers after the leave
            c.setup().pause().stop().destroy();
        }
        // The backend nickname was changed to "张伟伟" before the screen opened. Seeing it stored
        // therefore proves the late answer was written, even though its activity no longer exists.
        waitUntil(() -> "张伟伟".equals(User.getUserNickname(c.get())));
    }

    @Test
    public void profileUploadsTheCroppedAvatarAndWeChatBindingIsCancelled() throws Exception {
        // External storage is marked mounted so the avatar flow can write its files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DetalActivity detal = openProfile();
        click(detal.findViewById(R.id.detal_relayout01));
        ListView items = (ListView) withClass(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Item 1 is the album choice. The view, position and id arguments all point at that row.
        items.performItemClick(items.getChildAt(1), 1, 1);   // 相册
        // the system picker answers with a picture, the system cropper writes the cropped copy
        File picture = new File(detal.getCacheDir(), "picked.png");
        // The same PNG bytes serve as both the picked picture and the cropped copy, so the
        // uploaded avatar can be compared byte for byte.
        byte[] png = pngBytes();
        Files.write(picture.toPath(), png);
        Intent pick = shadowOf(detal).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        shadowOf(detal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(detal).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropped file's path comes from the crop intent's "output" extra; that is the file
        // the app reads after the crop result.
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        Files.write(cropped.toPath(), png);
        shadowOf(detal).receiveResult(crop, Activity.RESULT_OK, new Intent());

        State.User u = BackendServer.state().user("1001");
        // The backend's avatar moving under /upload/ shows the upload was saved. The stored
        // absolute url is waited for separately.
        waitUntil(() -> u.avatar.startsWith("/upload/"));
        waitUntil(() -> User.getUserAvatar(detal).equals(BackendServer.base() + u.avatar));
        // Downloading the stored avatar url must give back exactly the bytes written.
        assertArrayEquals(png, fetchBytes(User.getUserAvatar(detal)));

        // WeChat binding goes through the sign-in stand-in, which answers cancelled
        click(detal.findViewById(R.id.detal_relayout05));
        // The same check as the login screen: the cancelled binding must close the loading dialog,
        // leave wx_openid empty and keep the label at "未绑定".
        Dialog load = ShadowDialog.getLatestDialog();
        settle(300);
        assertFalse(load.isShowing());
        assertEquals("", u.wx_openid);
        assertEquals("未绑定", ((TextView) detal.findViewById(R.id.weixin_text)).getText().toString());
    }

    @Test
    public void bindingAPhoneOfAnotherAccountAsksAndTakesItOver() {
        DetalActivity detal = openProfile();
        click(detal.findViewById(R.id.detal_relayout04));
        // A confirm dialog comes first; BindPhoneActivity starts only after "确定".
        clickDialogButton("确定");
        BindPhoneActivity bind = startNext();
        // vf_btn stays disabled until a valid number is typed.
        assertFalse(bind.findViewById(R.id.vf_btn).isEnabled());
        ((EditText) bind.findViewById(R.id.phone_edit)).setText("13800000002");
        int toasts = ShadowToast.shownToastCount();
        click(bind.findViewById(R.id.vf_btn));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        ((EditText) bind.findViewById(R.id.password_edit)).setText(BackendServer.smsCode("13800000002"));
        click(bind.findViewById(R.id.bind_btn));
        // 13800000002 belongs to user 1002, so pressing bind does not bind yet. It shows an
        // AlertDialog containing "已绑定其他账号", and 1001's mobile stays unchanged until that is
        // confirmed.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("已绑定其他账号"));
        assertEquals("13800000001", BackendServer.state().user("1001").mobile);

        // Confirming moves the number: 1001 gets 13800000002 and 1002 is left with an empty
        // mobile.
        clickDialogButton("确定");
        waitUntil(bind::isFinishing);
        assertEquals("13800000002", BackendServer.state().user("1001").mobile);
        assertEquals("", BackendServer.state().user("1002").mobile);
        deliverResult(detal, bind);
        TextView phone = detal.findViewById(R.id.phone_text);
        waitUntil(() -> "13800000002".equals(phone.getText().toString()));
    }

    // ---- settings ----

    @Test
    public void settingsSwitchesReadAndStoreTheirStateInTheBackend() {
        State.User u = BackendServer.state().user("1001");
        // The switches are stored as "0" and "1" strings. add_friend "0" shows its switch off, but
        // can_read "0" shows the lock switch on, so the lock switch is the inverse of can_read.
        u.add_friend = "0";
        u.can_read = "0";
        SettingActivity set = openSettings();
        Switch friend = set.findViewById(R.id.switch_show_addnewfriends);
        Switch lock = set.findViewById(R.id.switch_lock);
        Switch commission = set.findViewById(R.id.switch_show_commission);
        assertFalse(friend.isChecked());
        assertTrue(lock.isChecked());

        click(friend);
        waitUntil(() -> "1".equals(u.add_friend));
        click(lock);
        waitUntil(() -> "1".equals(u.can_read));
        click(commission);
        waitUntil(() -> "0".equals(u.show_commission));
        // settle(100) lets the last answer's toast appear before it is read.
        settle(100);
        assertEquals("操作成功", toastText());
    }

    @Test
    public void settingsClearTheCacheAndOpenTheFeedbackAndAboutPages() throws Exception {
        SettingActivity set = openSettings();
        File cached = new File(set.getCacheDir(), "pictures.bin");
        // A 20 KB file in the cache dir must be deleted by clearing the cache, after which the
        // size label reads "0K".
        Files.write(cached.toPath(), new byte[20 * 1024]);
        click(set.findViewById(R.id.relayout_clear_cache));
        clickDialogButton("确定");
        assertFalse(cached.exists());
        assertEquals("0K", ((TextView) set.findViewById(R.id.seting_totol_count)).getText().toString());

        click(set.findViewById(R.id.relayout_feedback));
        assertTrue(fetch(loadedUrl(startNext())).contains("<title>意见反馈</title>"));
        click(set.findViewById(R.id.relayout_what_name));
        // The about page's expected title comes from the backend config entry "aboutLyf", not from
        // a fixed string.
        String about = BackendServer.state().config.pages.get("aboutLyf").title;
        assertTrue(fetch(loadedUrl(startNext())).contains("<title>" + about + "</title>"));
    }

    @Test
    public void logoutClearsTheLoginAndTheTabsShowLoggedOut() {
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 3);
        CartFragment cart = fragment(main, CartFragment.class);
        RecyclerView list = cart.getView().findViewById(R.id.cart_recycler_view);
        // Waiting for the cart to fill first means that any logged-out view seen later was caused
        // by the logout.
        waitUntil(() -> !((BaseQuickAdapter<?>) list.getAdapter()).getData().isEmpty());
        tab(main, 4);
        MyFragment my = fragment(main, MyFragment.class);
        // The progress view being gone shows MyFragment has loaded before the toolbar's 设置 entry
        // is clicked.
        waitUntil(() -> my.getView().findViewById(R.id.progress).getVisibility() == View.GONE);
        click(find(my.getView().findViewById(R.id.toolbar), "设置"));
        SettingActivity set = startNext();
        click(set.findViewById(R.id.login_out_btn));
        clickDialogButton("确定");

        assertTrue(set.isFinishing());
        assertFalse(User.IsLogin(main));
        assertEquals("退出成功", toastText());
        // The cart shows its logged-out view at once. The 我的 tab is checked only after switching
        // to tab 3 and back to 4.
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.no_login_view).getVisibility());
        tab(main, 3);
        tab(main, 4);
        assertEquals(View.VISIBLE, my.getView().findViewById(R.id.no_login_view).getVisibility());
        assertEquals(View.GONE, my.getView().findViewById(R.id.login_ok_view).getVisibility());
    }

    // ---- messages ----

    @Test
    public void messagesListTheUsersNoticesNewestFirstAndLoadTheNextPage() {
        // Adds twelve messages for 1001, each an hour older than the last: i = 0 is one hour old,
        // i = 11 is twelve hours old.
        for (int i = 0; i < 12; i++) {
            State.Message m = new State.Message();
            m.user_id = "1001";
            m.title = "通知" + i;
            m.time = System.currentTimeMillis() - 3600000L * (i + 1);
            BackendServer.state().messages.add(m);
        }
        loginAs("1001");
        MainActivity main = startMain();
        // opened as HomeFragment opens it; the home tab's 消息 opens the chat list
        main.startActivity(new Intent(main, MessageActivity.class));
        MessageActivity messages = startNext();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        waitUntil(() -> !((BaseQuickAdapter<?>) list.getAdapter()).getData().isEmpty());
        List<String> shown = new ArrayList<>();
        for (Object m : ((BaseQuickAdapter<?>) list.getAdapter()).getData()) {
            shown.add(((MessageModel) m).getTitle());
        }
        List<State.Message> mine = new ArrayList<>();
        for (State.Message m : BackendServer.state().messages) {
            // The expected list is rebuilt from all backend messages, since seeded ones may exist
            // too. An empty user_id counts as a message for everyone.
            if (m.user_id.isEmpty() || m.user_id.equals("1001")) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> Long.compare(b.time, a.time));
        List<String> expected = new ArrayList<>();
        // The first page holds 10 items. With at least the 12 added here, a second page must
        // exist.
        mine.stream().limit(10).forEach(m -> expected.add(m.title));
        assertEquals(expected, shown);

        // scrolled to the end, the list asks for page 2
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() == mine.size());
        assertEquals(mine.get(mine.size() - 1).title,
                ((MessageModel) ((BaseQuickAdapter<?>) list.getAdapter()).getData().get(mine.size() - 1)).getTitle());
    }

    @Test
    public void scannedUserCardShowsTheUserFromTheHomeScanner() {
        loginAs("1001");
        // Camera and storage are granted up front so the scanner opens without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        View toolbar = fragment(main, HomeChagreFragment.class).getView().findViewById(R.id.toolbar);
        // The first ImageButton found in the home toolbar is the scan entry.
        click(withClass(toolbar, ImageButton.class));
        TestScanActivity scan = startNext();
        // Calls the scanner's success callback directly with the card url for uid 1002. The card
        // shows the nickname after "昵称:", the xid after "编号:", and "发消息" on its button.
        scan.onScanQRCodeSuccess(BackendServer.base() + "/app/Index/card?uid=1002");
        DetalMessageActivity card = startNext();
        TextView name = card.findViewById(R.id.detal_user_name);
        waitUntil(() -> name.getText().toString().equals("昵称:李娜"));
        assertEquals("编号:" + BackendServer.state().user("1002").xid,
                ((TextView) card.findViewById(R.id.detal_id)).getText().toString());
        assertEquals("发消息", ((TextView) card.findViewById(R.id.deatl_add)).getText().toString());
    }

    // ---- web pages and the bridge's openLogin ----

    @Test
    public void aPageCallingOpenLoginReloadsWithTheNewLogin() {
        MainActivity main = startMain();
        tab(main, 1);
        // The banner loads asynchronously, so bannerPage returns null until the page linking
        // /web/inviteWay is in place.
        waitUntil(() -> bannerPage(main, "/web/inviteWay") != null);
        click(bannerPage(main, "/web/inviteWay"));
        WebPageActivity web = startNext();
        WebView view = web.findViewById(R.id.webView);
        String url = loadedUrl(web);
        // The served page itself contains the openLogin call that is simulated below.
        assertTrue(fetch(url).contains("lyf('openLogin')"));

        // the page finishes loading: the bridge is injected, and the page's button calls LYF.native.openLogin('')
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertTrue(loadedUrl(web).contains("window[\"LYF\"]") && loadedUrl(web).contains("\"openLogin\":function"));
        JsPromptResult answer = new JsPromptResult(r -> { });
        assertTrue(shadowOf(view).getWebChromeClient().onJsPrompt(view, url,
                "LYF://{\"module\":\"native\",\"method\":\"openLogin\",\"args\":[\"\"]}", "", answer));
        LoginActivity login = startNext();
        deliverResult(login, phoneLogin(login, "13800000001"));
        deliverResult(web, login);

        String reloaded = loadedUrl(web);
        State.User u = BackendServer.state().user("1001");
        // After the login, the page reloads with user_id and auth_code appended as its query.
        assertEquals(LYF_API.inviteWay + "?user_id=1001&auth_code=" + u.auth_code, reloaded);
        assertTrue(fetch(reloaded).contains("已邀请"));
    }

    @Test
    public void aViewIntentOpensOnlyTheAppsOwnPagesAndALoginReloadsAPageWithoutQuery() {
        MainActivity main = startMain();
        main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("lyf://web?url=https://www.example.com/"), main, WebPageActivity.class));
        assertEquals(null, loadedUrl(startNext()));
        String page = BackendServer.base() + "/web/inviteWay";
        main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("lyf://web?url=" + page), main, WebPageActivity.class));
        WebPageActivity web = startNext();
        assertEquals(page, loadedUrl(web));

        bridge(web, "openLogin");
        LoginActivity login = startNext();
        deliverResult(login, phoneLogin(login, "13800000001"));
        deliverResult(web, login);
        // The page had no query, so the login adds "?" and then both parameters.
        assertEquals(page + "?user_id=1001&auth_code=" + BackendServer.state().user("1001").auth_code, loadedUrl(web));
    }

    @Test
    public void aPageSavingItsPictureWithoutStorageSaysItFailed() {
        MainActivity main = startMain();
        // Pointing external storage at a directory that does not exist makes the picture save
        // fail. The failure must show a toast and open no dialog.
        ShadowEnvironment.setExternalStorageDirectory(new File(main.getCacheDir(), "unmounted").toPath());
        main.startActivity(new Intent(main, WebPageActivity.class).putExtra("url", LYF_API.inviteWay));
        bridge(startNext(), "saveImageToGallery");
        assertEquals("图片保存失败", toastText());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    // ---- AppRegister ----

    @Test
    public void weChatRefreshRegistersTheAppId() throws Exception {
        startMain();
        // The refresh broadcast must register LYF_API.WEI_XIN_APP_ID. The registered id is read by
        // reflection from the static field registeredAppId.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        settle(100);
        Class<?> wechat = Class.forName("com.tencent.mm.sdk.openapi.WXApiStandIn");
        assertEquals(LYF_API.WEI_XIN_APP_ID, ReflectionHelpers.getStaticField(wechat, "registeredAppId"));
    }

    // ---- helpers ----

    /** Logs in on the phone login screen opened from login; returns it finished. */
    private PhoneLoginActivity phoneLogin(LoginActivity login, String mobile) {
        click(login.findViewById(R.id.phone_login));
        PhoneLoginActivity phone = startNext();
        ((EditText) phone.findViewById(R.id.phone_edit)).setText(mobile);
        // As in the tests above, the count is taken before sending so the wait ends on the send's
        // own toast.
        int toasts = ShadowToast.shownToastCount();
        click(phone.findViewById(R.id.vf_btn));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        ((EditText) phone.findViewById(R.id.password_edit)).setText(BackendServer.smsCode(mobile));
        click(phone.findViewById(R.id.login_btn));
        waitUntil(phone::isFinishing);
        return phone;
    }

    /** The page calls LYF.native.method(''). */
    private static void bridge(Activity web, String method) {
        WebView view = web.findViewById(R.id.webView);
        assertTrue(shadowOf(view).getWebChromeClient().onJsPrompt(view, loadedUrl(web),
                "LYF://{\"module\":\"native\",\"method\":\"" + method + "\",\"args\":[\"\"]}", "", new JsPromptResult(r -> { })));
        // settle(0) runs whatever the bridge call posted to the main looper before the caller
        // checks.
        settle(0);
    }

    private DetalActivity openProfile() {
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 4);
        click(fragment(main, MyFragment.class).getView().findViewById(R.id.user_avatar));
        DetalActivity detal = startNext();
        TextView phone = detal.findViewById(R.id.phone_text);
        // The phone text stays empty until the profile's answer arrives, so its length marks the
        // screen as loaded.
        waitUntil(() -> phone.getText().length() > 0);
        return detal;
    }

    private SettingActivity openSettings() {
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 4);
        View my = fragment(main, MyFragment.class).getView();
        waitUntil(() -> my.findViewById(R.id.progress).getVisibility() == View.GONE);
        click(find(my.findViewById(R.id.toolbar), "设置"));
        return startNext();
    }

    private static void tab(MainActivity main, int i) {
        // main_tab's first child holds the tab views, and child i of it is the i-th tab.
        // settle(200) lets the fragment switch finish.
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(i));
        settle(200);
    }

    private static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        // Returns the first attached fragment of the type. If none is found it fails with the
        // type's name.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks as the user does: one click, then the main looper runs (clicks are debounced until then). */
    private static void click(View v) {
        v.performClick();
        settle(0);
    }

    /** The list row showing text. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String toastText() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String nextStarted() {
        // Each call takes the next started intent off Robolectric's queue, so two calls in a row
        // check two successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static void clickDialogButton(String text) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The button is found by its text in the newest dialog. On failure, the error lists every
        // text in that dialog.
        View button = find(dialog, text);
        if (button == null) {
            throw new AssertionError("no " + text + " in the dialog " + texts(dialog));
        }
        click(button);
        settle(100);
    }

    private static String loadedUrl(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The recharge banner's page that links to BASE + path, moved into view; null until the banner has it. */
    private static View bannerPage(MainActivity main, String path) {
        RechargeFragment recharge = fragment(main, RechargeFragment.class);
        ViewPager pager = (ViewPager) withClass(recharge.getView().findViewById(R.id.convenientBanner), ViewPager.class);
        // The link list is read by reflection. Null is returned until the url is present and the
        // adapter's page count equals the link count, so the index points at the same page.
        List<?> links = ReflectionHelpers.getField(recharge, "mBannerListUrl");
        int index = links.indexOf(BackendServer.base() + path);
        if (index < 0 || pager.getAdapter().getCount() != links.size()) {
            return null;
        }
        pager.setCurrentItem(index, false);
        settle(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // After a jump without smooth scrolling, the page in view is the child whose left edge
            // equals scrollX. For example, with 480 px pages, item 2 has left 960 and scrollX is
            // 960.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static View withClass(View root, Class<?> type) {
        // Depth-first search: the root is checked first, then each child in order, and the first
        // match wins.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withClass(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static byte[] pngBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40 by 40 ARGB bitmap compressed as PNG gives small, valid image bytes.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String fetch(String url) {
        return new String(fetchBytes(url), StandardCharsets.UTF_8);
    }

    private static byte[] fetchBytes(String url) {
        try {
            // A plain GET. getInputStream throws IOException on an error status, and that is
            // rethrown as AssertionError so callers need not declare it.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
