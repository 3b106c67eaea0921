/*
 * End-to-end Robolectric tests of the contacts area: the invitation network, downlines and
 * circles, friends and friend requests, chats and discussion groups through the IM client, public
 * service accounts, and QR scanning. Each test seeds or edits the backend's state, logs in a seed
 * user with loginAs, starts the main screen and moves through tabs and screens by clicking views
 * and building each started activity with startNext or startResolved. Backend answers arrive on
 * worker threads, so every check polls with waitUntil or runs the looper with settle. Tests share
 * the IM singletons, reset reflectively before each test, and a clock thread that runs for each
 * test.
 */
package com.gx.lyf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.hardware.Camera;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gx.lyf.event.NoLoginBean;
import com.gx.lyf.event.RefreshContactsBean;
import com.gx.lyf.event.RefreshFriendBean;
import com.gx.lyf.model.ContactsModel;
import com.gx.lyf.model.Peocircle;
import com.gx.lyf.rongim.OpentwoFragment;
import com.gx.lyf.ui.MainActivity;
import com.gx.lyf.ui.activity.connection.ConnectionDetailActivity;
import com.gx.lyf.ui.activity.connection.OfflineActivity;
import com.gx.lyf.ui.activity.user.CircleActivity;
import com.gx.lyf.rongim.ConversationListStaticFragment;
import com.gx.lyf.rongim.MyUserInfoProvider;
import com.gx.lyf.ui.activity.CreateGroupActivity;
import com.gx.lyf.ui.activity.GroupAddFriendActivity;
import com.gx.lyf.ui.activity.GroupInfoActivity;
import com.gx.lyf.ui.activity.GroupReNameActivity;
import com.gx.lyf.ui.activity.connection.AddFriendActivity;
import com.gx.lyf.ui.activity.connection.AddNewFriendActivity;
import com.gx.lyf.ui.activity.connection.ChangeFriendNameActivity;
import com.gx.lyf.ui.activity.connection.FriendASKActivity;
import com.gx.lyf.ui.activity.connection.FriendSearchDetalActivity;
import com.gx.lyf.ui.activity.connection.PublicServerActivity;
import com.gx.lyf.ui.activity.connection.PublicServerListActivity;
import com.gx.lyf.ui.activity.user.DetalTextActivity;
import com.gx.lyf.ui.activity.connection.SearchFriendActivity;
import com.gx.lyf.ui.activity.user.TestScanActivity;
import com.gx.lyf.ui.activity.connection.FriendDetailActivity;
import com.gx.lyf.ui.fragment.ContactsFragment;
import com.gx.lyf.ui.fragment.FriendFragment;
import com.gx.lyf.ui.fragment.HomeChagreFragment;
import com.gx.lyf.ui.view.BadgeView;
import com.gx.lyf.ui.view.SideBar;
import com.gx.lyf.utils.SpUtils;
import com.kennyc.view.MultiStateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import in.srain.cube.views.ptr.PtrFrameLayout;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import backend.BackendServer;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends AppTestCase {

    /**
     * The clock thread of the current test; clockMoves starts it and clockStops must stop it
     * before the next test starts another.
     */
    private Thread clock;

    /**
     * On a device time passes while the app runs; here a thread moves the paused clock on, so that
     * the pull-to-refresh scrolls, which repost themselves until their time is up, come to an end.
     */
    @Before
    public void clockMoves() throws ReflectiveOperationException {
        // Clears the IM kit and client singletons first, so that conversations, discussions, the
        // connected user and listeners from an earlier test do not reach this one.
        resetIm(true);
        // Robolectric's SystemClock.sleep moves the simulated clock on without blocking, while
        // Thread.sleep waits the same 10 ms of real time, so simulated time runs roughly as fast
        // as real time.
        clock = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                SystemClock.sleep(10);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt that lands during Thread.sleep ends the loop here; one that
                    // lands between sleeps is seen by the isInterrupted check.
                    return;
                }
            }
        });
        // A daemon thread cannot keep the JVM alive if a test fails before clockStops runs.
        clock.setDaemon(true);
        clock.start();
    }

    @After
    public void clockStops() throws InterruptedException {
        // Interrupt, then join, so that no clock tick happens after this test has ended.
        clock.interrupt();
        clock.join();
        // Activities built by startResolved are held here rather than in the base class's list, so
        // they are torn down here.
        for (ActivityController<?> c : resolved) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void networkListsTheInvitationCircleAndOpensProfilesDownlinesAndCircles() {
        loginAs("1001");
        MainActivity main = startMain();
        ListView list = child(peopleTab(main), ContactsFragment.class).getView().findViewById(R.id.PinnedSectionListView);
        // The list fills from an asynchronous backend call; more than one row means at least one
        // section letter and one name have arrived.
        waitUntil(() -> rows(list).size() > 1);
        // the inviter, the invited and theirs, under the pinyin initials of their nicknames
        assertEquals(Arrays.asList("H", "黄强", "L", "李娜", "W", "王芳", "Y", "杨磊", "Z", "赵敏"), rows(list));
        // those who joined in the last week are marked new
        assertEquals(View.VISIBLE, row(list, "杨磊").findViewById(R.id.img_icon).getVisibility());
        // INVISIBLE rather than GONE: a member who is not new still keeps the space of the icon.
        assertEquals(View.INVISIBLE, row(list, "赵敏").findViewById(R.id.img_icon).getVisibility());
        List<String> all = rows(list);
        // The assertion follows at once with no waiting, so the list filters while the text is
        // being set.
        search(list, "赵");
        assertEquals(Arrays.asList("赵敏"), rows(list));
        // Clearing the search must give back the full list exactly as it was before filtering, in
        // the same order.
        search(list, "");
        assertEquals(all, rows(list));
        // a login reloads the list without doubling it
        ListAdapter shown = adapter(list);
        // A NoLoginBean posted on the IM library's event bus makes the contacts fragment load the
        // network again.
        EventBus.getDefault().post(new NoLoginBean(false));
        waitUntil(() -> adapter(list) != shown);
        assertEquals(all, rows(list));

        click(list, "赵敏");
        ConnectionDetailActivity detail = startNext();
        waitUntil(() -> texts(detail.findViewById(android.R.id.content)).contains("赵敏"));
        // For this seed the profile of 赵敏 shows 1 in tv_rm, the view that later opens her circle.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_rm)).getText().toString());

        // The detail screen stays built after startNext, so its views can still be clicked once
        // the downline screen is open.
        detail.findViewById(R.id.ll_inserting).performClick();
        OfflineActivity offline = startNext();
        ListView downline = offline.findViewById(R.id.lv);
        waitUntil(() -> rows(downline).size() == 1);
        assertEquals(Arrays.asList("黄强"), rows(downline));
        // The downline screen's title is made from the nickname it was started with.
        assertTrue(texts(offline.findViewById(android.R.id.content)).contains("赵敏的人脉"));

        detail.findViewById(R.id.tv_rm).performClick();
        CircleActivity circle = startNext();
        ListView members = circle.findViewById(R.id.PinnedSectionListView);
        // texts reads every visible text view, so the section letter H shows alongside the
        // member's name.
        waitUntil(() -> texts(members).equals(Arrays.asList("H", "黄强")));
        click(members, "黄强");
        // A member with no network of their own gets a toast instead of a new screen.
        assertEquals("Ta暂无人脉哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefreshOfAnEmptyNetworkEnds() {
        loginAs("1004");
        MainActivity main = startMain();
        View contacts = child(peopleTab(main), ContactsFragment.class).getView();
        MultiStateView state = contacts.findViewById(R.id.multiStateView);
        waitUntil(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        // a contact renamed elsewhere reloads the network
        EventBus.getDefault().post(new RefreshContactsBean());
        PtrFrameLayout refresh = contacts.findViewById(R.id.ptrFrameLayout);
        // isRefreshing only turns false once the refresh scroll has run out, which needs the clock
        // thread to keep time moving.
        waitUntil(() -> !refresh.isRefreshing() && state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }

    @Test
    public void aDownlineLoadsPageByPageAndAPullStartsAgain() {
        for (int i = 1; i <= 20; i++) {
            State.User u = new State.User();
            u.user_id = String.valueOf(2000 + i);
            u.nickname = "会员" + i;
            u.inviter = "1006";
            BackendServer.state().users.add(u);
        }
        loginAs("1001");
        MainActivity main = startMain();
        // Starting the downline screen directly with the extras it reads skips the navigation
        // through the network tab.
        main.startActivity(new Intent(main, OfflineActivity.class).putExtra("line_id", "1006").putExtra("nickname", "赵敏"));
        OfflineActivity offline = startNext();
        ListView downline = offline.findViewById(R.id.lv);
        waitUntil(() -> rows(downline).size() == 20);
        bottom(downline);
        waitUntil(() -> rows(downline).size() == 21);
        assertEquals("会员20", rows(downline).get(20));
        ((PtrFrameLayout) offline.findViewById(R.id.ptrFrameLayout)).autoRefresh();
        waitUntil(() -> rows(downline).size() == 20);
        bottom(downline);
        waitUntil(() -> rows(downline).size() == 21);
        // past the end nothing comes, and the rows still open
        bottom(downline);
        settle(500);
        click(downline, "会员20");
        ConnectionDetailActivity detail = startNext();
        waitUntil(() -> texts(detail.findViewById(android.R.id.content)).contains("会员20"));
    }

    @Test
    public void aCircleGroupsANameWithoutALetterAndItsBarWaitsForTheList() {
        // The change goes into the backend state before the app asks for it, so the circle loads
        // the new nickname.
        BackendServer.state().user("1007").nickname = "007";
        loginAs("1001");
        MainActivity main = startMain();
        main.startActivity(new Intent(main, CircleActivity.class).putExtra("line_id", "1006").putExtra("nickname", "赵敏"));
        CircleActivity circle = startNext();
        waitUntil(() -> rows(circle.findViewById(R.id.PinnedSectionListView)).equals(Arrays.asList("#", "007")));
        // a closed circle stays empty, and its letter bar leads nowhere
        main.startActivity(new Intent(main, CircleActivity.class).putExtra("line_id", "1003").putExtra("nickname", "刘洋"));
        CircleActivity closed = startNext();
        waitUntil(() -> "您没有权限查看他（她）的下线".equals(ShadowToast.getTextOfLatestToast()));
        // L is chosen because it has no section in the empty list; the touch must find no position
        // and leave the list empty.
        touch(closed.findViewById(R.id.sidebar), "L");
        assertTrue(rows(closed.findViewById(R.id.PinnedSectionListView)).isEmpty());
    }

    @Test
    public void aClosedDownlineStaysClosed() {
        BackendServer.state().user("1000").can_read = "0";
        loginAs("1001");
        MainActivity main = startMain();
        ListView list = child(peopleTab(main), ContactsFragment.class).getView().findViewById(R.id.PinnedSectionListView);
        waitUntil(() -> rows(list).contains("王芳"));
        click(list, "王芳");
        ConnectionDetailActivity detail = startNext();
        waitUntil(() -> texts(detail.findViewById(android.R.id.content)).contains("王芳"));
        detail.findViewById(R.id.ll_inserting).performClick();
        assertEquals("您没有权限查看他（她）的下线", ShadowToast.getTextOfLatestToast());
        // No screen was asked for after the denied click, only the toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void friendsAreGroupedByPinyinAndTheirRemarkAndDeletionShowInTheList() throws ReflectiveOperationException {
        // A remark that starts with a digit has no pinyin letter, so 3号 goes under #, which the
        // list sorts last.
        BackendServer.state().friendRow("1001", "1003").remark = "3号";
        loginAs("1001");
        MainActivity main = startMain();
        OpentwoFragment people = peopleTab(main);
        FriendFragment friends = friendsTab(people);
        ListView list = friends.getView().findViewById(R.id.PinnedSectionListView);
        // Three section letters plus three names make the six expected rows.
        waitUntil(() -> rows(list).size() == 6);
        // remarks where the user gave one, else the nickname; no pinyin letter last
        assertEquals(Arrays.asList("L", "李娜", "W", "王姐", "#", "3号"), rows(list));
        ListAdapter shown = adapter(list);
        EventBus.getDefault().post(new NoLoginBean(false));
        waitUntil(() -> adapter(list) != shown);
        assertEquals(Arrays.asList("L", "李娜", "W", "王姐", "#", "3号"), rows(list));
        touch(friends.getView().findViewById(R.id.sidebar), "W");
        // The side bar scrolls the list smoothly to the W section; the target is a list position,
        // so the header count is added to the adapter index.
        assertEquals(rows(list).indexOf("W") + list.getHeaderViewsCount(), scrollTarget(list));
        // the service accounts are named for the IM
        waitUntil(() -> !SpUtils.getString(main, "lyf_7").isEmpty());
        assertEquals("在线客服", new MyUserInfoProvider(main).getUserInfo("lyf_7").getName());
        waitUntil(() -> !SpUtils.getString(main, "CorclesInfo").isEmpty());
        assertEquals("杨磊", new MyUserInfoProvider(main).getUserInfo("1005").getName());
        assertEquals("王姐", new MyUserInfoProvider(main).getUserInfo("1000").getName());

        search(list, "李");
        assertEquals(Arrays.asList("李娜"), rows(list));
        search(list, "");
        click(list, "王姐");
        FriendDetailActivity detail = startNext();
        TextView name = detail.findViewById(R.id.tv_connection_name);
        // The profile heading shows the friend's own nickname, 王芳, and not the remark the list
        // shows.
        waitUntil(() -> "王芳".equals(name.getText().toString()));
        assertEquals("发信息", ((TextView) detail.findViewById(R.id.btn_connection_msg)).getText().toString());

        detail.findViewById(R.id.rl_connection_remark).performClick();
        ChangeFriendNameActivity remark = startNext();
        ((EditText) remark.findViewById(R.id.et_change_friend)).setText("Amy");
        remark.findViewById(R.id.tv_actionbar_right).performClick();
        // The remark screen finishes only after the backend has accepted the change, so the check
        // of the backend row below follows the save.
        waitUntil(remark::isFinishing);
        // The profile started the remark screen for a result; handing the result back is what
        // updates its name field.
        deliverResult(detail, remark);
        assertEquals("Amy", name.getText().toString());
        assertEquals("Amy", BackendServer.state().friendRow("1001", "1000").remark);
        // The new remark Amy starts with A, so the friend moves from W to a new A section at the
        // top.
        waitUntil(() -> rows(list).equals(Arrays.asList("A", "Amy", "L", "李娜", "#", "3号")));

        detail.findViewById(R.id.tv_actionbar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // The profile closes once the delete request has succeeded.
        waitUntil(detail::isFinishing);
        assertFalse(BackendServer.state().isFriend("1000", "1001"));
        waitUntil(() -> rows(list).equals(Arrays.asList("L", "李娜", "#", "3号")));
    }

    @Test
    public void aFirstFriendOpensAfterASearch() {
        loginAs("1004");
        MainActivity main = startMain();
        FriendFragment friends = friendsTab(peopleTab(main));
        ListView list = friends.getView().findViewById(R.id.PinnedSectionListView);
        // A non-null adapter means the first, empty load has finished, so the friend added next
        // can only arrive through the pull.
        waitUntil(() -> adapter(list) != null);
        State.Friend f = new State.Friend();
        f.user_id = "1004";
        f.friend_id = "1001";
        BackendServer.state().friends.add(f);
        ((PtrFrameLayout) friends.getView().findViewById(R.id.ptrFrameLayout)).autoRefresh();
        waitUntil(() -> rows(list).equals(Arrays.asList("Z", "张伟")));
        search(list, "张");
        // Clearing the search rebuilds the full list; the click that follows must map to the right
        // row after the filtering.
        search(list, "");
        click(list, "张伟");
        assertTrue(startNext() instanceof FriendDetailActivity);
    }

    @Test
    public void aRequestSentFromAFoundUsersCardIsSeenAndAcceptedByTheOtherUser() {
        loginAs("1001");
        MainActivity main = startMain();
        friendsTab(peopleTab(main)).getView().findViewById(R.id.head_friend_new).performClick();
        AddFriendActivity requests = startNext();
        requests.findViewById(R.id.tv_actionbar_right).performClick();
        AddNewFriendActivity search = startNext();
        EditText key = search.findViewById(R.id.et_connection_search);
        key.setText("黄强");
        // The search box reacts to the keyboard's search action, not to typing alone.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.lv_new);
        waitUntil(() -> rows(found).equals(Arrays.asList("黄强")));
        row(found, "黄强").findViewById(R.id.img_friend_icon).performClick();
        FriendSearchDetalActivity card = startNext();
        TextView button = card.findViewById(R.id.btn_connection_msg);
        // The card's button shows 添加好友 only after the card has learned that the two users are not
        // friends.
        waitUntil(() -> "添加好友".equals(button.getText().toString()));
        assertTrue(texts(card.findViewById(android.R.id.content)).contains("黄强"));
        button.performClick();
        // The card closes once the request has been sent.
        waitUntil(card::isFinishing);

        // the other user sees the request with its count, and accepts it
        loginAs("1007");
        MainActivity other = startMain();
        OpentwoFragment people = peopleTab(other);
        FriendFragment friends = friendsTab(people);
        // the count is asked for whenever the tab is shown
        tab(other, 0);
        tab(other, 2);
        View dot = people.getView().findViewById(R.id.hongdian_view1);
        BadgeView badge = friends.getView().findViewById(R.id.badgeView);
        // Both the red dot on the people tab's friends entry and the badge on the new-friends head
        // must show.
        waitUntil(() -> dot.getVisibility() == View.VISIBLE && badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        friends.getView().findViewById(R.id.head_friend_new).performClick();
        AddFriendActivity theirs = startNext();
        ListView asks = theirs.findViewById(R.id.lv_new);
        waitUntil(() -> rows(asks).equals(Arrays.asList("张伟")));
        TextView accept = row(asks, "张伟").findViewById(R.id.btn_new_friend);
        assertEquals("接受", accept.getText().toString());
        accept.performClick();
        // The button's text changes only once the backend has accepted the request.
        waitUntil(() -> "已接受".equals(accept.getText().toString()));
        assertTrue(BackendServer.state().isFriend("1001", "1007") && BackendServer.state().isFriend("1007", "1001"));
        // With no request pending, both the badge and the dot are hidden again.
        waitUntil(() -> badge.getVisibility() != View.VISIBLE && dot.getVisibility() != View.VISIBLE);
        ListView list = friends.getView().findViewById(R.id.PinnedSectionListView);
        waitUntil(() -> rows(list).contains("张伟"));
    }

    @Test
    public void requestsAreAcceptedFromTheAskersCardOrDeletedAndFollowTheRules() {
        loginAs("1001");
        MainActivity main = startMain();
        friendsTab(peopleTab(main)).getView().findViewById(R.id.head_friend_new).performClick();
        AddFriendActivity requests = startNext();
        ListView asks = requests.findViewById(R.id.lv_new);
        // newest first: pending, refused, accepted
        waitUntil(() -> rows(asks).equals(Arrays.asList("陈静", "黄强", "李娜")));
        assertEquals(Arrays.asList("接受", "已拒绝", "已接受"), Arrays.asList(button(asks, "陈静"), button(asks, "黄强"), button(asks, "李娜")));

        int position = rows(asks).indexOf("黄强");
        // The long-click listener is called directly with the adapter index as both position and
        // id, as the list would pass them for this row.
        asks.getOnItemLongClickListener().onItemLongClick(asks, row(asks, "黄强"), position, position);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("陈静", "李娜"), rows(asks));
        // The deletion reaches the backend: no request from 1007 is left.
        assertTrue(BackendServer.state().friend_requests.stream().noneMatch(q -> q.from_id.equals("1007")));

        row(asks, "陈静").findViewById(R.id.img_friend_icon).performClick();
        FriendASKActivity asker = startNext();
        TextView allow = asker.findViewById(R.id.btn_connection_msg);
        waitUntil(() -> "允许好友申请".equals(allow.getText().toString()));
        allow.performClick();
        // The asker's card closes once the request has been accepted.
        waitUntil(asker::isFinishing);
        assertTrue(BackendServer.state().isFriend("1004", "1001"));

        // a user who allows no requests, and a friend, cannot be asked
        requests.findViewById(R.id.tv_actionbar_right).performClick();
        AddNewFriendActivity search = startNext();
        EditText key = search.findViewById(R.id.et_connection_search);
        ListView found = search.findViewById(R.id.lv_new);
        key.setText("杨磊");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(found).equals(Arrays.asList("杨磊")));
        // The add button of 杨磊 is refused by the backend, and its message is shown as a toast.
        row(found, "杨磊").findViewById(R.id.btn_new_friend).performClick();
        waitUntil(() -> "对方不允许添加好友".equals(ShadowToast.getTextOfLatestToast()));
        key.setText("李娜");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(found).equals(Arrays.asList("李娜")));
        // A user who is already a friend gets 已添加 on the button, and no new request from 1001
        // appears.
        assertEquals("已添加", button(found, "李娜"));
        assertTrue(BackendServer.state().friend_requests.stream().noneMatch(q -> q.from_id.equals("1001")));
    }

    @Test
    public void chatMessagesAreKeptAndTheConversationListAndUnreadCountsFollowThem() throws ReflectiveOperationException {
        loginAs("1001");
        MainActivity main = startMain();
        View chat = chatWithLiNa(main);
        // The chat screen's first EditText is its message box.
        first(chat, EditText.class).setText("你好，李娜");
        clickText(chat, "发送");
        waitUntil(() -> texts(chat).containsAll(Arrays.asList("李娜", "你好，李娜")));

        // the friend, on another phone, has it unread
        resetIm(false);
        loginAs("1002");
        MainActivity other = startMain();
        // The third tab view in the main tab bar, the people tab, whose texts carry the unread
        // count.
        View tab = ((ViewGroup) ((ViewGroup) other.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(2);
        waitUntil(() -> texts(tab).contains("1"));
        OpentwoFragment theirs = peopleTab(other);
        ListView theirFriends = friendsTab(theirs).getView().findViewById(R.id.PinnedSectionListView);
        // Waiting for the friend list to load makes sure the remark 伟哥 is known before the
        // conversation list is read.
        waitUntil(() -> rows(theirFriends).contains("伟哥"));
        // rb2 switches the people tab to the conversation list; settle lets the fragment be shown.
        theirs.getView().findViewById(R.id.rb2).performClick();
        settle(100);
        View list = child(theirs, ConversationListStaticFragment.class).getView();
        // named by the friend's remark for the user
        waitUntil(() -> texts(list).containsAll(Arrays.asList("伟哥", "你好，李娜", "1")));
        ListView rows = first(list, ListView.class);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        View reply = ((Activity) startNext()).findViewById(android.R.id.content);
        assertTrue(texts(reply).containsAll(Arrays.asList("伟哥", "你好，李娜")));
        // Opening the conversation marks it read, so the 1 disappears from both the tab and the
        // conversation row.
        waitUntil(() -> !texts(tab).contains("1") && !texts(list).contains("1"));
    }

    @Test
    public void aGroupIsADiscussionWithMembersANameAndAWayOut() throws ReflectiveOperationException {
        loginAs("1001");
        MainActivity main = startMain();
        View chat = chatWithLiNa(main);
        // the private chat's settings start a group
        clickText(chat, "设置");
        // The settings link starts an implicit intent, so the handling activity is found through
        // the package manager.
        CreateGroupActivity create = startResolved();
        ListView pick = create.findViewById(R.id.lv_create_group);
        // 1001 has three friends to pick from.
        waitUntil(() -> rows(pick).size() == 3);
        row(pick, "李娜").findViewById(R.id.radio_create_group).performClick();
        row(pick, "王姐").findViewById(R.id.radio_create_group).performClick();
        // checked binds a fresh row, so this proves the pick is kept by the adapter and not just
        // by the clicked view.
        assertTrue(checked(pick, "李娜"));
        create.findViewById(R.id.tv_actionbar_right).performClick();
        waitUntil(create::isFinishing);
        Discussion group = RongIMClient.getInstance().getDiscussion(
                RongIMClient.getInstance().getConversationList(Conversation.ConversationType.DISCUSSION).get(0).getTargetId());
        // named by the picked friends
        assertEquals("王姐、李娜", group.getName());
        // The creator comes first in the member list, followed by 1000 and 1002.
        assertEquals(Arrays.asList("1001", "1000", "1002"), group.getMemberIdList());

        OpentwoFragment people = child(main, OpentwoFragment.class);
        people.getView().findViewById(R.id.rb2).performClick();
        settle(100);
        View conversations = child(people, ConversationListStaticFragment.class).getView();
        waitUntil(() -> texts(conversations).contains("王姐、李娜"));
        ListView rows = first(conversations, ListView.class);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        clickText(((Activity) startNext()).findViewById(android.R.id.content), "设置");
        GroupInfoActivity info = startResolved();
        GridView members = info.findViewById(R.id.gridview);
        // The grid shows each member's nickname, 王芳 rather than the remark 王姐, and the creator
        // first.
        waitUntil(() -> names(members).equals(Arrays.asList("张伟", "王芳", "李娜")));
        assertEquals("张伟", ((TextView) info.findViewById(R.id.tv_info_creater)).getText().toString());

        info.findViewById(R.id.rLayout_group_info).performClick();
        GroupReNameActivity rename = startNext();
        ((EditText) rename.findViewById(R.id.edit_group_re)).setText("老友群");
        rename.findViewById(R.id.tv_actionbar_right).performClick();
        waitUntil(rename::isFinishing);
        // The rename reaches both the info screen's title and the discussion held by the IM
        // client.
        assertEquals("老友群", ((TextView) info.findViewById(R.id.txt1)).getText().toString());
        assertEquals("老友群", RongIMClient.getInstance().getDiscussion(group.getId()).getName());

        info.findViewById(R.id.tv_actionbar_right).performClick();
        GroupAddFriendActivity add = startNext();
        ListView others = add.findViewById(R.id.lv_gruop_add);
        // Only friends outside the group are offered, and 刘洋 is listed as 刘洋同学, while the grid
        // below shows 刘洋.
        waitUntil(() -> rows(others).equals(Arrays.asList("刘洋同学")));
        row(others, "刘洋同学").findViewById(R.id.radio_create_group).performClick();
        assertTrue(checked(others, "刘洋同学"));
        add.findViewById(R.id.tv_actionbar_right).performClick();
        waitUntil(add::isFinishing);
        waitUntil(() -> names(members).equals(Arrays.asList("张伟", "王芳", "李娜", "刘洋")));

        // The delete icon in the member's cell asks for confirmation in a dialog.
        cell(members, "王芳").findViewById(R.id.img_group_info_del).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        waitUntil(() -> names(members).equals(Arrays.asList("张伟", "李娜", "刘洋")));
        // 1000 is removed and 1003 is added after the remaining members.
        assertEquals(Arrays.asList("1001", "1002", "1003"), RongIMClient.getInstance().getDiscussion(group.getId()).getMemberIdList());

        info.findViewById(R.id.btn_group_out).performClick();
        waitUntil(info::isFinishing);
        // After leaving, the client holds no such discussion for 1001, and the conversation list
        // drops it.
        assertNull(RongIMClient.getInstance().getDiscussion(group.getId()));
        waitUntil(() -> !texts(conversations).contains("老友群"));
    }

    @Test
    public void publicServicesAreFoundInTheImService() {
        loginAs("1001");
        MainActivity main = startMain();
        friendsTab(peopleTab(main)).getView().findViewById(R.id.head_publicserver).performClick();
        PublicServerActivity accounts = startNext();
        ListView asks = accounts.findViewById(R.id.lv_new);
        waitUntil(() -> rows(asks).equals(Arrays.asList("陈静", "黄强", "李娜")));
        accounts.findViewById(R.id.img3).performClick();
        PublicServerListActivity search = startNext();
        ListView found = search.findViewById(R.id.lv_new);
        ((EditText) search.findViewById(R.id.et_connection_search)).setText("系统消息");
        // This search runs as text is typed, with no keyboard action; the adapter is null until
        // the first answer arrives.
        waitUntil(() -> found.getAdapter() != null && texts(found).contains("系统消息"));
        ((EditText) search.findViewById(R.id.et_connection_search)).setText("lyf_7");
        // A search by the id lyf_7 gives one account, shown under its name.
        waitUntil(() -> texts(found).equals(Arrays.asList("客服助手")));
        // a long press removes the shown result
        found.getOnItemLongClickListener().onItemLongClick(found, found.getChildAt(0), 0, 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> texts(found).isEmpty());
    }

    @Test
    public void requestListsReloadAfterAnEmptyLoadAndShowWhatTheFilterKeeps() {
        // The seeded requests are copied first, because the loop clears the backend's list before
        // opening each screen.
        List<State.FriendRequest> seeded = new ArrayList<>(BackendServer.state().friend_requests);
        loginAs("1001");
        FriendFragment friends = friendsTab(peopleTab(startMain()));
        // The same steps run once from the new-friends head and once from the public service head.
        for (int entry : new int[] {R.id.head_friend_new, R.id.head_publicserver}) {
            BackendServer.state().friend_requests.clear();
            friends.getView().findViewById(entry).performClick();
            Activity screen = startNext();
            MultiStateView state = screen.findViewById(R.id.multiStateView);
            waitUntil(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
            // a change of friends elsewhere reloads the empty list
            BackendServer.state().friend_requests.addAll(seeded);
            EventBus.getDefault().post(new RefreshFriendBean());
            ListView asks = screen.findViewById(R.id.lv_new);
            // shown reads the laid-out rows, so it checks what the filter leaves on screen and not
            // just the adapter's data.
            waitUntil(() -> shown(asks).equals(Arrays.asList("陈静", "黄强", "李娜")));
            EditText key = screen.findViewById(R.id.et_connection_search);
            key.setText("黄");
            settle(100);
            assertEquals(Arrays.asList("黄强"), shown(asks));
            // Clearing first makes the filter for 李 start from the full list and not from the rows
            // left by 黄.
            key.setText("");
            key.setText("李");
            settle(100);
            assertEquals(Arrays.asList("李娜"), shown(asks));
        }
    }

    @Test
    public void withoutFriendsNoGroupIsMadeOrGrownAndAnyMemberMayLeaveAGroup() {
        loginAs("1004");
        MainActivity main = startMain();
        // The group screens talk to the IM client, so the test waits until it has connected as
        // 1004.
        waitUntil(() -> "1004".equals(RongIMClient.getInstance().getCurrentUserId()));
        main.startActivity(new Intent(main, CreateGroupActivity.class));
        CreateGroupActivity create = startNext();
        MultiStateView state = create.findViewById(R.id.multiStateView);
        waitUntil(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        create.findViewById(R.id.tv_actionbar_right).performClick();
        // With nothing picked, the create button only shows a toast.
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());

        // a group that 张伟 made with 陈静
        RongIMClient.connect("1001:t", null);
        RongIMClient.getInstance().createDiscussion("老友群", Arrays.asList("1004"), null);
        RongIMClient.connect("1004:t", null);
        // The only discussion in 1004's conversation list is the one just made.
        String group = RongIMClient.getInstance().getConversationList(Conversation.ConversationType.DISCUSSION).get(0).getTargetId();
        main.startActivity(new Intent(main, GroupInfoActivity.class).putExtra("id", group));
        GroupInfoActivity info = startNext();
        GridView members = info.findViewById(R.id.gridview);
        waitUntil(() -> names(members).equals(Arrays.asList("张伟", "陈静")));
        info.findViewById(R.id.tv_actionbar_right).performClick();
        MultiStateView none = ((GroupAddFriendActivity) startNext()).findViewById(R.id.multiStateView);
        waitUntil(() -> none.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        info.findViewById(R.id.btn_group_out).performClick();
        waitUntil(info::isFinishing);
        // Leaving removes the discussion for 1004 even though 1001 created it.
        assertNull(RongIMClient.getInstance().getDiscussion(group));

        // once left, the group's screen has no members to add to
        main.startActivity(new Intent(main, GroupInfoActivity.class).putExtra("id", group));
        GroupInfoActivity gone = startNext();
        // The reopened screen is given time to load and find no members.
        settle(200);
        gone.findViewById(R.id.tv_actionbar_right).performClick();
        // With no members known, the add button starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void friendSearchesEndInTheirResultsOrAnError() {
        loginAs("1001");
        MainActivity main = startMain();
        main.startActivity(new Intent(main, SearchFriendActivity.class));
        SearchFriendActivity search = startNext();
        EditText key = search.findViewById(R.id.et_connection_search);
        ListView found = search.findViewById(R.id.lv_new);
        MultiStateView state = search.findViewById(R.id.multiStateView);
        key.setText("李娜");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> state.getViewState() == MultiStateView.VIEW_STATE_CONTENT && rows(found).equals(Arrays.asList("李娜")));
        // 陈静 is no friend
        key.setText("陈静");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 陈静 is not among 1001's friends, so the no-result image shows and the list stays empty.
        waitUntil(() -> search.findViewById(R.id.iv_no).getVisibility() == View.VISIBLE);
        assertTrue(rows(found).isEmpty());

        main.startActivity(new Intent(main, AddNewFriendActivity.class));
        AddNewFriendActivity other = startNext();
        // Stopping the backend makes later calls fail, so each screen's next search must show the
        // error view rather than wait forever.
        BackendServer.stop();
        // The key still holds 陈静, so this repeats the last search, now against the stopped
        // backend.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> state.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        EditText otherKey = other.findViewById(R.id.et_connection_search);
        otherKey.setText("陈静");
        otherKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MultiStateView otherState = other.findViewById(R.id.multiStateView);
        waitUntil(() -> otherState.getViewState() == MultiStateView.VIEW_STATE_ERROR);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCodeFromTheGalleryOpensTheUsersCardOrShowsItsText() throws Exception {
        // The scanner needs the camera, and the gallery needs storage, so both are granted up
        // front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Robolectric reports no camera until one is added; a back camera at index 0 lets the
        // scanner open it.
        ShadowCamera.addCameraInfo(0, back);
        loginAs("1001");
        MainActivity main = startMain();
        View toolbar = child(main, HomeChagreFragment.class).getView().findViewById(R.id.toolbar);
        // The first ImageButton in the home toolbar opens the scanner.
        first(toolbar, ImageButton.class).performClick();
        TestScanActivity scan = startNext();

        View text = scanPicture(scan, "老友粉 LYF-2024");
        assertTrue(texts(text).contains("老友粉 LYF-2024"));

        View card = scanPicture(scan, BackendServer.base() + "/app/Index/card?uid=1007");
        TextView add = card.findViewById(R.id.deatl_add);
        waitUntil(() -> "添加到通讯录".equals(add.getText().toString()));
        // The card shows the nickname of 1007 and offers to add him.
        assertTrue(texts(card).contains("昵称:黄强"));
        add.performClick();
        // After the request is sent, the button changes to 已发送 and the backend holds a request
        // from 1001 to 1007.
        waitUntil(() -> "已发送".equals(add.getText().toString()));
        assertTrue(BackendServer.state().friend_requests.stream().anyMatch(q -> q.from_id.equals("1001") && q.to_id.equals("1007")));

        // the camera sees a friend's card
        ZXingView camera = scan.findViewById(R.id.zxingview);
        // The scanner's open camera is read from QRCodeView's field, so the frame can be sized to
        // its preview.
        Camera device = (Camera) field(QRCodeView.class, "mCamera").get(camera);
        Camera.Size size = device.getParameters().getPreviewSize();
        // 1002 is a friend, so her card offers 发消息 and not an add button.
        camera.onPreviewFrame(frame(BackendServer.base() + "/app/Index/card?uid=1002", size.width, size.height), device);
        // Decoding happens off the main thread, so the test waits for a screen to be asked for
        // before it builds it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        View friend = ((Activity) startNext()).findViewById(android.R.id.content);
        TextView chat = friend.findViewById(R.id.deatl_add);
        waitUntil(() -> "发消息".equals(chat.getText().toString()));

        // and plain text
        camera.onPreviewFrame(frame("LYF-2024", size.width, size.height), device);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity shown = startNext();
        // Text that is not a card link opens the text screen.
        assertTrue(shown instanceof DetalTextActivity && texts(shown.findViewById(android.R.id.content)).contains("LYF-2024"));
    }

    // ---- helpers ----

    private static void tab(MainActivity main, int i) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(i).performClick();
        settle(100);
    }

    /**
     * Tab index 2 is the people tab; the fragment is then looked up among the activity's
     * fragments.
     */
    private OpentwoFragment peopleTab(MainActivity main) {
        tab(main, 2);
        return child(main, OpentwoFragment.class);
    }

    /**
     * Looks in the child fragment manager when given a fragment and in the activity's support
     * manager otherwise, and returns the first fragment of the type; a parent that is neither
     * fails with a ClassCastException, and a missing fragment fails the test.
     */
    private static <F> F child(Object parent, Class<F> type) {
        List<Fragment> fragments = parent instanceof Fragment ? ((Fragment) parent).getChildFragmentManager().getFragments()
                : ((android.support.v4.app.FragmentActivity) parent).getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Unwraps HeaderViewListAdapter, so counts and items leave out header and footer views;
     * positions from it are adapter indexes, and callers add getHeaderViewsCount for list
     * positions.
     */
    private static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The rows' names, a letter for a section row. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = adapter(list);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(label(a.getItem(i)));
        }
        return out;
    }

    /**
     * Network rows give their pinyin letter when they are section rows and their nickname
     * otherwise; friend rows prefer the remark; any other item must have getNickname, else the
     * test fails.
     */
    private static String label(Object item) {
        if (item instanceof ContactsModel.ResultBean.CircleBean) {
            ContactsModel.ResultBean.CircleBean b = (ContactsModel.ResultBean.CircleBean) item;
            return b.getHeader() ? b.getFirstPinYin() : b.getNickname();
        }
        if (item instanceof Peocircle) {
            Peocircle p = (Peocircle) item;
            return p.getHeader() ? p.getFirstPinYin() : p.getRemark() != null ? p.getRemark() : p.getNickname();
        }
        try {
            return (String) item.getClass().getMethod("getNickname").invoke(item);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types into the search box at the head of the list. */
    private static void search(ListView list, String text) {
        ((EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.edit_friend)).setText(text);
    }

    /** Clicks the row with that name as the user would. */
    private static void click(ListView list, String name) {
        assertTrue(name + " not in " + rows(list), rows(list).contains(name));
        int position = rows(list).indexOf(name) + list.getHeaderViewsCount();
        list.performItemClick(row(list, name), position, list.getItemIdAtPosition(position));
        settle(50);
    }

    /** Scrolls to the end of the list, where it asks for more. */
    private static void bottom(ListView list) {
        list.setSelection(list.getCount() - 2);
        settle(50);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Touches the side bar at the letter. */
    private static void touch(SideBar bar, String letter) {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
        float y = bar.getHeight() * (letters.indexOf(letter) + 0.5f) / letters.length();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    /** The list position a smooth scroll was started towards (Robolectric does not run it to its end). */
    private static int scrollTarget(ListView list) throws ReflectiveOperationException {
        Field f = AbsListView.class.getDeclaredField("mPositionScroller");
        f.setAccessible(true);
        Object scroller = f.get(list);
        Field target = scroller.getClass().getDeclaredField("mTargetPos");
        target.setAccessible(true);
        return target.getInt(scroller);
    }

    /**
     * rb3 switches the people tab to the friend list, which is a child fragment of that tab.
     */
    private FriendFragment friendsTab(OpentwoFragment people) {
        people.getView().findViewById(R.id.rb3).performClick();
        settle(100);
        return child(people, FriendFragment.class);
    }

    /** The shown row with that name. */
    private static View row(ListView list, String name) {
        int position = rows(list).indexOf(name) + list.getHeaderViewsCount();
        list.setSelection(position);
        settle(50);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The names in the list's shown rows. */
    private static List<String> shown(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_friend_name)).getText().toString());
        }
        return out;
    }

    /** Whether the row with that name, bound anew as a scrolled list binds it, shows as picked. */
    private static boolean checked(ListView list, String name) {
        View v = adapter(list).getView(rows(list).indexOf(name), null, list);
        return ((RadioButton) v.findViewById(R.id.radio_create_group)).isChecked();
    }

    /**
     * The text of the row's request button, after row has scrolled the row into view.
     */
    private static String button(ListView list, String name) {
        return ((TextView) row(list, name).findViewById(R.id.btn_new_friend)).getText().toString();
    }

    /** Clicks the shown text view with exactly that text. */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text + " in " + texts(root), v != null);
        v.performClick();
        settle(100);
    }

    /** The IM stand-in keeps its state in static singletons: the kit's on the phone, the client's on its server. */
    /** 张伟, logged in, opens the chat with his friend 李娜 from her profile; returns the chat's content. */
    private View chatWithLiNa(MainActivity main) {
        waitUntil(() -> "1001".equals(RongIMClient.getInstance().getCurrentUserId()));
        ListView friends = friendsTab(peopleTab(main)).getView().findViewById(R.id.PinnedSectionListView);
        waitUntil(() -> rows(friends).contains("李娜"));
        click(friends, "李娜");
        FriendDetailActivity detail = startNext();
        TextView send = detail.findViewById(R.id.btn_connection_msg);
        // the layout already says 发信息: wait for the profile's answer
        TextView id = detail.findViewById(R.id.tv_connection_id);
        // The id field is filled in only once the profile has loaded, which is the sign that the
        // message button now acts on it.
        waitUntil(() -> id.getText().toString().startsWith("编号:") && "发信息".equals(send.getText().toString()));
        send.performClick();
        return ((Activity) startNext()).findViewById(android.R.id.content);
    }

    /**
     * Clears the kit's caches and listeners and sets lastUnreadCount to -1; with server true it
     * also clears the client's stores, discussions, current user and its two static listeners, so
     * that false leaves messages in place for a second phone.
     */
    private static void resetIm(boolean server) throws ReflectiveOperationException {
        RongIM kit = RongIM.getInstance();
        for (String name : new String[] {"userInfoCache", "extendProviders"}) {
            ((Map<?, ?>) field(RongIM.class, name).get(kit)).clear();
        }
        for (String name : new String[] {"userInfoProvider", "currentUserInfo", "unreadListener", "unreadTypes"}) {
            // Each of these fields is set to null, so the app has to register its provider and
            // listeners again.
            field(RongIM.class, name).set(kit, null);
        }
        field(RongIM.class, "lastUnreadCount").setInt(kit, -1);
        if (server) {
            RongIMClient client = RongIMClient.getInstance();
            ((Map<?, ?>) field(RongIMClient.class, "stores").get(client)).clear();
            ((Map<?, ?>) field(RongIMClient.class, "discussions").get(client)).clear();
            field(RongIMClient.class, "currentUserId").set(client, null);
            // Passing null as the object sets the static field itself.
            field(RongIMClient.class, "sReceiveMessageListener").set(null, null);
            field(RongIMClient.class, "sConnectionStatusListener").set(null, null);
        }
    }

    /**
     * Makes a declared field, even a private one, readable and writable; it is looked up only on
     * that class and not on its superclasses.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Controllers from startResolved; clockStops pauses, stops and destroys each of them after
     * every test.
     */
    private final List<ActivityController<?>> resolved = new ArrayList<>();

    /** Starts the activity that the app asked for last by an implicit intent, as Android resolves it. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T startResolved() throws ReflectiveOperationException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertTrue("nothing handles " + intent, info != null);
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(info.activityInfo.name),
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        resolved.add(c);
        return c.setup().get();
    }

    /**
     * Searches depth-first with the node itself before its children, returning the first view of
     * the type or null when none is found.
     */
    @SuppressWarnings("unchecked")
    private static <V extends View> V first(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return (V) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The member names shown in the group's grid. */
    private static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_group_name);
            if (name != null && grid.getChildAt(i).getVisibility() == View.VISIBLE) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /**
     * The index counts only the cells that names keeps, so it equals the child index only while no
     * skipped cell comes before the named one.
     */
    private static View cell(GridView grid, String name) {
        return grid.getChildAt(names(grid).indexOf(name));
    }

    /** A camera preview frame (NV21) showing a QR code of the text in its middle. */
    private static byte[] frame(String content, int width, int height) throws Exception {
        int side = Math.min(width, height) / 2;
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int qx = x - (width - side) / 2;
                int qy = y - (height - side) / 2;
                boolean dark = qx >= 0 && qy >= 0 && qx < side && qy < side && matrix.get(qx, qy);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    /** Puts a QR code of the text in the pictures folder, chooses it in the scanner and returns the screen it opens. */
    private View scanPicture(TestScanActivity scan, String content) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        for (File old : dir.exists() ? dir.listFiles() : new File[0]) {
            old.delete();
        }
        dir.mkdirs();
        ImageIO.write(image, "png", new File(dir, "code.png"));
        clickText(scan.findViewById(R.id.toolbar), "相册");
        Activity picker = startNext();
        ListView pictures = first(picker.findViewById(android.R.id.content), ListView.class);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        deliverResult(scan, picker);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return ((Activity) startNext()).findViewById(android.R.id.content);
    }
}
