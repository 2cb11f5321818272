// Stand-in for the ad SDK's servers (config, ads, creatives, event log, tracking), on loopback only; it records what it receives.
package ad.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * 广告SDK服务器替身：POST /config 下发配置（其广告、日志地址都指向自己），POST /ad 按请求的广告位造一条广告，
 * GET /creative/* 答请求宽高的PNG素材，POST /log 收事件，GET /track/* 收追踪；
 * 应答是明文JSON（SDK配置应答的编码方式不在代码里）. 其他路径答404. 新的接口在{@link #answer}里按路径加.
 */
public class AdServer {
    /** 收到的一个请求. */
    public static class Received {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Received(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    /** 一个应答：状态码与JSON文字（或PNG）. */
    public static class Answer {
        public final int status;
        public final String body;
        public byte[] png;

        public Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    public final List<Received> received = new ArrayList<>();
    /** Placement configs the config answer carries (placementId, templateId, styleId, priority...). */
    public final List<JSONObject> placements = new ArrayList<>();
    /** Placements this server has no ad for. */
    public final Set<String> noFill = new HashSet<>();
    public HttpServer server;

    /**
     * 在127.0.0.1的一个空闲端口上监听.
     */
    public AdServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Requests whose path starts with the given one, in arrival order.
     */
    public synchronized List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received each : received) {
            if (each.path.startsWith(path)) {
                list.add(each);
            }
        }
        return list;
    }

    void handle(HttpExchange exchange) throws IOException {
        Received request = new Received(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getQuery(),
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        synchronized (this) {
            received.add(request);
        }
        Answer answer;
        try {
            answer = answer(request);
        } catch (Exception e) {
            answer = new Answer(400, String.valueOf(e));
        }
        byte[] out = answer.png != null ? answer.png : answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.png != null ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    Answer answer(Received request) throws Exception {
        if ("/config".equals(request.path) && "POST".equals(request.method)) {
            return new Answer(200, config(new JSONObject(request.body)).toString());
        }
        if ("/ad".equals(request.path) && "POST".equals(request.method)) {
            return ad(new JSONObject(request.body));
        }
        if (request.path.startsWith("/creative/")) {
            return creative(request.query);
        }
        if ("/log".equals(request.path) && "POST".equals(request.method)) {
            return new Answer(200, new JSONObject().put("code", 0).put("count", new JSONArray(request.body).length()).toString());
        }
        if (request.path.startsWith("/track/")) {
            return new Answer(200, "{}");
        }
        return new Answer(404, "{\"msg\":\"not found\"}");
    }

    /**
     * 配置应答：code 0，rid为请求的id，data为广告请求地址、日志地址（都指向本服务器）、超时、一个默认广告规格和{@link #placements}.
     */
    JSONObject config(JSONObject request) throws Exception {
        JSONObject data = new JSONObject()
                .put("urlConfig", new JSONObject().put("prodUrl", url("/ad")).put("testUrl", url("/ad")))
                .put("logConfig", new JSONObject().put("logMode", 0).put("logLevel", 1).put("logUrl", url("/log")))
                .put("timeout", 5000)
                .put("adSpecs", new JSONArray().put(new JSONObject().put("adType", "0").put("format", "0")
                        .put("defaults", new JSONObject().put("k", request.getJSONObject("app").optString("id")))))
                .put("placements", new JSONArray(placements));
        return new JSONObject().put("code", 0).put("msg", "ok").put("rid", request.optString("id")).put("data", data);
    }

    /**
     * 广告应答：一条广告，标题、说明出自请求的广告位、类型与宽高，素材、落地页和追踪地址指向本服务器（点击追踪带触摸宏），
     * 深度链接为jadtest://ad/广告位；
     * 没有广告位id答400，noFill里的广告位答code 1.
     */
    Answer ad(JSONObject request) throws Exception {
        JSONObject imp = request.getJSONArray("imp").getJSONObject(0);
        String placement = imp.optString("tagid");
        if (placement.isEmpty()) {
            return new Answer(400, "{\"msg\":\"no tagid\"}");
        }
        if (noFill.contains(placement)) {
            return new Answer(200, new JSONObject().put("code", 1).put("message", "no fill").toString());
        }
        int type = imp.optInt("adtype");
        int width = (int) imp.optDouble("w");
        int height = (int) imp.optDouble("h");
        String query = "?pid=" + placement + "&rid=" + request.optString("id");
        JSONObject ad = new JSONObject()
                .put("id", placement + "-" + type)
                .put("title", "ad " + placement)
                .put("description", "type " + type + ", " + width + "x" + height + (imp.optBoolean("native") ? ", native" : ""))
                .put("link", url("/creative/" + placement + ".png") + "?w=" + width + "&h=" + height)
                .put("clickUrl", url("/landing/" + placement))
                .put("deepLink", "jadtest://ad/" + placement)
                .put("interactionType", "1")
                .put("exposureTrackingUrls", new JSONArray().put(url("/track/exposure") + query))
                .put("clickTrackingUrls", new JSONArray().put(url("/track/click") + query
                        + "&down=__DOWN_X__,__DOWN_Y__&up=__UP_X__,__UP_Y__&size=__WIDTH__x__HEIGHT__"));
        JSONObject groups = new JSONObject().put("items", new JSONArray().put(new JSONObject()
                .put("slotGroup", new JSONObject().put("slots", new JSONArray().put(ad)))));
        return new Answer(200, new JSONObject().put("code", 0).put("message", "ok").put("groups", groups).toString());
    }

    /**
     * 素材：请求宽高（w、h，各至少1）的一张纯色PNG.
     */
    Answer creative(String query) throws IOException {
        int width = 1;
        int height = 1;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("w")) {
                width = Math.max(1, Integer.parseInt(kv[1]));
            } else if (kv.length == 2 && kv[0].equals("h")) {
                height = Math.max(1, Integer.parseInt(kv[1]));
            }
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, Color.ORANGE.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        Answer answer = new Answer(200, "");
        answer.png = out.toByteArray();
        return answer;
    }
}
