// Part of the replacement of the app's backend (not available): friends, friend requests, remarks,
// the invitation network ("人脉"), IM profiles and the scanned user card.
package backend;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.State.Friend;
import backend.State.FriendRequest;
import backend.State.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.fail;
import static backend.BackendServer.login;
import static backend.BackendServer.ok;
import static backend.State.abs;
import static backend.State.obj;
import static backend.State.page;
import static backend.State.yuan;

final class ContactsApi {

    private ContactsApi() {
    }

    static final long NEW_MEMBER = 7 * State.DAY;

    static void routes(Map<String, Handler> m) {
        String a = "/app/Api/";
        m.put(a + "getPeocircle", ContactsApi::getPeocircle);
        m.put(a + "getFriendList", ContactsApi::getFriendList);
        m.put(a + "getNewFriendList", ContactsApi::getNewFriendList);
        m.put(a + "getFriendDetail", ContactsApi::getFriendDetail);
        m.put(a + "getFriendOffline", ContactsApi::getFriendOffline);
        m.put(a + "getCircleBYId", ContactsApi::getCircleById);
        m.put(a + "getAddFriendList", ContactsApi::getAddFriendList);
        m.put(a + "getFriendRequestCount", ContactsApi::getFriendRequestCount);
        m.put(a + "acceptRequest", ContactsApi::acceptRequest);
        m.put(a + "DetelFriendRestore", ContactsApi::deleteRequest);
        m.put(a + "addFriendmsg", ContactsApi::addFriendmsg);
        m.put(a + "getDeleteFriend", ContactsApi::getDeleteFriend);
        m.put(a + "changeContactsName", ContactsApi::changeContactsName);
        m.put(a + "getSearchFriend", ContactsApi::getSearchFriend);
        m.put(a + "getSingleUserInfo", ContactsApi::getSingleUserInfo);
        m.put(a + "getGroupUserInfo", ContactsApi::getGroupUserInfo);
        m.put("/app/Index/card", ContactsApi::card);
    }

    static State st() {
        return BackendServer.state();
    }

    /** The viewer's network: the inviter, the people invited and the people they invited. */
    static List<User> network(User u) {
        Set<User> set = new LinkedHashSet<>();
        User up = st().user(u.inviter);
        if (up != null) set.add(up);
        for (User d : st().downline(u.user_id)) {
            set.add(d);
            set.addAll(st().downline(d.user_id));
        }
        return new ArrayList<>(set);
    }

    static String visitCount(User viewer, User member) {
        boolean fresh = State.now() - member.time < NEW_MEMBER;
        return fresh && !st().visited.contains(viewer.user_id + ":" + member.user_id) ? "1" : "0";
    }

    static Reply getPeocircle(Req r) {
        JSONArray head = new JSONArray();
        for (State.Ad a : ShopApi.ads("circle_head")) {
            head.add(obj("circle_img", abs(a.ad_thumb), "circle_name", a.ad_name, "circle_url", abs(a.ad_link)));
        }
        if (r.user == null) return login(obj("head", head, "circle", new JSONArray()));
        JSONArray circle = new JSONArray();
        for (User m : page(network(r.user), r.i("page", 1), r.i("size", 10000))) {
            circle.add(obj("user_id", m.user_id, "nickname", m.nickname, "avatar", abs(m.avatar), "visit_count", visitCount(r.user, m)));
        }
        return ok(obj("head", head, "circle", circle));
    }

    static List<Friend> friendsOf(User u) {
        List<Friend> list = new ArrayList<>();
        for (Friend f : st().friends) if (f.user_id.equals(u.user_id) && st().user(f.friend_id) != null) list.add(f);
        return list;
    }

    static String remark(Friend f) {
        return f.remark.isEmpty() ? st().user(f.friend_id).nickname : f.remark;
    }

    static Reply getFriendList(Req r) {
        if (r.user == null) return login(new JSONArray());
        JSONArray out = new JSONArray();
        for (Friend f : friendsOf(r.user)) {
            User o = st().user(f.friend_id);
            out.add(obj("friend_id", o.user_id, "remark", remark(f), "nickname", o.nickname, "avatar", abs(o.avatar)));
        }
        return ok(out);
    }

    static Reply getNewFriendList(Req r) {
        if (r.user == null) return login(new JSONArray());
        JSONArray out = new JSONArray();
        for (Friend f : friendsOf(r.user)) {
            User o = st().user(f.friend_id);
            out.add(obj("user_id", o.user_id, "nickname", remark(f), "avatar", abs(o.avatar)));
        }
        return ok(out);
    }

    /** Commission the user has earned so far (goods and recharges), in fen. */
    static long earned(User u) {
        long sum = 0;
        for (State.CommissionRow row : st().commissionRows(u.user_id)) sum += row.commission;
        for (State.RechargeOrder o : st().downlineRecharges(u.user_id)) if (o.state != 3) sum += RechargeApi.rechargeCommission(o);
        return sum;
    }

    static int agentGoods(User u) {
        Set<String> ids = new LinkedHashSet<>();
        for (State.CommissionRow row : st().commissionRows(u.user_id)) ids.add(row.line.goods_id);
        return ids.size();
    }

    static String maskedMobile(String m) {
        return m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m;
    }

    static Reply getFriendDetail(Req r) {
        if (r.user == null) return login(null);
        User f = st().user(r.p("friend_id"));
        if (f == null) return fail("用户不存在", null);
        if ("1".equals(r.p("type"))) st().visited.add(r.user.user_id + ":" + f.user_id);
        boolean allowed = st().canSeeDownline(r.user, f);
        boolean friend = st().isFriend(r.user.user_id, f.user_id);
        List<User> down = st().downline(f.user_id);
        JSONArray next = new JSONArray();
        if (allowed) for (User d : page(down, 1, 6)) next.add(obj("avatar", abs(d.avatar), "user_id", d.user_id));
        Friend row = st().friendRow(r.user.user_id, f.user_id);
        return ok(obj("avatar", abs(f.avatar), "nickname", f.nickname, "remark", row == null ? "" : remark(row),
                "mobile", friend ? f.mobile : maskedMobile(f.mobile), "area", f.area,
                "user_xid", f.xid, "ID", f.xid, "user_id", f.user_id,
                "commission", yuan(earned(f)), "nextline_count", String.valueOf(down.size()),
                "agentgoods_count", String.valueOf(agentGoods(f)),
                "is_friend", friend ? 1 : 0, "is_status", allowed ? 1 : 0, "can_read", allowed ? "0" : "1",
                "nextline", next));
    }

    static Reply downline(Req r, int defaultSize, boolean counts) {
        if (r.user == null) return login(new JSONArray());
        User owner = st().user(r.p("line_id"));
        if (owner == null) return fail("用户不存在", new JSONArray());
        if (!st().canSeeDownline(r.user, owner)) return fail("您没有权限查看他（她）的下线", new JSONArray());
        JSONArray out = new JSONArray();
        for (User d : page(st().downline(owner.user_id), r.i("page", 1), r.i("size", defaultSize))) {
            JSONObject o = obj("user_id", d.user_id, "nickname", d.nickname, "avatar", abs(d.avatar));
            if (counts) {
                // the app's network list labels its rows with the viewer's remark
                Friend row = st().friendRow(r.user.user_id, d.user_id);
                o.put("remark", row == null ? d.nickname : remark(row));
                o.put("nextline_count", String.valueOf(st().downline(d.user_id).size()));
            }
            out.add(o);
        }
        return ok(out);
    }

    static Reply getFriendOffline(Req r) {
        return downline(r, 20, false);
    }

    static Reply getCircleById(Req r) {
        return downline(r, 10000, true);
    }

    static List<FriendRequest> requestsTo(User u) {
        List<FriendRequest> list = new ArrayList<>();
        for (FriendRequest q : st().friend_requests) if (q.to_id.equals(u.user_id) && st().user(q.from_id) != null) list.add(q);
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    static Reply getAddFriendList(Req r) {
        if (r.user == null) return login(new JSONArray());
        JSONArray out = new JSONArray();
        for (FriendRequest q : requestsTo(r.user)) {
            User from = st().user(q.from_id);
            out.add(obj("invite_id", from.user_id, "nickname", from.nickname, "avatar", abs(from.avatar), "status", q.status,
                    "add_time", State.date(q.time)));
        }
        return ok(out);
    }

    static int pendingCount(User u) {
        int n = 0;
        for (FriendRequest q : requestsTo(u)) if ("0".equals(q.status)) n++;
        return n;
    }

    static Reply getFriendRequestCount(Req r) {
        if (r.user == null) return login("0");
        return ok(String.valueOf(pendingCount(r.user)));
    }

    static void befriend(User a, User b) {
        long now = State.now();
        if (!st().isFriend(a.user_id, b.user_id)) {
            Friend f = new Friend();
            f.user_id = a.user_id;
            f.friend_id = b.user_id;
            f.time = now;
            st().friends.add(f);
        }
        if (!st().isFriend(b.user_id, a.user_id)) {
            Friend f = new Friend();
            f.user_id = b.user_id;
            f.friend_id = a.user_id;
            f.time = now;
            st().friends.add(f);
        }
    }

    static Reply acceptRequest(Req r) {
        if (r.user == null) return login(obj());
        FriendRequest found = null;
        for (FriendRequest q : requestsTo(r.user)) if (q.from_id.equals(r.p("his_id")) && "0".equals(q.status)) found = q;
        if (found == null) return fail("好友申请不存在或已处理", obj());
        if (!"1".equals(r.p("type"))) {
            found.status = "3";
            return ok("已拒绝", obj("status", "3"));
        }
        found.status = "1";
        befriend(r.user, st().user(found.from_id));
        return ok("操作成功", obj("status", "1", "count", pendingCount(r.user)));
    }

    static Reply deleteRequest(Req r) {
        if (r.user == null) return login(obj("msg", "请先登录"));
        String from = r.p("friend_id");
        boolean removed = st().friend_requests.removeIf(q -> q.to_id.equals(r.user.user_id) && q.from_id.equals(from));
        if (!removed) return fail("好友申请不存在", obj("msg", "好友申请不存在"));
        return ok("删除成功", obj("msg", "删除成功"));
    }

    static Reply addFriendmsg(Req r) {
        if (r.user == null) return login(obj());
        User to = st().user(r.p("friend_id"));
        if (to == null) return fail("用户不存在", obj());
        if (to == r.user) return fail("不能添加自己为好友", obj());
        if (st().isFriend(r.user.user_id, to.user_id)) return fail("你们已经是好友了", obj());
        if (!"1".equals(to.add_friend)) return fail("对方不允许添加好友", obj());
        FriendRequest q = null;
        for (FriendRequest x : st().friend_requests) if (x.from_id.equals(r.user.user_id) && x.to_id.equals(to.user_id)) q = x;
        if (q == null) {
            q = new FriendRequest();
            q.from_id = r.user.user_id;
            q.to_id = to.user_id;
            st().friend_requests.add(q);
        }
        q.status = "0";
        q.time = State.now();
        return ok("已发送", obj());
    }

    static Reply getDeleteFriend(Req r) {
        if (r.user == null) return login(obj());
        String other = r.p("friend_id");
        boolean removed = st().friends.removeIf(f -> f.user_id.equals(r.user.user_id) && f.friend_id.equals(other)
                || f.user_id.equals(other) && f.friend_id.equals(r.user.user_id));
        if (!removed) return fail("你们还不是好友", obj());
        return ok("删除成功", obj());
    }

    static Reply changeContactsName(Req r) {
        if (r.user == null) return login(obj());
        Friend f = st().friendRow(r.user.user_id, r.p("friend_id"));
        if (f == null) return fail("你们还不是好友", obj());
        // The app encodes this one value itself before its client encodes it again.
        String name = BackendServer.decode(r.p("remark_name")).trim();
        if (name.isEmpty()) return fail("备注名不能为空", obj());
        f.remark = name;
        return ok("修改成功", obj("remark", name));
    }

    static Reply getSearchFriend(Req r) {
        if (r.user == null) return login(new JSONArray());
        String key = r.p("key").trim();
        if (key.isEmpty()) return fail("请输入昵称、编号或手机号", new JSONArray());
        JSONArray out = new JSONArray();
        for (User u : st().users) {
            if (u == r.user) continue;
            if (u.nickname.contains(key) || u.xid.equalsIgnoreCase(key) || u.user_id.equals(key) || u.mobile.equals(key)) {
                out.add(obj("user_id", u.user_id, "nickname", u.nickname, "avatar", abs(u.avatar),
                        "is_friend", st().isFriend(r.user.user_id, u.user_id) ? 1 : 0));
            }
        }
        return ok(out);
    }

    static Reply getSingleUserInfo(Req r) {
        String id = r.p("id");
        State.ImAccount im = st().config.im_accounts.get(id);
        if (im != null) return ok(obj("user_id", id, "nickname", im.nickname, "avatar", abs(im.avatar)));
        User u = st().user(id);
        if (u != null) return ok(obj("user_id", id, "nickname", u.nickname, "avatar", abs(u.avatar)));
        return fail("用户不存在", obj("user_id", id, "nickname", "", "avatar", ""));
    }

    static Reply getGroupUserInfo(Req r) {
        JSONArray out = new JSONArray();
        for (String id : r.p("id").split(",")) {
            User u = st().user(id.trim());
            if (u != null) out.add(obj("user_id", u.user_id, "nickname", u.nickname, "avatar", abs(u.avatar)));
        }
        if (out.isEmpty()) return fail("成员不存在", out);
        return ok(out);
    }

    /** The user card behind the QR code of getMyQRCode: BASE + "/app/Index/card?uid=<id>". */
    static Reply card(Req r) {
        User u = st().user(r.p("uid"));
        if (u == null) return fail("用户不存在", obj());
        boolean friend = r.user != null && st().isFriend(r.user.user_id, u.user_id);
        return ok(obj("user_id", u.user_id, "user_xid", u.xid, "avatar", abs(u.avatar), "nickname", u.nickname,
                "mobile", friend ? u.mobile : maskedMobile(u.mobile), "area", u.area, "is_friend", friend ? 1 : 0,
                "add_friend", u.add_friend));
    }
}
