/*
 * Robolectric tests for the shop screens, run on a 2000dp-tall screen so lists lay out every row
 * at once. Tests seed or change BackendServer.state() before a screen asks for data. They drive
 * the UI by clicking shown text, banner pages and buttons, and check both what is shown and the
 * backend's cart lines and favourites. The helpers at the end find fragments, pagers, states and
 * titles, read goods names and comment counts, and compute the expected home order in saleNames.
 * They also perform gestures (clickText, clickPage, tap, swipe, pullToRefresh) that run the main
 * looper after acting, so results are visible to the next line.
 */
package com.gx.lyf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alirezaafkar.toolbar.Toolbar;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.model.Goods;
import com.gx.lyf.model.ListGoodsModel;
import com.gx.lyf.ui.MainActivity;
import com.gx.lyf.ui.activity.GoodsInfoActivity;
import com.gx.lyf.ui.activity.LoginActivity;
import com.gx.lyf.ui.activity.PictureAcitivity;
import com.gx.lyf.ui.activity.shop.CategoryActivity;
import com.gx.lyf.ui.activity.shop.CategoryItemActivity1;
import com.gx.lyf.ui.activity.shop.GoodsListActivity;
import com.gx.lyf.ui.activity.user.CollectActivity;
import com.gx.lyf.ui.fragment.CommentFragment;
import com.gx.lyf.ui.fragment.FriendsFragment;
import com.gx.lyf.ui.fragment.HomeChagreFragment;
import com.gx.lyf.ui.fragment.MyFragment;
import com.gx.lyf.ui.fragment.TotalFriendsFargment;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop: home, search, categories, goods detail, specs and cart, collect. A tall screen shows whole lists. */
@Config(qualifiers = "w360dp-h2000dp")
public class ShopTest extends AppTestCase {

    @Test
    public void homeShowsBannersEntriesAndGoodsAndOpensThem() {
        MainActivity main = startMain();
        HomeChagreFragment home = home(main);
        List<String> shown = texts(home.getView());
        for (String name : new String[] {"新鲜水果", "休闲零食", "面部护肤", "手机配件", "全部分类", "今日爆款", "护肤好物"}) {
            // The name is the failure message, so a failure names the missing entry.
            assertTrue(name, shown.contains(name));
        }
        // The home goods must appear in the order saleNames derives from backend state.
        assertEquals(saleNames(), goodsNames(home));
        ConvenientBanner<?> banner = home.getView().findViewById(R.id.convenientBanner);
        assertEquals(3, pager(banner).getAdapter().getCount());

        clickPage(banner, 1); // ad_type 2: "12,休闲零食"
        CategoryItemActivity1 cat = startNext();
        assertEquals("休闲零食", title(cat));
        clickPage(banner, 0); // ad_type 1: goods 101
        assertEquals("101", startNext().getIntent().getStringExtra("goods_id"));
        clickText(home.getView(), "面部护肤");
        assertEquals("21", startNext().getIntent().getStringExtra("cate_id"));
        clickText(home.getView(), "全部分类");
        assertTrue(startNext() instanceof CategoryActivity);
        clickText(home.getView(), "坚果大礼包");
        assertEquals("102", startNext().getIntent().getStringExtra("goods_id"));
    }

    @Test
    public void homeLoadsMorePages() {
        State s = BackendServer.state();
        for (int i = 0; i < 4; i++) {
            // A JSON round trip copies the goods at index 3 into a separate object, so changing
            // the copy leaves the original alone.
            State.Goods g = JSON.parseObject(JSON.toJSONString(s.goods.get(3)), State.Goods.class);
            g.goods_id = "90" + i;
            g.goods_name = "加购商品" + i;
            // home_order 0 sorts after every ordered goods in saleNames.
            g.home_order = 0;
            s.goods.add(g);
        }
        MainActivity main = startMain();
        HomeChagreFragment home = home(main);
        RecyclerView list = home.getView().findViewById(R.id.recyclerView);
        // Scrolling to the last row makes the list ask for its next page. Only after that can it
        // reach 12 names.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> goodsNames(home).size() == 12);
        assertEquals(saleNames(), goodsNames(home));
    }

    @Test
    public void searchFromHomeListsMatchingGoodsAndRefusesAnEmptyKeyword() {
        MainActivity main = startMain();
        HomeChagreFragment home = home(main);
        EditText search = home.getView().findViewById(R.id.search_input);
        // An empty field is refused with a toast. Settling then proves no screen was started late.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        settle(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        search.setText("面");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        GoodsListActivity result = startNext();
        assertEquals("搜索:面", title(result));
        // Waits for both the content state and rows, since the state can switch before the rows
        // are bound.
        waitUntil(() -> state(result) == MultiStateView.VIEW_STATE_CONTENT
                && !texts(result.findViewById(R.id.listView)).isEmpty());
        List<String> rows = texts(result.findViewById(R.id.listView));
        // Both names contain "面" and "坚果大礼包" does not, so the search is by substring of the name.
        assertTrue(rows.toString(), rows.contains("补水保湿面膜 10片") && rows.contains("氨基酸洁面乳 120g"));
        assertTrue(rows.toString(), !rows.contains("坚果大礼包"));
    }

    @Test
    public void categoriesOpenTheGoodsOfACategory() {
        MainActivity main = startMain();
        clickText(home(main).getView(), "全部分类");
        CategoryActivity categories = startNext();
        // The right-hand list fills only after the categories answer arrives.
        waitUntil(() -> texts(categories.findViewById(R.id.recyclerView_right)).contains("面部护肤"));
        List<String> shown = texts(categories.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("食品生鲜", "美妆个护", "家居百货", "数码配件", "洗护清洁")));

        clickText(categories.findViewById(R.id.recyclerView_right), "面部护肤");
        CategoryItemActivity1 list = startNext();
        assertEquals("面部护肤", title(list));
        // the view starts in its content state: the list gets its adapter with the answer
        waitUntil(() -> state(list) == MultiStateView.VIEW_STATE_CONTENT
                && ((ListView) list.findViewById(R.id.listView)).getAdapter() != null);
        assertEquals(Arrays.asList("补水保湿面膜 10片", "氨基酸洁面乳 120g"), goodsRows(list));
        clickText(list.findViewById(R.id.listView), "氨基酸洁面乳 120g");
        assertEquals("104", startNext().getIntent().getStringExtra("goods_id"));
    }

    @Test
    public void goodsDetailShowsPicturesDescriptionCommentsAndTogglesTheCollect() throws Exception {
        loginAs("1001");
        MainActivity main = startMain();
        clickText(home(main).getView(), "赣南脐橙 5斤装");
        GoodsInfoActivity info = startNext();
        waitUntil(() -> state(info) == MultiStateView.VIEW_STATE_CONTENT);
        View base = info.findViewById(R.id.base);
        List<String> shown = texts(base);
        // The shown price, the second price and the market price are all checked, as the screen
        // formats them.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("赣南脐橙 5斤装", "￥35.90", "￥39.90", "市场价：￥59.90")));

        ConvenientBanner<?> pictures = base.findViewById(R.id.banner);
        assertEquals(3, pager(pictures).getAdapter().getCount());
        clickPage(pictures, 1);
        PictureAcitivity full = startNext();
        // Index 1 is the second picture URL handed to the full-screen viewer.
        assertEquals(BackendServer.base() + "/img/goods_101_2.png", full.getIntent().getStringArrayListExtra("mBannerData").get(1));
        // The viewer's first content child is a ViewPager with one page per picture, three here.
        assertEquals(3, ((ViewPager) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getCount());

        // dragging up to the second page loads the description page that the backend serves
        View drag = info.findViewById(R.id.dragLayout);
        // Drags from 50 px above the bottom to 50 px below the top, far enough to reach the second
        // page.
        swipe(drag, drag.getHeight() - 50, 50);
        String url = shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(LYF_API.goods_detail + "?goods_id=101", url);
        // The URL is fetched directly to check that the backend serves the description there.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("现摘现发，果肉细嫩多汁，酸甜适中"));
        }

        info.findViewById(R.id.goods_base_relayout).performClick();
        assertEquals(LYF_API.DistributionExplain, startNext().getIntent().getStringExtra("url"));

        info.findViewById(R.id.goods_comment).performClick();
        settle(100);
        // The two comment pages are child fragments of CommentFragment, so they are found through
        // its child manager.
        FragmentManager pages = fragment(info, CommentFragment.class).getChildFragmentManager();
        View all = fragment(pages, TotalFriendsFargment.class).getView();
        View friends = fragment(pages, FriendsFragment.class).getView();
        waitUntil(() -> texts(all).contains("味道还行，物流稍慢。") && texts(friends).contains("很甜，水分足，孩子很喜欢！"));
        assertTrue(texts(all).containsAll(Arrays.asList("很甜，水分足，孩子很喜欢！", "个头均匀，包装很好，没有坏果。", "匿名用户")));
        // The friends page holds only comments by friends of 1001, so the third comment is left
        // out of it.
        assertTrue(texts(friends).contains("个头均匀，包装很好，没有坏果。") && !texts(friends).contains("味道还行，物流稍慢。"));
        clickText(info.findViewById(R.id.comment_frameLayout), "好友评论");
        // The "好友评论" tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) info.findViewById(R.id.vp)).getCurrentItem());

        info.findViewById(R.id.collect_btn).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected("1001", "101"));
        info.findViewById(R.id.collect_btn).performClick();
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!collected("1001", "101"));
    }

    @Test
    public void commentPagesLoadMoreAndAFailedRefreshKeepsNoOldRows() {
        State s = BackendServer.state();
        // Ten copies of comment 0, by friend 1002, land on both pages. All comments go from 3 to
        // 13, and friends' comments from 2 to 12.
        for (int i = 0; i < 10; i++) { // by 1002, a friend of 1001
            State.Comment c = JSON.parseObject(JSON.toJSONString(s.comments.get(0)), State.Comment.class);
            c.comment_id = "90" + i;
            s.comments.add(c);
        }
        loginAs("1001");
        MainActivity main = startMain();
        clickText(home(main).getView(), "赣南脐橙 5斤装");
        GoodsInfoActivity info = startNext();
        waitUntil(() -> state(info) == MultiStateView.VIEW_STATE_CONTENT);
        info.findViewById(R.id.goods_comment).performClick();
        settle(100);
        FragmentManager pages = fragment(info, CommentFragment.class).getChildFragmentManager();
        View all = fragment(pages, TotalFriendsFargment.class).getView();
        View friends = fragment(pages, FriendsFragment.class).getView();
        for (View page : Arrays.asList(all, friends)) {
            RecyclerView list = page.findViewById(R.id.recyclerView);
            // At least 10 rows means the first page is in. Scrolling to the end then asks for the
            // rest.
            waitUntil(() -> comments(page) >= 10);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        waitUntil(() -> comments(all) == 13 && comments(friends) == 12);

        // the goods is gone: each refresh is refused, and the old comments do not stay on screen
        s.goods.remove(s.goods("101"));
        for (View page : Arrays.asList(all, friends)) {
            ShadowToast.reset();
            pullToRefresh(page.findViewById(R.id.ptrFrameLayout));
            waitUntil(() -> "数据错误,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            settle(100);
            // The message names the page that failed. Zero child views means the old rows were
            // dropped from the list.
            assertEquals(page == all ? "all" : "friends", 0, ((ViewGroup) page.findViewById(R.id.recyclerView)).getChildCount());
        }
    }

    @Test
    public void goodsDetailWithoutABriefHidesIt() {
        // With a null brief, the brief view must be gone.
        BackendServer.state().goods("101").brief = null;
        MainActivity main = startMain();
        clickText(home(main).getView(), "赣南脐橙 5斤装");
        GoodsInfoActivity info = startNext();
        waitUntil(() -> state(info) == MultiStateView.VIEW_STATE_CONTENT);
        assertEquals(View.GONE, info.findViewById(R.id.goods_brief).getVisibility());
    }

    @Test
    public void specsAddToTheCartAndTheBadgeCountsTheNewLine() {
        loginAs("1001");
        MainActivity main = startMain();
        View tabs = main.findViewById(R.id.main_tab);
        // User 1001 starts with two cart lines, so the badge shows "2".
        waitUntil(() -> texts(tabs).contains("2"));
        clickText(home(main).getView(), "坚果大礼包");
        GoodsInfoActivity info = startNext();
        waitUntil(() -> state(info) == MultiStateView.VIEW_STATE_CONTENT);
        tap(info.findViewById(R.id.cart_btn));
        Dialog spec = ShadowDialog.getLatestDialog();
        Button ok = spec.findViewById(R.id.ok_btn);
        View sheet = spec.getWindow().getDecorView();
        clickText(sheet, "椒盐");
        // A flavour alone is not a full choice, so OK stays disabled until a weight is picked.
        assertTrue(!ok.isEnabled());
        clickText(sheet, "1kg");
        waitUntil(() -> ok.isEnabled());
        // Product code GX102-203 identifies the chosen sku, the same product id read back from the
        // cart.
        assertTrue(texts(sheet).toString(), texts(sheet).containsAll(Arrays.asList("库存：30", "￥89.00", "商品编号：GX102-203")));
        tap(spec.findViewById(R.id.add_btn));
        // Two taps raise the quantity from 1 to 3.
        tap(spec.findViewById(R.id.add_btn));
        assertEquals("3", ((TextView) spec.findViewById(R.id.number)).getText().toString());
        tap(ok);
        waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        State.CartLine line = cartLine("1001", "102", "203");
        assertEquals(3, line.number);
        assertEquals("已选：椒盐  1kg  3件", ((TextView) info.findViewById(R.id.spu_btn)).getText().toString());

        // back on the main screen the badge counts the new line
        new Instrumentation().callActivityOnStart(main);
        waitUntil(() -> texts(tabs).contains("3"));
    }

    @Test
    public void quantityStaysWithinOneAndTheStockAndAnEmptySkuCannotBeChosen() {
        loginAs("1001");
        MainActivity main = startMain();
        clickText(home(main).getView(), "坚果大礼包");
        GoodsInfoActivity info = startNext();
        waitUntil(() -> state(info) == MultiStateView.VIEW_STATE_CONTENT);
        tap(info.findViewById(R.id.cart_btn));
        Dialog spec = ShadowDialog.getLatestDialog();
        Button ok = spec.findViewById(R.id.ok_btn);
        View sheet = spec.getWindow().getDecorView();
        EditText number = spec.findViewById(R.id.number);
        clickText(sheet, "原味");
        clickText(sheet, "2kg");
        waitUntil(() -> ok.isEnabled() && texts(sheet).contains("库存：20"));
        // Subtracting at 1 keeps 1.
        tap(spec.findViewById(R.id.sub_btn));
        assertEquals("1", number.getText().toString());
        // 99 is lowered to the stock of 20. Adding at 20 keeps 20, and 0 is raised to 1.
        number.setText("99");
        assertEquals("20", number.getText().toString());
        tap(spec.findViewById(R.id.add_btn));
        assertEquals("20", number.getText().toString());
        number.setText("0");
        assertEquals("1", number.getText().toString());

        clickText(sheet, "椒盐"); // 椒盐 2kg has no stock
        waitUntil(() -> "商品暂时缺货".equals(ok.getText().toString()));
        assertTrue(!ok.isEnabled() && texts(sheet).contains("库存：0"));

        clickText(sheet, "1kg"); // stock 30, but at most 20 at once
        waitUntil(() -> ok.isEnabled() && texts(sheet).contains("库存：30"));
        // 25 is over the limit of 20 per purchase. OK is refused and the sheet stays open.
        number.setText("25");
        // Index 2 is the 1kg sku shown with stock 30. Lowering it to 29 shows that OK asks for the
        // stock again.
        BackendServer.state().goods("102").skus.get(2).stock = 29;
        tap(ok);
        assertEquals("最多只能购买20件", ShadowToast.getTextOfLatestToast());
        assertTrue(spec.isShowing());
        // OK also asks for the stock again; its answer comes before the next choice
        waitUntil(() -> texts(sheet).contains("库存：29"));
        // The refused purchase must add no cart line.
        assertNull(cartLine("1001", "102", "203"));

        // the backend counts the line already in the cart against the stock
        BackendServer.state().goods("102").skus.get(0).stock = 3;
        clickText(sheet, "原味");
        waitUntil(() -> ok.isEnabled() && texts(sheet).contains("库存：3"));
        number.setText("3");
        tap(ok);
        waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cartLine("1001", "102", "201").number);
    }

    @Test
    public void loggedOutTheCartAsksForTheLoginFirst() {
        MainActivity main = startMain();
        clickText(home(main).getView(), "赣南脐橙 5斤装");
        GoodsInfoActivity info = startNext();
        waitUntil(() -> state(info) == MultiStateView.VIEW_STATE_CONTENT);
        // The cart size is recorded so the test can show that a logged-out OK adds nothing.
        int lines = BackendServer.state().cart.size();
        tap(info.findViewById(R.id.cart_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        assertTrue(startNext() instanceof LoginActivity);
        settle(300);
        assertEquals(lines, BackendServer.state().cart.size());
    }

    @Test
    public void collectListShowsTheCollectedGoodsAndOpensThem() {
        loginAs("1001");
        MainActivity main = startMain();
        clickText(home(main).getView(), "赣南脐橙 5斤装");
        GoodsInfoActivity info = startNext();
        waitUntil(() -> state(info) == MultiStateView.VIEW_STATE_CONTENT);
        tap(info.findViewById(R.id.collect_btn));
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(4).performClick();
        settle(300);
        clickText(fragment(main, MyFragment.class).getView(), "我的收藏");
        CollectActivity collect = startNext();
        RecyclerView list = collect.findViewById(R.id.recyclerView);
        waitUntil(() -> !((BaseQuickAdapter<?>) list.getAdapter()).getData().isEmpty());
        // Goods 101 was just collected; the other two names are favourites already in the backend
        // state.
        assertEquals(Arrays.asList("赣南脐橙 5斤装", "补水保湿面膜 10片", "不粘锅炒锅 32cm"), goodsNames(list));
        clickText(list, "补水保湿面膜 10片");
        assertEquals("103", startNext().getIntent().getStringExtra("goods_id"));
    }

    @Test
    public void collectListLoadsMorePagesAndAnEmptyRefreshKeepsNoOldRows() {
        State s = BackendServer.state();
        // Nine new favourites for 1001 join its two existing ones, 2 + 9 = 11. That is more than
        // one page of 10.
        for (int i = 0; i < 9; i++) {
            State.Goods g = JSON.parseObject(JSON.toJSONString(s.goods.get(0)), State.Goods.class);
            g.goods_id = "90" + i;
            s.goods.add(g);
            State.Favourite f = new State.Favourite();
            f.user_id = "1001";
            f.goods_id = g.goods_id;
            s.favourites.add(f);
        }
        loginAs("1001");
        MainActivity main = startMain();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(4).performClick();
        settle(300);
        clickText(fragment(main, MyFragment.class).getView(), "我的收藏");
        CollectActivity collect = startNext();
        RecyclerView list = collect.findViewById(R.id.recyclerView);
        // The first page holds at least 10 rows. Scrolling to the end loads the eleventh.
        waitUntil(() -> goodsNames(list).size() >= 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> goodsNames(list).size() == 11);

        // With no favourites left, the refresh answer is empty and the empty view must replace the
        // rows.
        s.favourites.clear();
        pullToRefresh(collect.findViewById(R.id.ptrFrameLayout));
        waitUntil(() -> collect.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        settle(100);
        assertEquals(0, list.getChildCount());
    }

    // ---- helpers ----

    /** A pull to refresh, without the header's animation. */
    static void pullToRefresh(PtrFrameLayout ptr) {
        // The zero duration refreshes at once. Idling the main looper runs the posted refresh work
        // before the caller starts waiting.
        ptr.autoRefresh(true, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the adapter's data items, not the rows laid out on screen.
     */
    static int comments(View page) {
        return ((BaseQuickAdapter<?>) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter()).getData().size();
    }

    static HomeChagreFragment home(MainActivity main) {
        HomeChagreFragment home = fragment(main, HomeChagreFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.recyclerView);
        // Waits for the first goods, so callers can click rows and read names right away.
        waitUntil(() -> !((BaseQuickAdapter<?>) list.getAdapter()).getData().isEmpty());
        return home;
    }

    static List<String> goodsNames(HomeChagreFragment home) {
        return goodsNames((RecyclerView) home.getView().findViewById(R.id.recyclerView));
    }

    static List<String> goodsNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object g : ((BaseQuickAdapter<?>) list.getAdapter()).getData()) {
            // Every adapter item is cast to Goods. A list holding other types fails here.
            names.add(((Goods) g).getGoods_name());
        }
        return names;
    }

    static List<String> saleNames() {
        List<State.Goods> list = new ArrayList<>();
        for (State.Goods g : BackendServer.state().goods) {
            // Only goods on sale and not deleted are expected on the home list.
            if (g.is_on_sale == 1 && g.is_delete == 0) {
                list.add(g);
            }
        }
        list.sort((x, y) -> {
            // An order of 0 becomes Integer.MAX_VALUE. Orders 2, 0, 1 therefore sort as 1, 2, then
            // the 0 goods.
            int ox = x.home_order == 0 ? Integer.MAX_VALUE : x.home_order;
            int oy = y.home_order == 0 ? Integer.MAX_VALUE : y.home_order;
            // Equal orders fall back to comparing goods_id as strings, so "101" comes before
            // "102".
            return ox != oy ? Integer.compare(ox, oy) : x.goods_id.compareTo(y.goods_id);
        });
        List<String> names = new ArrayList<>();
        for (State.Goods g : list) {
            names.add(g.goods_name);
        }
        return names;
    }

    /** The goods names of a list screen's rows. */
    static List<String> goodsRows(Activity a) {
        List<String> names = new ArrayList<>();
        ListView list = a.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are cast to ListGoodsModel, the model of the category and list screens.
            names.add(((ListGoodsModel) list.getAdapter().getItem(i)).getGoods_name());
        }
        return names;
    }

    static int state(Activity a) {
        // Returns one of MultiStateView's state constants, which the tests compare against
        // VIEW_STATE_CONTENT.
        return ((MultiStateView) a.findViewById(R.id.multiStateView)).getViewState();
    }

    static String title(Activity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString();
    }

    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        return fragment(a.getSupportFragmentManager(), type);
    }

    static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type) {
        // Returns the first fragment of the type. If none is found, the AssertionError names the
        // missing class.
        for (Object f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static ViewPager pager(ConvenientBanner<?> banner) {
        // The banner's first child is its ViewPager.
        return (ViewPager) banner.getChildAt(0);
    }

    /** Clicks page i of a banner, as a tap on the shown page. */
    static void clickPage(ConvenientBanner<?> banner, int i) {
        ViewPager pager = pager(banner);
        // No smooth scroll, so the pages are placed at once. Settling lets them lay out.
        pager.setCurrentItem(i, false);
        settle(50);
        for (int c = 0; c < pager.getChildCount(); c++) {
            View page = pager.getChildAt(c);
            // A page's left edge is its index times the pager width. With width 1080, page 1
            // starts at 1080, so the page at the shown position is the one clicked.
            if (page.getLeft() == i * pager.getWidth()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no banner page " + i);
    }

    /** Clicks the shown text, or the row or button that holds it. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            // The failure lists every text under root, to show what was shown instead.
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        // Climbs from the text view until a view with a click listener is found.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            // Rows of an AdapterView react through the list's item click, so the row's position
            // and id are passed to it instead of clicking the view.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle(50);
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        settle(50);
    }

    /** A tap, with the main looper run so that the button takes the next tap. */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A vertical finger drag over v, then the page animation. */
    static void swipe(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Drags down the middle of the view in ten moves 10 ms apart. From 1950 to 50, each move
        // covers 190 px, and the finger lifts at 120 ms.
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
        // 400 ms of main looper time lets the page animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static State.CartLine cartLine(String user, String goods, String product) {
        // Returns the first backend cart line matching user, goods and product, or null when there
        // is none.
        for (State.CartLine c : BackendServer.state().cart) {
            if (c.user_id.equals(user) && c.goods_id.equals(goods) && c.product_id.equals(product)) {
                return c;
            }
        }
        return null;
    }

    static boolean collected(String user, String goods) {
        // True when the backend holds a favourite for this user and goods.
        for (State.Favourite f : BackendServer.state().favourites) {
            if (f.user_id.equals(user) && f.goods_id.equals(goods)) {
                return true;
            }
        }
        return false;
    }
}
