// Part of the replacement of the app's backend (not available): the in-memory model, loaded from
// the seed /backend/seed.json at start and at every reset.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

    static final long DAY = 24L * 3600 * 1000;
    static final SecureRandom RANDOM = new SecureRandom();

    /** Seed entries carry days_ago; the load turns it into a time before now. */
    public static class Timed {
        public int days_ago;
        public long time;
    }

    public static class Config {
        public int display_type = 1;
        public int index_ad_display = 1;
        public int[] commission_rates = {10, 5, 2};
        public int recharge_rate = 2;
        public long free_shipping_over = 9900;
        public int comment_preview = 3;
        public List<Reason> cancel_reasons = new ArrayList<>();
        public List<Carrier> carriers = new ArrayList<>();
        public Map<String, ImAccount> im_accounts = new LinkedHashMap<>();
        public Map<String, Text> pages = new LinkedHashMap<>();
    }

    public static class Reason {
        public String reason_id;
        public String reason;
    }

    public static class Carrier {
        public String name;
        public List<String> prefixes = new ArrayList<>();
    }

    public static class ImAccount {
        public String nickname;
        public String avatar;
    }

    public static class Text {
        public String title;
        public String body;
    }

    public static class User extends Timed {
        public String user_id;
        public String mobile = "";
        public String nickname = "";
        public String avatar = "";
        public String auth_code = "";
        public String xid = "";
        public String area = "";
        public String inviter = "";
        public String wx_openid = "";
        public String wx_unionid = "";
        public String wx_nickname = "";
        public String can_read = "1";
        public String add_friend = "1";
        public String news_prompt = "1";
        public String show_commission = "1";
        public String channal = "";
        public String token = "";
        /** Balances in fen. */
        public long money;
        public long commission;
        public long invite_money;
        public long credit;
    }

    public static class Goods {
        public String goods_id;
        public String cat_id;
        public String goods_name;
        public String goods_sn = "";
        public String brief = "";
        public String desc = "";
        public String thumb = "";
        public String h_img = "";
        public List<String> pictures = new ArrayList<>();
        /** Prices in fen. */
        public long market_price;
        public long goods_price;
        public long shop_price;
        public long shop_price_twice;
        public long shipping_fee;
        public int stock;
        public int sales_count;
        public int click_count;
        public int home_order;
        public int is_hot;
        public int is_new;
        public int goods_agent;
        public int is_on_sale = 1;
        public int is_delete;
        public int is_reduce;
        public int is_market_price_zone;
        public String reduce_str = "";
        public String reduce_logo = "";
        public List<String> tags = new ArrayList<>();
        public List<SpecGroup> specs = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();
        public List<Business> business = new ArrayList<>();
    }

    public static class SpecGroup {
        public String name;
        public List<SpecValue> values = new ArrayList<>();
    }

    public static class SpecValue {
        public String id;
        public String label;
        /** Added to the goods price, in fen. */
        public long price;
    }

    public static class Sku {
        public String product_id;
        /** Value ids in group order, joined by ",". */
        public String spec;
        public int stock;
    }

    public static class Business {
        public String name;
        public String logo;
        public String price;
        public String link;
    }

    public static class Category {
        public String cat_id;
        public String parent_id = "0";
        public String cat_name;
        public String icon = "";
    }

    public static class HomeCategory {
        public String cat_id;
        public String cat_name;
        public String icon;
        public int ad_type;
        public String url_name = "";
    }

    public static class Ad {
        public String ad_id;
        /** banner, hot, recharge, recharge_pop or circle_head. */
        public String place;
        public String ad_name = "";
        public String desc = "";
        public String ad_thumb = "";
        public String ad_link = "";
        public String ad_type = "0";
    }

    public static class Area {
        public String areaId;
        public String areaName;
        public List<Area> cities;
        public List<Area> counties;
    }

    public static class RechargeProduct {
        public String sku_id;
        public String carrier;
        /** 1 phone credit, 2 mobile data. */
        public int type;
        public String name;
        public long price;
    }

    public static class PayMethod {
        public String pay_type;
        public String pay_name;
        public String pay_desc = "";
        public String pay_thumb = "";
        public String is_default = "0";
    }

    public static class Comment extends Timed {
        public String comment_id;
        public String goods_id;
        public String user_id;
        public String order_id = "";
        public String rec_id = "";
        public int rank = 5;
        public String contents = "";
        public String goods_attr = "";
        public int is_guest;
        public int zan_count;
    }

    public static class Message extends Timed {
        /** "" = every user. */
        public String user_id = "";
        public String title;
        public String content;
    }

    public static class CartLine {
        public String rec_id;
        public String user_id;
        public String goods_id;
        public String product_id = "0";
        public String spec = "";
        public int number;
    }

    public static class Order extends Timed {
        public String order_id;
        public String order_sn;
        public String user_id;
        /** 1 待付款, 2 待发货, 3 待收货, 4 待评价, 5 已完成, 6 订单关闭. */
        public int status = 1;
        public List<OrderLine> lines = new ArrayList<>();
        public String consignee = "";
        public String mobile = "";
        public String province = "";
        public String city = "";
        public String district = "";
        public String address = "";
        public String postscript = "";
        public String pay_type = "wxpay";
        public long shipping_fee;
        public long goods_amount;
        public long order_amount;
        public boolean deleted;
        public String reason_id = "";
        public int is_comment;
        public int service_rank;
        public int deliver_rank;
        public String carrier = "";
        public String carrier_logo = "";
        public String tracking_no = "";
        /** Newest first. */
        public List<Track> tracking = new ArrayList<>();
    }

    public static class OrderLine {
        public String rec_id;
        public String goods_id;
        public String product_id = "0";
        public String goods_name;
        public String goods_attr = "";
        public int number;
        public long price;
        public String thumb = "";
        public int is_comment;
    }

    public static class Track extends Timed {
        public String text;
    }

    public static class Address {
        public String address_id;
        public String user_id;
        public String consignee;
        public String mobile;
        public String province;
        public String city;
        public String district;
        public String address;
        public int is_default;
    }

    public static class Favourite extends Timed {
        public String user_id;
        public String goods_id;
    }

    /** One direction of a friendship; a friendship is two rows. */
    public static class Friend extends Timed {
        public String user_id;
        public String friend_id;
        public String remark = "";
    }

    public static class FriendRequest extends Timed {
        public String from_id;
        public String to_id;
        /** "0" pending, "1" accepted, "3" refused. */
        public String status = "0";
    }

    public static class RechargeOrder extends Timed {
        public String order_id;
        public String order_sn;
        public String user_id;
        public String mobile;
        public String sku_id;
        public String order_name;
        public long price;
        public String pay_type = "wxpay";
        public boolean paid;
        /** 1 waiting, 2 done, 3 failed. */
        public int state = 1;
    }

    public static class Ledger extends Timed {
        public String user_id;
        public String change_name;
        public long change_total;
        public String change_desc = "";
        public String change_type_name = "";
    }

    public static class Poster {
        public String img_id;
        /** "0" = every goods. */
        public String goods_id = "0";
        public String img;
        public String thumb_img;
    }

    public static class BankAccount {
        public String account_id;
        public String user_id;
        /** 支付宝 or a bank name. */
        public String type;
        public String name;
        public String number;
    }

    public static class Withdrawal extends Timed {
        public String id;
        public String user_id;
        public long amount;
        public String account_id;
        public String status = "审核中";
    }

    public static class Feedback extends Timed {
        public String user_id = "";
        public String text;
    }

    public static class Deal {
        public String deal_id;
        public String user_id;
        public List<CartLine> lines = new ArrayList<>();
        /** Cart lines to remove when the order is made (empty for quick buy). */
        public List<String> rec_ids = new ArrayList<>();
        public long goods_amount;
        public long shipping_fee;
    }

    public static class SmsCode {
        public String mobile;
        public String purpose;
        public String code;
        public long expires;
    }

    public static class BindToken {
        public String d;
        public String user_id;
        /** mobile or wx. */
        public String kind;
        public String mobile = "";
        public String openid = "";
        public String unionid = "";
        public String wx_nickname = "";
    }

    public static class Upload {
        public String type;
        public byte[] data;
    }

    // ---- the state ----

    public Config config = new Config();
    public List<User> users = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<HomeCategory> home_categories = new ArrayList<>();
    public List<Ad> ads = new ArrayList<>();
    public List<Area> regions = new ArrayList<>();
    public List<RechargeProduct> recharge_products = new ArrayList<>();
    public List<PayMethod> payments = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<CartLine> cart = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Favourite> favourites = new ArrayList<>();
    public List<Friend> friends = new ArrayList<>();
    public List<FriendRequest> friend_requests = new ArrayList<>();
    public List<RechargeOrder> recharge_orders = new ArrayList<>();
    public List<Ledger> ledger = new ArrayList<>();
    public List<Poster> posters = new ArrayList<>();
    public List<BankAccount> bank_accounts = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    public Map<String, Deal> deals = new HashMap<>();
    public List<SmsCode> sms = new ArrayList<>();
    public Map<String, BindToken> bind_tokens = new HashMap<>();
    public Map<String, Upload> uploads = new HashMap<>();
    /** "viewer:member" pairs: the viewer has opened the member's profile from the network list. */
    public Set<String> visited = new HashSet<>();
    public int next_id = 5000;

    static State load() {
        try (InputStream in = State.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("/backend/seed.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            State s = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), State.class);
            s.resolveTimes();
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void resolveTimes() {
        long now = now();
        List<List<? extends Timed>> all = new ArrayList<>();
        all.add(users);
        all.add(comments);
        all.add(messages);
        all.add(orders);
        all.add(favourites);
        all.add(friends);
        all.add(friend_requests);
        all.add(recharge_orders);
        all.add(ledger);
        all.add(withdrawals);
        for (Order o : orders) all.add(o.tracking);
        for (List<? extends Timed> list : all) {
            // Later entries of a list are a little older, so equal days still sort stably.
            for (int i = 0; i < list.size(); i++) {
                Timed t = list.get(i);
                t.time = now - t.days_ago * DAY - (i + 1) * 60000L;
            }
        }
    }

    // ---- lookups ----

    public User user(String id) {
        if (id == null) return null;
        for (User u : users) if (u.user_id.equals(id)) return u;
        return null;
    }

    public User userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (User u : users) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    public Goods goods(String id) {
        if (id == null) return null;
        for (Goods g : goods) if (g.goods_id.equals(id)) return g;
        return null;
    }

    public Order order(String userId, String idOrSn) {
        for (Order o : orders) {
            if (o.user_id.equals(userId) && !o.deleted && (o.order_id.equals(idOrSn) || o.order_sn.equals(idOrSn))) return o;
        }
        return null;
    }

    public Category category(String id) {
        for (Category c : categories) if (c.cat_id.equals(id)) return c;
        return null;
    }

    public boolean isFriend(String a, String b) {
        return friendRow(a, b) != null;
    }

    public Friend friendRow(String userId, String friendId) {
        for (Friend f : friends) if (f.user_id.equals(userId) && f.friend_id.equals(friendId)) return f;
        return null;
    }

    public List<User> downline(String userId) {
        List<User> list = new ArrayList<>();
        for (User u : users) if (userId.equals(u.inviter)) list.add(u);
        return list;
    }

    /** True when ancestorId is somewhere above userId in the invitation chain. */
    public boolean isUpline(String ancestorId, String userId) {
        User u = user(userId);
        for (int i = 0; u != null && i < 20; i++) {
            if (ancestorId.equals(u.inviter)) return true;
            u = user(u.inviter);
        }
        return false;
    }

    /** Whether viewer may see the downline of owner: own, upline, or the owner leaves it open. */
    public boolean canSeeDownline(User viewer, User owner) {
        return viewer.user_id.equals(owner.user_id) || isUpline(viewer.user_id, owner.user_id) || "1".equals(owner.can_read);
    }

    public Sku sku(Goods g, String spec) {
        Set<String> wanted = idSet(spec);
        for (Sku s : g.skus) if (idSet(s.spec).equals(wanted)) return s;
        return null;
    }

    public Sku skuById(Goods g, String productId) {
        for (Sku s : g.skus) if (s.product_id.equals(productId)) return s;
        return null;
    }

    static Set<String> idSet(String spec) {
        Set<String> set = new HashSet<>();
        if (spec != null) for (String p : spec.split(",")) if (!p.trim().isEmpty()) set.add(p.trim());
        return set;
    }

    /** Unit price of the goods with the chosen spec values, in fen. */
    public long unitPrice(Goods g, String spec) {
        long p = g.goods_price;
        Set<String> ids = idSet(spec);
        for (SpecGroup grp : g.specs) for (SpecValue v : grp.values) if (ids.contains(v.id)) p += v.price;
        return p;
    }

    /** "颜色:红色 尺码:L" for the chosen values. */
    public String specText(Goods g, String spec) {
        Set<String> ids = idSet(spec);
        StringBuilder sb = new StringBuilder();
        for (SpecGroup grp : g.specs) {
            for (SpecValue v : grp.values) {
                if (ids.contains(v.id)) {
                    if (sb.length() > 0) sb.append(' ');
                    sb.append(grp.name).append(':').append(v.label);
                }
            }
        }
        return sb.toString();
    }

    public int stockOf(Goods g, String productId) {
        if (g.skus.isEmpty()) return g.stock;
        Sku s = skuById(g, productId);
        return s == null ? 0 : s.stock;
    }

    public void changeStock(Goods g, String productId, int delta) {
        if (g.skus.isEmpty()) {
            g.stock += delta;
        } else {
            Sku s = skuById(g, productId);
            if (s != null) s.stock += delta;
        }
    }

    public int totalStock(Goods g) {
        if (g.skus.isEmpty()) return g.stock;
        int n = 0;
        for (Sku s : g.skus) n += s.stock;
        return n;
    }

    public List<PayMethod> payMethod(String type) {
        List<PayMethod> list = new ArrayList<>();
        for (PayMethod p : payments) if (p.pay_type.equals(type)) list.add(p);
        return list;
    }

    public String newId() {
        return String.valueOf(++next_id);
    }

    public String newSn() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++next_id);
    }

    // ---- commissions (computed from paid orders of the downline) ----

    /** One commission row: a line of a paid order bought by someone below the earner. */
    public static class CommissionRow {
        public String commission_id;
        public User earner;
        public User buyer;
        public Order order;
        public OrderLine line;
        public int level;
        public int rate;
        public long pay_fee;
        public long commission;
        /** 1 waiting, 10 settled. */
        public int o_status;
    }

    public List<CommissionRow> commissionRows(String earnerId) {
        List<CommissionRow> rows = new ArrayList<>();
        List<Order> sorted = new ArrayList<>(orders);
        sorted.sort((a, b) -> Long.compare(b.time, a.time));
        for (Order o : sorted) {
            if (o.status < 2 || o.status > 5) continue;
            User buyer = user(o.user_id);
            if (buyer == null) continue;
            User up = user(buyer.inviter);
            for (int level = 1; up != null && level <= config.commission_rates.length; level++) {
                if (up.user_id.equals(earnerId)) {
                    int rate = config.commission_rates[level - 1];
                    for (OrderLine l : o.lines) {
                        CommissionRow r = new CommissionRow();
                        r.commission_id = l.rec_id;
                        r.earner = up;
                        r.buyer = buyer;
                        r.order = o;
                        r.line = l;
                        r.level = level;
                        r.rate = rate;
                        r.pay_fee = l.price * l.number;
                        r.commission = r.pay_fee * rate / 100;
                        r.o_status = o.status == 5 ? 10 : 1;
                        rows.add(r);
                    }
                    break;
                }
                up = user(up.inviter);
            }
        }
        return rows;
    }

    /** Paid recharge orders of the user's direct downline. */
    public List<RechargeOrder> downlineRecharges(String userId) {
        List<RechargeOrder> list = new ArrayList<>();
        for (RechargeOrder o : recharge_orders) {
            User buyer = user(o.user_id);
            if (o.paid && buyer != null && userId.equals(buyer.inviter)) list.add(o);
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    // ---- helpers shared by the handlers ----

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONArray arr(List<?> items) {
        JSONArray a = new JSONArray();
        a.addAll(items);
        return a;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) size = 10;
        if (page <= 0) page = 1;
        int from = (page - 1) * size;
        if (from >= all.size()) return Collections.emptyList();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Fen → "12.50". */
    static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Yuan text → fen; -1 when it is not a number. */
    static long fen(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The host's wall clock, read through java.time so that a test's fake clock does not move it. */
    static long now() {
        return java.time.Clock.systemUTC().millis();
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    static boolean isToday(long time) {
        return day(time).equals(day(now()));
    }

    static String month(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return String.format("%04d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /** Paths of the backend ("/img/a.png") become absolute URLs; anything else is kept. */
    static String abs(String s) {
        if (s == null) return "";
        return s.startsWith("/") ? BackendServer.base() + s : s;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomText(String chars, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    static String randomHex(int len) {
        return randomText("0123456789abcdef", len);
    }
}
