/*
 * Robolectric tests that drive the shop's cart, checkout, order list, review and address screens
 * by tapping real views, then check both the texts on screen and the records in
 * BackendServer.state(). The tests rely on seeded state (user 1001's two cart lines, orders such
 * as 3001, 3003 and 3004, addresses 9001 and 9002). They also change that state between taps to
 * mimic edits made elsewhere, such as an order paid or an address deleted meanwhile. Most steps
 * tap a view, take the activity it started, then wait for the asynchronous answer before
 * asserting. The static helpers at the end find rows by scrolling, rate bars by touch, rebuild
 * price texts in fen and pick the newest order.
 */
package com.gx.lyf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;
import com.gx.lyf.model.OrderListModel;
import com.gx.lyf.ui.MainActivity;
import com.gx.lyf.ui.activity.CartActivity;
import com.gx.lyf.ui.activity.LoginActivity;
import com.gx.lyf.ui.activity.shop.OrderCommentActivity;
import com.gx.lyf.ui.activity.shop.OrderConfirmationActivity;
import com.gx.lyf.ui.activity.shop.OrderGoodsCommentActivity;
import com.gx.lyf.ui.activity.shop.OrderInfoActivity;
import com.gx.lyf.ui.activity.shop.SelectAddressActivity;
import com.gx.lyf.ui.activity.user.AddressActivity;
import com.gx.lyf.ui.activity.user.MyOrderActivity;
import com.gx.lyf.ui.activity.user.PushAddressActivity;
import com.gx.lyf.ui.fragment.CartFragment;
import com.gx.lyf.ui.fragment.HomeChagreFragment;
import com.gx.lyf.ui.fragment.MyFragment;
import com.gx.lyf.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.State;
import cn.trinea.android.common.util.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart, checkout with the payment stand-ins, my orders, reviews and addresses. */
public class OrderTest extends AppTestCase {

    /**
     * Adds a goods line to the cart from the home list, then checks that the total follows a
     * quantity change and each delete, and that the empty cart refuses checkout.
     */
    @Test
    public void cartListsLinesAddedFromGoodsAndItsTotalFollowsQuantityAndDelete() {
        loginAs("1001");
        MainActivity main = startMain();
        RecyclerView home = fragment(main, HomeChagreFragment.class).getView().findViewById(R.id.recyclerView);
        // The home list must hold more than its first item before row() can find the goods row.
        waitUntil(() -> home.getAdapter().getItemCount() > 1);
        tap(row(home, "补水保湿面膜 10片"));
        Activity goods = startNext();
        waitUntil(() -> shown(goods).contains("补水保湿面膜 10片"));
        tap(goods.findViewById(R.id.cart_btn));
        // Adding goes through a dialog; only its ok button sends the line to the backend.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        ((android.support.v7.widget.Toolbar) goods.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.top_cart_btn, 0);
        // The cart opens from the goods page's toolbar menu action, so it is the next started
        // activity.
        CartActivity cart = startNext();
        RecyclerView list = cart.findViewById(R.id.cart_recycler_view);
        // Three lines means the two seeded lines plus the new one, so an add of goods already in
        // the cart would fail here.
        waitUntil(() -> ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() == 3);
        // row() throws when no laid-out row shows the text, so this call acts as an assertion.
        row(list, "补水保湿面膜 10片"); // the new line is listed
        // The expected total is rebuilt from backend prices and quantities, so it does not
        // hard-code any price.
        assertTrue(shown(cart).contains(total("1001")));

        // one more of the first line
        tap(row(list, "赣南脐橙 5斤装").findViewById(R.id.add_btn));
        // The first seeded line starts at quantity 2, so one tap of add_btn must reach 3 on the
        // backend.
        waitUntil(() -> BackendServer.state().cart.get(0).number == 3);
        // total() reads the state on every call, so the lambda checks against the recomputed sum
        // with the new quantity.
        waitUntil(() -> shown(cart).contains(total("1001")));
        assertEquals("3", ((TextView) row(list, "赣南脐橙 5斤装").findViewById(R.id.number)).getText().toString());

        // Deletes every line one by one, including the line added above, in the order of the
        // names.
        for (String name : new String[] {"赣南脐橙 5斤装", "坚果大礼包", "补水保湿面膜 10片"}) {
            // Captured per iteration, so the lambda below compares against the count before this
            // delete only.
            int before = BackendServer.state().cart.size();
            tap(row(list, name).findViewById(R.id.del_btn));
            // Both the backend and the screen must drop the line before the next delete, or row()
            // could find a stale row.
            waitUntil(() -> BackendServer.state().cart.size() == before - 1 && !shown(cart).contains(name));
        }
        // The empty text only appears after the last line is gone.
        waitUntil(() -> shown(cart).contains("购物车还是空的"));
        tap(cart.findViewById(R.id.account_btn));
        // Checkout is refused locally when the cart is empty; no confirmation screen is started.
        assertEquals("购物车无商品", ShadowToast.getTextOfLatestToast());
        tap(cart.findViewById(R.id.cart_btn_goto)); // 去逛逛 closes the goods and the cart
        // Going to browse finishes both activities, returning to the main screen.
        assertTrue(cart.isFinishing() && goods.isFinishing());
    }

    /**
     * The cart tab refuses a quantity above stock and, without a login, offers only the login
     * button.
     */
    @Test
    public void cartRefusesAQuantityOverStockAndAsksForLoginWhenLoggedOut() {
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 3);
        CartFragment cart = fragment(main, CartFragment.class);
        RecyclerView list = cart.getView().findViewById(R.id.cart_recycler_view);
        // Two children means both seeded lines are laid out.
        waitUntil(() -> list.getChildCount() == 2);
        // Stock equals the current quantity of 2, so one more would exceed it.
        BackendServer.state().goods("101").stock = 2;
        tap(row(list, "赣南脐橙 5斤装").findViewById(R.id.add_btn));
        waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // The shown quantity must stay at 2 after the refusal.
        waitUntil(() -> "2".equals(((TextView) row(list, "赣南脐橙 5斤装").findViewById(R.id.number)).getText().toString()));
        assertEquals(2, BackendServer.state().cart.get(0).number);

        // logged out, the cart only offers the login
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "auth_code", "");
        // A new main activity is needed so the cleared auth code is read again.
        MainActivity other = startMain();
        tab(other, 3);
        View page = fragment(other, CartFragment.class).getView();
        // There is no backend answer to wait for here, so the test settles for a fixed time.
        settle(300);
        assertTrue(shown(page).contains("登录后查看购物车"));
        tap(page.findViewById(R.id.go_login_btn));
        // The login screen is the next activity the application was asked to start.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks out the seeded cart with the second address and the second payment type, then expects
     * an unpaid order, a failed payment and the order's page.
     */
    @Test
    public void checkoutWithAnotherAddressAndAlipayMakesAnUnpaidOrderAndOpensIt() {
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 3);
        CartFragment cart = fragment(main, CartFragment.class);
        waitUntil(() -> shown(cart.getView()).contains("坚果大礼包"));
        tap(cart.getView().findViewById(R.id.account_btn));
        OrderConfirmationActivity confirm = startNext();
        waitUntil(() -> shown(confirm).contains("坚果大礼包"));
        List<String> texts = shown(confirm);
        // The default address is preselected on the confirmation page.
        assertTrue(texts.contains("张伟") && texts.contains("广东省深圳市南山区科技园路1号创新大厦1203"));
        // Goods total 168.80 with no shipping fee gives the same amount to pay.
        assertTrue(texts.contains("￥168.80") && texts.contains("+ ￥0.00") && texts.contains("实付款： ￥168.80"));
        assertTrue(texts.contains("微信支付") && texts.contains("支付宝"));

        tap(confirm.findViewById(R.id.address_btn));
        SelectAddressActivity select = startNext();
        RecyclerView addresses = select.findViewById(R.id.recyclerView);
        // User 1001 has two addresses to choose from.
        waitUntil(() -> addresses.getChildCount() == 2);
        tap(row(addresses, "广东省广州市天河区天河路385号太古汇写字楼"));
        assertTrue(select.isFinishing());
        // Hands the selection activity's result back to the confirmation screen, which then shows
        // the chosen address.
        deliverResult(confirm, select);
        assertTrue(shown(confirm).contains("广东省广州市天河区天河路385号太古汇写字楼"));

        ViewGroup types = confirm.findViewById(R.id.type_list);
        // The second child of the type list is the payment type stored as alipay below.
        tap(types.getChildAt(1));
        ((TextView) confirm.findViewById(R.id.postscript)).setText("周末送货");
        tap(confirm.findViewById(R.id.account_btn));
        // The confirmation screen finishes once the order is placed.
        waitUntil(confirm::isFinishing);
        State.Order order = newestOrder("1001");
        assertEquals(1, order.status);
        assertEquals("alipay", order.pay_type);
        // The order stores only the street part of the address, without province, city and
        // district.
        assertEquals("天河路385号太古汇写字楼", order.address);
        assertEquals("周末送货", order.postscript);
        // Amounts are in fen: 16880 fen is ¥168.80, the total shown above.
        assertEquals(16880, order.order_amount);
        // Placing the order removes all of the user's cart lines from the backend.
        assertTrue(BackendServer.state().cart.stream().noneMatch(c -> c.user_id.equals("1001")));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // 112 is the result code the confirmation screen sets for the main activity.
        assertEquals(112, shadowOf(confirm).getResultCode());

        OrderInfoActivity info = startNext();
        // page() fetches the web view's last URL, so the order number and unpaid text come from
        // the backend's page.
        assertTrue(page(info).contains("未支付") && page(info).contains(order.order_sn));
        // Passing the result on to the main activity makes the cart tab reload and show it empty.
        deliverResult(main, confirm);
        waitUntil(() -> shown(cart.getView()).contains("购物车还是空的"));
    }

    /**
     * With a single line of goods 103, checkout with the default payment type adds a shipping fee
     * and ends in the payment entry activity.
     */
    @Test
    public void checkoutWithWechatAddsTheShippingFeeAndGetsTheCancelledAnswerThroughTheEntryActivity() {
        loginAs("1001");
        BackendServer.state().cart.removeIf(c -> c.rec_id.equals("8002"));
        BackendServer.state().cart.get(0).goods_id = "103";
        BackendServer.state().cart.get(0).number = 1;
        MainActivity main = startMain();
        tab(main, 3);
        CartFragment cart = fragment(main, CartFragment.class);
        waitUntil(() -> shown(cart.getView()).contains("补水保湿面膜 10片"));
        tap(cart.getView().findViewById(R.id.account_btn));
        OrderConfirmationActivity confirm = startNext();
        waitUntil(() -> shown(confirm).contains("补水保湿面膜 10片"));
        // 59.00 plus the 6.00 fee makes 65.00 to pay.
        assertTrue(shown(confirm).containsAll(Arrays.asList("￥59.00", "+ ￥6.00", "实付款： ￥65.00")));
        // The count before the tap lets the wait below detect exactly one new order.
        int orders = BackendServer.state().orders.size();
        tap(confirm.findViewById(R.id.account_btn));
        waitUntil(() -> BackendServer.state().orders.size() == orders + 1);
        settle(100);
        // The payment answer arrives through the entry activity, which finishes at once.
        WXPayEntryActivity wx = startNext();
        assertTrue(wx.isFinishing());
        settle(100);
        assertTrue(confirm.isFinishing());
        State.Order order = newestOrder("1001");
        // Arrays.asList compares boxed values, so 6500L must be a Long to equal the long amount,
        // and 1 an Integer.
        assertEquals(Arrays.asList("wxpay", 1, 6500L), Arrays.asList(order.pay_type, order.status, order.order_amount));
        OrderInfoActivity info = startNext();
        assertTrue(page(info).contains(order.order_sn) && page(info).contains("待付款"));
    }

    /**
     * A user without any address cannot order until an address is added from the confirmation
     * page.
     */
    @Test
    public void checkoutWithoutAnAddressIsRefusedUntilTheFirstAddressIsAdded() {
        loginAs("1003");
        // Moves the first seeded line to user 1003, who has no address.
        BackendServer.state().cart.get(0).user_id = "1003";
        MainActivity main = startMain();
        tab(main, 3);
        CartFragment cart = fragment(main, CartFragment.class);
        waitUntil(() -> shown(cart.getView()).contains("赣南脐橙 5斤装"));
        tap(cart.getView().findViewById(R.id.account_btn));
        OrderConfirmationActivity confirm = startNext();
        waitUntil(() -> shown(confirm).contains("赣南脐橙 5斤装"));
        // The address slot shows a prompt instead of an address.
        assertTrue(shown(confirm).contains("请选择收货地址"));
        tap(confirm.findViewById(R.id.account_btn));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // Taken after the refusal, so it proves the refused tap created no order.
        int orders = BackendServer.state().orders.size();

        tap(confirm.findViewById(R.id.address_btn));
        PushAddressActivity push = startNext();
        // fillAddress also picks the first region, which the form requires.
        fillAddress(push, "王芳", "13900000003", "人民路100号2单元");
        ((Switch) push.findViewById(R.id.is_default)).setChecked(true);
        tap(push.findViewById(R.id.push_btn));
        waitUntil(push::isFinishing);
        deliverResult(confirm, push);
        assertTrue(shown(confirm).contains("王芳"));
        // The default badge appears because the switch was set before saving.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.is_default).getVisibility());
        // the new address's id arrives with userAddress; until then the order is refused
        waitUntil(() -> {
            // Each attempt resets the toast, so a null toast after the tap means this tap was not
            // refused.
            ShadowToast.reset();
            tap(confirm.findViewById(R.id.account_btn));
            return ShadowToast.getTextOfLatestToast() == null;
        });
        // Exactly one order is created, despite any refused taps before it.
        waitUntil(() -> BackendServer.state().orders.size() == orders + 1);
        assertEquals("人民路100号2单元", newestOrder("1003").address);
    }

    /**
     * From the order counters of the profile tab, pays again, cancels, deletes and confirms
     * receipt, and checks that each action changes both the order and the counters.
     */
    @Test
    public void myOrdersPayAgainCancelDeleteConfirmAndLogisticsChangeTheOrdersAndTheCounters() {
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 4);
        View my = fragment(main, MyFragment.class).getView();
        // The counters are hidden until the order counts arrive.
        waitUntil(() -> my.findViewById(R.id.dfk_count).isShown());
        // Each of the four statuses has one order at the start.
        assertEquals(Arrays.asList("1", "1", "1", "1"), counters(my));
        tap(my.findViewById(R.id.dfk_btn));
        MyOrderActivity orders = startNext();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        waitUntil(() -> shown(orders).contains("订单号：20240601100001"));
        settle(300);
        // The pending payment tab lists only order 3001.
        assertEquals(1, ((BaseQuickAdapter<?>) list.getAdapter()).getData().size());

        // pay again: the WeChat stand-in answers cancelled and the order page opens, still unpaid
        tap(row(list, "去付款").findViewById(R.id.pay_order));
        // The payment request is asynchronous; the entry activity starts only once its answer
        // arrives.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WXPayEntryActivity wx = startNext();
        assertTrue(wx.isFinishing());
        settle(100);
        OrderInfoActivity info = startNext();
        assertTrue(page(info).contains("20240601100001") && page(info).contains("未支付"));
        State.Order unpaid = BackendServer.state().order("1001", "3001");
        // The backend order stays unpaid after the cancelled payment.
        assertEquals(1, unpaid.status);

        tap(row(list, "取消订单").findViewById(R.id.cancel_order));
        // Cancelling needs the dialog's confirm button.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Status 6 is the closed state the list then shows with a delete button.
        waitUntil(() -> unpaid.status == 6);
        waitUntil(() -> texts(row(list, "订单号：20240601100001")).containsAll(Arrays.asList("订单关闭", "删除订单")));
        tap(row(list, "删除订单").findViewById(R.id.del_order));
        // Deleting marks the order as deleted rather than removing it from the state.
        confirmDialog();
        // the tab is fetched again after the delete: its answer comes before the next tab is chosen
        MultiStateView listState = orders.findViewById(R.id.multiStateView);
        waitUntil(() -> unpaid.deleted && listState.getViewState() == MultiStateView.VIEW_STATE_EMPTY);

        // The fourth tab lists order 3003, which has logistics and a receipt button.
        tap(((ViewGroup) ((ViewGroup) orders.findViewById(R.id.top_tab)).getChildAt(0)).getChildAt(3));
        waitUntil(() -> shown(orders).contains("订单号：20240601100003"));
        tap(row(list, "快充数据线 1.5米").findViewById(R.id.ckwl));
        Activity transport = startNext();
        waitUntil(() -> shown(transport).contains("物流公司：顺丰速运"));
        assertTrue(shown(transport).containsAll(Arrays.asList("快递单号：SF1234567890", "【深圳市】快件已到达南山营业点，快递员正在派送")));
        tap(row(list, "确认收货").findViewById(R.id.confirm_order));
        confirmDialog();
        // Confirming receipt moves the order to status 4, awaiting a review.
        waitUntil(() -> BackendServer.state().order("1001", "3003").status == 4);
        waitUntil(() -> texts(row(list, "订单号：20240601100003")).containsAll(Arrays.asList("待评价", "评价")));

        // 我的 counts the orders anew
        MainActivity reopened = startMain();
        tab(reopened, 4);
        View again = fragment(reopened, MyFragment.class).getView();
        // The pending payment counter disappears with order 3001, and order 3003 joins the review
        // counter.
        waitUntil(() -> !again.findViewById(R.id.dfk_count).isShown() && again.findViewById(R.id.dpj_count).isShown());
        // counters() skips hidden counters: only the shipping counter with 1 and the review
        // counter with 2 remain.
        assertEquals(Arrays.asList("1", "2"), counters(again));
    }

    /**
     * Reviews a goods line and the whole order 3004, then finds the goods review on the goods
     * page.
     */
    @Test
    public void reviewsOfAReceivedOrderAreStoredAndShownWithTheGoods() {
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 4);
        tap(fragment(main, MyFragment.class).getView().findViewById(R.id.dpj_btn));
        MyOrderActivity orders = startNext();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        waitUntil(() -> shown(orders).contains("订单号：20240601100004"));
        tap(row(list, "订单号：20240601100004").findViewById(R.id.comment_order));
        OrderCommentActivity review = startNext();
        waitUntil(() -> shown(review).contains("赣南脐橙 5斤装"));
        tap(review.findViewById(R.id.go_goods_comment));
        OrderGoodsCommentActivity goodsReview = startNext();
        // Submitting is disabled until a rating is given.
        assertFalse(goodsReview.findViewById(R.id.sub_btn).isEnabled());
        rate(goodsReview.findViewById(R.id.goods_start), 4);
        ((TextView) goodsReview.findViewById(R.id.content)).setText("很甜，个头均匀");
        tap(goodsReview.findViewById(R.id.sub_btn));
        waitUntil(goodsReview::isFinishing);
        // The new comment is the last one stored.
        State.Comment stored = BackendServer.state().comments.get(BackendServer.state().comments.size() - 1);
        assertEquals(Arrays.asList("101", "1001", 4, "很甜，个头均匀"), Arrays.asList(stored.goods_id, stored.user_id, stored.rank, stored.contents));
        deliverResult(review, goodsReview);
        // Once the result is delivered, the goods review button is disabled for the reviewed line.
        waitUntil(() -> !review.findViewById(R.id.go_goods_comment).isEnabled());

        // the order itself needs both ratings
        tap(review.findViewById(R.id.order_comment_sub));
        // The order review needs both the packing and the delivery rating.
        assertEquals("请先评分哦！", ShadowToast.getTextOfLatestToast());
        rate(review.findViewById(R.id.bz_start), 5);
        rate(review.findViewById(R.id.wl_start), 3);
        tap(review.findViewById(R.id.order_comment_sub));
        State.Order order = BackendServer.state().order("1001", "3004");
        // The review box hides once the backend accepted the order review.
        waitUntil(() -> !review.findViewById(R.id.wx_box).isShown());
        // is_comment 1, service 5, delivery 3 and status 5 are the values the ratings above must
        // produce.
        assertEquals(Arrays.asList(1, 5, 3, 5), Arrays.asList(order.is_comment, order.service_rank, order.deliver_rank, order.status));
        assertTrue(shown(review).contains("已完成"));

        // Back on the home tab, the goods page lists the stored comment.
        tab(main, 0);
        RecyclerView home = fragment(main, HomeChagreFragment.class).getView().findViewById(R.id.recyclerView);
        tap(row(home, "赣南脐橙 5斤装"));
        Activity goods = startNext();
        waitUntil(() -> shown(goods).contains("很甜，个头均匀"));
    }

    /**
     * An order paid elsewhere, while the list still shows it as unpaid, is refused both payment
     * and cancellation.
     */
    @Test
    public void anOrderPaidMeanwhileIsNeitherPaidNorCancelledAgain() {
        loginAs("1001");
        MainActivity main = startMain();
        tab(main, 4);
        tap(fragment(main, MyFragment.class).getView().findViewById(R.id.dfk_btn));
        MyOrderActivity orders = startNext();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        waitUntil(() -> shown(orders).contains("订单号：20240601100001"));
        State.Order order = BackendServer.state().order("1001", "3001");
        // Only the backend changes, so the row still offers payment and cancelling.
        order.status = 2; // paid, by the test alone

        tap(row(list, "去付款").findViewById(R.id.pay_order));
        waitUntil(() -> "该订单无需支付".equals(ShadowToast.getTextOfLatestToast()));
        settle(200);
        // No payment activity is started after the refusal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(row(list, "取消订单").findViewById(R.id.cancel_order));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        // The refused cancel leaves the paid status untouched.
        assertEquals(2, order.status);

        tap(((ViewGroup) ((ViewGroup) orders.findViewById(R.id.top_tab)).getChildAt(0)).getChildAt(2));
        waitUntil(() -> shown(orders).contains("订单号：20240601100002"));
        // The third tab lists paid orders, now including 3001 with its new buttons.
        assertTrue(texts(row(list, "订单号：20240601100001")).containsAll(Arrays.asList("待发货", "联系客服")));
    }

    /**
     * All 11 orders of the list belong to one user, so paging and fresh loads can be checked by
     * counts.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void myOrdersLoadTheNextPageOnceAndEveryFreshLoadStartsFromTheFirstPage() {
        loginAs("1001");
        BackendServer.state().orders.forEach(o -> o.user_id = "1001"); // 11 orders, more than the list's page of 10
        MainActivity main = startMain();
        tab(main, 4);
        tap(fragment(main, MyFragment.class).getView().findViewById(R.id.my_order_all_btn));
        MyOrderActivity orders = startNext();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        BaseQuickAdapter<OrderListModel> adapter = (BaseQuickAdapter<OrderListModel>) list.getAdapter();
        // All 11 orders must arrive before paging is checked.
        waitUntil(() -> adapter.getData().size() == 11);
        list.scrollToPosition(11); // the end asks for page 2, which is empty
        // Scrolling to the end must not add rows, so the count stays at 11.
        waitUntil(() -> adapter.getItemCount() == 11);

        new android.app.Instrumentation().callActivityOnResume(orders); // back from an order's page
        // A resume reloads from the first page, so the list holds 11 again and not 22.
        waitUntil(() -> adapter.getData().size() == 11);
        BackendServer.state().order("1001", "3001").status = 2; // paid meanwhile: the refetch after a delete shows it
        tap(row(list, "订单号：20240601100006").findViewById(R.id.del_order));
        confirmDialog();
        // The reload after a delete must reflect the status changed in the backend.
        waitUntil(() -> adapter.getData().stream().anyMatch(o -> o.getOrder_sn().equals("20240601100001") && o.getStatus() == 2));
        list.scrollToPosition(adapter.getData().size());
        // After the delete, 10 rows remain, with no duplicates from a repeated page.
        waitUntil(() -> adapter.getItemCount() == 10);
        assertEquals(10, adapter.getData().size());

        tap(((ViewGroup) ((ViewGroup) orders.findViewById(R.id.top_tab)).getChildAt(0)).getChildAt(1)); // 待付款, empty now
        MultiStateView state = orders.findViewById(R.id.multiStateView);
        // The pending payment tab is empty, so the empty view is shown.
        waitUntil(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }

    /**
     * Makes the second address the default, deletes the first, adds a new address and edits it.
     */
    @Test
    public void addressesAreListedMadeDefaultDeletedAddedAndEdited() {
        loginAs("1001");
        AddressActivity addresses = openAddresses();
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        String tianhe = "广东省广州市天河区天河路385号太古汇写字楼";
        waitUntil(() -> ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() == 2);
        // Only the non-default address offers to become the default.
        assertTrue(texts(row(list, tianhe)).contains("设为默认"));
        tap(row(list, tianhe).findViewById(R.id.is_default));
        waitUntil(() -> texts(row(list, tianhe)).contains("默认地址"));
        // Setting a default clears the flag of the previous one.
        assertEquals(Arrays.asList(0, 1), Arrays.asList(address("9001").is_default, address("9002").is_default));

        tap(row(list, "广东省深圳市南山区科技园路1号创新大厦1203").findViewById(R.id.del_btn));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The address leaves both the backend and the list.
        waitUntil(() -> address("9001") == null && ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() == 1);

        tap(addresses.findViewById(R.id.addBtn));
        PushAddressActivity push = startNext();
        fillAddress(push, "李雷", "13700000009", "中山大道西88号");
        tap(push.findViewById(R.id.push_btn));
        waitUntil(push::isFinishing);
        State.Address added = BackendServer.state().addresses.get(BackendServer.state().addresses.size() - 1);
        // The region comes from the first choices of the picker, and the address is not the
        // default because the switch was left off.
        assertEquals(Arrays.asList("1001", "李雷", "13700000009", "广东省", "广州市", "天河区", "中山大道西88号", 0),
                Arrays.asList(added.user_id, added.consignee, added.mobile, added.province, added.city, added.district, added.address, added.is_default));
        // The list reloads on resume, so it shows the new address.
        new android.app.Instrumentation().callActivityOnResume(addresses); // back on the list
        waitUntil(() -> ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() == 2);

        tap(row(list, "李雷").findViewById(R.id.edit_btn));
        PushAddressActivity edit = startNext();
        // The edit form joins the stored province, city and district with spaces.
        assertEquals("广东省 广州市 天河区", ((TextView) edit.findViewById(R.id.city_input)).getText().toString());
        ((TextView) edit.findViewById(R.id.consignee_input)).setText("韩梅梅");
        tap(edit.findViewById(R.id.push_btn));
        // The edit changes the stored address itself.
        waitUntil(() -> "韩梅梅".equals(added.consignee));
        // Three addresses are stored in all, as before the edit, so the edit did not add a new
        // one.
        assertEquals(3, BackendServer.state().addresses.size());
    }

    /**
     * Actions on addresses deleted meanwhile get a refusal that also closes the loading dialog,
     * and the selection list drops them.
     */
    @Test
    public void addressesDeletedMeanwhileLeaveTheListsAndTheirRefusalsCloseTheLoading() {
        loginAs("1001");
        AddressActivity addresses = openAddresses();
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        String tianhe = "广东省广州市天河区天河路385号太古汇写字楼";
        waitUntil(() -> list.getChildCount() == 2);
        // Removing it only in the backend leaves the row on screen.
        BackendServer.state().addresses.remove(address("9002")); // deleted on another phone
        for (int id : new int[] {R.id.is_default, R.id.del_btn}) {
            ShadowToast.reset();
            // The same row is tried with both actions; the delete needs a confirmation first.
            tap(row(list, tianhe).findViewById(id));
            if (id == R.id.del_btn) {
                click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            }
            waitUntil(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
            // The loading dialog must close after the refusal.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }

        MainActivity main = startMain();
        tab(main, 3);
        tap(fragment(main, CartFragment.class).getView().findViewById(R.id.account_btn));
        OrderConfirmationActivity confirm = startNext();
        waitUntil(() -> shown(confirm).contains("张伟"));
        tap(confirm.findViewById(R.id.address_btn));
        SelectAddressActivity select = startNext();
        RecyclerView choices = select.findViewById(R.id.recyclerView);
        // Only one address is left to choose.
        waitUntil(() -> choices.getChildCount() == 1);
        BackendServer.state().addresses.remove(address("9001")); // the last one deleted too
        new android.app.Instrumentation().callActivityOnResume(select); // back on the list
        // A reload with no addresses shows a toast and clears the list.
        waitUntil(() -> "暂无地址".equals(ShadowToast.getTextOfLatestToast()));
        settle(100);
        assertEquals(0, choices.getChildCount());
    }

    /**
     * The address form refuses a save while a field is missing or the detailed address is too
     * short, and asks the backend nothing.
     */
    @Test
    public void theAddressFormRefusesMissingFieldsBeforeAsking() {
        loginAs("1001");
        AddressActivity addresses = openAddresses();
        tap(addresses.findViewById(R.id.addBtn));
        PushAddressActivity push = startNext();
        List<State.Area> regions = new java.util.ArrayList<>(BackendServer.state().regions);
        // With no regions in the backend, the picker refuses to open; the copy restores them
        // afterwards.
        BackendServer.state().regions.clear(); // the backend has none to offer yet
        tap(push.findViewById(R.id.city_input));
        waitUntil(() -> "暂无地区数据".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.state().regions.addAll(regions);
        // Each step gives a field's id name, the value to enter and the toast expected before it
        // is filled; an empty value means the region picker.
        String[][] steps = {{"consignee_input", "李雷", "请输入收货人"}, {"mobile_input", "13700000009", "请输入联系电话"},
                {"city_input", "", "请选择地区"}, {"address_input", "中山大道", "请输入详细地址，并不少于5个字"}};
        for (String[] step : steps) {
            tap(push.findViewById(R.id.push_btn));
            // The form checks its fields in order, so each save names the first missing field.
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            if (step[1].isEmpty()) {
                pickRegion(push);
            } else {
                ((TextView) push.findViewById(push.getResources().getIdentifier(step[0], "id", push.getPackageName()))).setText(step[1]);
            }
        }
        tap(push.findViewById(R.id.push_btn));
        // The four characters of the street stay below the five the form requires.
        assertEquals("请输入详细地址，并不少于5个字", ShadowToast.getTextOfLatestToast());
        settle(200);
        assertFalse(push.isFinishing());
        // Three addresses are stored, as before, so the form sent nothing.
        assertEquals(3, BackendServer.state().addresses.size());
    }

    // ---- helpers ----

    AddressActivity openAddresses() {
        // Opens the address list from the profile tab's menu row.
        MainActivity main = startMain();
        tab(main, 4);
        tap(row(fragment(main, MyFragment.class).getView().findViewById(R.id.recyclerView), "收货地址"));
        return startNext();
    }

    /**
     * Linear search by id; returns null once the address is deleted, which the waits rely on.
     */
    static State.Address address(String id) {
        for (State.Address a : BackendServer.state().addresses) {
            if (a.address_id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** Fills the address form, with the first province, city and county of the region picker. */
    static void fillAddress(Activity push, String consignee, String mobile, String address) {
        ((TextView) push.findViewById(R.id.consignee_input)).setText(consignee);
        ((TextView) push.findViewById(R.id.mobile_input)).setText(mobile);
        ((TextView) push.findViewById(R.id.address_input)).setText(address);
        pickRegion(push);
    }

    /** Opens the region picker (the regions load first) and takes what it shows first. */
    static void pickRegion(Activity push) {
        // The picker opens only after the regions load, so the wait checks for its confirm button.
        tap(push.findViewById(R.id.city_input));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /** Answers 确定 in the app's confirmation dialog. */
    static void confirmDialog() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the action started by the confirm time to send its request.
        settle(100);
    }

    /** Taps the n-th face of the bar. */
    static void rate(View bar, int n) {
        // Aims at the middle of the n-th fifth: with a width of 500 and n 4, x is 100 times 3.5,
        // which is 350.
        float x = bar.getWidth() / 5f * (n - 0.5f);
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // A down and an up at the same point make a tap on the bar.
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        }
        settle(0);
    }

    /** The shown order counters of 我的 (待付款, 待发货, 待收货, 待评价). */
    static List<String> counters(View my) {
        // Hidden counters are skipped, so the list only names shown counts, like two entries when
        // two counters are hidden.
        List<String> out = new java.util.ArrayList<>();
        for (int id : new int[] {R.id.dfk_count, R.id.dfh_count, R.id.dsh_count, R.id.dpj_count}) {
            if (my.findViewById(id).isShown()) {
                out.add(((TextView) my.findViewById(id)).getText().toString());
            }
        }
        return out;
    }

    /**
     * Sums unit price times quantity in fen over the user's cart lines, as the cart shows it.
     */
    static String total(String userId) {
        long fen = 0;
        for (State.CartLine c : BackendServer.state().cart) {
            if (c.user_id.equals(userId)) {
                fen += BackendServer.state().unitPrice(BackendServer.state().goods(c.goods_id), c.spec) * c.number;
            }
        }
        // 16880 fen gives ￥168.80; %02d keeps two decimals, so 5 fen gives ￥0.05.
        return String.format("￥%d.%02d", fen / 100, fen % 100);
    }

    /**
     * The user's order with the greatest time wins; an equal time keeps the earlier found one;
     * null without any order.
     */
    static State.Order newestOrder(String userId) {
        State.Order found = null;
        for (State.Order o : BackendServer.state().orders) {
            if (o.user_id.equals(userId) && (found == null || o.time > found.time)) {
                found = o;
            }
        }
        return found;
    }

    static void tab(MainActivity main, int i) {
        // The tab bar holds its tabs inside its first child, so i counts from the first tab.
        tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(i));
        settle(100);
    }

    static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        // Returns the first fragment of the type and fails the test if none is added.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static List<String> shown(Activity activity) {
        // Only the activity's own window, not the texts of a dialog above it.
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> shown(View view) {
        return texts(view);
    }

    /** The laid-out row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        // Starts from the top, then scrolls 100 pixels per step for at most 30 steps.
        list.scrollToPosition(0);
        for (int step = 0; step < 30; step++) {
            // Lets the list lay out after each scroll before its children are read.
            settle(0);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            list.scrollBy(0, 100);
        }
        // The message lists the list's texts, to show what was laid out instead.
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Clicks like a user: the next click can only come after the main looper ran (ButterKnife debounces). */
    static void tap(View v) {
        // A real click through the view's listeners, not a call into the activity.
        v.performClick();
        settle(0);
    }

    /** Clicks the shown view under root whose text is the given one. */
    static void click(View root, String text) {
        // Fails the test with the texts found when no view shows the text.
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text + ": " + texts(root));
        }
        tap(v);
        // Gives the clicked action time to run before the next step.
        settle(100);
    }

    /** The page that the screen's web view loaded last, as the backend serves it. */
    static String page(Activity activity) {
        // The web view's last loaded URL points at the backend.
        WebView web = activity.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // Reads the page itself as UTF-8, the way the web view would load it.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // A failed read fails the test.
            throw new AssertionError(e);
        }
    }
}
