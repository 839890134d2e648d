/*
 * Stand-in server paths of the invoices (MyApi "invoices"), from data.json "invoices": "orders" (each of a user;
 * "lsh" names the invoice it went into), "history" (the user's invoices, newest first: type 1 paper VAT, else
 * e-invoice; status 1 to be made, 2 made, 3 failed, 4 rejected; "invoiceImage" empty until made), "titles"
 * and "content" (the content of every new invoice). An application marks its orders invoiced and adds an
 * invoice to be made; titles are added, edited and deleted.
 */
package com.torsanor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

final class InvoiceRoutes implements ApiServer.Routes {

    private interface UserHandler {
        Object handle(ApiServer.Request r, String userId, JsonObject invoices) throws Exception;
    }

    @Override
    public void register(ApiServer server) {
        server.get("/api/invoice/orders", mine(server, (r, u, inv) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject o : of(inv, "orders", u)) {
                if (!o.has("lsh")) {
                    rows.add(copy(o, "orderId", "createTime", "stationName", "money"));
                }
            }
            return ApiServer.ok(ApiServer.page(rows, r.intParam("page", 1), r.intParam("size", 10)));
        }));
        server.post("/api/invoice/apply", mine(server, (r, u, inv) -> {
            List<String> ids = Arrays.asList(String.valueOf(r.param("orderIds")).split(","));
            JsonArray picked = new JsonArray();
            for (JsonObject o : of(inv, "orders", u)) {
                if (ids.contains(o.get("orderId").getAsString()) && !o.has("lsh")) {
                    picked.add(o);
                }
            }
            if (picked.size() == 0 || picked.size() != ids.size()) {
                return ApiServer.fail(400, "订单不可开票");
            }
            if (empty(r.param("invoiceTitle")) || empty(r.param("recipientEmail"))) {
                return ApiServer.fail(400, "请填写发票抬头和电子邮箱");
            }
            Date now = new Date();
            JsonObject invoice = new JsonObject();
            invoice.addProperty("userId", u);
            invoice.addProperty("lsh", "FP" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(now));
            invoice.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
            invoice.addProperty("invoiceType", 2);
            invoice.addProperty("invoiceStatus", 1);
            invoice.add("invoiceContent", inv.get("content"));
            invoice.addProperty("invoiceDate", "");
            invoice.addProperty("invoiceImage", "");
            for (String key : new String[]{"invoiceTitle", "taxRegistrationNumber", "recipientEmail", "remark",
                    "registeredAddressPhone", "depositBankAccount"}) {
                invoice.addProperty(key, r.param(key));
            }
            for (JsonElement o : picked) {
                o.getAsJsonObject().add("lsh", invoice.get("lsh"));
            }
            JsonArray history = new JsonArray();
            history.add(invoice);
            history.addAll(inv.getAsJsonArray("history"));
            inv.add("history", history);
            return ApiServer.ok(detail(inv, invoice), "提交成功");
        }));
        server.get("/api/invoice/history", mine(server, (r, u, inv) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject h : of(inv, "history", u)) {
                JsonObject row = copy(h, "lsh", "createTime", "invoiceType", "invoiceStatus");
                row.addProperty("totalAmount", total(inv, h));
                rows.add(row);
            }
            return ApiServer.ok(ApiServer.page(rows, r.intParam("page", 1), r.intParam("size", 10)));
        }));
        server.get("/api/invoice/history/orders", mine(server, (r, u, inv) -> {
            JsonObject h = invoice(inv, u, r.param("lsh"));
            JsonArray rows = new JsonArray();
            for (JsonObject o : h == null ? new ArrayList<JsonObject>() : ordersIn(inv, h)) {
                JsonObject row = copy(o, "stationName", "createTime");
                row.add("totalAmount", o.get("money"));
                rows.add(row);
            }
            return ApiServer.ok(ApiServer.page(rows, r.intParam("page", 1), r.intParam("size", 10)));
        }));
        server.get("/api/invoice/detail", mine(server, (r, u, inv) -> {
            JsonObject h = invoice(inv, u, r.param("lsh"));
            return h == null ? ApiServer.fail(404, "发票不存在") : ApiServer.ok(detail(inv, h));
        }));
        server.get("/api/invoice/image", mine(server, (r, u, inv) -> {
            JsonObject h = invoice(inv, u, r.param("lsh"));
            if (h == null) {
                return ApiServer.fail(404, "发票不存在");
            }
            JsonObject data = new JsonObject();
            data.add("imageUrl", h.get("invoiceImage"));
            return ApiServer.ok(data);
        }));
        server.post("/api/invoice/email", mine(server, (r, u, inv) -> {
            JsonObject h = invoice(inv, u, r.param("lsh"));
            if (h == null || h.get("invoiceStatus").getAsInt() != 2) {
                return ApiServer.fail(400, "发票尚未开具，暂不能发送");
            }
            return ApiServer.ok(null, "发票已发送至" + h.get("recipientEmail").getAsString());
        }));
        server.get("/api/invoice/titles", mine(server, (r, u, inv) -> ApiServer.ok(titles(inv, u))));
        server.post("/api/invoice/title/save", mine(server, (r, u, inv) -> {
            if (empty(r.param("invoicePayable"))) {
                return ApiServer.fail(400, "请输入发票抬头");
            }
            JsonObject t = empty(r.param("id")) ? null : title(inv, u, r.intParam("id", 0));
            if (t == null) {
                if (!empty(r.param("id"))) {
                    return ApiServer.fail(404, "发票抬头不存在");
                }
                int id = 0;
                for (JsonElement e : inv.getAsJsonArray("titles")) {
                    id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
                }
                t = new JsonObject();
                t.addProperty("userId", u);
                t.addProperty("id", id + 1);
                inv.getAsJsonArray("titles").add(t);
            }
            t.addProperty("invoicePayable", r.param("invoicePayable"));
            t.addProperty("dutyParagraph", r.param("dutyParagraph"));
            t.addProperty("status", r.intParam("status", 0));
            return ApiServer.ok(titles(inv, u), "保存成功");
        }));
        server.post("/api/invoice/title/delete", mine(server, (r, u, inv) -> {
            JsonObject t = title(inv, u, r.intParam("id", 0));
            if (t == null) {
                return ApiServer.fail(404, "发票抬头不存在");
            }
            inv.getAsJsonArray("titles").remove(t);
            return ApiServer.ok(titles(inv, u), "删除成功");
        }));
    }

    private static ApiServer.Handler mine(ApiServer server, UserHandler handler) {
        return r -> {
            JsonObject user = r.user();
            return user == null ? ApiServer.fail(401, "请先登录")
                    : handler.handle(r, user.get("id").getAsString(), server.data.getAsJsonObject("invoices"));
        };
    }

    private static List<JsonObject> of(JsonObject inv, String list, String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : inv.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    private static List<JsonObject> ordersIn(JsonObject inv, JsonObject invoice) {
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject o : of(inv, "orders", invoice.get("userId").getAsString())) {
            if (invoice.get("lsh").equals(o.get("lsh"))) {
                in.add(o);
            }
        }
        return in;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject invoice(JsonObject inv, String userId, String lsh) {
        for (JsonObject h : of(inv, "history", userId)) {
            if (h.get("lsh").getAsString().equals(lsh)) {
                return h;
            }
        }
        return null;
    }

    private static JsonObject title(JsonObject inv, String userId, int id) {
        for (JsonObject t : of(inv, "titles", userId)) {
            if (t.get("id").getAsInt() == id) {
                return t;
            }
        }
        return null;
    }

    /** The user's titles, or null when there are none (the list screen shows its empty view for null). */
    private static JsonArray titles(JsonObject inv, String userId) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : of(inv, "titles", userId)) {
            rows.add(copy(t, "id", "invoicePayable", "dutyParagraph", "status"));
        }
        return rows.size() == 0 ? null : rows;
    }

    private static double total(JsonObject inv, JsonObject invoice) {
        double sum = 0;
        for (JsonObject o : ordersIn(inv, invoice)) {
            sum += o.get("money").getAsDouble();
        }
        return Math.round(sum * 100) / 100.0;
    }

    private static JsonObject detail(JsonObject inv, JsonObject invoice) {
        JsonObject data = invoice.deepCopy();
        data.remove("userId");
        data.addProperty("invoicePrice", total(inv, invoice));
        data.addProperty("invoiceOrderCount", ordersIn(inv, invoice).size());
        return data;
    }
}
