// Stand-in server paths for packing and dispatch (see StubServer). Big parcels ("bigParcels") hold waybills, or
// collected pickups when "afterSale"; status 25 is packed, 40 sent.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class PackRoutes {

    static final String PACKED = "25";
    static final String SENT = "40";
    private static final List<String> PACKABLE = Arrays.asList("60", "70", "80");

    private final StubServer server;

    PackRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.transfer("get_express", req -> {
            JSONObject result = new JSONObject();
            result.put("data", server.list("couriers"));
            return result;
        });
        server.route("/v1/shipments/check", req -> {
            String networkId = networkId(server, req);
            String no = req.param("shipmentNo");
            if ("PACK".equals(req.param("bizType"))) {
                packable(networkId, no);
            } else {
                sendable(networkId, no);
            }
            JSONObject result = new JSONObject(true);
            result.put("shipmentNo", no);
            result.put("bizType", req.param("bizType"));
            return result;
        });
        server.route("/v1/shipments/packages", req -> {
            String networkId = networkId(server, req);
            JSONArray nos = req.json == null ? null : req.json.getJSONArray("shipmentNos");
            if (nos == null || nos.isEmpty()) {
                throw new StubServer.Refused(400, "No waybill to pack");
            }
            List<JSONObject> items = new ArrayList<>();
            for (Object no : nos) {
                items.add(packable(networkId, String.valueOf(no)));
            }
            boolean afterSale = items.get(0).containsKey("bizOrderNo");
            for (JSONObject item : items) {
                if (item.containsKey("bizOrderNo") != afterSale) {
                    throw new StubServer.Refused(400, "Waybills and after-sale parcels can not be packed together");
                }
            }
            JSONObject parcel = new JSONObject(true);
            parcel.put("bigParcelNo", nextParcelNo());
            parcel.put("networkId", networkId);
            parcel.put("status", PACKED);
            parcel.put("afterSale", afterSale);
            parcel.put("createdAt", System.currentTimeMillis());
            parcel.put("shipmentNos", new JSONArray(new ArrayList<>(nos)));
            server.list("bigParcels").add(parcel);
            for (JSONObject item : items) {
                if (!afterSale) {
                    item.put("status", PACKED);
                    StubServer.history(item, "Packed into " + parcel.getString("bigParcelNo"));
                }
            }
            req.message = "Packed into " + parcel.getString("bigParcelNo");
            JSONObject result = new JSONObject();
            result.put("packageNo", parcel.getString("bigParcelNo"));
            return result;
        });
        server.route("/v1/shipments/packages/page", req -> {
            List<JSONObject> parcels = parcels(server, networkId(server, req), req.param("status"), null);
            JSONArray list = new JSONArray();
            for (JSONObject parcel : page(parcels, req)) {
                JSONObject row = new JSONObject(true);
                row.put("bigParcelNo", parcel.getString("bigParcelNo"));
                row.put("status", parcel.getString("status"));
                row.put("createdAt", parcel.getLong("createdAt"));
                JSONArray shipments = new JSONArray();
                for (Object no : parcel.getJSONArray("shipmentNos")) {
                    JSONObject shipment = new JSONObject(true);
                    shipment.put("udf01", no);
                    shipment.put("createdAt", parcel.getLong("createdAt"));
                    shipments.add(shipment);
                }
                row.put("shipments", shipments);
                list.add(row);
            }
            return new JSONObject().fluentPut("list", list);
        });
        server.route("/v1/shipments/send", req -> {
            String networkId = networkId(server, req);
            JSONArray nos = req.json == null ? null : req.json.getJSONArray("shipmentNos");
            if (nos == null || nos.isEmpty()) {
                throw new StubServer.Refused(400, "No big parcel chosen to send");
            }
            String express = req.param("thirdExpress");
            String tracking = req.param("thirdShipmentNo");
            List<String> images = new ArrayList<>();
            for (String image : req.param("sendImage").split(",")) {
                if (!image.isEmpty()) {
                    images.add(image);
                }
            }
            if (images.isEmpty()) {
                throw new StubServer.Refused(400, "Waybill picture required");
            }
            List<JSONObject> parcels = new ArrayList<>();
            for (Object no : nos) {
                parcels.add(sendable(networkId, String.valueOf(no)));
            }
            for (JSONObject parcel : parcels) {
                if (parcel.containsKey("returns")) {
                    for (Object item : parcel.getJSONArray("returns")) {
                        ((JSONObject) item).put("status", 3);
                        ((JSONObject) item).put("courierCompany", express);
                        ((JSONObject) item).put("sentAt", System.currentTimeMillis());
                    }
                    continue;
                }
                JSONArray urls = new JSONArray();
                for (int i = 1; i <= images.size(); i++) {
                    urls.add("https://files.shop.example/dispatch/" + parcel.getString("bigParcelNo") + "/" + i + ".jpg");
                }
                parcel.put("status", SENT);
                parcel.put("thirdExpress", express);
                parcel.put("thirdTrackingNo", tracking);
                parcel.put("images", urls);
                parcel.put("imageData", images);
                parcel.put("sentAt", System.currentTimeMillis());
                for (Object no : parcel.getJSONArray("shipmentNos")) {
                    JSONObject waybill = server.find("waybills", "waybillNo", no);
                    if (waybill != null) {
                        StubServer.history(waybill, "Sent in " + parcel.getString("bigParcelNo") + " with " + express + " " + tracking);
                    }
                }
            }
            req.message = "Sent " + parcels.size() + " big parcel(s) with " + express;
            return null;
        });
    }

    /** A waybill held at the agent, or a collected pickup, not yet in a packed big parcel. */
    private JSONObject packable(String networkId, String no) {
        JSONObject waybill = server.find("waybills", "waybillNo", no);
        if (waybill != null && networkId.equals(waybill.getString("networkId"))) {
            if (!PACKABLE.contains(waybill.getString("status"))) {
                String status = server.world.getJSONObject("statusNames").getString(waybill.getString("status"));
                throw new StubServer.Refused(409, "Waybill " + no + " can not be packed: " + status);
            }
            return waybill;
        }
        JSONObject pickup = server.find("pickups", "bizOrderNo", no);
        if (pickup != null && "20".equals(pickup.getString("status"))
                && networkId.equals(pickup.getString("networkId"))) {
            if (parcelOf(server, no) != null) {
                throw new StubServer.Refused(409, no + " is already packed in " + parcelOf(server, no).getString("bigParcelNo"));
            }
            return pickup;
        }
        throw new StubServer.Refused(404, "Waybill " + no + " does not exist");
    }

    /** A packed big parcel, or a package of packed returns (returns of status 2 sharing a packageNo). */
    private JSONObject sendable(String networkId, String no) {
        JSONObject parcel = server.find("bigParcels", "bigParcelNo", no);
        if (parcel == null) {
            JSONArray returns = new JSONArray();
            for (Object item : server.list("returns")) {
                JSONObject r = (JSONObject) item;
                if (no.equals(r.getString("packageNo")) && networkId.equals(r.getString("networkId"))) {
                    if (r.getIntValue("status") != 2) {
                        throw new StubServer.Refused(409, "Package " + no + " was already sent");
                    }
                    returns.add(r);
                }
            }
            if (!returns.isEmpty()) {
                JSONObject returnPackage = new JSONObject();
                returnPackage.put("returns", returns);
                return returnPackage;
            }
        }
        if (parcel == null || !networkId.equals(parcel.getString("networkId"))) {
            throw new StubServer.Refused(404, "Big parcel " + no + " does not exist");
        }
        if (!PACKED.equals(parcel.getString("status"))) {
            throw new StubServer.Refused(409, "Big parcel " + no + " was already sent");
        }
        return parcel;
    }

    private String nextParcelNo() {
        int max = 100000;
        for (Object item : server.list("bigParcels")) {
            max = Math.max(max, Integer.parseInt(((JSONObject) item).getString("bigParcelNo").substring(2)));
        }
        return "BP" + (max + 1);
    }

    /** The big parcel holding the shipment, if any. */
    static JSONObject parcelOf(StubServer server, String shipmentNo) {
        for (Object item : server.list("bigParcels")) {
            JSONObject parcel = (JSONObject) item;
            if (parcel.getJSONArray("shipmentNos").contains(shipmentNo)) {
                return parcel;
            }
        }
        return null;
    }

    /** The network's big parcels, newest first, of a status (any if null) and kind (any if null). */
    static List<JSONObject> parcels(StubServer server, String networkId, String status, Boolean afterSale) {
        List<JSONObject> result = new ArrayList<>();
        for (Object item : server.list("bigParcels")) {
            JSONObject parcel = (JSONObject) item;
            if (networkId.equals(parcel.getString("networkId"))
                    && (status == null || status.isEmpty() || status.equals(parcel.getString("status")))
                    && (afterSale == null || afterSale == parcel.getBooleanValue("afterSale"))) {
                result.add(parcel);
            }
        }
        result.sort(Comparator.comparingLong((JSONObject parcel) -> parcel.getLongValue("createdAt")).reversed());
        return result;
    }

    /** The networkId sent, else the logged-in user's agent. */
    static String networkId(StubServer server, StubServer.Req req) {
        String networkId = req.param("networkId");
        if (networkId == null || networkId.isEmpty()) {
            networkId = req.user == null ? null : req.user.getString("agent_id");
        }
        if (networkId == null) {
            throw new StubServer.Refused(400, "networkId required");
        }
        return networkId;
    }

    /** The page asked by pageNum (from 1) and pageSize. */
    static <T> List<T> page(List<T> items, StubServer.Req req) {
        return StubServer.page(items, Integer.parseInt(req.param("pageNum")), Integer.parseInt(req.param("pageSize")));
    }
}
