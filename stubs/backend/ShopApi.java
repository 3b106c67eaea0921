// Part of the replacement of the app's backend (not available): home, goods, categories, search,
// comments, favourites and the cart.
package backend;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.State.Ad;
import backend.State.CartLine;
import backend.State.Category;
import backend.State.Comment;
import backend.State.Goods;
import backend.State.User;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.login;
import static backend.BackendServer.ok;
import static backend.State.abs;
import static backend.State.arr;
import static backend.State.obj;
import static backend.State.page;
import static backend.State.yuan;

final class ShopApi {

    private ShopApi() {
    }

    static void routes(Map<String, Handler> m) {
        String a = "/app/Api/";
        m.put(a + "getHomeData", ShopApi::getHomeData);
        m.put(a + "getGoodsInfo", ShopApi::getGoodsInfo);
        m.put(a + "getByAttr", ShopApi::getByAttr);
        m.put(a + "doCollect", ShopApi::doCollect);
        m.put(a + "getCategory", ShopApi::getCategory);
        m.put(a + "getGoodsList", ShopApi::getGoodsList);
        m.put(a + "getSearch", ShopApi::getSearch);
        m.put(a + "getCommentList", r -> comments(r, false));
        m.put(a + "getCommentListtype", r -> comments(r, true));
        m.put(a + "getCollect", ShopApi::getCollect);
        m.put(a + "cartNum", ShopApi::cartNum);
        m.put(a + "getCartGoods", ShopApi::getCartGoods);
        m.put(a + "add_to_cart", ShopApi::addToCart);
        m.put(a + "updateCart", ShopApi::updateCart);
        m.put(a + "delCart", ShopApi::delCart);
    }

    static State st() {
        return BackendServer.state();
    }

    // ---- shared pieces ----

    static boolean onSale(Goods g) {
        return g.is_on_sale == 1 && g.is_delete == 0;
    }

    static int salesCount(Goods g) {
        int n = g.sales_count;
        for (State.Order o : st().orders) {
            if (o.status < 2 || o.status > 5) continue;
            for (State.OrderLine l : o.lines) if (l.goods_id.equals(g.goods_id)) n += l.number;
        }
        return n;
    }

    static int commentCount(Goods g) {
        int n = 0;
        for (Comment c : st().comments) if (c.goods_id.equals(g.goods_id)) n++;
        return n;
    }

    static int collectCount(Goods g) {
        int n = 0;
        for (State.Favourite f : st().favourites) if (f.goods_id.equals(g.goods_id)) n++;
        return n;
    }

    static boolean collected(User u, Goods g) {
        if (u == null) return false;
        for (State.Favourite f : st().favourites) if (f.user_id.equals(u.user_id) && f.goods_id.equals(g.goods_id)) return true;
        return false;
    }

    /** Level-1 commission per piece, in fen. */
    static long commission(Goods g) {
        return g.goods_price * st().config.commission_rates[0] / 100;
    }

    static String discount(Goods g) {
        if (g.market_price <= 0) return "10";
        return java.math.BigDecimal.valueOf(g.goods_price * 10).divide(java.math.BigDecimal.valueOf(g.market_price), 1,
                java.math.BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The share card of a goods; the link carries the sharing user so that a purchase can be credited. */
    static JSONObject share(Goods g, User viewer) {
        String url = BackendServer.base() + "/web/goods_detail?goods_id=" + g.goods_id
                + (viewer == null ? "" : "&uid=" + viewer.user_id);
        return obj("title", g.goods_name + " 好物推荐", "url", url, "text", g.brief, "img", abs(g.thumb), "wxKey", g.goods_id);
    }

    static String goodsImg(Goods g) {
        return abs(g.pictures.isEmpty() ? g.thumb : g.pictures.get(0));
    }

    /** A goods item of the home feed (every key is read with org.json). */
    static JSONObject homeItem(Goods g, User viewer) {
        return obj("goods_id", g.goods_id, "goods_thumb", abs(g.thumb), "goods_h_img", abs(g.h_img),
                "goods_name", g.goods_name, "market_price", yuan(g.market_price), "shop_price", yuan(g.shop_price),
                "goods_price", yuan(g.goods_price), "shop_price_twice", yuan(g.shop_price_twice),
                "commission", yuan(commission(g)), "sales_count", String.valueOf(salesCount(g)),
                "goods_agent", g.goods_agent, "is_hot", g.is_hot, "is_new", g.is_new, "discount", discount(g),
                "comment_count", String.valueOf(commentCount(g)), "click_count", String.valueOf(g.click_count),
                "share_info", share(g, viewer), "collect_count", String.valueOf(collectCount(g)));
    }

    /** A row of getGoodsList / getSearch / getCollect. */
    static JSONObject listItem(Goods g, User viewer) {
        JSONObject o = homeItem(g, viewer);
        o.put("is_new", String.valueOf(g.is_new));
        o.put("is_hot", String.valueOf(g.is_hot));
        o.put("display_type", st().config.display_type);
        return o;
    }

    static List<Goods> saleGoods() {
        List<Goods> list = new ArrayList<>();
        for (Goods g : st().goods) if (onSale(g)) list.add(g);
        list.sort((x, y) -> {
            int ox = x.home_order == 0 ? Integer.MAX_VALUE : x.home_order;
            int oy = y.home_order == 0 ? Integer.MAX_VALUE : y.home_order;
            return ox != oy ? Integer.compare(ox, oy) : x.goods_id.compareTo(y.goods_id);
        });
        return list;
    }

    static List<Ad> ads(String place) {
        List<Ad> list = new ArrayList<>();
        for (Ad a : st().ads) if (a.place.equals(place)) list.add(a);
        return list;
    }

    static JSONObject commentItem(Comment c) {
        User u = st().user(c.user_id);
        boolean guest = c.is_guest == 1 || u == null;
        return obj("add_time", State.date(c.time), "avatar", guest ? abs("/img/avatar_guest.png") : abs(u.avatar),
                "comment_rank", String.valueOf(c.rank), "contents", c.contents, "goods_attr", c.goods_attr,
                "nickname", guest ? "匿名用户" : u.nickname, "zan_count", String.valueOf(c.zan_count));
    }

    // ---- home, goods ----

    static Reply getHomeData(Req r) {
        int page = Math.max(1, r.i("page", 1));
        State s = st();
        JSONObject res = obj("display_type", s.config.display_type, "index_ad_display", s.config.index_ad_display);
        if (page == 1) {
            JSONArray banner = new JSONArray();
            for (Ad a : ads("banner")) banner.add(obj("ad_thumb", abs(a.ad_thumb), "ad_link", abs(a.ad_link), "ad_type", a.ad_type));
            res.put("banner", banner);
            JSONArray cats = new JSONArray();
            for (State.HomeCategory h : s.home_categories) {
                Category c = s.category(h.cat_id);
                cats.add(obj("cat_id", h.cat_id, "cat_name", c != null ? c.cat_name : h.cat_name,
                        "icon", abs(c != null ? c.icon : h.icon), "ad_type", h.ad_type, "url_name", abs(h.url_name)));
            }
            res.put("category", cats);
        }
        JSONArray hot = new JSONArray();
        for (Ad a : ads("hot")) {
            hot.add(obj("ad_name", a.ad_name, "desc", a.desc, "ad_thumb", abs(a.ad_thumb), "ad_type", a.ad_type, "ad_link", abs(a.ad_link)));
        }
        res.put("hot_recommend", hot);
        JSONArray goods = new JSONArray();
        for (Goods g : page(saleGoods(), page, 10)) goods.add(homeItem(g, r.user));
        res.put("goods", goods);
        return ok(res);
    }

    static Reply getGoodsInfo(Req r) {
        State s = st();
        Goods g = s.goods(r.p("goods_id"));
        if (g == null) return fail("商品不存在", obj());
        g.click_count++;
        int[] rates = s.config.commission_rates;
        boolean showCommission = r.user != null && "1".equals(r.user.show_commission);
        JSONObject goods = obj("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_sn", g.goods_sn,
                "goods_img", goodsImg(g), "goods_thumb", abs(g.thumb),
                "shop_price", yuan(g.shop_price), "goods_price", yuan(g.goods_price),
                "market_price", yuan(g.market_price), "shop_price_twice", yuan(g.shop_price_twice),
                "shipping_fee", yuan(g.shipping_fee), "sales_count", String.valueOf(salesCount(g)),
                "goods_number", s.totalStock(g), "spe_name", speName(g),
                "is_collect", collected(r.user, g) ? 1 : 0, "is_delete", g.is_delete, "is_on_sale", g.is_on_sale,
                "is_reduce", g.is_reduce, "reduce_str", g.reduce_str, "logo", abs(g.reduce_logo),
                "goods_commission_status", showCommission ? 1 : 0,
                "goods_info_user", "￥" + yuan(g.goods_price), "goods_info_user1", "￥" + yuan(g.shop_price),
                "goods_info_user2", "￥" + yuan(g.shop_price_twice),
                "goods_brief", g.brief, "goods_dis_explain", "分享赚", "commission", yuan(commission(g)),
                "is_market_price_zone", g.is_market_price_zone, "goods_agent", g.goods_agent, "tags", arr(g.tags));
        for (int k = 1; k <= 3; k++) {
            int rate = k <= rates.length ? rates[k - 1] : 0;
            goods.put("commission_" + k, yuan(g.goods_price * rate / 100));
            goods.put("shop_price_commission_" + k, yuan(g.shop_price * rate / 100));
            goods.put("shop_price_twice_commission_" + k, yuan(g.shop_price_twice * rate / 100));
        }
        JSONArray pictures = new JSONArray();
        for (String p : g.pictures) pictures.add(obj("img_url", abs(p)));
        List<Comment> list = goodsComments(g, null);
        JSONArray comment = new JSONArray();
        for (Comment c : page(list, 1, s.config.comment_preview)) comment.add(commentItem(c));
        JSONArray business = new JSONArray();
        for (State.Business b : g.business) {
            business.add(obj("business_logo", abs(b.logo), "business_name", b.name, "business_price", b.price, "businesslink", b.link));
        }
        JSONArray spe = new JSONArray();
        for (State.SpecGroup grp : g.specs) {
            JSONArray values = new JSONArray();
            for (State.SpecValue v : grp.values) values.add(obj("id", v.id, "label", v.label, "price", yuan(v.price)));
            spe.add(obj("name", grp.name, "values", values));
        }
        return ok(obj("goods", goods, "pictures", pictures, "share_info", share(g, r.user), "comment", comment,
                "business", business, "properties", obj("spe", spe)));
    }

    static String speName(Goods g) {
        if (g.specs.isEmpty()) return "数量";
        StringBuilder sb = new StringBuilder();
        for (State.SpecGroup grp : g.specs) sb.append(sb.length() > 0 ? " " : "").append(grp.name);
        return sb.toString();
    }

    static Reply getByAttr(Req r) {
        State s = st();
        Goods g = s.goods(r.p("goods_id"));
        if (g == null) return fail("商品不存在", obj("product_number", 0));
        State.Sku sku = s.sku(g, r.p("spec"));
        if (sku == null) return fail("该规格暂不可售", obj("product_number", 0));
        return ok(obj("product_number", sku.stock, "price", yuan(s.unitPrice(g, sku.spec)),
                "product_sn", g.goods_sn + "-" + sku.product_id));
    }

    static Reply doCollect(Req r) {
        if (r.user == null) return login("");
        State s = st();
        Goods g = s.goods(r.p("goods_id"));
        if (g == null) return fail("商品不存在", "");
        for (State.Favourite f : s.favourites) {
            if (f.user_id.equals(r.user.user_id) && f.goods_id.equals(g.goods_id)) {
                s.favourites.remove(f);
                return ok("已取消收藏");
            }
        }
        State.Favourite f = new State.Favourite();
        f.user_id = r.user.user_id;
        f.goods_id = g.goods_id;
        f.time = State.now();
        s.favourites.add(f);
        return ok("收藏成功");
    }

    static Reply getCategory(Req r) {
        State s = st();
        JSONArray top = new JSONArray();
        for (Category c : s.categories) {
            if (!"0".equals(c.parent_id)) continue;
            JSONArray next = new JSONArray();
            for (Category k : s.categories) {
                if (k.parent_id.equals(c.cat_id)) next.add(obj("cat_id", k.cat_id, "cat_name", k.cat_name, "icon", abs(k.icon), "next", new JSONArray()));
            }
            top.add(obj("cat_id", c.cat_id, "cat_name", c.cat_name, "icon", abs(c.icon), "next", next));
        }
        return ok(top);
    }

    /** The category and its children. */
    static boolean inCategory(Goods g, String catId) {
        if (g.cat_id.equals(catId)) return true;
        Category c = st().category(g.cat_id);
        return c != null && c.parent_id.equals(catId);
    }

    static Reply getGoodsList(Req r) {
        return ok(goodsList(r));
    }

    static JSONArray goodsList(Req r) {
        String cat = r.p("c_id");
        String key = r.p("key").trim();
        JSONArray list = new JSONArray();
        List<Goods> found = new ArrayList<>();
        for (Goods g : saleGoods()) {
            if (!cat.isEmpty() && !inCategory(g, cat)) continue;
            if (!key.isEmpty() && !g.goods_name.contains(key) && !g.brief.contains(key)) continue;
            found.add(g);
        }
        for (Goods g : page(found, r.i("page", 1), r.i("size", 10))) list.add(listItem(g, r.user));
        return list;
    }

    static Reply getSearch(Req r) {
        if (r.p("key").trim().isEmpty()) return fail("请输入搜索关键字", new JSONArray());
        // The home probe sends the feed's page counter; results are always asked with a size.
        if (!r.params.containsKey("size")) r.params.put("page", "1");
        return ok(goodsList(r));
    }

    static List<Comment> goodsComments(Goods g, User friendsOf) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : st().comments) {
            if (!c.goods_id.equals(g.goods_id)) continue;
            if (friendsOf != null && (c.is_guest == 1 || !st().isFriend(friendsOf.user_id, c.user_id))) continue;
            list.add(c);
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    static Reply comments(Req r, boolean friendsOnly) {
        if (friendsOnly && r.user == null) return login(new JSONArray());
        Goods g = st().goods(r.p("goods_id"));
        if (g == null) return fail("商品不存在", new JSONArray());
        JSONArray list = new JSONArray();
        for (Comment c : page(goodsComments(g, friendsOnly ? r.user : null), r.i("page", 1), r.i("size", 10))) list.add(commentItem(c));
        return ok(list);
    }

    static Reply getCollect(Req r) {
        if (r.user == null) return login(obj("goods_list", new JSONArray()));
        State s = st();
        List<State.Favourite> favs = new ArrayList<>();
        for (State.Favourite f : s.favourites) if (f.user_id.equals(r.user.user_id) && s.goods(f.goods_id) != null) favs.add(f);
        favs.sort((a, b) -> Long.compare(b.time, a.time));
        JSONArray list = new JSONArray();
        for (State.Favourite f : page(favs, r.i("page", 1), 10)) list.add(homeItem(s.goods(f.goods_id), r.user));
        return ok(obj("goods_list", list));
    }

    // ---- cart ----

    static List<CartLine> cartOf(User u) {
        List<CartLine> list = new ArrayList<>();
        for (CartLine c : st().cart) if (c.user_id.equals(u.user_id)) list.add(c);
        return list;
    }

    static Reply cartNum(Req r) {
        if (r.user == null) return ok(obj("cartNum", 0));
        return ok(obj("cartNum", cartOf(r.user).size()));
    }

    static JSONObject cartItem(CartLine c) {
        State s = st();
        Goods g = s.goods(c.goods_id);
        return obj("rec_id", c.rec_id, "user_id", c.user_id, "goods_id", c.goods_id,
                "goods_sn", g.goods_sn, "product_id", c.product_id, "goods_name", g.goods_name,
                "goods_img", goodsImg(g), "goods_attr", s.specText(g, c.spec), "goods_number", String.valueOf(c.number),
                "goods_thumb", abs(g.thumb), "goods_price", s.unitPrice(g, c.spec));
    }

    static Reply getCartGoods(Req r) {
        if (r.user == null) return login(obj("goods_list", new JSONArray(), "total", obj("goods_amount", 0)));
        State s = st();
        JSONArray list = new JSONArray();
        long total = 0;
        for (CartLine c : cartOf(r.user)) {
            Goods g = s.goods(c.goods_id);
            if (g == null) continue;
            list.add(cartItem(c));
            total += s.unitPrice(g, c.spec) * c.number;
        }
        return ok(obj("goods_list", list, "total", obj("goods_amount", total)));
    }

    /** Resolves goods + spec to a product id ("0" for goods without specs); an error text otherwise. */
    static String[] product(Goods g, String spec) {
        if (g == null) return new String[]{null, "商品不存在"};
        if (!onSale(g)) return new String[]{null, "商品已下架"};
        if (g.specs.isEmpty()) return new String[]{"0", null};
        State.Sku sku = st().sku(g, spec);
        if (sku == null) return new String[]{null, "请选择商品规格"};
        return new String[]{sku.product_id, null};
    }

    static Reply addToCart(Req r) {
        if (r.user == null) return login(obj());
        State s = st();
        Goods g = s.goods(r.p("goods_id"));
        String[] p = product(g, r.p("spec"));
        if (p[0] == null) return fail(p[1], obj());
        int number = r.i("number", 1);
        if (number < 1) return fail("购买数量有误", obj());
        CartLine line = null;
        for (CartLine c : cartOf(r.user)) if (c.goods_id.equals(g.goods_id) && c.product_id.equals(p[0])) line = c;
        int want = number + (line == null ? 0 : line.number);
        if (want > s.stockOf(g, p[0])) return fail("库存不足", obj());
        if (line == null) {
            line = new CartLine();
            line.rec_id = s.newId();
            line.user_id = r.user.user_id;
            line.goods_id = g.goods_id;
            line.product_id = p[0];
            line.spec = g.specs.isEmpty() ? "" : s.skuById(g, p[0]).spec;
            s.cart.add(line);
        }
        line.number = want;
        return ok("加入购物车成功", obj("rec_id", line.rec_id));
    }

    static CartLine ownLine(User u, String recId) {
        for (CartLine c : st().cart) if (c.user_id.equals(u.user_id) && c.rec_id.equals(recId)) return c;
        return null;
    }

    static Reply updateCart(Req r) {
        if (r.user == null) return login(obj());
        State s = st();
        CartLine c = ownLine(r.user, r.p("rec_id"));
        if (c == null) return fail("购物车中没有该商品", obj());
        int n = r.i("goods_number", 0);
        if (n < 1) return fail("购买数量有误", obj());
        if (n > s.stockOf(s.goods(c.goods_id), c.product_id)) return fail("库存不足", obj());
        c.number = n;
        return ok("修改成功", obj("rec_id", c.rec_id, "goods_number", n));
    }

    static Reply delCart(Req r) {
        if (r.user == null) return login(obj());
        int removed = 0;
        for (String id : r.p("id").split(",")) {
            CartLine c = ownLine(r.user, id.trim());
            if (c != null && st().cart.remove(c)) removed++;
        }
        if (removed == 0) return fail("购物车中没有该商品", obj());
        return ok("删除成功", obj("count", removed));
    }
}
