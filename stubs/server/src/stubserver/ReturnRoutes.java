// Stand-in server paths for pickups, returns and return records (see StubServer).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.loggedIn;

class ReturnRoutes {

    private static final int RECEIVED = 1;
    private static final int PACKED = 2;
    private static final int SENT = 3;

    private final StubServer server;

    ReturnRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/v1/collectParcel/page", req -> {
            // The app asks for its "complete" status 99; the pickups list keeps collected ones as 20.
            String status = "99".equals(req.param("status")) ? "20" : req.param("status");
            List<JSONObject> found = new ArrayList<>();
            for (Object item : server.list("pickups")) {
                JSONObject pickup = (JSONObject) item;
                if (status.equals(pickup.getString("status")) && pickup.getString("networkId").equals(req.param("networkId"))) {
                    found.add(pickup);
                }
            }
            String order = "10".equals(status) ? "createdAt" : "collectedAt";
            found.sort(Comparator.comparing((JSONObject p) -> p.getLongValue(order)).reversed());
            JSONArray page = new JSONArray();
            for (JSONObject pickup : PackRoutes.page(found, req)) {
                page.add(pickupRow(server, pickup));
            }
            return new JSONObject().fluentPut("data", page);
        });
        server.route("/v1/collectParcel/collect", req -> {
            JSONObject pickup = server.find("pickups", "bizOrderNo", req.param("shipmentNo"));
            if (pickup == null || !pickup.getString("networkId").equals(req.param("networkId"))) {
                throw new StubServer.Refused(404, "Pickup not found");
            }
            if (!"10".equals(pickup.getString("status"))) {
                throw new StubServer.Refused(400, "This pickup was already collected");
            }
            int qty;
            try {
                qty = Integer.parseInt(req.param("parcelQty").trim());
            } catch (RuntimeException e) {
                qty = 0;
            }
            if (qty < 1) {
                throw new StubServer.Refused(400, "The number of parcels must be at least 1");
            }
            pickup.put("status", "20");
            pickup.put("receiveNum", String.valueOf(qty));
            pickup.put("collectedAt", System.currentTimeMillis());
            req.message = "Collected " + qty + " parcel(s)";
            return null;
        });
        server.transfer("get_return_receive_list", req -> {
            List<JSONObject> mine = server.where("returns", "networkId", req.json.getString("networkId"));
            mine.removeIf(r -> r.getIntValue("status") == SENT);
            mine.sort(Comparator.comparing((JSONObject r) -> r.getLongValue("createTime")).reversed());
            JSONArray rows = new JSONArray();
            for (JSONObject r : mine) {
                JSONObject row = new JSONObject(true);
                row.put("referenceNo", r.getString("referenceNo"));
                row.put("returnType", r.getIntValue("returnType"));
                row.put("status", r.getIntValue("status"));
                row.put("packageNo", r.getString("packageNo"));
                rows.add(row);
            }
            return answer(true, "", rows);
        });
        server.transfer("handle_return_receive", req -> {
            String no = req.json.getString("referenceNo");
            String networkId = req.json.getString("networkId");
            if (no == null || no.trim().isEmpty()) {
                return answer(false, "Order number is empty", null);
            }
            for (JSONObject r : server.where("returns", "networkId", networkId)) {
                if (r.getString("referenceNo").equals(no)) {
                    return answer(false, "Order " + no + " is already registered", null);
                }
            }
            JSONObject r = new JSONObject(true);
            r.put("referenceNo", no);
            r.put("networkId", networkId);
            r.put("returnType", req.json.getIntValue("returnType"));
            r.put("parcelType", req.json.getIntValue("parcelType"));
            r.put("status", RECEIVED);
            r.put("packageNo", "");
            r.put("createTime", System.currentTimeMillis());
            server.list("returns").add(r);
            return answer(true, "Return " + no + " received", null);
        });
        server.transfer("handle_return_receive_delete", req -> {
            JSONObject r = registered(req.json.getString("networkId"), req.json.getString("referenceNo"));
            if (r == null) {
                return answer(false, "No received return " + req.json.getString("referenceNo"), null);
            }
            server.list("returns").remove(r);
            return answer(true, "Deleted", null);
        });
        server.transfer("handle_return_receive_pack", req -> {
            String networkId = req.json.getString("networkId");
            List<JSONObject> chosen = new ArrayList<>();
            for (String no : req.json.getString("referenceNo").split(",")) {
                JSONObject r = registered(networkId, no.trim());
                if (r == null) {
                    return answer(false, "No received return " + no, null);
                }
                chosen.add(r);
            }
            String packageNo = newPackageNo();
            for (JSONObject r : chosen) {
                r.put("status", PACKED);
                r.put("packageNo", packageNo);
            }
            JSONObject result = answer(true, "Packed into " + packageNo, null);
            result.put("packageNo", packageNo);
            return result;
        });
        server.transfer("select_handle_return", req -> {
            Map<String, List<JSONObject>> packages = new LinkedHashMap<>();
            List<JSONObject> sent = server.where("returns", "networkId", loggedIn(req).getString("agent_id"));
            sent.removeIf(r -> r.getIntValue("status") != SENT);
            sent.sort(Comparator.comparing((JSONObject r) -> r.getLongValue("sentAt")).reversed());
            for (JSONObject r : sent) {
                packages.computeIfAbsent(r.getString("packageNo"), no -> new ArrayList<>()).add(r);
            }
            JSONArray rows = new JSONArray();
            for (List<JSONObject> items : packages.values()) {
                JSONObject row = new JSONObject(true);
                row.put("packageNo", items.get(0).getString("packageNo"));
                row.put("courierCompany", items.get(0).getString("courierCompany"));
                row.put("createdTime", items.get(0).getLongValue("sentAt"));
                // The screens show courierNumber as the quantity of returns sent in the package.
                row.put("courierNumber", String.valueOf(items.size()));
                rows.add(row);
            }
            return answer(true, "", rows);
        });
        server.transfer("select_handle_return_detail", req -> {
            JSONArray rows = new JSONArray();
            for (JSONObject r : server.where("returns", "networkId", loggedIn(req).getString("agent_id"))) {
                if (r.getIntValue("status") == SENT && r.getString("packageNo").equals(req.json.getString("handleReturnId"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("orderno", r.getString("referenceNo"));
                    row.put("type", String.valueOf(r.getIntValue("returnType")));
                    rows.add(row);
                }
            }
            return answer(true, "", rows);
        });
    }

    /** A pickup as the pickup lists read it (ReturnReceiveBean): packed when a big parcel holds it. */
    static JSONObject pickupRow(StubServer server, JSONObject pickup) {
        JSONObject row = new JSONObject(true);
        row.put("shipmentNo", pickup.getString("bizOrderNo"));
        row.put("merchantOrderNo", pickup.getString("merchantNo"));
        row.put("senderInfo", pickup.get("senderInfo"));
        JSONObject goods = new JSONObject();
        goods.put("description", pickup.getString("productDes"));
        row.put("goodsInfo", new JSONArray().fluentAdd(goods));
        row.put("createdAt", pickup.get("createdAt"));
        row.put("collectedAt", pickup.get("collectedAt"));
        row.put("receiveNum", pickup.getString("receiveNum"));
        row.put("packed", PackRoutes.parcelOf(server, pickup.getString("bizOrderNo")) != null);
        return row;
    }

    private JSONObject registered(String networkId, String referenceNo) {
        for (JSONObject r : server.where("returns", "networkId", networkId)) {
            if (r.getString("referenceNo").equals(referenceNo) && r.getIntValue("status") == RECEIVED) {
                return r;
            }
        }
        return null;
    }

    private String newPackageNo() {
        String prefix = "RP" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        int last = 0;
        for (Object item : server.list("returns")) {
            String no = ((JSONObject) item).getString("packageNo");
            if (no != null && no.startsWith(prefix)) {
                last = Math.max(last, Integer.parseInt(no.substring(prefix.length())));
            }
        }
        return String.format("%s%03d", prefix, last + 1);
    }

    /** The {result, msg, data} body the return screens read inside the envelope's data. */
    private static JSONObject answer(boolean ok, String msg, Object data) {
        JSONObject result = new JSONObject(true);
        result.put("result", ok);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }
}
