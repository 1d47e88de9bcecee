/*
 * Stand-in for the social networks' web APIs that the request classes call over HTTPS
 * (graph.facebook.com, api.twitter.com, api.linkedin.com, www.googleapis.com, api.foursquare.com,
 * api.instagram.com, api.weibo.com, openmobile.qq.com and the other hosts of the pom's stub-hosts
 * step). Those servers can't be had here. The build maps every such host to sns.stub.address
 * (127.0.0.1 unless set) and makes a keystore whose certificate names them all; this server
 * listens there on port 443 with that keystore (javax.net.ssl.keyStore).
 *
 * It keeps in memory the documents that a test or a run puts in, by method, host and path (the
 * query aside), each with the HTTP status to answer. GET answers the document, its first list cut
 * to the query's "limit" or "count"; every request's decoded query is kept for queried(). POST
 * keeps the raw body for posted(), appends the posted fields (query, and form or JSON body) with
 * a new "id" to the first list of the path's GET document, and answers that object. DELETE
 * removes the path's document and every listed object whose id is the path's last segment, and
 * answers true. A document put for POST or DELETE answers
 * that method instead. The token endpoints (last segment request_token, access_token, accessToken
 * or token) answer a fresh token for any code or credentials, in the form the network's client
 * reads: a sign-in stand-in, not rebuilt.
 */
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

public final class WebApiServer {

    private static final Map<String, Object[]> sDocs = new LinkedHashMap<String, Object[]>();
    private static final Map<String, List<String>> sPosted = new LinkedHashMap<String, List<String>>();
    private static final Map<String, List<Map<String, String>>> sQueried = new LinkedHashMap<String, List<Map<String, String>>>();
    private static final Object[] NOT_FOUND = { 404, "{}" };
    private static long sLastId = 1000;
    private static HttpsServer sServer;

    /** Listens on sns.stub.address:443 with the JVM's default SSL context, once. */
    public static synchronized void start() throws Exception {
        if (sServer == null) {
            sServer = HttpsServer.create(new InetSocketAddress(
                    System.getProperty("sns.stub.address", "127.0.0.1"), 443), 0);
            sServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            sServer.setExecutor(Executors.newCachedThreadPool());
            sServer.createContext("/", WebApiServer::handle);
            sServer.start();
        }
    }

    /** Stores what a request of this method to https://host/path is answered. */
    public static synchronized void put(String host, String method, String path, int status, String body) {
        sDocs.put(method + " " + host + path, new Object[] { status, body });
    }

    /** The raw bodies posted to https://host/path, oldest first. */
    public static synchronized List<String> posted(String host, String path) {
        return new ArrayList<String>(sPosted.getOrDefault(host + path, new ArrayList<String>()));
    }

    /** The decoded queries of the requests to https://host/path, oldest first. */
    public static synchronized List<Map<String, String>> queried(String host, String path) {
        return new ArrayList<Map<String, String>>(sQueried.getOrDefault(host + path, new ArrayList<Map<String, String>>()));
    }

    public static synchronized void clear() {
        sDocs.clear();
        sPosted.clear();
        sQueried.clear();
    }

    private static void handle(HttpExchange ex) throws IOException {
        Object[] reply;
        try {
            reply = answer(ex.getRequestMethod(),
                    ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", ""),
                    ex.getRequestURI().getPath(), decode(ex.getRequestURI().getRawQuery()),
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    "" + ex.getRequestHeaders().getFirst("Content-Type"));
        } catch (Exception e) {
            reply = new Object[] { 500, "{}" };
        }
        byte[] out = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", ((String) reply[1]).matches("(?s)\\s*[\\[{].*")
                ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
        ex.sendResponseHeaders((Integer) reply[0], out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static synchronized Object[] answer(String method, String host, String path,
            Map<String, String> query, String body, String type) throws Exception {
        String last = path.substring(path.lastIndexOf('/') + 1);
        Object[] doc = sDocs.get(method + " " + host + path);
        sQueried.computeIfAbsent(host + path, k -> new ArrayList<Map<String, String>>()).add(query);
        if (method.equals("POST")) {
            sPosted.computeIfAbsent(host + path, k -> new ArrayList<String>()).add(body);
        }
        if (doc == null && last.matches("request_token|access_token|accessToken|token")) {
            return new Object[] { 200, token(host) };
        }
        if (method.equals("GET")) {
            String limit = query.getOrDefault("limit", query.get("count"));
            if (doc == null || limit == null || !limit.matches("\\d+")) {
                return doc == null ? NOT_FOUND : doc;
            }
            Object json = parse((String) doc[1]);
            JSONArray list = firstList(json);
            while (list != null && list.length() > Integer.parseInt(limit)) {
                list.remove(list.length() - 1);
            }
            return list == null ? doc : new Object[] { doc[0], json.toString() };
        }
        if (doc != null) {
            return doc;
        }
        String listKey = "GET " + host + path;
        if (method.equals("POST")) {
            JSONObject posted = new JSONObject().put("id", ++sLastId);
            Map<String, String> fields = new LinkedHashMap<String, String>(query);
            Object json = parse(body);
            if (json instanceof JSONObject) {
                for (Iterator<String> i = ((JSONObject) json).keys(); i.hasNext();) {
                    String k = i.next();
                    posted.put(k, ((JSONObject) json).get(k));
                }
            } else if (!type.startsWith("multipart")) {
                fields.putAll(decode(body));
            }
            for (Map.Entry<String, String> e : fields.entrySet()) {
                posted.put(e.getKey(), e.getValue());
            }
            Object[] listDoc = sDocs.getOrDefault(listKey, new Object[] { 200, "[]" });
            json = parse((String) listDoc[1]);
            if (firstList(json) != null) {
                firstList(json).put(posted);
                sDocs.put(listKey, new Object[] { listDoc[0], json.toString() });
            }
            return new Object[] { 200, posted.toString() };
        }
        if (method.equals("DELETE")) {
            boolean found = sDocs.remove(listKey) != null;
            for (Map.Entry<String, Object[]> e : sDocs.entrySet()) {
                Object json = parse((String) e.getValue()[1]);
                JSONArray list = e.getKey().startsWith("GET " + host + "/") ? firstList(json) : null;
                for (int i = list == null ? -1 : list.length() - 1; i >= 0; i--) {
                    JSONObject item = list.optJSONObject(i);
                    if (item != null && last.equals(item.optString("id"))) {
                        list.remove(i);
                        e.setValue(new Object[] { e.getValue()[0], json.toString() });
                        found = true;
                    }
                }
            }
            return found ? new Object[] { 200, "true" } : NOT_FOUND;
        }
        return new Object[] { 405, "{}" };
    }

    /** A fresh token in the form that the network's token parser reads. */
    private static String token(String host) {
        String token = UUID.randomUUID().toString().replace("-", "");
        // Twitter's request_token and access_token endpoints get the same reply here. Twitter
        // itself answers request_token with oauth_callback_confirmed and without user_id and
        // screen_name, which only its access_token reply carries.
        if (host.equals("api.twitter.com")) {
            return "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID().toString()
                    .replace("-", "") + "&user_id=" + ++sLastId + "&screen_name=user" + sLastId;
        }
        if (host.equals("graph.facebook.com")) {
            return "access_token=" + token + "&expires=5183999";
        }
        return "{\"access_token\":\"" + token + "\",\"expires_in\":5183999}";
    }

    private static Object parse(String text) {
        try {
            return new JSONTokener(text).nextValue();
        } catch (Exception e) {
            return null;
        }
    }

    /** The document itself if it is a list, else the first list found in its members. */
    private static JSONArray firstList(Object json) {
        if (json instanceof JSONArray) {
            return (JSONArray) json;
        }
        if (json instanceof JSONObject) {
            for (Iterator<String> i = ((JSONObject) json).keys(); i.hasNext();) {
                JSONArray list = firstList(((JSONObject) json).opt(i.next()));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static Map<String, String> decode(String form) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }
}
