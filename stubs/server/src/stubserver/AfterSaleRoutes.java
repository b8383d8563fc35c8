// Stand-in server paths for after-sale parcels (see StubServer): collected pickups, the after-sale big parcels made
// of them (packed by /v1/shipments/packages, sent by /v1/shipments/send in PackRoutes).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class AfterSaleRoutes {

    private final StubServer server;

    AfterSaleRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/v1/afterSale/received", req -> {
            String networkId = PackRoutes.networkId(server, req);
            List<JSONObject> pickups = new ArrayList<>();
            for (Object item : server.list("pickups")) {
                JSONObject pickup = (JSONObject) item;
                if ("20".equals(pickup.getString("status")) && networkId.equals(pickup.getString("networkId"))) {
                    pickups.add(pickup);
                }
            }
            pickups.sort(Comparator.comparingLong((JSONObject pickup) -> pickup.getLongValue("createdAt")).reversed());
            JSONArray rows = new JSONArray();
            for (JSONObject pickup : PackRoutes.page(pickups, req)) {
                rows.add(ReturnRoutes.pickupRow(server, pickup));
            }
            return new JSONObject().fluentPut("data", rows);
        });
        server.route("/v1/afterSale/packed", req -> {
            List<JSONObject> parcels = PackRoutes.parcels(server, PackRoutes.networkId(server, req), PackRoutes.PACKED, true);
            JSONArray rows = new JSONArray();
            for (JSONObject parcel : PackRoutes.page(parcels, req)) {
                JSONObject row = new JSONObject(true);
                row.put("bigParcelNo", parcel.getString("bigParcelNo"));
                row.put("createdAt", parcel.getLong("createdAt"));
                row.put("dispatched", false);
                JSONArray shipments = new JSONArray();
                for (Object no : parcel.getJSONArray("shipmentNos")) {
                    JSONObject shipment = new JSONObject();
                    shipment.put("shipmentNo", no);
                    shipments.add(shipment);
                }
                row.put("shipments", shipments);
                rows.add(row);
            }
            return new JSONObject().fluentPut("data", rows);
        });
        server.route("/v1/afterSale/unpack", req -> {
            String networkId = PackRoutes.networkId(server, req);
            JSONArray nos = req.json == null ? null : req.json.getJSONArray("shipmentNos");
            if (nos == null || nos.isEmpty()) {
                throw new StubServer.Refused(400, "Please choose a big parcel to unpack");
            }
            List<JSONObject> parcels = new ArrayList<>();
            for (Object no : nos) {
                JSONObject parcel = server.find("bigParcels", "bigParcelNo", no);
                if (parcel == null || !parcel.getBooleanValue("afterSale") || !networkId.equals(parcel.getString("networkId"))) {
                    throw new StubServer.Refused(404, "After-sale parcel " + no + " does not exist");
                }
                if (!PackRoutes.PACKED.equals(parcel.getString("status"))) {
                    throw new StubServer.Refused(409, "Big parcel " + no + " was already sent");
                }
                parcels.add(parcel);
            }
            server.list("bigParcels").removeAll(parcels);
            req.message = "Unpacked " + nos.size() + " big parcel(s)";
            return null;
        });
        server.route("/v1/afterSale/dispatched", req -> {
            List<JSONObject> parcels = PackRoutes.parcels(server, PackRoutes.networkId(server, req), PackRoutes.SENT, true);
            parcels.sort(Comparator.comparingLong((JSONObject parcel) -> parcel.getLongValue("sentAt")).reversed());
            JSONArray rows = new JSONArray();
            for (JSONObject parcel : PackRoutes.page(parcels, req)) {
                JSONObject row = new JSONObject(true);
                row.put("bigParcelNo", parcel.getString("bigParcelNo"));
                row.put("createdAt", parcel.getLong("sentAt"));
                row.put("thirdExpress", parcel.getString("thirdExpress"));
                row.put("thirdTrackingNo", parcel.getString("thirdTrackingNo"));
                rows.add(row);
            }
            return new JSONObject().fluentPut("data", rows);
        });
        server.route("/v1/afterSale/dispatched/info/", req -> {
            String no = req.path.substring("/v1/afterSale/dispatched/info/".length());
            JSONObject parcel = server.find("bigParcels", "bigParcelNo", no);
            if (parcel == null || !parcel.getBooleanValue("afterSale") || !PackRoutes.SENT.equals(parcel.getString("status"))) {
                throw new StubServer.Refused(404, "No dispatched after-sale parcel " + no);
            }
            JSONObject info = new JSONObject(true);
            info.put("bigParcelNo", no);
            info.put("thirdExpress", parcel.getString("thirdExpress"));
            info.put("thirdTrackingNo", parcel.getString("thirdTrackingNo"));
            info.put("images", parcel.getJSONArray("images"));
            return info;
        });
    }
}
