package com.gx.lyf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gx.lyf.model.ContactsModel;
import com.gx.lyf.model.Peocircle;
import com.gx.lyf.rongim.OpentwoFragment;
import com.gx.lyf.ui.MainActivity;
import com.gx.lyf.ui.activity.connection.ConnectionDetailActivity;
import com.gx.lyf.ui.activity.connection.OfflineActivity;
import com.gx.lyf.ui.activity.user.CircleActivity;
import com.gx.lyf.rongim.MyUserInfoProvider;
import com.gx.lyf.ui.activity.connection.ChangeFriendNameActivity;
import com.gx.lyf.ui.activity.connection.FriendDetailActivity;
import com.gx.lyf.ui.fragment.ContactsFragment;
import com.gx.lyf.ui.fragment.FriendFragment;
import com.gx.lyf.ui.view.SideBar;
import com.gx.lyf.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends AppTestCase {

    private Thread clock;

    /**
     * On a device time passes while the app runs; here a thread moves the paused clock on, so that
     * the pull-to-refresh scrolls, which repost themselves until their time is up, come to an end.
     */
    @Before
    public void clockMoves() {
        clock = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                SystemClock.sleep(10);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        clock.setDaemon(true);
        clock.start();
    }

    @After
    public void clockStops() throws InterruptedException {
        clock.interrupt();
        clock.join();
    }

    @Test
    public void networkListsTheInvitationCircleAndOpensProfilesDownlinesAndCircles() {
        loginAs("1001");
        MainActivity main = startMain();
        ListView list = child(peopleTab(main), ContactsFragment.class).getView().findViewById(R.id.PinnedSectionListView);
        waitUntil(() -> rows(list).size() > 1);
        // the inviter, the invited and theirs, under the pinyin initials of their nicknames
        assertEquals(Arrays.asList("H", "黄强", "L", "李娜", "W", "王芳", "Y", "杨磊", "Z", "赵敏"), rows(list));

        click(list, "赵敏");
        ConnectionDetailActivity detail = startNext();
        waitUntil(() -> texts(detail.findViewById(android.R.id.content)).contains("赵敏"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_rm)).getText().toString());

        detail.findViewById(R.id.ll_inserting).performClick();
        OfflineActivity offline = startNext();
        ListView downline = offline.findViewById(R.id.lv);
        waitUntil(() -> rows(downline).size() == 1);
        assertEquals(Arrays.asList("黄强"), rows(downline));
        assertTrue(texts(offline.findViewById(android.R.id.content)).contains("赵敏的人脉"));

        detail.findViewById(R.id.tv_rm).performClick();
        CircleActivity circle = startNext();
        ListView members = circle.findViewById(R.id.PinnedSectionListView);
        waitUntil(() -> rows(members).size() == 2);
        assertEquals(Arrays.asList("H", "黄强"), rows(members));
        click(members, "黄强");
        assertEquals("Ta暂无人脉哦！", ShadowToast.getTextOfLatestToast());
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
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void friendsAreGroupedByPinyinAndTheirRemarkAndDeletionShowInTheList() throws ReflectiveOperationException {
        loginAs("1001");
        MainActivity main = startMain();
        OpentwoFragment people = peopleTab(main);
        people.getView().findViewById(R.id.rb3).performClick();
        settle(100);
        FriendFragment friends = child(people, FriendFragment.class);
        ListView list = friends.getView().findViewById(R.id.PinnedSectionListView);
        waitUntil(() -> rows(list).size() == 5);
        // remarks where the user gave one, else the nickname
        assertEquals(Arrays.asList("L", "李娜", "刘洋同学", "W", "王姐"), rows(list));
        touch(friends.getView().findViewById(R.id.sidebar), "W");
        assertEquals(rows(list).indexOf("W") + list.getHeaderViewsCount(), scrollTarget(list));
        // the service accounts are named for the IM
        waitUntil(() -> !SpUtils.getString(main, "lyf_7").isEmpty());
        assertEquals("在线客服", new MyUserInfoProvider(main).getUserInfo("lyf_7").getName());

        click(list, "王姐");
        FriendDetailActivity detail = startNext();
        TextView name = detail.findViewById(R.id.tv_connection_name);
        waitUntil(() -> "王芳".equals(name.getText().toString()));
        assertEquals("发信息", ((TextView) detail.findViewById(R.id.btn_connection_msg)).getText().toString());

        detail.findViewById(R.id.rl_connection_remark).performClick();
        ChangeFriendNameActivity remark = startNext();
        ((EditText) remark.findViewById(R.id.et_change_friend)).setText("王阿姨");
        remark.findViewById(R.id.tv_actionbar_right).performClick();
        waitUntil(remark::isFinishing);
        deliverResult(detail, remark);
        assertEquals("王阿姨", name.getText().toString());
        assertEquals("王阿姨", BackendServer.state().friendRow("1001", "1000").remark);
        waitUntil(() -> rows(list).contains("王阿姨"));

        detail.findViewById(R.id.tv_actionbar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        waitUntil(detail::isFinishing);
        assertFalse(BackendServer.state().isFriend("1000", "1001"));
        waitUntil(() -> rows(list).equals(Arrays.asList("L", "李娜", "刘洋同学")));
    }

    // ---- helpers ----

    private OpentwoFragment peopleTab(MainActivity main) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(2).performClick();
        settle(100);
        return child(main, OpentwoFragment.class);
    }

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

    /** Clicks the row with that name as the user would. */
    private static void click(ListView list, String name) {
        int i = rows(list).indexOf(name);
        assertTrue(name + " not in " + rows(list), i >= 0);
        int position = i + list.getHeaderViewsCount();
        list.setSelection(position);
        settle(50);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle(50);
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
}
