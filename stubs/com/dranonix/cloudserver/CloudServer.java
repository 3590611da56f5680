// Stand-in for the maker's cloud-storage / payment server (billing): an HTTP server on 127.0.0.1 that answers the endpoints the app's models call from stubs/data/cloud.json: the
// package list (with a free trial), the pay channels, start pay (new order or pay for an existing one), order
// detail, the cloud service per channel (active orders) and its end-date change, and the promotional page.
// The token in the query is not checked (sign-in is a stand-in too). Every order stays unpaid: only markPaid,
// called by a test, pays one (its package then extends the channel's service).
// Start: ./run.sh and the tests start() it; it listens on the port of the setting pay.cloud.host, which points the
// app at it (the pom sets it for both).
package com.dranonix.cloudserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All state lives in static maps guarded by the class lock. load fills them once from cloud.json,
 * with every seeded order unpaid and each service ending endInDays after today, and stop leaves
 * them, so a later start serves the same orders. Each request is handled under that lock, one at a
 * time. markPaid on a CLOUD_DISK order sets its channel's end to 30 days per package month after
 * the later of today and the current end; an end ten days ahead plus a 1-month package gives 40
 * days from today.
 */
public class CloudServer {
    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static JsonObject data;
    private static final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** channel id -> {hostId, deviceId, endDate} */
    private static final Map<String, JsonObject> services = new LinkedHashMap<>();
    private static int orderSeq;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        if (data == null) {
            load();
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    URI.create(System.getProperty("pay.cloud.host")).getPort()), 0);
            s.createContext("/", CloudServer::handle);
            // its dispatcher thread takes the daemon state of the thread that starts it: never keeps the JVM alive
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("cloud stand-in server does not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Test hook: the billing side reports the order paid. */
    public static synchronized void markPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null || order.get("payStatus").getAsInt() == 1) {
            return;
        }
        order.addProperty("payStatus", 1);
        JsonObject pkg = findPackage(order.get("pkuId").getAsString());
        if (!"CLOUD_DISK".equals(pkg.get("pkuType").getAsString()) || !order.has("deviceId")) {
            return;
        }
        String deviceId = order.get("deviceId").getAsString();
        JsonObject service = services.get(deviceId);
        LocalDate from = LocalDate.now();
        if (service != null && LocalDate.parse(service.get("endDate").getAsString()).isAfter(from)) {
            from = LocalDate.parse(service.get("endDate").getAsString());
        }
        service = new JsonObject();
        service.add("hostId", order.get("hostId"));
        service.addProperty("deviceId", deviceId);
        service.addProperty("endDate", from.plusDays(30L * pkg.getAsJsonObject("extObject").get("months").getAsInt()).toString());
        services.put(deviceId, service);
    }

    public static synchronized List<String> getOrderIds() {
        return new ArrayList<>(orders.keySet());
    }

    private static void load() {
        try (Reader reader = new InputStreamReader(CloudServer.class.getResourceAsStream("/cloud.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data/cloud.json is not readable", e);
        }
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject().deepCopy();
            order.addProperty("payStatus", 0);
            orders.put(order.get("orderId").getAsString(), order);
        }
        for (JsonElement e : data.getAsJsonArray("services")) {
            JsonObject service = e.getAsJsonObject().deepCopy();
            service.addProperty("endDate", LocalDate.now().plusDays(service.get("endInDays").getAsInt()).toString());
            services.put(service.get("deviceId").getAsString(), service);
        }
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body = new JsonObject();
        if ("POST".equals(exchange.getRequestMethod())) {
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonObject parsed = GSON.fromJson(reader, JsonObject.class);
                body = parsed == null ? body : parsed;
            } catch (RuntimeException e) {
                send(exchange, 400, "text/plain", "bad json");
                return;
            }
        }
        JsonElement answer;
        if (path.equals("/app/pku/app/list")) {
            answer = packageList(body);
        } else if (path.equals("/app/pay/channel/list")) {
            answer = ok(data.get("payChannels"));
        } else if (path.equals("/app/order/startPay")) {
            answer = startPay(body);
        } else if (path.startsWith("/app/order/detail/")) {
            answer = orderDetail(path.substring("/app/order/detail/".length()));
        } else if (path.equals("/app/order/active")) {
            answer = active(body);
        } else if (path.equals("/app/order/changeServiceDate")) {
            answer = changeServiceDate(body);
        } else if (path.equals("/app/ad/promotional")) {
            send(exchange, 200, "text/html; charset=utf-8", "<html><body><h3>Cloud storage</h3></body></html>");
            return;
        } else {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer));
    }

    private static JsonElement packageList(JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("packages")) {
            JsonObject pkg = e.getAsJsonObject();
            if ((!body.has("pkuType") || pkg.get("pkuType").equals(body.get("pkuType")))
                    && (!body.has("deviceType") || pkg.getAsJsonArray("deviceTypes").contains(body.get("deviceType")))
                    && (!body.has("productType") || pkg.getAsJsonArray("productTypes").contains(body.get("productType")))) {
                list.add(pkg);
            }
        }
        return ok(list);
    }

    private static JsonElement startPay(JsonObject body) {
        String orderId = string(body, "orderId");
        JsonObject order;
        if (!orderId.isEmpty()) {
            order = orders.get(orderId);
            if (order == null) {
                return fail(404, "order not found");
            }
        } else {
            if (findPackage(string(body, "pkuId")) == null) {
                return fail(404, "package not found");
            }
            orderId = String.format("CO%s%04d", LocalDate.now().toString().replace("-", ""), ++orderSeq);
            order = new JsonObject();
            order.addProperty("orderId", orderId);
            order.add("pkuId", body.get("pkuId"));
            order.addProperty("hostId", string(body, "hostId"));
            order.addProperty("deviceId", string(body, "deviceId"));
            order.addProperty("payStatus", 0);
            orders.put(orderId, order);
        }
        order.addProperty("payChannel", string(body, "payChannel"));
        JsonObject pkg = findPackage(order.get("pkuId").getAsString());
        JsonObject content = new JsonObject();
        content.addProperty("orderId", orderId);
        content.add("price", pkg.get("priceSale"));
        if ("WEIXIN".equals(string(body, "payChannel"))) {
            JsonObject req = new JsonObject();
            req.addProperty("appId", "wx-cloud-standin");
            req.addProperty("prepayId", orderId);
            content.addProperty("payInfo", req.toString());
        } else {
            content.addProperty("payInfo", "out_trade_no=" + orderId + "&total_amount=" + pkg.get("priceSale"));
        }
        return ok(content);
    }

    private static JsonElement orderDetail(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null) {
            return fail(404, "order not found");
        }
        JsonObject pkg = findPackage(order.get("pkuId").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("orderId", orderId);
        info.add("pkuType", pkg.get("pkuType"));
        info.add("videoType", pkg.getAsJsonObject("extObject").get("recordType"));
        info.add("payStatus", order.get("payStatus"));
        info.add("price", pkg.get("priceSale"));
        JsonObject params = new JsonObject();
        params.add("hostId", order.get("hostId"));
        params.add("deviceId", order.get("deviceId"));
        info.add("params", params);
        JsonObject content = new JsonObject();
        content.add("orderInfo", info);
        return ok(content);
    }

    /** Cloud service per host: all hosts, or the one in deviceId; truthActive leaves out expired channels. */
    private static JsonElement active(JsonObject body) {
        String hostId = string(body, "deviceId");
        boolean truthActive = body.has("truthActive") && body.get("truthActive").getAsBoolean();
        Map<String, JsonObject> hosts = new LinkedHashMap<>();
        for (JsonObject service : services.values()) {
            LocalDate end = LocalDate.parse(service.get("endDate").getAsString());
            long days = ChronoUnit.DAYS.between(LocalDate.now(), end);
            String host = service.get("hostId").getAsString();
            if ((!hostId.isEmpty() && !hostId.equals(host)) || (truthActive && days < 0)) {
                continue;
            }
            JsonObject channel = new JsonObject();
            channel.add("deviceId", service.get("deviceId"));
            channel.addProperty("days", days);
            channel.addProperty("endTime", end + " 23:59:59");
            hosts.computeIfAbsent(host, h -> {
                JsonObject state = new JsonObject();
                state.addProperty("hostId", h);
                state.add("cPayDataList", new JsonArray());
                return state;
            }).getAsJsonArray("cPayDataList").add(channel);
        }
        JsonArray list = new JsonArray();
        hosts.values().forEach(list::add);
        return ok(list);
    }

    private static JsonElement changeServiceDate(JsonObject body) {
        JsonObject service = services.get(string(body, "deviceId"));
        String endTime = string(body, "endTime");
        if (service == null || endTime.length() < 10) {
            return fail(404, "service not found");
        }
        service.addProperty("endDate", LocalDate.parse(endTime.substring(0, 10)).toString());
        return ok(null);
    }

    private static JsonObject findPackage(String id) {
        for (JsonElement e : data.getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static JsonObject ok(JsonElement content) {
        JsonObject answer = fail(0, "");
        answer.addProperty("success", true);
        answer.add("content", content);
        return answer;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
