package com.gx.lyf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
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
import com.gx.lyf.ui.fragment.ContactsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends AppTestCase {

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
}
