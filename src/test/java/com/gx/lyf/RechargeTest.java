/*
 * Runs the app under Robolectric against a backend whose in-memory state the tests read and change
 * directly. The screens covered are the recharge tab, its order log, the wallet, the monthly
 * ledger and the distribution lists. Most tests log a seeded user in, open the main screen or a
 * single activity, and wait for the network answers with waitUntil and settle. They then compare
 * the shown texts with what the backend state holds. The helpers at the end switch tabs, lay lists
 * out so their rows get bound, find and click views, start a refresh without a drag gesture, and
 * read back pages the web screen loaded from the backend.
 */
package com.gx.lyf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.ui.MainActivity;
import com.gx.lyf.ui.activity.LoginActivity;
import com.gx.lyf.ui.activity.RechargeActivity;
import com.gx.lyf.ui.activity.WebPageActivity;
import com.gx.lyf.ui.activity.user.CommissionActivity;
import com.gx.lyf.ui.activity.user.ShareActivity;
import com.gx.lyf.ui.activity.user.UserCzOrderActivity;
import com.gx.lyf.ui.activity.user.UserFxGoodsActivity;
import com.gx.lyf.ui.activity.user.UserFxOrderActivity;
import com.gx.lyf.ui.activity.user.WalletActivity;
import com.gx.lyf.ui.fragment.MyFgPromotion;
import com.gx.lyf.ui.fragment.MyFragment;
import com.gx.lyf.ui.fragment.RechargeFragment;
import com.gx.lyf.ui.dialog.PayTypeDialog;
import com.gx.lyf.utils.SpUtils;
import com.gx.lyf.wxapi.WXPayEntryActivity;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone recharge, wallet and ledger, distribution lists. */
public class RechargeTest extends AppTestCase {

    @Test
    public void rechargeTabOrdersAProductOfTheNumberAndTheStandInsLeaveItUnpaid() {
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 1);
        RechargeFragment f = fragment(main, RechargeFragment.class);
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // getConData: the user's number and credit; RechargeProduct: the products of that number
        waitUntil(() -> texts(layout(list)).contains("流量1G"));
        List<String> shown = texts(list);
        // The number is shown grouped with spaces, while the orders checked below store it as
        // plain digits.
        assertTrue(shown.containsAll(List.of("138 0000 0001", "广东省移动", "200.00", "充话费", "话费20元", "售价19.95元", "充流量")));
        // getRechargeAds answered the first-use popup
        assertEquals(0, SpUtils.getInt(main, "is_first"));

        // the default payment (WeChat) answers cancelled through WXPayEntryActivity: nothing is opened
        List<State.RechargeOrder> orders = BackendServer.state().recharge_orders;
        // The count is taken before any click, so the check further down proves that exactly two
        // orders came from the two payment attempts.
        int before = orders.size();
        // Data item 2 is the product whose orders must carry sku m20, as the loop below checks.
        clickItem(list, 2);
        settle(100);
        // The payment-type dialog is the latest dialog, and its OK button here keeps the
        // preselected first type.
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.ok_btn).performClick();
        // The payment answer comes asynchronously, so the test polls until a started activity is
        // queued; peek leaves it in the queue for startNext.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity wx = startNext();
        assertTrue(wx instanceof WXPayEntryActivity);
        settle(200);
        assertTrue(wx.isFinishing());
        // getNextStartedActivity consumes the queue entry, unlike peek above, so null means the
        // cancelled answer started nothing after finishing the entry screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Alipay answers not paid: the app says so
        clickItem(list, 2);
        settle(100);
        pay = ShadowDialog.getLatestDialog();
        ((ViewGroup) pay.findViewById(R.id.type_list)).getChildAt(1).performClick();
        pay.findViewById(R.id.ok_btn).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Both attempts leave an unpaid order in the backend state whatever the payment answer
        // was, hence before + 2.
        assertEquals(before + 2, orders.size());
        for (State.RechargeOrder o : orders.subList(before, orders.size())) {
            assertEquals("13800000001", o.mobile);
            assertEquals("m20", o.sku_id);
            assertFalse(o.paid);
        }
        // Orders are appended, so the newer one sits at before + 1.
        assertEquals("alipay", orders.get(before + 1).pay_type);

        // 充值记录 lists the orders, newest first, and opens the order's page
        list.findViewById(R.id.text_log).performClick();
        RechargeActivity log = startNext();
        RecyclerView logList = log.findViewById(R.id.recyclerView);
        // The log must reach 5 rows, a total that includes the two orders just made.
        waitUntil(() -> ((BaseQuickAdapter<?>) logList.getAdapter()).getData().size() == 5);
        assertTrue(texts(layout(logList)).contains("订单编号：" + orders.get(before + 1).order_sn));
        // Row 0 is the newest order, so its page must carry the order number at before + 1 and the
        // unpaid status.
        clickItem(logList, 0);
        String page = page(startNext());
        assertTrue(page.contains(orders.get(before + 1).order_sn) && page.contains("待支付"));

        // the tab 充值失败 asks for the failed orders only, also when chosen before 等待充值 was answered
        clickText(log.findViewById(R.id.top_tab), "等待充值");
        // The failed tab is chosen right after the waiting tab, before that tab's answer can
        // arrive, so a late answer must not replace the failed list.
        clickText(log.findViewById(R.id.top_tab), "充值失败");
        waitUntil(() -> ((BaseQuickAdapter<?>) logList.getAdapter()).getData().size() == 1);
        // This pause gives any late answer for the earlier tab time to land before the count is
        // checked a second time.
        settle(500);
        assertEquals(1, ((BaseQuickAdapter<?>) logList.getAdapter()).getData().size());
        assertTrue(texts(layout(logList)).contains("移动话费20元"));
        pull(log.findViewById(R.id.store_house_ptr_frame));
        // The pull empties the shown list before the refresh answer comes back, so no row is laid
        // out right after it.
        assertEquals(0, layout(logList).getChildCount());
    }

    @Test
    public void rechargeRefusesWhatTheCodeAndTheBackendCheck() {
        State.User me = BackendServer.state().user("1001");
        // The credit is kept in cents, so 5000 is the 50.00 that the later comments refer to.
        me.credit = 5000;
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 1);
        RechargeFragment f = fragment(main, RechargeFragment.class);
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> texts(layout(list)).contains("流量1G"));
        EditText mobile = f.getView().findViewById(R.id.mobile_edit);
        TextView desc = f.getView().findViewById(R.id.mobile_desc);

        // a short number is not asked for
        mobile.setText("1390000");
        // Seven digits are not looked up, so the carrier text stays the one of the user's own
        // number and no toast is raised.
        settle(300);
        assertEquals("广东省移动", desc.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        // a number of no carrier is refused by the backend
        mobile.setText("10000000000");
        waitUntil(() -> "暂不支持该号码充值".equals(ShadowToast.getTextOfLatestToast()));
        // another carrier's number gets its own products, spaces stripped by the backend
        mobile.setText("13000000005");
        waitUntil(() -> desc.getText().toString().endsWith("联通"));

        // a product above the credit (50.00) is refused by the app
        int before = BackendServer.state().recharge_orders.size();
        // Data item 4 costs more than the 50.00 credit, so the app refuses it locally and no
        // payment dialog opens.
        clickItem(list, 4);
        settle(100);
        assertEquals("您的可用额度不足...", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayTypeDialog);
        // the credit falls after the tab was filled: the backend refuses the order
        me.credit = 1000;
        clickItem(list, 2);
        settle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        waitUntil(() -> "您的可用额度不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused order adds nothing to the backend's order list.
        assertEquals(before, BackendServer.state().recharge_orders.size());
    }

    @Test
    public void rechargeBannerGivesTheLoginOnlyToTheBackendsPages() {
        // Ad 22 is pointed outside the backend so the two banner pages can be told apart, one
        // outside link and one backend page.
        BackendServer.state().ads.stream().filter(a -> a.ad_id.equals("22")).findFirst().get().ad_link = "https://example.org/promo";
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 1);
        ConvenientBanner<?> banner = fragment(main, RechargeFragment.class).getView().findViewById(R.id.convenientBanner);
        // The wait ends only when both banner pages are in the pager's adapter.
        waitUntil(() -> ShopTest.pager(banner).getAdapter().getCount() == 2);
        ShopTest.clickPage(banner, 1);
        // The outside link is passed on unchanged, without the login code.
        assertEquals("https://example.org/promo", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        ShopTest.clickPage(banner, 0);
        // The backend page gets the logged-in user's auth code added to its URL.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url").contains("auth_code=seed-auth-1001"));
    }

    @Test
    public void loggedOutRechargeTabOffersTheLoginAndNoProduct() {
        // No loginAs here, so the tab is shown to a logged-out user.
        MainActivity main = startMain();
        tab(main, 1);
        RechargeFragment f = fragment(main, RechargeFragment.class);
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // The recharge button becoming visible marks the end of the tab's setup, after which the
        // login prompt must be visible too.
        waitUntil(() -> f.getView().findViewById(R.id.recharge_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.no_login_view).getVisibility());
        // the placeholders of the products do nothing
        assertTrue(texts(layout(list)).contains("10元"));
        clickItem(list, 1);
        settle(100);
        // A click on a placeholder product opens no payment dialog.
        assertNull(ShadowDialog.getLatestDialog());
        f.getView().findViewById(R.id.go_login_btn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletShowsTheFiguresAndOpensTheWithdrawalPages() {
        loginAs("1001");
        MainActivity main = startMain();
        // Tab 4 holds the fragment with the wallet button and the menu list.
        tab(main, 4);
        MyFragment my = fragment(main, MyFragment.class);
        my.getView().findViewById(R.id.wallet_btn).performClick();
        WalletActivity wallet = startNext();
        TextView money = wallet.findViewById(R.id.user_money);
        // The money text is empty until the wallet answer has been shown.
        waitUntil(() -> !money.getText().toString().isEmpty());
        State.User me = BackendServer.state().user("1001");
        // The amounts are stored in fen and shown as yuan, so 12345 in the state reads 123.45.
        assertEquals(yuan(me.money), money.getText().toString());
        assertEquals(yuan(me.commission), text(wallet, R.id.user_commission));
        assertEquals(yuan(me.invite_money), text(wallet, R.id.invite_money));
        // two paid goods orders of the downline (one settled) and two recharges of the direct downline
        int count = BackendServer.state().commissionRows("1001").size();
        for (State.RechargeOrder o : BackendServer.state().downlineRecharges("1001")) {
            // A recharge in state 3 adds nothing to the expected count, and a recharge in any
            // other state adds one.
            count += o.state == 3 ? 0 : 1;
        }
        assertEquals(String.valueOf(count), text(wallet, R.id.commission_count));
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, ((MultiStateView) wallet.findViewById(R.id.multiStateView)).getViewState());

        wallet.findViewById(R.id.withdraw_btn).performClick();
        // The withdraw page comes from the backend and must show the commission after the yuan
        // sign.
        assertTrue(page(startNext()).contains("￥" + yuan(me.commission)));
        // The pause lets the previous start settle before the next button is clicked.
        settle(100);
        wallet.findViewById(R.id.withdraw_log_btn).performClick();
        assertTrue(page(startNext()).contains("已到账"));
        settle(100);
        wallet.findViewById(R.id.wait_commission).performClick();
        assertTrue(page(startNext()).contains("待处理提成"));

        // a login the backend no longer knows shows the error state
        me.auth_code = "gone";
        my.getView().findViewById(R.id.wallet_btn).performClick();
        WalletActivity again = startNext();
        waitUntil(() -> ((MultiStateView) again.findViewById(R.id.multiStateView)).getViewState() == MultiStateView.VIEW_STATE_ERROR);
    }

    @Test
    public void ledgerShowsOneMonthAndThePickerChangesIt() {
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 4);
        RecyclerView menu = fragment(main, MyFragment.class).getView().findViewById(R.id.recyclerView);
        // Menu item 3 opens the ledger screen.
        clickItem(menu, 3);
        CommissionActivity ledger = startNext();
        RecyclerView list = ledger.findViewById(R.id.recyclerView);
        Calendar now = Calendar.getInstance();
        waitUntil(() -> ledger.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The ledger opens on the current month, with entries listed newest first.
        assertEquals(ledgerOf(now), names(list));
        pull(ledger.findViewById(R.id.ptrFrameLayout));
        // The pull clears the rows at once, and the wait that follows brings them back from the
        // refresh answer.
        assertEquals(List.of(), names(list));
        waitUntil(() -> names(list).equals(ledgerOf(now)));

        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        pickMonth(ledger, last);
        waitUntil(() -> ledger.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The label pads the month to two digits, and Calendar months count from 0, so a
        // Calendar.MONTH of 2 makes the label end in 03月.
        assertEquals(last.get(Calendar.YEAR) + "年" + String.format("%02d", last.get(Calendar.MONTH) + 1) + "月", text(ledger, R.id.time_text));
        assertEquals(ledgerOf(last), names(list));

        // a month without entries shows the empty view and no row
        Calendar old = Calendar.getInstance();
        // 2015 is year value 0 in pickMonth, and the test expects no ledger entries in that month.
        old.set(2015, Calendar.JANUARY, 1);
        pickMonth(ledger, old);
        waitUntil(() -> ledger.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(List.of(), names(list));
    }

    @Test
    public void ledgerPageThatFailsEndsTheLoading() {
        // Ten entries stamped with the current time are added for user 1001 so that the first load
        // fills 10 rows.
        for (int i = 0; i < 10; i++) {
            State.Ledger l = new State.Ledger();
            l.user_id = "1001";
            l.change_name = "收入" + i;
            l.time = System.currentTimeMillis();
            BackendServer.state().ledger.add(l);
        }
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 4);
        clickItem(fragment(main, MyFragment.class).getView().findViewById(R.id.recyclerView), 3);
        CommissionActivity ledger = startNext();
        RecyclerView list = ledger.findViewById(R.id.recyclerView);
        // The wait ends when exactly 10 data items are loaded.
        waitUntil(() -> ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() == 10);
        // the next page cannot be had: the list ends without a row loading forever
        BackendServer.stop();
        layout(list);
        // The loading footer's text must disappear, so a failed page ends the loading state
        // instead of leaving the footer shown.
        waitUntil(() -> !texts(layout(list)).contains("正在加载中..."));
        // The rows already loaded stay after the failed page.
        assertEquals(10, names(list).size());
    }

    @Test
    public void distributionListsTheGoodsAndTheDownlinesOrders() {
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 4);
        RecyclerView menu = fragment(main, MyFragment.class).getView().findViewById(R.id.recyclerView);

        // 我的分润: the goods with distribution, with what the downline brought
        clickItem(menu, 1);
        UserFxGoodsActivity goods = startNext();
        RecyclerView goodsList = goods.findViewById(R.id.recyclerView);
        waitUntil(() -> !((BaseQuickAdapter<?>) goodsList.getAdapter()).getData().isEmpty());
        List<String> agentGoods = new ArrayList<>();
        for (State.Goods g : BackendServer.state().goods) {
            // Only goods with both flags set to 1 are expected.
            if (g.goods_agent == 1 && g.is_on_sale == 1) {
                agentGoods.add(g.goods_name);
            }
        }
        List<String> shown = texts(layout(goodsList));
        assertEquals(agentGoods.size(), ((BaseQuickAdapter<?>) goodsList.getAdapter()).getData().size());
        // The count is compared in full, but only the first two names are checked in the shown
        // text.
        assertTrue(shown.containsAll(agentGoods.subList(0, 2)));
        // its share button opens the share screen of that goods
        goodsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_btn).performClick();
        ShareActivity share = startNext();
        waitUntil(() -> texts(share.getWindow().getDecorView()).contains("保存图片"));
        // The goods screen is closed before the menu is used again.
        goods.finish();

        // 推广订单: goods orders and recharges of the downline
        settle(100);
        clickItem(menu, 2);
        UserFxOrderActivity orders = startNext();
        settle(300);
        // views walks the tree in order, so list 0 is the goods commissions and list 1 the
        // recharges, as the checks below treat them.
        List<RecyclerView> lists = views(orders.getWindow().getDecorView(), RecyclerView.class);
        waitUntil(() -> !((BaseQuickAdapter<?>) lists.get(0).getAdapter()).getData().isEmpty()
                && !((BaseQuickAdapter<?>) lists.get(1).getAdapter()).getData().isEmpty());
        List<State.CommissionRow> rows = BackendServer.state().commissionRows("1001");
        assertEquals(rows.size(), ((BaseQuickAdapter<?>) lists.get(0).getAdapter()).getData().size());
        List<String> goodsOrders = texts(layout(lists.get(0)));
        assertTrue(goodsOrders.contains("购买用户：" + rows.get(0).buyer.nickname));
        // only a settled commission shows its settlement time
        long settled = rows.stream().filter(r -> r.o_status == 10).count();
        assertTrue(settled > 0);
        assertEquals(settled, goodsOrders.stream().filter(t -> t.matches("\\d{4}-.*结算")).count());
        // Removing the date lines leaves fixed texts per recharge row: buyer and product, then
        // state, then commission.
        assertEquals(List.of("赵敏 移动话费50元", "等待充值", "佣金 +0.99", "李娜 移动话费100元", "充值成功", "佣金 +1.99"),
                withoutTimes(texts(layout(lists.get(1)))));
        // a goods commission opens its page
        clickItem(lists.get(0), 0);
        // Clicking the first goods commission opens the backend page of that row's order.
        assertTrue(page(startNext()).contains(rows.get(0).order.order_sn));

        // the same lists where they are shown alone
        UserCzOrderActivity cz = Robolectric.buildActivity(UserCzOrderActivity.class).setup().get();
        RecyclerView czList = cz.findViewById(R.id.recyclerView);
        // The standalone recharge list must reach 2 rows.
        waitUntil(() -> ((BaseQuickAdapter<?>) czList.getAdapter()).getData().size() == 2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFgPromotion promotion = new MyFgPromotion();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, promotion).commitNow();
        RecyclerView promoList = promotion.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> ((BaseQuickAdapter<?>) promoList.getAdapter()).getData().size() == rows.size());
    }

    @Test
    public void distributionListsLoadTheirLaterPages() {
        State s = BackendServer.state();
        for (int i = 0; i < 10; i++) {
            // Each copy is made by a JSON round trip, so the added order is a separate object from
            // the seeded one, and it gets a new order_id. Ten copies of each kind make the lists
            // longer than one page.
            State.RechargeOrder r = JSON.parseObject(JSON.toJSONString(s.downlineRecharges("1001").get(0)), State.RechargeOrder.class);
            r.order_id = "99" + i;
            s.recharge_orders.add(r);
            State.Order o = JSON.parseObject(JSON.toJSONString(s.commissionRows("1001").get(0).order), State.Order.class);
            o.order_id = "98" + i;
            s.orders.add(o);
        }
        loginAs("1001");
        UserCzOrderActivity cz = Robolectric.buildActivity(UserCzOrderActivity.class).setup().get();
        RecyclerView czList = cz.findViewById(R.id.recyclerView);
        // The layout inside the wait lets the list reach its end and ask for later pages, and the
        // wait ends only once every downline recharge is in the adapter.
        waitUntil(() -> ((BaseQuickAdapter<?>) layout(czList).getAdapter()).getData().size() == s.downlineRecharges("1001").size());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFgPromotion promotion = new MyFgPromotion();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, promotion).commitNow();
        RecyclerView promoList = promotion.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> ((BaseQuickAdapter<?>) layout(promoList).getAdapter()).getData().size() == s.commissionRows("1001").size());
        // a pull to refresh empties the shown lists at once
        layout(czList);
        layout(promoList);
        pull(cz.findViewById(R.id.ptrFrameLayout));
        pull(promotion.getView().findViewById(R.id.ptrFrameLayout));
        // Both pulls must leave both lists with no child rows, so the sum is 0.
        assertEquals(0, layout(czList).getChildCount() + layout(promoList).getChildCount());
    }

    @Test
    public void distributionOfAUserWithoutDownlineIsEmpty() {
        // The test expects user 1007 to have no downline, so both lists go to the empty state.
        loginAs("1007");
        MainActivity main = startMain();
        tab(main, 4);
        RecyclerView menu = fragment(main, MyFragment.class).getView().findViewById(R.id.recyclerView);
        clickItem(menu, 2);
        UserFxOrderActivity orders = startNext();
        // The two state views are found in tree order: index 0 for goods orders, index 1 for
        // recharges.
        List<MultiStateView> states = views(orders.getWindow().getDecorView(), MultiStateView.class);
        waitUntil(() -> states.get(0).getViewState() == MultiStateView.VIEW_STATE_EMPTY
                && states.get(1).getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }

    // ---- helpers ----

    static void tab(MainActivity main, int i) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(i).performClick();
        // The i-th button is a child of the first child of the tab bar, and the pause lets the
        // fragment switch finish before callers look for the fragment.
        settle(200);
    }

    /** A pull far enough to refresh: the frame's handler begins the refresh. */
    static void pull(PtrFrameLayout frame) {
        // The private handler field is read by reflection and onRefreshBegin is called directly,
        // skipping the drag and the header animation, so the refresh starts synchronously.
        ReflectionHelpers.<PtrHandler>getField(frame, "mPtrHandler").onRefreshBegin(frame);
    }

    /**
     * This returns the first fragment of the given type held by the main activity's fragment
     * manager, and it fails the test with an AssertionError if there is none.
     */
    static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the list out tall enough to hold all its rows. */
    static RecyclerView layout(RecyclerView list) {
        // Exact specs of 480 by 6000 pixels force a full measure and layout even when the list is
        // off screen, so rows down to 6000 pixels are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return list;
    }

    /** Clicks the row of the index-th data item. */
    static void clickItem(RecyclerView list, int index) {
        // The header count is added so that index counts data items only: with one header, index 2
        // is adapter position 3.
        int pos = ((BaseQuickAdapter<?>) list.getAdapter()).getHeaderViewsCount() + index;
        // The layout comes first because findViewHolderForAdapterPosition finds only bound rows.
        layout(list).findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    static void clickText(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            // contentEquals compares the text with any CharSequence, including styled text.
            if (text.contentEquals(v.getText())) {
                View clickable = v;
                // The matching label is often not clickable itself, so the walk climbs to the
                // nearest ancestor that has a click listener.
                while (!clickable.hasOnClickListeners()) {
                    clickable = (View) clickable.getParent();
                }
                clickable.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Collects matches depth-first with the root before its children, so list indexes follow the
     * view tree's order.
     */
    static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String yuan(long fen) {
        // Division and remainder by 100 split fen into yuan and cents, so 12345 becomes 123.45 and
        // 5 becomes 0.05.
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    /** The page a WebPageActivity loaded, as the backend serves it. */
    static String page(Activity web) {
        assertTrue(web instanceof WebPageActivity);
        // The WebView shadow records the last loaded URL, and its body is then fetched again from
        // the backend, not read from the WebView.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        return fetch(url);
    }

    static String fetch(String url) {
        // The URL must start with the backend's base address, or the assertion fails with the URL
        // as its message.
        assertTrue(url, url.startsWith(BackendServer.base()));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // An IO failure becomes an AssertionError, so the test fails instead of needing a
            // throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Rebuilds the expected ledger from the backend state: user 1001's entries in the same year
     * and month as month, by Calendar's default time zone, as names.
     */
    private static List<String> ledgerOf(Calendar month) {
        List<State.Ledger> found = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (State.Ledger l : BackendServer.state().ledger) {
            c.setTimeInMillis(l.time);
            if (l.user_id.equals("1001") && c.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                    && c.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                found.add(l);
            }
        }
        // Comparing b before a sorts by descending time, newest first, to match the screen.
        found.sort((a, b) -> Long.compare(b.time, a.time));
        List<String> out = new ArrayList<>();
        for (State.Ledger l : found) {
            out.add(l.change_name);
        }
        return out;
    }

    /**
     * Only rows holding a change_name view are counted, so footer rows such as the loading row are
     * skipped.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The list is laid out first so that its children reflect the current adapter data.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.change_name);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    private static void pickMonth(CommissionActivity ledger, Calendar month) {
        ledger.findViewById(R.id.time_btn).performClick();
        settle(100);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> columns = views(picker, NumberPicker.class);
        // The year column counts from 2015, so 2015 is value 0.
        columns.get(0).setValue(month.get(Calendar.YEAR) - 2015);
        // The month column takes Calendar's 0-based month as is.
        columns.get(1).setValue(month.get(Calendar.MONTH));
        // The picker is confirmed through its OK button text, found within the dialog's own view
        // tree.
        clickText(picker, "确定");
    }

    private static List<String> withoutTimes(List<String> texts) {
        // Lines that start with a date and a space are removed in place, and the same list is
        // returned.
        texts.removeIf(t -> t.matches("\\d{4}-\\d\\d-\\d\\d .*"));
        return texts;
    }
}
