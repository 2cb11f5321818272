// Stand-in for the app's own server (config /app/info, heartbeat and ad reports /app/hb), on loopback only.
package app.ad.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.ad.AesCrypto;

/**
 * 应用服务器替身：解开请求的AES信封{r1,r2,r3}，按请求和自己持有的场景配置作答（同一加密方式），并记录收到的请求.
 */
public class AppServer {
    public static final int PORT = 9100;

    /** 下发的场景配置（AdData的c1..c5）. */
    public final JSONArray scenes;
    public final long configVersion;
    /** 心跳下发的间隔（分钟）. */
    public int intervalTime = 30;
    /** 收到的请求（解密后的参数，附加"path"）. */
    public final List<JSONObject> received = new ArrayList<>();
    public HttpServer server;

    public AppServer(JSONArray scenes, long configVersion) {
        this.scenes = scenes;
        this.configVersion = configVersion;
    }

    /**
     * 在127.0.0.1上监听；端口被占用时等待它空出来（最多两分钟）.
     */
    public AppServer start(int port) throws IOException, InterruptedException {
        for (int i = 0; ; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                break;
            } catch (BindException e) {
                if (i >= 1200) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        server.createContext("/app/info", this::handle);
        server.createContext("/app/hb", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<JSONObject> received(String path) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject json : received) {
            if (path.equals(json.optString("path"))) {
                list.add(json);
            }
        }
        return list;
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject envelope = new JSONObject(body);
            JSONObject params = envelope.has("r3") ? new JSONObject(AesCrypto.decrypt(envelope.getString("r3"))) : envelope;
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                received.add(new JSONObject(params.toString()).put("path", path));
            }
            JSONObject answer = "/app/info".equals(path) ? info(params) : heartbeat(params);
            out = AesCrypto.encryptToHex(answer.toString()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 400;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * 配置：没带用户id或注册时间时新分配，否则沿用请求里的.
     */
    JSONObject info(JSONObject params) throws Exception {
        String uid = params.optString("a2", "");
        long registerTime = params.optLong("a3", 0);
        return new JSONObject()
                .put("b4", 0)
                .put("a2", uid.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : uid)
                .put("a9", registerTime > 0 ? registerTime : System.currentTimeMillis())
                .put("a8", configVersion)
                .put("c1", scenes.length() > 0 ? 1 : 0)
                .put("c2", 2)
                .put("b5", scenes);
    }

    /**
     * 心跳；带act的是广告上报，只记录.
     */
    JSONObject heartbeat(JSONObject params) throws Exception {
        if (params.has("act")) {
            return new JSONObject().put("a3", 0).put("a2", "reported " + params.optString("act"));
        }
        return new JSONObject()
                .put("a3", 0)
                .put("a2", "ok " + params.optString("a2"))
                .put("a1", configVersion)
                .put("p", 0)
                .put("a4", scenes.length() > 0 ? 1 : 0)
                .put("a5", intervalTime)
                .put("a6", 0);
    }

    /**
     * 手动运行：args[0]为场景配置（AdData的JSON数组）文件，可省略；args[1]为配置版本，默认1.
     */
    public static void main(String[] args) throws Exception {
        JSONArray scenes = args.length > 0 ? new JSONArray(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8)) : new JSONArray();
        long version = args.length > 1 ? Long.parseLong(args[1]) : 1;
        new AppServer(scenes, version).start(PORT);
        System.out.println("app server stand-in on http://127.0.0.1:" + PORT + " (set ApiUrls.cachedHost to http://127.0.0.1)");
    }
}
