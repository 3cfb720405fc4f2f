package com.zalterel.carlite.backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalterel.carlite.api.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend, the server at Constants.decodeBytes05() that can't be had here.
 * A plain JDK HTTP server on this machine that answers the app's GET paths from a data file: a
 * tree in which each request lists the children of the id in its path, or, for the documents
 * request, of the id in the parent-id header. In the data, a key NN stands for
 * Constants.decodeBytesNN() (followed by a language suffix where one is given, e.g. "20De"), a value
 * "@NN" for Constants.decodeBytesNN(), and a value starting with "/" for a path on this server.
 * Icons under /icons/ are the app's own placeholder images. The init request gets the data's
 * notice while the request's version header is below the notice's version, else an empty array.
 */
public final class Backend {
    private static final Pattern KEY = Pattern.compile("(\\d+)(.*)");

    public final JSONObject data;
    public final String base;
    /** Headers of the last request on each path. */
    public final Map<String, Headers> requests = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> nodes = new HashMap<>();
    private final HttpServer server;

    public Backend(int port, String dataResource) throws IOException, JSONException {
        try (InputStream in = Backend.class.getResourceAsStream(dataResource)) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (Iterator<String> it = data.getJSONObject("lists").keys(); it.hasNext(); ) {
            index(data.getJSONObject("lists").getJSONArray(it.next()));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void index(JSONArray list) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            JSONObject node = list.getJSONObject(i);
            nodes.put(node.getString("15"), node);
            if (node.has("children")) {
                index(node.getJSONArray("children"));
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.put(path, exchange.getRequestHeaders());
        byte[] body;
        String type = "application/json";
        int status = 200;
        try {
            if (path.startsWith("/icons/")) {
                body = Files.readAllBytes(Paths.get("src/main/res/drawable", path.substring(7)));
                type = "image/png";
            }
            else {
                body = answer(path, exchange.getRequestHeaders()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            body = e.toString().getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path, Headers headers) throws Exception {
        String slash = Constants.decodeBytes14();
        // root lists: maker, reference and video, each followed by the language
        for (String list : new String[] {"07", "12", "13"}) {
            if (path.startsWith(decode(list) + slash)) {
                return children(data.getJSONObject("lists").getJSONArray(list), false).toString();
            }
        }
        // models, years and conditions: the id follows the path constant
        for (String level : new String[] {"08", "09", "10"}) {
            if (path.startsWith(decode(level) + slash)) {
                String id = path.substring(decode(level).length() + 1).split(slash)[0];
                return children(nodeChildren(id), false).toString();
            }
        }
        if (path.startsWith(decode("06") + slash)) {
            return children(nodeChildren(headers.getFirst(Constants.decodeBytes53())), true).toString();
        }
        if (path.startsWith(decode("11") + slash)) {
            JSONObject notice = data.optJSONObject("notice");
            String version = headers.getFirst(Constants.decodeBytes54());
            if (notice != null && version != null && Integer.parseInt(version) < notice.getInt("version")) {
                return convert(notice).toString();
            }
            return new JSONArray().toString();
        }
        throw new IllegalArgumentException("no such path: " + path);
    }

    private JSONArray nodeChildren(String id) throws JSONException {
        JSONObject node = nodes.get(id);
        return node != null && node.has("children") ? node.getJSONArray("children") : new JSONArray();
    }

    // the entries of list that are documents (documents true) or that are not
    private JSONArray children(JSONArray list, boolean documents) throws Exception {
        JSONArray result = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject node = list.getJSONObject(i);
            if (node.has("22") == documents) {
                result.put(convert(node));
            }
        }
        return result;
    }

    private JSONObject convert(JSONObject node) throws Exception {
        JSONObject result = new JSONObject();
        for (Iterator<String> it = node.keys(); it.hasNext(); ) {
            String key = it.next();
            Matcher matcher = KEY.matcher(key);
            if (!matcher.matches()) {
                continue;
            }
            Object value = node.get(key);
            if (value instanceof String && ((String) value).startsWith("@")) {
                value = decode(((String) value).substring(1));
            }
            else if (value instanceof String && ((String) value).startsWith("/")) {
                value = base + value;
            }
            result.put(decode(matcher.group(1)) + matcher.group(2), value);
        }
        return result;
    }

    private static String decode(String number) throws Exception {
        return (String) Constants.class.getMethod("decodeBytes" + number).invoke(null);
    }
}
