/*
 * Stand-in for the app's API server, which can't be had: JDK only, started with
 * `java stubs/ApiServer.java`, listening on localhost:8686 (CallUrls.HOST).
 * - GET  /captcha/{key}: makes a code_key and a 4-digit image code, prints the code and replies with
 *        data.url (a PNG showing the code, served under /captcha-image/) and data.code_key.
 * - GET  /sms/{phone}/{image code}/{channel}/{}/{key}/?code_key=K: when the image code is K's, makes a
 *        6-digit code for that phone and prints it (the SMS gateway's part).
 * - POST /login/{key}, JSON phone and code: code "200" when the code is the one sent to that phone.
 * - POST /record, JSON bagName, channel, mobile, name, remark: keeps and prints the record.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer {

    static final int PORT = 8686;
    /** The segments a-g of each digit, as in a seven-segment display. */
    static final String[] SEGMENTS = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};

    final SecureRandom random = new SecureRandom();
    final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final List<String> records = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        new ApiServer().start();
        System.out.println("API stand-in listening on http://localhost:" + PORT);
    }

    void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/captcha/", this::captcha);
        server.createContext("/captcha-image/", this::captchaImage);
        server.createContext("/sms/", this::sms);
        server.createContext("/login/", this::login);
        server.createContext("/record", this::record);
        server.start();
    }

    String digits(int n) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < n; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    void captcha(HttpExchange exchange) throws IOException {
        String key = UUID.randomUUID().toString().replace("-", "");
        String code = digits(4);
        imageCodes.put(key, code);
        System.out.println("image code for " + key + ": " + code);
        reply(exchange, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"url\":\"http://localhost:" + PORT
                + "/captcha-image/" + key + ".png\",\"code_key\":\"" + key + "\"}}");
    }

    void captchaImage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String code = imageCodes.get(path.substring(path.lastIndexOf('/') + 1).replace(".png", ""));
        if (code == null) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(30 * code.length() + 10, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 0; i < code.length(); i++) {
            String on = SEGMENTS[code.charAt(i) - '0'];
            int x = 10 + 30 * i;
            int[][] bars = {{x, 5, 20, 4}, {x + 16, 5, 4, 20}, {x + 16, 25, 4, 20}, {x, 41, 20, 4},
                    {x, 25, 4, 20}, {x, 5, 4, 20}, {x, 23, 20, 4}};
            for (int s = 0; s < 7; s++) {
                if (on.indexOf('a' + s) >= 0) {
                    g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    void sms(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String query = exchange.getRequestURI().getRawQuery();
        String key = query != null && query.startsWith("code_key=") ? query.substring("code_key=".length()) : "";
        String phone = parts.length > 2 ? parts[2] : "";
        String typed = parts.length > 3 ? parts[3] : "";
        String expected = imageCodes.get(key);
        if (phone.isEmpty() || expected == null || !expected.equals(typed)) {
            reply(exchange, "{\"code\":\"400\",\"msg\":\"图片验证码错误\"}");
            return;
        }
        String code = digits(6);
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        reply(exchange, "{\"code\":\"200\",\"msg\":\"验证码已发送\"}");
    }

    void login(HttpExchange exchange) throws IOException {
        String body = body(exchange);
        String phone = field(body, "phone");
        String code = field(body, "code");
        if (phone != null && code != null && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            reply(exchange, "{\"code\":\"200\",\"msg\":\"登录成功\"}");
        } else {
            reply(exchange, "{\"code\":\"400\",\"msg\":\"短信验证码错误\"}");
        }
    }

    void record(HttpExchange exchange) throws IOException {
        String body = body(exchange);
        records.add(body);
        System.out.println("record " + records.size() + ": " + body);
        reply(exchange, "{\"code\":\"200\",\"msg\":\"提交成功\"}");
    }

    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void reply(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
