// Part of the replacement of the app's backend (not available): phone recharge (payment stand-in:
// orders stay unpaid), wallet figures, commissions of the downline, share posters.
package backend;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.State.CommissionRow;
import backend.State.Goods;
import backend.State.RechargeOrder;
import backend.State.RechargeProduct;
import backend.State.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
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

final class RechargeApi {

    private RechargeApi() {
    }

    static void routes(Map<String, Handler> m) {
        String a = "/app/Api/";
        m.put(a + "getConData", RechargeApi::getConData);
        m.put(a + "getRechargeAds", RechargeApi::getRechargeAds);
        m.put(a + "RechargeProduct", RechargeApi::rechargeProduct);
        m.put(a + "submitCastOrder", RechargeApi::submitCastOrder);
        m.put(a + "rechargeOrderList", RechargeApi::rechargeOrderList);
        m.put(a + "doWalletInfo", RechargeApi::doWalletInfo);
        m.put(a + "commission_list", RechargeApi::commissionList);
        m.put(a + "commissionOrder", RechargeApi::commissionOrder);
        m.put(a + "myCommssion", RechargeApi::myCommission);
        m.put(a + "rechargeOrder", RechargeApi::rechargeOrder);
        m.put(a + "getHBImage", RechargeApi::getHBImage);
        m.put(a + "getFixQRCode", RechargeApi::getFixQRCode);
        m.put(a + "pic_share", RechargeApi::picShare);
    }

    static State st() {
        return BackendServer.state();
    }

    // ---- numbers, carriers ----

    static String carrier(String mobile) {
        if (!AccountApi.validMobile(mobile)) return null;
        for (State.Carrier c : st().config.carriers) {
            for (String p : c.prefixes) if (mobile.startsWith(p)) return c.name;
        }
        return null;
    }

    /** Province and city of a number, looked up in the region table by the number's 4th to 7th digits. */
    static String[] numberArea(String mobile) {
        List<State.Area> regions = st().regions;
        if (regions.isEmpty() || !AccountApi.validMobile(mobile)) return new String[]{"", ""};
        int n = Integer.parseInt(mobile.substring(3, 7));
        State.Area p = regions.get(n % regions.size());
        String city = p.cities == null || p.cities.isEmpty() ? p.areaName : p.cities.get(n / regions.size() % p.cities.size()).areaName;
        return new String[]{p.areaName, city};
    }

    static RechargeProduct product(String skuId) {
        for (RechargeProduct p : st().recharge_products) if (p.sku_id.equals(skuId)) return p;
        return null;
    }

    // ---- recharge ----

    static Reply getConData(Req r) {
        JSONArray recAd = new JSONArray();
        for (State.Ad a : ShopApi.ads("recharge")) recAd.add(obj("ad_thumb", abs(a.ad_thumb), "ad_link", abs(a.ad_link)));
        User u = r.user;
        String mobile = u == null ? "" : u.mobile;
        String[] area = numberArea(mobile);
        String company = carrier(mobile);
        String base = BackendServer.base();
        JSONObject phone = obj("mobile_p", mobile, "status", mobile.isEmpty() ? 0 : 1,
                "mobile_info", obj("province", area[0], "city", area[1], "areacode", "", "zip", "",
                        "company", company == null ? "" : company, "card", company == null ? "" : company + "卡"),
                "prcie", yuan(u == null ? 0 : u.credit), "recharge_label", "可用额度（元）",
                "recharge_label_2", "充值明细", "recharge_lebel_3", "导入通讯录号码",
                "recharge_url", base + "/web/rechargeRecord", "recharge_dolimit_url", base + "/web/rechargeLimit");
        return ok(obj("rec_ad", recAd, "mobile", phone));
    }

    static Reply getRechargeAds(Req r) {
        List<State.Ad> ads = ShopApi.ads("recharge_pop");
        if (ads.isEmpty()) return fail("暂无活动", obj());
        State.Ad a = ads.get(0);
        return ok(obj("ad_id", a.ad_id, "ad_thumb", abs(a.ad_thumb), "ad_link", abs(a.ad_link)));
    }

    static Reply rechargeProduct(Req r) {
        String mobile = r.p("mobile");
        if (!AccountApi.validMobile(mobile)) return fail("手机号码有误", obj());
        String company = carrier(mobile);
        if (company == null) return fail("暂不支持该号码充值", obj());
        JSONArray telephone = new JSONArray();
        JSONArray flow = new JSONArray();
        for (RechargeProduct p : st().recharge_products) {
            if (!p.carrier.equals(company)) continue;
            (p.type == 1 ? telephone : flow).add(obj("sku_id", p.sku_id, "name", p.name, "price", p.price));
        }
        return ok(obj("payment_list", OrderApi.paymentList(), "areaName", numberArea(mobile)[0], "providerName", company,
                "telephone", telephone, "flow", flow));
    }

    static Reply submitCastOrder(Req r) {
        if (r.user == null) return login(obj());
        String mobile = r.p("mobile");
        String company = carrier(mobile);
        if (company == null) return fail("手机号码有误", obj());
        RechargeProduct p = product(r.p("sku_id"));
        if (p == null || !p.carrier.equals(company)) return fail("请选择充值产品", obj());
        if (p.price > r.user.credit) return fail("您的可用额度不足", obj());
        String payType = r.p("pay_type");
        if (!OrderApi.knownPayType(payType)) return fail("请选择支付方式", obj());
        State s = st();
        RechargeOrder o = new RechargeOrder();
        o.order_id = s.newId();
        o.order_sn = s.newSn();
        o.user_id = r.user.user_id;
        o.mobile = mobile;
        o.sku_id = p.sku_id;
        o.order_name = company + p.name;
        o.price = p.price;
        o.pay_type = payType;
        o.time = State.now();
        s.recharge_orders.add(o);
        return ok("下单成功", obj("order_id", o.order_id, "info", OrderApi.payInfo(payType, o.order_sn, o.price, o.order_name)));
    }

    static String rechargeState(RechargeOrder o) {
        if (!o.paid) return "待支付";
        return o.state == 2 ? "充值成功" : o.state == 3 ? "充值失败" : "等待充值";
    }

    static List<RechargeOrder> rechargesOf(User u, int state) {
        List<RechargeOrder> list = new ArrayList<>();
        for (RechargeOrder o : st().recharge_orders) {
            if (o.user_id.equals(u.user_id) && (state < 1 || state > 3 || o.state == state)) list.add(o);
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    static Reply rechargeOrderList(Req r) {
        if (r.user == null) return login(new JSONArray());
        JSONArray list = new JSONArray();
        for (RechargeOrder o : page(rechargesOf(r.user, r.i("status", 0)), r.i("page", 1), 10)) {
            list.add(obj("order_id", o.order_id, "order_sn", o.order_sn, "order_name", o.order_name,
                    "create_time", State.date(o.time), "mobile", o.mobile, "is_recharge", o.paid && o.state == 2 ? "1" : "0",
                    "is_recharge_desc", rechargeState(o)));
        }
        return ok(list);
    }

    // ---- wallet, commissions ----

    static long rechargeCommission(RechargeOrder o) {
        return o.price * st().config.recharge_rate / 100;
    }

    /** The wallet figures of a user, computed from the balances and the downline's paid orders. */
    static JSONObject wallet(User u) {
        long all = 0, wait = 0, settled = 0, today = 0;
        Set<String> orders = new HashSet<>();
        Set<String> todayOrders = new HashSet<>();
        List<CommissionRow> rows = st().commissionRows(u.user_id);
        for (CommissionRow row : rows) {
            all += row.commission;
            if (row.o_status == 10) settled += row.commission;
            else wait += row.commission;
            orders.add(row.order.order_id);
            if (State.isToday(row.order.time)) {
                today += row.commission;
                todayOrders.add(row.order.order_id);
            }
        }
        int count = rows.size();
        for (RechargeOrder o : st().downlineRecharges(u.user_id)) {
            if (o.state == 3) continue;
            long c = rechargeCommission(o);
            all += c;
            if (o.state == 2) settled += c;
            else wait += c;
            orders.add("r" + o.order_id);
            count++;
            if (State.isToday(o.time)) {
                today += c;
                todayOrders.add("r" + o.order_id);
            }
        }
        return obj("user_commission", yuan(u.commission), "history_commission", yuan(settled), "day_profit", yuan(all),
                "today_profit", yuan(today), "wait_commission", yuan(wait), "user_money", yuan(u.money),
                "today_Ordcount", String.valueOf(todayOrders.size()), "day_Ordcount", String.valueOf(orders.size()),
                "invite_money", yuan(u.invite_money), "commission_count", String.valueOf(count));
    }

    static Reply doWalletInfo(Req r) {
        if (r.user == null) return login(obj());
        return ok(wallet(r.user));
    }

    static Reply commissionList(Req r) {
        if (r.user == null) return login(new JSONArray());
        String month = r.p("month").trim();
        if (month.isEmpty()) month = State.month(State.now());
        List<State.Ledger> list = new ArrayList<>();
        for (State.Ledger l : st().ledger) {
            if (l.user_id.equals(r.user.user_id) && State.month(l.time).equals(month)) list.add(l);
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        JSONArray out = new JSONArray();
        for (State.Ledger l : page(list, r.i("page", 1), 10)) {
            out.add(obj("change_name", l.change_name, "change_total", (l.change_total >= 0 ? "+" : "-") + yuan(Math.abs(l.change_total)),
                    "change_desc", l.change_desc, "change_type_name", l.change_type_name, "change_time", State.date(l.time)));
        }
        return ok(out);
    }

    static String settledTime(CommissionRow row) {
        if (row.o_status != 10) return "";
        return State.date(row.order.tracking.isEmpty() ? row.order.time : row.order.tracking.get(0).time);
    }

    static JSONObject commissionItem(CommissionRow row) {
        boolean settled = row.o_status == 10;
        return obj("commission_id", row.commission_id, "goods_thumb", abs(row.line.thumb), "goods_name", row.line.goods_name,
                "nickname", row.buyer.nickname, "status_explan", settled ? "已结算" : "待结算", "o_status", row.o_status,
                "pay_fee", yuan(row.pay_fee), "commission", yuan(row.commission), "ticheng", row.rate + "%",
                "had_pay_fee", settled ? yuan(row.pay_fee) : "0.00", "had_commisson", settled ? yuan(row.commission) : "0.00",
                "add_time", State.date(row.order.time), "confirm_time", settledTime(row), "order_sn", row.order.order_sn,
                "level", row.level);
    }

    static Reply commissionOrder(Req r) {
        if (r.user == null) return login(new JSONArray());
        JSONArray out = new JSONArray();
        for (CommissionRow row : page(st().commissionRows(r.user.user_id), r.i("page", 1), 10)) out.add(commissionItem(row));
        return ok(out);
    }

    static Reply myCommission(Req r) {
        if (r.user == null) return login(new JSONArray());
        State s = st();
        List<CommissionRow> rows = s.commissionRows(r.user.user_id);
        List<Goods> goods = new ArrayList<>();
        for (Goods g : ShopApi.saleGoods()) if (g.goods_agent == 1) goods.add(g);
        int rate = s.config.commission_rates[0];
        JSONArray out = new JSONArray();
        for (Goods g : page(goods, r.i("page", 1), 10)) {
            int got = 0, waiting = 0;
            long gotSum = 0, waitSum = 0;
            for (CommissionRow row : rows) {
                if (!row.line.goods_id.equals(g.goods_id)) continue;
                if (row.o_status == 10) {
                    got++;
                    gotSum += row.commission;
                } else {
                    waiting++;
                    waitSum += row.commission;
                }
            }
            int bought = 0;
            for (State.Order o : s.orders) {
                if (!o.user_id.equals(r.user.user_id) || o.status < 2 || o.status > 5) continue;
                for (State.OrderLine l : o.lines) if (l.goods_id.equals(g.goods_id)) bought += l.number;
            }
            out.add(obj("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_thumb", abs(g.thumb),
                    "fir_price", yuan(g.shop_price), "sec_price", yuan(g.shop_price_twice),
                    "shop_price_commission_1", yuan(g.shop_price * rate / 100),
                    "shop_price_twice_commission_1", yuan(g.shop_price_twice * rate / 100),
                    "get_count", String.valueOf(got), "wait_count", String.valueOf(waiting),
                    "get_commission", yuan(gotSum), "wait_commission", yuan(waitSum), "buy_count", String.valueOf(bought),
                    "share_info", ShopApi.share(g, r.user)));
        }
        return ok(out);
    }

    static Reply rechargeOrder(Req r) {
        if (r.user == null) return login(new JSONArray());
        JSONArray out = new JSONArray();
        for (RechargeOrder o : page(st().downlineRecharges(r.user.user_id), r.i("page", 1), 10)) {
            User buyer = st().user(o.user_id);
            out.add(obj("avatar", abs(buyer.avatar), "order_name", buyer.nickname + " " + o.order_name,
                    "status_desc", rechargeState(o), "time", State.date(o.time),
                    "commission", yuan(o.state == 3 ? 0 : rechargeCommission(o))));
        }
        return ok(out);
    }

    // ---- share posters ----

    static List<State.Poster> posters(Goods g) {
        List<State.Poster> list = new ArrayList<>();
        for (State.Poster p : st().posters) if ("0".equals(p.goods_id) || p.goods_id.equals(g.goods_id)) list.add(p);
        return list;
    }

    static Reply getHBImage(Req r) {
        Goods g = st().goods(r.p("goods_id"));
        if (g == null) return fail("商品不存在", new JSONArray());
        JSONArray out = new JSONArray();
        for (State.Poster p : posters(g)) out.add(obj("img_id", p.img_id, "img", abs(p.img), "thumb_img", abs(p.thumb_img)));
        return ok(out);
    }

    static Reply getFixQRCode(Req r) {
        if (r.user == null) return login("");
        Goods g = st().goods(r.p("goods_id"));
        if (g == null) return fail("商品不存在", "");
        State.Poster poster = null;
        for (State.Poster p : posters(g)) if (p.img_id.equals(r.p("haib_id"))) poster = p;
        if (poster == null) return fail("海报模板不存在", "");
        return ok("海报已生成", BackendServer.base() + "/poster/" + poster.img_id + "_" + g.goods_id + "_" + r.user.user_id + ".png");
    }

    static String qrUrl(String text) {
        try {
            return BackendServer.base() + "/qr.png?text=" + URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static Reply picShare(Req r) {
        JSONObject empty = obj("title", "", "goods_name", "", "avatar", "", "goods_thumb", "", "pic_url", "", "title_list", new JSONArray());
        if (r.user == null) return login(empty);
        Goods g = st().goods(r.p("goods_id"));
        if (g == null) return fail("商品不存在", empty);
        JSONArray titles = new JSONArray();
        titles.add(g.goods_name + "，品质好物，限时特惠！");
        titles.add("我在用的" + g.goods_name + "，推荐给你");
        if (!g.brief.isEmpty()) titles.add(g.brief);
        return ok(obj("title", titles.getString(0), "goods_name", g.goods_name, "avatar", abs(r.user.avatar),
                "goods_thumb", abs(g.thumb), "pic_url", qrUrl(ShopApi.share(g, r.user).getString("url")), "title_list", titles));
    }
}
