// Stand-in server paths for orders, parcel lists and parcel statistics (see StubServer).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.StubServer.empty;
import static stubserver.StubServer.loggedIn;
import static stubserver.StubServer.pageNumber;
import static stubserver.StubServer.time;

class ListRoutes {

    private static final int ORDER_PAGE_SIZE = 10;

    private final StubServer server;

    ListRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/shops/v1/siteCode/orders", req -> {
            String shopId = loggedIn(req).getString("shop_id");
            String state = req.param("order_state");
            List<JSONObject> orders = new ArrayList<>();
            for (Object item : server.list("orders")) {
                JSONObject order = (JSONObject) item;
                if (order.getString("shop_id").equals(shopId) && (empty(state) || state.equals(order.getString("order_state")))) {
                    orders.add(order);
                }
            }
            orders.sort((a, b) -> Long.compare(b.getLongValue("order_time"), a.getLongValue("order_time")));
            int page = pageNumber(req);
            JSONArray rows = new JSONArray();
            for (JSONObject order : StubServer.page(orders, page, ORDER_PAGE_SIZE)) {
                JSONObject row = new JSONObject(true);
                row.put("id", order.getString("id"));
                row.put("order_sn", order.getString("order_sn"));
                row.put("buyer_name", order.getString("buyer_name"));
                row.put("order_time", time(order.getLong("order_time")));
                row.put("order_state", stateName(order));
                row.put("goods_amount", goodsAmount(order));
                row.put("commission_amount", order.getString("commission"));
                int count = 0;
                List<String> images = new ArrayList<>();
                for (Object goods : order.getJSONArray("goods")) {
                    count += ((JSONObject) goods).getIntValue("goods_num");
                    images.add(((JSONObject) goods).getString("goods_image"));
                }
                row.put("goods_count", count);
                row.put("images", images);
                rows.add(row);
            }
            JSONObject result = new JSONObject(true);
            result.put("data", rows);
            result.put("has_more", page * ORDER_PAGE_SIZE < orders.size() ? 1 : 0);
            return result;
        });
        server.route("/shops/v1/siteCode/order", req -> {
            JSONObject order = server.find("orders", "id", req.param("id"));
            if (order == null || !order.getString("shop_id").equals(loggedIn(req).getString("shop_id"))) {
                throw new StubServer.Refused(404, "No records");
            }
            JSONObject info = new JSONObject(true);
            info.put("order_sn", order.getString("order_sn"));
            info.put("state", stateName(order));
            info.put("buyer_name", order.getString("buyer_name"));
            JSONObject detail = new JSONObject(true);
            detail.put("order_time", time(order.getLong("order_time")));
            detail.put("pay_time", time(order.getLong("pay_time")));
            detail.put("received_time", time(order.getLong("received_time")));
            detail.put("money_got_time", time(order.getLong("money_got_time")));
            detail.put("goods_price", goodsAmount(order));
            detail.put("agent_commission_amount", order.getString("commission"));
            detail.put("order_info", info);
            detail.put("agent_goods_info", order.getJSONArray("goods"));
            return detail;
        });
        server.route("/v2/networkShipments/page", req -> {
            String status = req.param("status");
            List<JSONObject> waybills = new ArrayList<>();
            for (JSONObject waybill : server.where("waybills", "networkId", req.param("networkId"))) {
                if (waybill.getString("status").equals(status)) {
                    waybills.add(waybill);
                }
            }
            waybills.sort((a, b) -> Long.compare(since(b), since(a)));
            JSONArray rows = new JSONArray();
            for (JSONObject waybill : PackRoutes.page(waybills, req)) {
                JSONObject row = new JSONObject(true);
                row.put("shipmentNo", waybill.getString("waybillNo"));
                row.put("days", String.valueOf(ChronoUnit.DAYS.between(Instant.ofEpochMilli(since(waybill)).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now())));
                row.put("consigneeName", waybill.getString("consignee"));
                row.put("consigneeMobile", waybill.getString("phone"));
                row.put("deliveredAt", waybill.getLong("signedAt"));
                JSONObject parcel = PackRoutes.parcelOf(server, waybill.getString("waybillNo"));
                row.put("bigParcelNo", parcel == null ? null : parcel.getString("bigParcelNo"));
                rows.add(row);
            }
            JSONObject result = new JSONObject(true);
            result.put("data", rows);
            return result;
        });
        server.route("/v1/report/parcelStatistics", req -> {
            String month = req.param("month");
            if (empty(month)) {
                throw new StubServer.Refused(400, "month required");
            }
            Map<String, JSONObject> days = new TreeMap<>((a, b) -> b.compareTo(a));
            JSONObject total = new JSONObject(true);
            int inTransit = 0;
            for (JSONObject waybill : server.where("waybills", "networkId", req.param("networkId"))) {
                String status = waybill.getString("status");
                if (("10".equals(status) || "30".equals(status)) && month.equals(time(waybill.getLong("createdAt"), "yyyy-MM"))) {
                    inTransit++;
                }
                count(days, month, waybill.getLong("arrivedAt"), "arriveQty");
                count(days, month, waybill.getLong("signedAt"), "signQty");
                if ("80".equals(status)) {
                    count(days, month, waybill.getLong("arrivedAt"), "returnQty");
                }
            }
            for (String key : new String[]{"arriveQty", "returnQty", "signQty"}) {
                int sum = 0;
                for (JSONObject row : days.values()) {
                    sum += row.getIntValue(key);
                }
                total.put(key, sum);
            }
            total.put("inTransitQty", inTransit);
            JSONObject result = new JSONObject(true);
            result.put("total", total);
            result.put("details", new ArrayList<>(days.values()));
            return result;
        });
    }

    private static void count(Map<String, JSONObject> days, String month, Long time, String key) {
        if (time == null || !month.equals(time(time, "yyyy-MM"))) {
            return;
        }
        String date = time(time, "yyyy-MM-dd");
        JSONObject row = days.get(date);
        if (row == null) {
            row = new JSONObject(true);
            row.put("date", date);
            row.put("arriveQty", 0);
            row.put("signQty", 0);
            row.put("returnQty", 0);
            days.put(date, row);
        }
        row.put(key, row.getIntValue(key) + 1);
    }

    /** The time a parcel has waited since in its status: signed, arrived or created. */
    private static long since(JSONObject waybill) {
        for (String key : new String[]{"signedAt", "arrivedAt", "createdAt"}) {
            if (waybill.getLong(key) != null) {
                return waybill.getLong(key);
            }
        }
        return 0;
    }

    private String stateName(JSONObject order) {
        return server.world.getJSONObject("orderStates").getString(order.getString("order_state"));
    }

    private static String goodsAmount(JSONObject order) {
        double amount = 0;
        for (Object goods : order.getJSONArray("goods")) {
            amount += ((JSONObject) goods).getDoubleValue("goods_price") * ((JSONObject) goods).getIntValue("goods_num");
        }
        return String.format(java.util.Locale.US, "%.2f", amount);
    }
}
