/*
 * Robolectric tests that drive the invite and share flows against the local backend. Each test
 * logs in, opens a goods page from the home list and starts the share screen. It then composes or
 * cancels a poster, or uses the share channels. It checks the saved picture count, the activity
 * result, the dialogs and the toasts. Navigation and waiting come from inherited helpers and the
 * static helpers of RechargeTest. Because external storage can keep files between tests, every
 * saving test records the folder's count first and asserts only the change. Backend state is
 * altered before the screen asks for it, so the screen reads the altered data.
 */
package com.gx.lyf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.model.Share;
import com.gx.lyf.ui.MainActivity;
import com.gx.lyf.ui.activity.GoodsInfoActivity;
import com.gx.lyf.ui.activity.shop.GoodsPicShareActivity;
import com.gx.lyf.ui.activity.user.ShareActivity;
import com.gx.lyf.ui.dialog.ProgressDialog;
import com.gx.lyf.ui.dialog.ShareDialog;
import com.gx.lyf.ui.dialog.ShareQrDialog;
import com.gx.lyf.ui.fragment.CorrespondFragment;
import com.gx.lyf.ui.fragment.HomeChagreFragment;
import com.gx.lyf.ui.fragment.MyFragment;
import com.hanks.library.AnimateCheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.BackendServer;

import static com.gx.lyf.RechargeTest.clickItem;
import static com.gx.lyf.RechargeTest.fetch;
import static com.gx.lyf.RechargeTest.fragment;
import static com.gx.lyf.RechargeTest.layout;
import static com.gx.lyf.RechargeTest.page;
import static com.gx.lyf.RechargeTest.tab;
import static com.gx.lyf.RechargeTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite and share: posters, picture share, share dialogs, invite and ranking pages. */
public class ShareTest extends AppTestCase {

    /** The folder the posters and pictures are saved into. */
    private static File shareDir() {
        // A path under the external storage root. The tests count files here and in its parent, to
        // tell a save into this folder from one beside it.
        return new File(Environment.getExternalStorageDirectory(), "GXTC/ShareImg");
    }

    /** The pictures in the folder (external storage may outlive a test). */
    private static int pictures(File dir) {
        // Only names ending in .jpg count. File.list returns null when the folder does not exist
        // yet.
        String[] names = dir.list((d, n) -> n.endsWith(".jpg"));
        // A missing folder counts as 0. A first save then moves the count from 0 to 1, as the
        // saved + 1 assertions expect.
        return names == null ? 0 : names.length;
    }

    @Test
    public void qrPosterOfTheGoodsPageIsSavedIntoTheGalleryFolderAndOffersTheQrDialog() {
        loginAs("1001");
        GoodsInfoActivity info = openGoods(startMain());
        info.findViewById(R.id.distribution_btn).performClick();
        ShareActivity share = startNext();
        // Counts are taken only after the share screen has started. The later assertions measure
        // just the poster composed below.
        int saved = pictures(shareDir());
        // The parent folder's count must stay the same, which shows the new file went into
        // ShareImg itself.
        int outside = pictures(shareDir().getParentFile());
        // getHBImage: the common templates and the one of this goods
        ListView posters = share.findViewById(R.id.img_list);
        waitUntil(() -> posters.getAdapter() != null);
        // Three posters are expected from the backend's poster data.
        assertEquals(3, posters.getAdapter().getCount());
        // Position 2 and id 2 select the third poster before composing.
        posters.performItemClick(posters.getAdapter().getView(2, null, posters), 2, 2);
        share.findViewById(R.id.compose_img).performClick();
        // the progress dialog runs for ten seconds before the poster is saved
        settle(9000);
        waitUntil(share::isFinishing);
        assertEquals(saved + 1, pictures(shareDir()));
        assertEquals(outside, pictures(shareDir().getParentFile()));
        // The share screen must finish with RESULT_OK, because that result is what makes the goods
        // screen show the QR dialog.
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());

        // Hands the finished share screen's result back to the goods screen, which reacts by
        // showing the latest dialog.
        deliverResult(info, share);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof ShareQrDialog && qr.isShowing());
        // WeChat is not installed: its entry opens nothing
        qr.findViewById(R.id.cilk_send_wx).performClick();
        // peekNextStartedActivity returning null means the click started no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        qr.findViewById(R.id.clik_syjj).performClick();
        // page() reads the opened screen's page. The test only needs it to be non-empty.
        assertTrue(page(startNext()).length() > 0);
    }

    @Test
    public void cancellingThePosterProgressSavesNothingAndKeepsTheShareScreen() {
        loginAs("1001");
        GoodsInfoActivity info = openGoods(startMain());
        info.findViewById(R.id.distribution_btn).performClick();
        ShareActivity share = startNext();
        int saved = pictures(shareDir());
        waitUntil(() -> ((ListView) share.findViewById(R.id.img_list)).getAdapter() != null);
        share.findViewById(R.id.compose_img).performClick();
        // Back is pressed only once the progress dialog is showing. Pressed earlier, it would
        // reach no dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().onBackPressed();
        // 11000 ms is past the ten-second run. Had cancelling not stopped it, the poster would
        // have been saved by now.
        settle(11000);
        assertFalse(share.isFinishing());
        assertEquals(saved, pictures(shareDir()));
    }

    @Test
    public void posterSharedFromTheHomeListAnnouncesItAndTheHomeTabOffersTheQrDialog() {
        // Set before the main screen starts, so the home list is built from this config value.
        BackendServer.state().config.display_type = 0;
        loginAs("1001");
        MainActivity main = startMain();
        RecyclerView list = fragment(main, HomeChagreFragment.class).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> !((BaseQuickAdapter<?>) list.getAdapter()).getData().isEmpty());
        // Adapter positions count headers first, so the first goods row sits at the header count.
        // With one header it is position 1.
        int pos = ((BaseQuickAdapter<?>) list.getAdapter()).getHeaderViewsCount();
        layout(list).findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.share_box).performClick();
        ShareActivity share = startNext();
        int saved = pictures(shareDir());
        waitUntil(() -> ((ListView) share.findViewById(R.id.img_list)).getAdapter() != null);
        share.findViewById(R.id.compose_img).performClick();
        settle(9000);
        waitUntil(share::isFinishing);
        assertEquals(saved + 1, pictures(shareDir()));
        // Here the QR dialog appears without deliverResult, after the share screen finishes over
        // the main screen.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareQrDialog);
    }

    @Test
    public void goodsWithoutPostersOpensTheWebShareWhoseChannelsAnswerCancelled() {
        // Cleared before the share screen loads, so it gets an empty poster list.
        BackendServer.state().posters.clear();
        loginAs("1001");
        GoodsInfoActivity info = openGoods(startMain());
        info.findViewById(R.id.distribution_btn).performClick();
        ShareActivity share = startNext();
        ViewPager pager = share.findViewById(R.id.vp_2);
        waitUntil(() -> pager.getAdapter() != null);
        settle(100);
        // With no posters, the pager lands on its second page and the no-data view is shown.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, share.findViewById(R.id.view_no_data).getVisibility());

        EditText title = views(pager, EditText.class).get(0);
        RecyclerView channels = views(pager, RecyclerView.class).get(0);
        // Channel 1 answers cancelled, and the toast reports it.
        clickItem(channels, 1);
        settle(100);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        // "好物推荐" is four characters, below the five-character minimum, so channel 2 refuses it.
        // "好物推荐吧" has five and is let through.
        title.setText("好物推荐");
        clickItem(channels, 2);
        assertEquals("分享标题不能少于5个字！", ShadowToast.getTextOfLatestToast());
        title.setText("好物推荐吧");
        clickItem(channels, 2);
        settle(100);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion sees only the toast from the next click.
        ShadowToast.reset();
        clickItem(channels, 5);
        settle(100);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        // the page's view made again (as back from a back stack) has the nine channels once
        CorrespondFragment web = (CorrespondFragment) share.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CorrespondFragment).findFirst().get();
        // Detaching and attaching makes the fragment build its view again. A list filled a second
        // time would show 18 entries instead of 9.
        share.getSupportFragmentManager().beginTransaction().detach(web).commitNow();
        share.getSupportFragmentManager().beginTransaction().attach(web).commitNow();
        assertEquals(9, ((BaseQuickAdapter<?>) views(pager, RecyclerView.class).get(0).getAdapter()).getData().size());

        // the share dialog over the same share: the stand-in answers cancelled, the link is copied
        Share data = (Share) share.getIntent().getSerializableExtra("mShare");
        // Built directly over the Share carried in the share screen's intent, so the dialog shares
        // the same data.
        ShareDialog dialog = new ShareDialog(share, share, data);
        // The goods id set here is what entry 0 later passes on as goods_id.
        dialog.setGoods_id("101");
        dialog.show();
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        clickItem(grid, 2);
        settle(100);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.title)).setText("好物推荐");
        // Entry 8 checks the title length first. Four characters are refused, while the six
        // characters set next are accepted.
        clickItem(grid, 8);
        assertEquals("分享标题不能少于5个字！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.title)).setText("好物推荐给你");
        clickItem(grid, 0);
        Intent pic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsPicShareActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals("101", pic.getStringExtra("goods_id"));
        // With a valid title, entry 8 puts the share URL on the clipboard and closes the dialog.
        clickItem(grid, 8);
        ClipboardManager clip = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(data.getUrl(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
        // shown again: the nine entries once, and 新浪微博 shares too
        dialog.show();
        assertEquals(9, ((BaseQuickAdapter<?>) grid.getAdapter()).getData().size());
        ShadowToast.reset();
        clickItem(grid, 5);
        settle(100);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureShareTakesAServerOrOwnTitleAndSavesThePicture() {
        loginAs("1001");
        GoodsInfoActivity info = openGoods(startMain());
        info.findViewById(R.id.distribution_btn).performClick();
        ShareActivity share = startNext();
        ViewPager pager = share.findViewById(R.id.vp_2);
        waitUntil(() -> pager.getAdapter() != null);
        // Page 1 holds the channel list. Its entry 0 opens the picture share screen.
        pager.setCurrentItem(1);
        settle(100);
        clickItem(views(pager, RecyclerView.class).get(0), 0);
        // The count is taken once the picture share screen is open, so only its own save is
        // measured.
        GoodsPicShareActivity pic = startNext();
        int saved = pictures(shareDir());
        TextView title = pic.findViewById(R.id.title);
        waitUntil(() -> title.getText().length() > 0);
        // The first title comes from the server, once its answer has arrived.
        assertEquals("赣南脐橙 5斤装，品质好物，限时特惠！", title.getText().toString());

        pic.findViewById(R.id.title_list_btn).performClick();
        settle(100);
        Dialog titles = ShadowDialog.getLatestDialog();
        ((ViewGroup) titles.findViewById(R.id.tagFlowLayout)).getChildAt(1).performClick();
        assertEquals("我在用的赣南脐橙 5斤装，推荐给你", title.getText().toString());
        assertTrue(isChecked(titles, 1) && !isChecked(titles, 0));
        titles.findViewById(R.id.set_text).performClick();
        settle(100);
        Dialog own = ShadowDialog.getLatestDialog();
        // Pressed with an empty field, the button only shows the prompt toast.
        own.findViewById(R.id.edit_btn).performClick();
        settle(100);
        assertEquals("请输入自定义文案", ShadowToast.getTextOfLatestToast());
        ((EditText) own.findViewById(R.id.user_text_edit)).setText("我的推荐");
        own.findViewById(R.id.edit_btn).performClick();
        settle(100);
        assertEquals("我的推荐", title.getText().toString());
        // the list shown again marks the title chosen in it
        pic.findViewById(R.id.title_list_btn).performClick();
        settle(100);
        ((ViewGroup) titles.findViewById(R.id.tagFlowLayout)).getChildAt(2).performClick();
        assertTrue(isChecked(titles, 2) && !isChecked(titles, 1) && !isChecked(titles, 0));

        // Without WRITE_EXTERNAL_STORAGE, saving is refused and the count stays the same. After
        // the grant, one more picture is saved.
        pic.findViewById(R.id.push).performClick();
        settle(100);
        assertEquals("权限拒绝，无法生成图片", ShadowToast.getTextOfLatestToast());
        assertEquals(saved, pictures(shareDir()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pic.findViewById(R.id.push).performClick();
        settle(100);
        assertEquals("成功保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(saved + 1, pictures(shareDir()));
    }

    @Test
    public void inviteAndRankingPagesAreServed() {
        loginAs("1001");
        MainActivity main = startMain();
        // Index 4 is the fifth tab. Menu rows 4 and 6 open the invite page and the ranking page.
        tab(main, 4);
        RecyclerView menu = fragment(main, MyFragment.class).getView().findViewById(R.id.recyclerView);
        clickItem(menu, 4);
        // The count comes from the backend's downline list for user 1001. With two friends, the
        // page must contain "已邀请 <b>2</b> 位好友".
        assertTrue(page(startNext()).contains("已邀请 <b>" + BackendServer.state().downline("1001").size() + "</b> 位好友"));
        settle(100);
        clickItem(menu, 6);
        assertTrue(page(startNext()).contains("我的排名"));

        // the invite screens, which no screen of the app opens
        Activity invite = Robolectric.buildActivity(com.gx.lyf.ui.activity.user.InviteActivity.class).setup().get();
        // The URL the WebView last loaded is fetched directly, to check what the backend serves
        // for it.
        String url = shadowOf((WebView) invite.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(fetch(url).contains("邀请你一起购物省钱"));
        Activity invite2 = Robolectric.buildActivity(com.gx.lyf.ui.activity.InviteActivity.class).setup().get();
        // The decor view must show exactly one text, "收徒".
        assertEquals(List.of("收徒"), texts(invite2.getWindow().getDecorView()));
        invite2.findViewById(R.id.img1).performClick();
        assertTrue(invite2.isFinishing());
    }

    @Test
    public void shareScreenMadeAgainByTheSystemBuildsItsPagesAgain() {
        loginAs("1001");
        openGoods(startMain()).findViewById(R.id.distribution_btn).performClick();
        // The intent is taken without letting it start the screen. The test then owns an
        // ActivityController that can recreate and destroy it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        waitUntil(() -> ((ViewPager) c.get().findViewById(R.id.vp_2)).getAdapter() != null);
        settle(100);
        // a rotation
        c.recreate();
        ListView posters = c.get().findViewById(R.id.img_list);
        // After recreation, the posters load again to the full three entries.
        waitUntil(() -> posters.getAdapter() != null && posters.getAdapter().getCount() == 3);
        // Nine channels, not eighteen, shows the pages were built once on the new screen.
        assertEquals(9, ((BaseQuickAdapter<?>) views(c.get().findViewById(R.id.vp_2), RecyclerView.class).get(0).getAdapter()).getData().size());
        // the screen is left before the poster's answer
        c.get().findViewById(R.id.compose_img).performClick();
        // The screen is destroyed while the poster request is still pending. Settling lets the
        // answer arrive afterwards, and the test passes if nothing fails then.
        c.pause().stop().destroy();
        settle(2000);
    }

    @Test
    public void qrPosterThatCannotBeHadEndsTheSpinnerAndSavesNothing() {
        loginAs("1001");
        openGoods(startMain()).findViewById(R.id.distribution_btn).performClick();
        ShareActivity share = startNext();
        int saved = pictures(shareDir());
        waitUntil(() -> ((ListView) share.findViewById(R.id.img_list)).getAdapter() != null);
        View spinner = share.findViewById(R.id.progressBar4);
        // the backend cannot be reached
        BackendServer.stop();
        share.findViewById(R.id.compose_img).performClick();
        waitUntil(() -> spinner.getVisibility() == View.GONE);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        // a login the backend no longer knows gets no poster
        BackendServer.start();
        // Changing the stored auth code makes the client's login unknown to the restarted backend.
        BackendServer.state().user("1001").auth_code = "gone";
        ShadowToast.reset();
        share.findViewById(R.id.compose_img).performClick();
        waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // No progress dialog was opened, the screen stays open, and nothing is saved.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(share.isFinishing());
        assertEquals(saved, pictures(shareDir()));
    }

    /**
     * Reads the AnimateCheckBox inside the i-th tag of the title list dialog.
     */
    private static boolean isChecked(Dialog titles, int i) {
        View tag = ((ViewGroup) titles.findViewById(R.id.tagFlowLayout)).getChildAt(i);
        return ((AnimateCheckBox) tag.findViewById(R.id.is_check)).isChecked();
    }

    private GoodsInfoActivity openGoods(MainActivity main) {
        RecyclerView list = fragment(main, HomeChagreFragment.class).getView().findViewById(R.id.recyclerView);
        // The home list must have data before row 0 can be clicked. Settling afterwards lets the
        // goods page load.
        waitUntil(() -> !((BaseQuickAdapter<?>) list.getAdapter()).getData().isEmpty());
        clickItem(list, 0);
        GoodsInfoActivity info = startNext();
        settle(300);
        return info;
    }
}
