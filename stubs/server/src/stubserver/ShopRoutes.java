// Stand-in server paths for my shop's goods, sharing, the warehouse, invited merchants (see StubServer).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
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
            JSONObject page = page(goods, req);
            if (page.getJSONArray("data").isEmpty()) {
                throw new StubServer.Refused(404, "No records");
            }
            return new JSONObject().fluentPut("goods_list", page);
        });
        server.route("/shops/v1/siteCode/select_goods", req -> {
            String shopId = loggedIn(req).getString("shop_id");
            String classId = req.param("class_id");
            String keyWords = req.param("key_words");
            String sort = req.param("sort");
            JSONObject sorts = server.world.getJSONObject("goodsSorts");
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
            JSONObject sortCondition = new JSONObject(true);
            sortCondition.put("sort", sorts);
            JSONObject result = new JSONObject(true);
            result.put("class_info", server.list("goodsClasses"));
            result.put("goods_list", page(goods, req));
            result.put("sort_condition", sortCondition);
            return result;
        });
        server.route("/shops/v1/siteCode/goods/actions", req -> {
            String shopId = loggedIn(req).getString("shop_id");
            if (empty(shopId)) {
                throw new StubServer.Refused(403, "You have no shop");
            }
            String commonId = req.param("goods_common_id");
            JSONObject good = server.find("warehouseGoods", "goods_common_id", commonId);
            if ("on_sale".equals(req.param("action"))) {
                if (number(good, "goods_storage") <= 0) {
                    throw new StubServer.Refused(400, "Out of stock, it cannot go on sale");
                }
                JSONObject link = new JSONObject(true);
                link.put("shop_id", shopId);
                link.put("goods_common_id", commonId);
                server.list("shopGoods").add(link);
                req.message = "Added to your shop";
            } else {
                server.list("shopGoods").removeIf(item -> shopId.equals(((JSONObject) item).getString("shop_id"))
                        && commonId.equals(((JSONObject) item).getString("goods_common_id")));
                req.message = "Removed from your shop";
            }
            JSONObject result = new JSONObject();
            result.put("status", true);
            return result;
        });
        server.route("/shops/v1/siteCode/member_reports", req -> {
            String shopId = loggedIn(req).getString("shop_id");
            JSONObject invite = server.find("shopInvites", "shop_id", shopId);
            if (invite == null) {
                throw new StubServer.Refused(403, "Your shop cannot invite merchants");
            }
            JSONArray members = new JSONArray();
            for (Object item : server.list("invitedShops")) {
                JSONObject shop = (JSONObject) item;
                if (shopId.equals(shop.getString("inviter_shop_id"))) {
                    JSONObject member = new JSONObject(true);
                    member.put("member_name", shop.getString("member_name"));
                    member.put("opened_time", StubServer.time(shop.getLong("opened_time"), "yyyy-MM-dd"));
                    member.put("status", shop.getString("status"));
                    member.put("sub_commission", shop.getString("sub_commission"));
                    members.add(member);
                }
            }
            JSONObject result = new JSONObject(true);
            result.put("share_text", invite.getString("share_text"));
            result.put("kilishop_share_url", invite.getString("share_url"));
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
        row.put("selected_num", String.valueOf(sellers(good.getString("goods_common_id"))));
        return row;
    }

    private JSONObject shopGood(JSONObject shop, JSONObject good) {
        JSONObject row = common(good);
        row.put("goods_image_big", "https://img.shop.example/goods/" + good.getString("goods_id") + "_big.jpg");
        row.put("kilishop_share_url", shop.getString("share_url") + "/goods/" + good.getString("goods_id"));
        return row;
    }

    private JSONObject warehouseGood(String shopId, JSONObject good) {
        JSONObject row = common(good);
        row.put("in_shop", inShop(shopId, good.getString("goods_common_id")) ? 1 : 0);
        return row;
    }

    /** The page asked, as the beans read it: its goods under data. */
    private static JSONObject page(List<JSONObject> all, StubServer.Req req) {
        return new JSONObject().fluentPut("data", StubServer.page(all, StubServer.pageNumber(req), PAGE_SIZE));
    }

    private static double number(JSONObject object, String key) {
        String value = object.getString(key);
        return empty(value) ? 0 : Double.parseDouble(value);
    }
}
