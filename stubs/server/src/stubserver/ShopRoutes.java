// Stand-in server paths for my shop's goods, sharing, the warehouse, invited merchants (see StubServer).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.empty;
import static stubserver.StubServer.loggedIn;

class ShopRoutes {

    private static final int PAGE_SIZE = 5;

    private final StubServer server;

    ShopRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/shops/v1/siteCode/buyer_index", req -> {
            JSONObject shop = shopByCode(req.param("shop_code"));
            if (shop == null) {
                throw new StubServer.Refused(404, "Shop not found");
            }
            String shopId = shop.getString("shop_id");
            List<JSONObject> goods = new ArrayList<>();
            for (Object item : server.list("warehouseGoods")) {
                JSONObject good = (JSONObject) item;
                boolean wanted = "1".equals(req.param("is_agent_goods"))
                        ? inShop(shopId, good.getString("goods_common_id"))
                        : good.getBooleanValue("recommended");
                if (wanted) {
                    goods.add(shopGood(shop, good));
                }
            }
            goods.sort(Comparator.comparingDouble((JSONObject good) -> number(good, "sale_num")).reversed());
            JSONObject page = page(goods, req.param("page"));
            if (page.getJSONArray("data").isEmpty()) {
                throw new StubServer.Refused(404, "No records");
            }
            JSONObject result = new JSONObject(true);
            result.put("shop_code", shop.getJSONObject("info").getString("shop_code"));
            result.put("share_url", shop.getString("share_url"));
            result.put("is_shopkeeper", req.user != null && shopId.equals(req.user.getString("shop_id")) ? 1 : 0);
            result.put("cart_num", 0);
            result.put("has_more", page.getIntValue("current_page") < page.getIntValue("last_page") ? 1 : 0);
            result.put("goods_list", page);
            return result;
        });
        server.route("/shops/v1/siteCode/select_goods", req -> {
            String shopId = loggedIn(req).getString("shop_id");
            String classId = req.param("class_id");
            String keyWords = req.param("key_words");
            String sort = req.param("sort");
            JSONObject sorts = server.world.getJSONObject("goodsSorts");
            if (!empty(sort) && !sorts.containsKey(sort)) {
                throw new StubServer.Refused(400, "Unknown sort " + sort);
            }
            List<JSONObject> goods = new ArrayList<>();
            for (Object item : server.list("warehouseGoods")) {
                JSONObject good = (JSONObject) item;
                if ((empty(classId) || classId.equals(good.getString("gc_id")))
                        && (empty(keyWords) || good.getString("goods_name").toLowerCase(Locale.ROOT)
                        .contains(keyWords.trim().toLowerCase(Locale.ROOT)))) {
                    goods.add(warehouseGood(shopId, good));
                }
            }
            if (!empty(sort)) {
                Comparator<JSONObject> order = Comparator.comparingDouble(good -> number(good, sort));
                goods.sort("asc".equals(req.param("direction")) ? order : order.reversed());
            }
            JSONObject page = page(goods, req.param("page"));
            JSONObject gc = server.find("goodsClasses", "gc_id", classId);
            page.put("gc_id", empty(classId) ? "" : classId);
            page.put("gc_name", gc == null ? "All" : gc.getString("gc_name"));
            JSONObject condition = new JSONObject(true);
            condition.put("sort", sort);
            condition.put("direction", req.param("direction"));
            JSONObject sortCondition = new JSONObject(true);
            sortCondition.put("sort", sorts);
            JSONObject result = new JSONObject(true);
            result.put("active_class", empty(classId) ? "" : classId);
            result.put("current_condition", condition);
            result.put("class_info", server.list("goodsClasses"));
            result.put("key_words", keyWords == null ? "" : keyWords);
            result.put("goods_list", page);
            result.put("sort_condition", sortCondition);
            result.put("has_more", page.getIntValue("current_page") < page.getIntValue("last_page") ? 1 : 0);
            return result;
        });
        server.route("/shops/v1/siteCode/goods/actions", req -> {
            String shopId = loggedIn(req).getString("shop_id");
            if (empty(shopId)) {
                throw new StubServer.Refused(403, "You have no shop");
            }
            String commonId = req.param("goods_common_id");
            JSONObject good = server.find("warehouseGoods", "goods_common_id", commonId);
            if (good == null) {
                throw new StubServer.Refused(404, "Goods not found");
            }
            boolean in = inShop(shopId, commonId);
            if ("on_sale".equals(req.param("action"))) {
                if (in) {
                    throw new StubServer.Refused(400, "Already in your shop");
                }
                if (number(good, "goods_storage") <= 0) {
                    throw new StubServer.Refused(400, "Out of stock, it cannot go on sale");
                }
                JSONObject link = new JSONObject(true);
                link.put("shop_id", shopId);
                link.put("goods_common_id", commonId);
                server.list("shopGoods").add(link);
                req.message = "Added to your shop";
            } else if ("down_sale".equals(req.param("action"))) {
                if (!in) {
                    throw new StubServer.Refused(400, "Not in your shop");
                }
                server.list("shopGoods").removeIf(item -> shopId.equals(((JSONObject) item).getString("shop_id"))
                        && commonId.equals(((JSONObject) item).getString("goods_common_id")));
                req.message = "Removed from your shop";
            } else {
                throw new StubServer.Refused(400, "Unknown action");
            }
            JSONObject result = new JSONObject();
            result.put("status", true);
            return result;
        });
        server.route("/shops/v1/siteCode/member_reports", req -> {
            String shopId = loggedIn(req).getString("shop_id");
            if (!"shop".equals(req.param("type"))) {
                throw new StubServer.Refused(400, "Unknown report type");
            }
            JSONObject invite = server.find("shopInvites", "shop_id", shopId);
            if (invite == null) {
                throw new StubServer.Refused(403, "Your shop cannot invite merchants");
            }
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            JSONArray members = new JSONArray();
            for (Object item : server.list("invitedShops")) {
                JSONObject shop = (JSONObject) item;
                if (shopId.equals(shop.getString("inviter_shop_id"))) {
                    JSONObject member = new JSONObject(true);
                    member.put("shop_name", shop.getString("shop_name"));
                    member.put("member_name", shop.getString("member_name"));
                    member.put("opened_time", day.format(new Date(shop.getLongValue("opened_time"))));
                    member.put("status", shop.getString("status"));
                    member.put("sub_commission", shop.getString("sub_commission"));
                    members.add(member);
                }
            }
            JSONObject result = new JSONObject(true);
            result.put("share_text", invite.getString("share_text"));
            result.put("kilishop_share_url", invite.getString("share_url"));
            result.put("shop_type", "shop");
            result.put("current_page", 1);
            result.put("last_page", 1);
            result.put("total", members.size());
            result.put("has_more", 0);
            result.put("data", members);
            return result;
        });
    }

    private JSONObject shopByCode(String code) {
        for (Object item : server.list("shops")) {
            JSONObject shop = (JSONObject) item;
            if (shop.getJSONObject("info").getString("shop_code").equals(code)) {
                return shop;
            }
        }
        return null;
    }

    private boolean inShop(String shopId, String commonId) {
        for (Object item : server.list("shopGoods")) {
            JSONObject link = (JSONObject) item;
            if (link.getString("shop_id").equals(shopId) && link.getString("goods_common_id").equals(commonId)) {
                return true;
            }
        }
        return false;
    }

    private int sellers(String commonId) {
        int count = 0;
        for (Object item : server.list("shopGoods")) {
            count += commonId.equals(((JSONObject) item).getString("goods_common_id")) ? 1 : 0;
        }
        return count;
    }

    private JSONObject common(JSONObject good) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"goods_common_id", "goods_id", "goods_name", "goods_price", "goods_marketprice",
                "goods_commission", "goods_storage", "sale_num"}) {
            row.put(key, good.get(key));
        }
        row.put("goods_image", "https://img.shop.example/goods/" + good.getString("goods_id") + ".jpg");
        row.put("commission_rate", String.format(Locale.US, "%.0f%%",
                number(good, "goods_commission") * 100 / number(good, "goods_price")));
        row.put("selected_num", String.valueOf(sellers(good.getString("goods_common_id"))));
        return row;
    }

    private JSONObject shopGood(JSONObject shop, JSONObject good) {
        JSONObject row = common(good);
        row.put("goods_image_big", "https://img.shop.example/goods/" + good.getString("goods_id") + "_big.jpg");
        row.put("share_url", shop.getString("share_url") + "/goods/" + good.getString("goods_id"));
        row.put("kilishop_share_url", shop.getString("share_url") + "/goods/" + good.getString("goods_id"));
        row.put("share_text", good.getString("goods_name") + " at " + shop.getJSONObject("info").getString("shop_name"));
        return row;
    }

    private JSONObject warehouseGood(String shopId, JSONObject good) {
        JSONObject row = common(good);
        row.put("gc_id_1", good.getString("gc_id"));
        row.put("store_id", "1");
        row.put("in_shop", inShop(shopId, good.getString("goods_common_id")) ? 1 : 0);
        return row;
    }

    /** One page of the list, in the paginator shape the beans read (data plus the page facts). */
    private static JSONObject page(List<JSONObject> all, String pageParam) {
        int page = empty(pageParam) ? 1 : Math.max(1, Integer.parseInt(pageParam));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JSONObject result = new JSONObject(true);
        result.put("current_page", page);
        result.put("per_page", PAGE_SIZE);
        result.put("total", all.size());
        result.put("last_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        result.put("from", from + 1);
        result.put("to", to);
        JSONArray data = new JSONArray();
        data.addAll(all.subList(from, to));
        result.put("data", data);
        return result;
    }

    private static double number(JSONObject object, String key) {
        String value = object.getString(key);
        return empty(value) ? 0 : Double.parseDouble(value);
    }
}
