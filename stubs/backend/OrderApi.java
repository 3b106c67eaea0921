// Part of the replacement of the app's backend (not available): checkout, orders, payment requests
// (stand-ins: nothing ever marks an order paid), reviews, logistics, addresses and regions.
package backend;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.State.Address;
import backend.State.CartLine;
import backend.State.Goods;
import backend.State.Order;
import backend.State.OrderLine;
import backend.State.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.login;
import static backend.BackendServer.ok;
import static backend.State.abs;
import static backend.State.obj;
import static backend.State.page;
import static backend.State.yuan;

final class OrderApi {

    private OrderApi() {
    }

    static final String[] STATUS_TEXT = {"", "待付款", "待发货", "待收货", "待评价", "已完成", "订单关闭"};

    static void routes(Map<String, Handler> m) {
        String a = "/app/Api/";
        m.put(a + "OrderCheckout", OrderApi::orderCheckout);
        m.put(a + "orderDone", OrderApi::orderDone);
        m.put(a + "payOrder", OrderApi::payOrder);
        m.put(a + "orderList", OrderApi::orderList);
        m.put(a + "order_untreat", OrderApi::orderUntreat);
        m.put(a + "cancelOrder", OrderApi::cancelOrder);
        m.put(a + "confirmOrder", OrderApi::confirmOrder);
        m.put(a + "delOrder", OrderApi::delOrder);
        m.put(a + "orderCommentIndex", OrderApi::orderCommentIndex);
        m.put(a + "comment_commentGoods", OrderApi::commentGoods);
        m.put(a + "comment_commentOrder", OrderApi::commentOrder);
        m.put(a + "getTransport", OrderApi::getTransport);
        m.put(a + "userAddress", OrderApi::userAddress);
        m.put(a + "addUserAddress", r -> saveAddress(r, false));
        m.put(a + "editUserAddress", r -> saveAddress(r, true));
        m.put(a + "userAddressDelAddress", OrderApi::delAddress);
        m.put(a + "userAddressSetDefault", OrderApi::setDefaultAddress);
        m.put(a + "getRegion", OrderApi::getRegion);
    }

    static State st() {
        return BackendServer.state();
    }

    static String statusText(int status) {
        return status >= 1 && status < STATUS_TEXT.length ? STATUS_TEXT[status] : "未知状态";
    }

    // ---- payment requests (stand-ins: the payment services never report back, orders stay unpaid) ----

    static Object payInfo(String payType, String sn, long amount, String subject) {
        long now = State.now();
        if ("wxpay".equals(payType)) {
            JSONObject o = obj("appid", "WX_APP_ID_PLACEHOLDER", "partnerid", "1000000000",
                    "prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + State.randomHex(18),
                    "packages", "Sign=WXPay", "package", "Sign=WXPay",
                    "noncestr", State.randomText("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", 32),
                    "timestamp", String.valueOf(now / 1000));
            String text = "appid=" + o.getString("appid") + "&noncestr=" + o.getString("noncestr") + "&package=Sign=WXPay"
                    + "&partnerid=" + o.getString("partnerid") + "&prepayid=" + o.getString("prepayid")
                    + "&timestamp=" + o.getString("timestamp") + "&key=" + sn;
            // The WeChat Pay sign here is an MD5 of the parameters with the order number put after
            // "&key=". The real WeChat Pay scheme puts the merchant's API key there, so this value
            // does not match a genuine signature.
            o.put("sign", State.md5(text).toUpperCase());
            return o;
        }
        try {
            String biz = obj("out_trade_no", sn, "total_amount", yuan(amount), "subject", subject,
                    "product_code", "QUICK_MSECURITY_PAY").toJSONString();
            String text = "app_id=ALIPAY_APP_ID_PLACEHOLDER&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(State.date(now), "UTF-8") + "&version=1.0";
            // The string declares sign_type=RSA2, which in Alipay's scheme means an RSA signature
            // over SHA-256. This stub appends a plain MD5 hex digest of the string instead.
            return text + "&sign=" + State.md5(text);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean knownPayType(String type) {
        return !st().payMethod(type).isEmpty();
    }

    static JSONArray paymentList() {
        JSONArray list = new JSONArray();
        for (State.PayMethod p : st().payments) {
            list.add(obj("pay_type", p.pay_type, "pay_name", p.pay_name, "pay_desc", p.pay_desc,
                    "pay_thumb", abs(p.pay_thumb), "is_defualt", p.is_default));
        }
        return list;
    }

    // ---- checkout ----

    static long shippingFee(List<CartLine> lines, long goodsAmount) {
        if (goodsAmount >= st().config.free_shipping_over) return 0;
        long fee = 0;
        for (CartLine c : lines) fee = Math.max(fee, st().goods(c.goods_id).shipping_fee);
        return fee;
    }

    static JSONObject addressItem(Address a) {
        return obj("address_id", a.address_id, "user_id", a.user_id, "consignee", a.consignee, "mobile", a.mobile,
                "province", a.province, "city", a.city, "district", a.district, "address", a.address, "is_default", a.is_default);
    }

    static List<Address> addressesOf(User u) {
        List<Address> list = new ArrayList<>();
        for (Address a : st().addresses) if (a.user_id.equals(u.user_id)) list.add(a);
        return list;
    }

    static Reply orderCheckout(Req r) {
        if (r.user == null) return login(obj());
        State s = st();
        List<CartLine> lines = new ArrayList<>();
        List<String> recIds = new ArrayList<>();
        if (!r.p("id").trim().isEmpty()) {
            for (String id : r.p("id").split(",")) {
                if (id.trim().isEmpty()) continue;
                CartLine c = ShopApi.ownLine(r.user, id.trim());
                if (c == null) return fail("购物车商品已失效，请刷新购物车", obj());
                lines.add(c);
                recIds.add(c.rec_id);
            }
        } else if ("1".equals(r.p("quick"))) {
            Goods g = s.goods(r.p("goods_id"));
            String[] p = ShopApi.product(g, r.p("spec"));
            if (p[0] == null) return fail(p[1], obj());
            CartLine c = new CartLine();
            c.rec_id = "0";
            c.user_id = r.user.user_id;
            c.goods_id = g.goods_id;
            c.product_id = p[0];
            c.spec = g.specs.isEmpty() ? "" : s.skuById(g, p[0]).spec;
            c.number = r.i("number", 1);
            if (c.number < 1) return fail("购买数量有误", obj());
            lines.add(c);
        }
        if (lines.isEmpty()) return fail("订单处理失败", obj());
        JSONArray goodsList = new JSONArray();
        long amount = 0;
        List<CartLine> snapshot = new ArrayList<>();
        for (CartLine c : lines) {
            Goods g = s.goods(c.goods_id);
            if (g == null || !ShopApi.onSale(g)) return fail("商品已下架", obj());
            if (c.number > s.stockOf(g, c.product_id)) return fail(g.goods_name + " 库存不足", obj());
            long price = s.unitPrice(g, c.spec);
            amount += price * c.number;
            goodsList.add(obj("goods_name", g.goods_name, "goods_attr", s.specText(g, c.spec), "goods_number", c.number,
                    "goods_price", price, "goods_thumb", abs(g.thumb)));
            CartLine copy = new CartLine();
            copy.rec_id = c.rec_id;
            copy.user_id = c.user_id;
            copy.goods_id = c.goods_id;
            copy.product_id = c.product_id;
            copy.spec = c.spec;
            copy.number = c.number;
            snapshot.add(copy);
        }
        State.Deal deal = new State.Deal();
        deal.deal_id = State.randomHex(16);
        deal.user_id = r.user.user_id;
        deal.lines = snapshot;
        deal.rec_ids = recIds;
        deal.goods_amount = amount;
        deal.shipping_fee = shippingFee(snapshot, amount);
        s.deals.put(deal.deal_id, deal);
        JSONObject res = obj("payment_list", paymentList(),
                "cartGoods", obj("goods_list", goodsList, "total", obj("goods_amount", amount, "goods_count", snapshot.size())),
                "consignee", new JSONArray(), "deal_id", deal.deal_id,
                "shipping_fee", deal.shipping_fee, "order_amount", amount + deal.shipping_fee);
        for (Address a : addressesOf(r.user)) if (a.is_default == 1) res.put("defaultAddr", addressItem(a));
        return ok(res);
    }

    static Reply orderDone(Req r) {
        if (r.user == null) return login(obj());
        State s = st();
        State.Deal deal = s.deals.get(r.p("deal_id"));
        if (deal == null || !deal.user_id.equals(r.user.user_id)) return fail("订单已失效，请重新下单", obj());
        Address addr = ownAddress(r.user, r.p("address_id"));
        if (addr == null) return fail("请选择收货地址", obj());
        String payType = r.p("pay_type");
        if (!knownPayType(payType)) return fail("请选择支付方式", obj());
        for (CartLine c : deal.lines) {
            Goods g = s.goods(c.goods_id);
            if (g == null || !ShopApi.onSale(g)) return fail("商品已下架", obj());
            if (c.number > s.stockOf(g, c.product_id)) return fail(g.goods_name + " 库存不足", obj());
        }
        Order o = new Order();
        o.order_id = s.newId();
        o.order_sn = s.newSn();
        o.user_id = r.user.user_id;
        o.status = 1;
        o.time = State.now();
        for (CartLine c : deal.lines) {
            Goods g = s.goods(c.goods_id);
            OrderLine l = new OrderLine();
            l.rec_id = s.newId();
            l.goods_id = g.goods_id;
            l.product_id = c.product_id;
            l.goods_name = g.goods_name;
            l.goods_attr = s.specText(g, c.spec);
            l.number = c.number;
            l.price = s.unitPrice(g, c.spec);
            l.thumb = g.thumb;
            o.lines.add(l);
            s.changeStock(g, c.product_id, -c.number);
        }
        o.consignee = addr.consignee;
        o.mobile = addr.mobile;
        o.province = addr.province;
        o.city = addr.city;
        o.district = addr.district;
        o.address = addr.address;
        o.postscript = r.p("postscript");
        o.pay_type = payType;
        o.goods_amount = deal.goods_amount;
        o.shipping_fee = deal.shipping_fee;
        o.order_amount = deal.goods_amount + deal.shipping_fee;
        s.orders.add(o);
        s.cart.removeIf(c -> c.user_id.equals(deal.user_id) && deal.rec_ids.contains(c.rec_id));
        s.deals.remove(deal.deal_id);
        return ok("下单成功", obj("order_sn", o.order_sn, "info", payInfo(payType, o.order_sn, o.order_amount, subject(o))));
    }

    static String subject(Order o) {
        return o.lines.get(0).goods_name + (o.lines.size() > 1 ? " 等" + o.lines.size() + "件商品" : "");
    }

    static Reply payOrder(Req r) {
        if (r.user == null) return login(obj());
        Order o = st().order(r.user.user_id, r.p("order_sn"));
        if (o == null) return fail("订单不存在", obj());
        if (o.status != 1) return fail("该订单无需支付", obj());
        return ok(obj("type", o.pay_type, "info", payInfo(o.pay_type, o.order_sn, o.order_amount, subject(o))));
    }

    // ---- orders ----

    static JSONObject orderItem(Order o) {
        JSONArray lines = new JSONArray();
        for (OrderLine l : o.lines) {
            lines.add(obj("rec_id", l.rec_id, "goods_id", l.goods_id, "goods_name", l.goods_name, "goods_attr", l.goods_attr,
                    "goods_number", String.valueOf(l.number), "goods_price", yuan(l.price), "goods_thumb", abs(l.thumb)));
        }
        return obj("order_id", o.order_id, "order_sn", o.order_sn, "order_amount", yuan(o.order_amount),
                "shipping_fee", o.shipping_fee == 0 ? "0" : yuan(o.shipping_fee), "status", o.status,
                "status_explan", statusText(o.status), "add_time", State.date(o.time), "goods_list", lines);
    }

    static List<Order> ordersOf(User u, int status) {
        List<Order> list = new ArrayList<>();
        for (Order o : st().orders) {
            if (!o.user_id.equals(u.user_id) || o.deleted) continue;
            if (status >= 1 && status <= 6 && o.status != status) continue;
            list.add(o);
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    static JSONArray reasons() {
        JSONArray list = new JSONArray();
        for (State.Reason x : st().config.cancel_reasons) list.add(obj("reason", x.reason, "reason_id", x.reason_id));
        return list;
    }

    static Reply orderList(Req r) {
        if (r.user == null) return login(obj("order_list", new JSONArray(), "reason_list", reasons()));
        JSONArray list = new JSONArray();
        for (Order o : page(ordersOf(r.user, r.i("status", 0)), r.i("page", 1), r.i("size", 10))) list.add(orderItem(o));
        return ok(obj("order_list", list, "reason_list", reasons()));
    }

    static Reply orderUntreat(Req r) {
        if (r.user == null) return login(obj("dfk", 0, "dfh", 0, "dsh", 0, "dpj", 0));
        return ok(obj("dfk", ordersOf(r.user, 1).size(), "dfh", ordersOf(r.user, 2).size(),
                "dsh", ordersOf(r.user, 3).size(), "dpj", ordersOf(r.user, 4).size()));
    }

    static Reply cancelOrder(Req r) {
        if (r.user == null) return login(obj());
        State s = st();
        Order o = s.order(r.user.user_id, r.p("order_id"));
        if (o == null) return fail("订单不存在", obj());
        if (o.status != 1) return fail("该订单不能取消", obj());
        boolean known = false;
        for (State.Reason x : s.config.cancel_reasons) known |= x.reason_id.equals(r.p("reason_id"));
        if (!known) return fail("请选择取消原因", obj());
        o.status = 6;
        o.reason_id = r.p("reason_id");
        for (OrderLine l : o.lines) {
            Goods g = s.goods(l.goods_id);
            if (g != null) s.changeStock(g, l.product_id, l.number);
        }
        return ok("取消成功", obj("status", o.status, "status_explan", statusText(o.status)));
    }

    static Reply confirmOrder(Req r) {
        if (r.user == null) return login(obj());
        Order o = st().order(r.user.user_id, r.p("order_id"));
        if (o == null) return fail("订单不存在", obj());
        if (o.status != 3) return fail("该订单不能确认收货", obj());
        o.status = 4;
        State.Track t = new State.Track();
        t.time = State.now();
        t.text = "已签收，签收人：" + o.consignee;
        o.tracking.add(0, t);
        return ok("确认收货成功", obj("status", o.status, "status_explan", statusText(o.status)));
    }

    static Reply delOrder(Req r) {
        if (r.user == null) return login(obj());
        Order o = st().order(r.user.user_id, r.p("order_id"));
        if (o == null) return fail("订单不存在", obj());
        if (o.status != 5 && o.status != 6) return fail("该订单不能删除", obj());
        o.deleted = true;
        return ok("删除成功", obj());
    }

    static Reply orderCommentIndex(Req r) {
        JSONObject empty = obj("goods", new JSONArray(), "is_comment", 0);
        if (r.user == null) return login(empty);
        Order o = st().order(r.user.user_id, r.p("order_id"));
        if (o == null) return fail("订单不存在", empty);
        JSONArray goods = new JSONArray();
        for (OrderLine l : o.lines) {
            goods.add(obj("order_id", o.order_id, "goods_id", l.goods_id, "rec_id", l.rec_id, "goods_name", l.goods_name,
                    "goods_thumb", abs(l.thumb), "is_comment", l.is_comment));
        }
        return ok(obj("goods", goods, "is_comment", o.is_comment, "status", o.status));
    }

    /** The order is finished once every line and the order itself are rated. */
    static void finishIfRated(Order o) {
        if (o.status != 4 || o.is_comment != 1) return;
        for (OrderLine l : o.lines) if (l.is_comment != 1) return;
        o.status = 5;
    }

    static Reply commentGoods(Req r) {
        if (r.user == null) return login(obj());
        State s = st();
        Order o = s.order(r.user.user_id, r.p("order_id"));
        if (o == null) return fail("订单不存在", obj());
        if (o.status != 4 && o.status != 5) return fail("确认收货后才能评价", obj());
        OrderLine line = null;
        for (OrderLine l : o.lines) if (l.rec_id.equals(r.p("order_goods_id"))) line = l;
        if (line == null || !line.goods_id.equals(r.p("goods_id"))) return fail("订单中没有该商品", obj());
        if (line.is_comment == 1) return fail("该商品已评价", obj());
        String text = r.p("contents").trim();
        if (text.isEmpty() || text.length() > 500) return fail("评价内容为1-500个字", obj());
        State.Comment c = new State.Comment();
        c.comment_id = s.newId();
        c.goods_id = line.goods_id;
        c.user_id = r.user.user_id;
        c.order_id = o.order_id;
        c.rec_id = line.rec_id;
        c.rank = Math.max(0, Math.min(5, r.i("comment_rank", 5)));
        c.contents = text;
        c.goods_attr = line.goods_attr;
        c.is_guest = "1".equals(r.p("is_guest")) ? 1 : 0;
        c.time = State.now();
        s.comments.add(c);
        line.is_comment = 1;
        finishIfRated(o);
        return ok("评论成功", obj("comment_id", c.comment_id));
    }

    static Reply commentOrder(Req r) {
        if (r.user == null) return login(obj());
        Order o = st().order(r.user.user_id, r.p("order_id"));
        if (o == null) return fail("订单不存在", obj());
        if (o.status != 4 && o.status != 5) return fail("确认收货后才能评分", obj());
        if (o.is_comment == 1) return fail("该订单已评分", obj());
        int service = r.i("service_rank", 0);
        int deliver = r.i("deliver_rank", 0);
        if (service < 1 || service > 5 || deliver < 1 || deliver > 5) return fail("请为服务和物流评分", obj());
        o.service_rank = service;
        o.deliver_rank = deliver;
        o.is_comment = 1;
        finishIfRated(o);
        return ok("评分成功", obj("is_comment", 1));
    }

    static Reply getTransport(Req r) {
        JSONObject empty = obj("tranInfo", new JSONArray(), "tran", obj());
        if (r.user == null) return login(empty);
        for (Order o : st().orders) {
            if (!o.user_id.equals(r.user.user_id)) continue;
            for (OrderLine l : o.lines) {
                if (!l.rec_id.equals(r.p("order_goods_id"))) continue;
                if (o.status < 3 || o.status > 5 || o.tracking.isEmpty()) return fail("暂无物流信息", empty);
                JSONArray info = new JSONArray();
                for (int i = 0; i < o.tracking.size(); i++) {
                    State.Track t = o.tracking.get(i);
                    info.add(obj("AcceptStation", t.text, "AcceptTime", State.date(t.time), "state", i == 0 ? 1 : 0));
                }
                return ok(obj("tranInfo", info, "tran", obj("logo", abs(o.carrier_logo), "tranName", o.carrier, "order_sn", o.tracking_no)));
            }
        }
        return fail("订单商品不存在", empty);
    }

    // ---- addresses, regions ----

    static Address ownAddress(User u, String id) {
        for (Address a : st().addresses) if (a.user_id.equals(u.user_id) && a.address_id.equals(id)) return a;
        return null;
    }

    static void makeDefault(User u, Address chosen) {
        for (Address a : addressesOf(u)) a.is_default = a == chosen ? 1 : 0;
    }

    static Reply userAddress(Req r) {
        if (r.user == null) return login(new JSONArray());
        JSONArray list = new JSONArray();
        for (Address a : addressesOf(r.user)) list.add(addressItem(a));
        return ok(list);
    }

    static Reply saveAddress(Req r, boolean edit) {
        if (r.user == null) return login(obj());
        Address a;
        if (edit) {
            a = ownAddress(r.user, r.p("address_id"));
            if (a == null) return fail("地址不存在", obj());
        } else {
            a = new Address();
        }
        String[] keys = {"consignee", "mobile", "province", "city", "district", "address"};
        String[] names = {"收货人", "手机号码", "省份", "城市", "区县", "详细地址"};
        for (int i = 0; i < keys.length; i++) {
            if (r.p(keys[i]).trim().isEmpty()) return fail("请填写" + names[i], obj());
        }
        a.consignee = r.p("consignee").trim();
        a.mobile = r.p("mobile").replace("-", "");
        a.province = r.p("province").trim();
        a.city = r.p("city").trim();
        a.district = r.p("district").trim();
        a.address = r.p("address").trim();
        if (!edit) {
            a.address_id = st().newId();
            a.user_id = r.user.user_id;
            st().addresses.add(a);
        }
        if ("1".equals(r.p("default")) || addressesOf(r.user).size() == 1) {
            makeDefault(r.user, a);
        } else if ("0".equals(r.p("default")) && a.is_default == 1) {
            a.is_default = 0;
            promoteDefault(r.user);
        }
        return ok(edit ? "修改成功" : "添加成功", addressItem(a));
    }

    /** Keeps one default address while the user has any. */
    static void promoteDefault(User u) {
        List<Address> list = addressesOf(u);
        for (Address a : list) if (a.is_default == 1) return;
        if (!list.isEmpty()) list.get(0).is_default = 1;
    }

    static Reply delAddress(Req r) {
        if (r.user == null) return login(obj());
        Address a = ownAddress(r.user, r.p("address_id"));
        if (a == null) return fail("地址不存在", obj());
        st().addresses.remove(a);
        promoteDefault(r.user);
        return ok("删除成功", obj());
    }

    static Reply setDefaultAddress(Req r) {
        if (r.user == null) return login(obj());
        Address a = ownAddress(r.user, r.p("address_id"));
        if (a == null) return fail("地址不存在", obj());
        makeDefault(r.user, a);
        return ok("设置成功", obj());
    }

    static JSONObject area(State.Area a) {
        JSONObject o = obj("areaId", a.areaId, "areaName", a.areaName);
        if (a.cities != null) {
            JSONArray list = new JSONArray();
            for (State.Area c : a.cities) list.add(area(c));
            o.put("cities", list);
        }
        if (a.counties != null) {
            JSONArray list = new JSONArray();
            for (State.Area c : a.counties) list.add(area(c));
            o.put("counties", list);
        }
        return o;
    }

    static Reply getRegion(Req r) {
        if (st().regions.isEmpty()) return fail("暂无地区数据", null);
        JSONArray list = new JSONArray();
        for (State.Area a : st().regions) list.add(area(a));
        return ok(list);
    }
}
