// Stand-in server paths for delay, sign and arrival scan (see StubServer).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import static stubserver.StubServer.empty;
import static stubserver.StubServer.history;

class WaybillRoutes {

    private static final List<String> PENDING_ARRIVE = Arrays.asList("10", "30");
    private static final List<String> PENDING_SIGN = Arrays.asList("60", "70", "80");

    private final StubServer server;

    WaybillRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        // A waybill flagged "phoneCheck" answers 804 with its recipient, whose last four phone digits
        // the agent must confirm before the operation goes on.
        server.transfer("check", req -> {
            JSONObject waybill = waybill(req, req.param("code"));
            if (waybill == null) {
                return result(false, 404, "Waybill " + req.param("code") + " does not exist");
            }
            if (waybill.getBooleanValue("phoneCheck")) {
                JSONObject info = new JSONObject(true);
                info.put("waybillNum", waybill.getString("waybillNo"));
                info.put("waybillContact", waybill.getString("consignee"));
                info.put("waybillPhone", waybill.getString("phone"));
                JSONObject result = result(false, 804, "Please confirm the recipient's phone number");
                result.put("data", info);
                return result;
            }
            return result(true, 200, "");
        });
        server.transfer("get_receive_info", req -> {
            JSONObject waybill = waybill(req, req.param("logisticsNo"));
            if (waybill == null) {
                throw new StubServer.Refused(404, "Waybill not found");
            }
            JSONObject receiver = new JSONObject(true);
            receiver.put("name", waybill.getString("consignee"));
            JSONObject result = new JSONObject(true);
            result.put("data", receiver);
            return result;
        });
        server.transfer("delay", req -> {
            JSONObject waybill = waybill(req, req.param("logisticsNo"));
            String refusal = pendingSign(waybill, req.param("logisticsNo"));
            if (refusal == null && "80".equals(waybill.getString("status"))) {
                refusal = "Waybill " + req.param("logisticsNo") + " is to be returned";
            }
            if (refusal != null) {
                return result(false, 400, refusal);
            }
            waybill.put("status", "70");
            waybill.put("delayReasonId", req.param("reasonId"));
            history(waybill, "Delayed: " + req.param("reason") + remark(req));
            req.message = "Waybill " + waybill.getString("waybillNo") + " delayed";
            return result(true, 200, "");
        });
        server.transfer("signByBase64", req -> {
            JSONObject waybill = waybill(req, req.param("logisticsNo"));
            String refusal = pendingSign(waybill, req.param("logisticsNo"));
            if (refusal != null) {
                return result(false, 400, refusal);
            }
            String signer = empty(req.param("signer")) ? waybill.getString("consignee") : req.param("signer");
            waybill.put("status", "99");
            waybill.put("signedAt", System.currentTimeMillis());
            history(waybill, "Signed by " + signer + remark(req));
            req.message = "Waybill " + waybill.getString("waybillNo") + " signed";
            return result(true, 200, "");
        });
        // msg is the shelf the waybills now lie on: the screen lists it beside each waybill.
        server.transfer("arrive_scan", req -> {
            String shelf = req.param("shelves") == null ? "" : req.param("shelves").trim();
            if (shelf.isEmpty()) {
                return result(false, 400, "Please enter a shelf");
            }
            JSONArray arrived = new JSONArray();
            for (String code : String.valueOf(req.param("scanedCodes")).split(",")) {
                JSONObject waybill = waybill(req, code.trim());
                if (waybill == null) {
                    return result(false, 404, "Waybill " + code + " does not exist");
                }
                if (!PENDING_ARRIVE.contains(waybill.getString("status"))) {
                    return result(false, 400, "Waybill " + code + " has already arrived");
                }
                arrived.add(waybill);
            }
            for (Object item : arrived) {
                JSONObject waybill = (JSONObject) item;
                waybill.put("status", "60");
                waybill.put("arrivedAt", System.currentTimeMillis());
                waybill.put("shelf", shelf);
                history(waybill, "Arrived at the agent, shelf " + shelf);
            }
            req.message = arrived.size() + " waybill(s) arrived";
            JSONObject result = result(true, 200, "");
            result.put("msg", shelf);
            return result;
        });
    }

    /** The waybill of that number in the caller's network (the networkId sent, else the logged-in agent's). */
    private JSONObject waybill(StubServer.Req req, String waybillNo) {
        String network = PackRoutes.networkId(server, req);
        JSONObject waybill = server.find("waybills", "waybillNo", waybillNo);
        return waybill != null && waybill.getString("networkId").equals(network) ? waybill : null;
    }

    private static String pendingSign(JSONObject waybill, String waybillNo) {
        if (waybill == null) {
            return "Waybill " + waybillNo + " does not exist";
        }
        if ("99".equals(waybill.getString("status"))) {
            return "Waybill " + waybillNo + " has already been signed";
        }
        if (!PENDING_SIGN.contains(waybill.getString("status"))) {
            return "Waybill " + waybillNo + " has not arrived yet";
        }
        return null;
    }

    private static JSONObject result(boolean ok, int code, String error) {
        JSONObject result = new JSONObject(true);
        result.put("result", ok);
        result.put("code", code);
        result.put("msg", "");
        result.put("error", error);
        return result;
    }

    private static String remark(StubServer.Req req) {
        return empty(req.param("remark")) ? "" : " (" + req.param("remark") + ")";
    }
}
