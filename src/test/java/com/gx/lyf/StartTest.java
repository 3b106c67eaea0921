/*
 * Checks the app's start paths against the in-process backend. The first test checks the five
 * tabs, the home goods read back from backend state, and the fragment each tab shows. Another
 * checks the update flow, from the dialog through the download request to the install intent. A
 * third checks which tab is selected when the app is opened for a message. The last checks that an
 * unchanged version shows no dialog. The tests share the system property lyf.server.versionCode,
 * which the backend's getVersionUpdate reads, so it is cleared after every test.
 */
package com.gx.lyf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.gx.lyf.model.Goods;
import com.gx.lyf.ui.MainActivity;
import com.gx.lyf.ui.fragment.CartFragment;
import com.gx.lyf.ui.fragment.HomeChagreFragment;
import com.gx.lyf.ui.fragment.MyFragment;
import com.gx.lyf.ui.fragment.RechargeFragment;
import com.gx.lyf.rongim.OpentwoFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @After
    public void sameServerVersion() {
        // Without this, a later test would inherit the override of 10, because the JVM's system
        // properties outlive each test. Once it is cleared, getVersionUpdate falls back to its
        // default of 9.
        System.clearProperty("lyf.server.versionCode");
    }

    @Test
    public void startShowsTheFiveTabsAndTheHomeGoods() {
        MainActivity main = startMain();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);

        // The tab layout's first child holds one view per tab, in order. That is why texts() gives
        // the titles here, and why getChildAt(i) below is tab i.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0);
        assertEquals(Arrays.asList("首页", "充值", "人脉", "购物车", "我的"), texts(tabs));

        HomeChagreFragment home = fragment(main, HomeChagreFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.recyclerView);
        // The goods reach the home list asynchronously, so the test polls until the adapter holds
        // data before reading it.
        waitUntil(() -> !((BaseQuickAdapter<?>) list.getAdapter()).getData().isEmpty());
        List<String> shown = new ArrayList<>();
        for (Object goods : ((BaseQuickAdapter<?>) list.getAdapter()).getData()) {
            shown.add(((Goods) goods).getGoods_name());
        }
        List<String> onSale = new ArrayList<>();
        // The shown names must be a non-empty subset of the goods that backend state marks with
        // is_on_sale == 1. The list may hold fewer than all of them, so containsAll is used rather
        // than equality.
        for (State.Goods g : BackendServer.state().goods) {
            if (g.is_on_sale == 1) {
                onSale.add(g.goods_name);
            }
        }
        assertTrue(shown.size() > 0 && onSale.containsAll(shown));

        // pages[i - 1] is the fragment expected for tab i, since tab 0 (home) was checked above.
        // For example, i = 3 clicks 购物车 and expects CartFragment.
        Class<? extends Fragment>[] pages = new Class[] {RechargeFragment.class, OpentwoFragment.class, CartFragment.class, MyFragment.class};
        for (int i = 1; i < 5; i++) {
            tabs.getChildAt(i).performClick();
            settle(300);
            assertTrue(fragment(main, pages[i - 1]).isVisible());
        }
        // logged out, the cart tab offers the login
        tabs.getChildAt(3).performClick();
        waitUntil(() -> texts(fragment(main, CartFragment.class).getView()).contains("登录后查看购物车"));
    }

    @Test
    public void newerServerVersionOffersTheUpdateAndItsDownloadIsInstalled() {
        // 10 differs from the backend's default of 9. This test expects that difference to bring
        // up the update dialog, while sameServerVersionShowsNoDialog keeps 9 and expects none.
        System.setProperty("lyf.server.versionCode", "10");
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        // Registers only a package named for the downloads provider, with no code, in
        // Robolectric's package manager, so that provider appears to be installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        MainActivity main = startMain();
        // The dialog appears only after the version request returns, so the test polls until the
        // latest shown dialog is an AlertDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("老友粉更新咯！", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);
        android.app.Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloadManager = (DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // Accepting the update is expected to store the enqueued download's id in the default
        // shared preferences under EXTRA_DOWNLOAD_ID. A result of -1 means no id was stored.
        long id = PreferenceManager.getDefaultSharedPreferences(app).getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Unwraps the Robolectric shadow of the request, so its URI can be read and its status
        // set.
        ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(downloadManager).getRequest(id));
        // This must be the appdown link that getVersionUpdate builds from the backend's own base.
        assertEquals(BackendServer.base() + "/download/app-release.apk", download.getUri().toString());

        // the download service finishes the download and announces it
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries the same id that was stored, so the app can match the completion
        // to its own download.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle(100);
        // The install is expected to view the APK with its package-archive MIME type and to grant
        // read access to the file's URI.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void openedForAMessageTheTabsKeepTheUsersLaterChoice() {
        // The haveMsg extra is expected to open the activity on tab 2, 人脉, instead of home.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("haveMsg", true);
        // Building the controller directly, instead of calling startMain, lets the test drive the
        // pause, stop and restart steps below.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launch).setup();
        CommonTabLayout tabs = c.get().findViewById(R.id.main_tab);
        assertEquals(2, tabs.getCurrentTab());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        settle(300);
        // the user leaves the app and comes back
        c.pause().stop().restart().start().resume();
        // The launch intent still carries haveMsg after the restart, yet the user's choice of home
        // must survive the return.
        assertEquals(0, tabs.getCurrentTab());
        assertTrue(fragment(c.get(), HomeChagreFragment.class).isVisible());
        // Tears the activity down, so it does not outlive the test.
        c.pause().stop().destroy();
    }

    @Test
    public void sameServerVersionShowsNoDialog() {
        startMain();
        // Gives the version request time to complete. With the default version of 9, no dialog may
        // appear.
        settle(1500);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Returns the first fragment of the requested type that the support fragment manager holds. If
     * none is attached, it fails the test with the type's name.
     */
    private static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
