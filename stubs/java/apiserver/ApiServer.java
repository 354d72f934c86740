// Stand-in for the app's web API server, which can't be had here: it answers every endpoint that
// the screens post to (Config.AppPath + endpoint) from the rows of stubs/api-data.json, and serves
// the uploaded files of stubs/uploads/ at Config.FileLocation.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import in.evvovo.spitech.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    /**
     * endpoint, table, the posted parameter its rows must match (or none), the keys answered, and
     * whether it answers one row (details) or a list.
     */
    private static final String[][] ENDPOINTS = {
            {"get_jobs", "jobs", "", "job_id title", "list"},
            {"get_job_details", "jobs", "job_id", "title description website url", "one"},
            {"get_news", "news", "", "news_id title date", "list"},
            {"get_news_details", "news", "news_id", "title date description website url", "one"},
            {"get_alerts", "alerts", "", "alert_id title date", "list"},
            {"get_alert_details", "alerts", "alert_id", "title attachment description website url", "one"},
            {"get_packages", "packages", "", "package_id title description", "list"},
            {"get_package_details", "packages", "package_id", "title description", "one"},
            {"get_seminar", "seminars", "", "seminar_id title description", "list"},
            {"get_seminar_details", "seminars", "seminar_id", "title description website url", "one"},
            {"get_gallery", "galleries", "", "gallery_id gallery_title description", "list"},
            {"get_gallery_details", "gallery_images", "gallery_id", "image_id caption thumbnail gallery_id featured_image", "list"},
            {"get_downloads", "download_categories", "", "category_id category", "list"},
            {"get_downloads_details", "downloads", "category_id", "download_id title attachment", "list"},
            {"get_mnemonics", "mnemonics", "", "title attachment", "list"},
            {"get_mcq_category", "mcq_categories", "", "category_id category", "list"},
            {"get_mcq_subject", "mcq_subjects", "category_id", "subject_id subject", "list"},
    };
    private static final String QUESTION_KEYS = "que_id question opt_a opt_b opt_c opt_d ca solution";
    private static final File STUBS = new File("stubs");

    private static JSONObject data;

    /**
     * Starts the server on Config.Port, once for the whole process.
     */
    public static synchronized void start() throws IOException, JSONException {
        if (System.getProperty("apiserver.started") != null) {
            return;
        }
        data = new JSONObject(new String(Files.readAllBytes(new File(STUBS, "api-data.json").toPath()), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Config.Port), 0);
        server.createContext("/api/", ApiServer::answer);
        server.createContext("/uploads/", ApiServer::serveFile);
        server.start();
        System.setProperty("apiserver.started", "true");
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> params = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Object message;
        try {
            message = message(endpoint, params);
        } catch (JSONException | RuntimeException e) {
            message = null;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("status_code", message == null ? 0 : 1);
            response.put("message", message == null ? "No Record Found" : message);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, response.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The answer's message, or null when nothing matches.
     */
    private static Object message(String endpoint, Map<String, String> params) throws JSONException {
        for (String[] spec : ENDPOINTS) {
            if (spec[0].equals(endpoint)) {
                JSONArray rows = rows(spec[1], spec[2], params.get(spec[2]));
                if (rows.length() == 0) {
                    return null;
                }
                return spec[4].equals("one") ? pick(rows.getJSONObject(0), spec[3]) : pick(rows, spec[3]);
            }
        }
        JSONArray questions = rows("questions", "subject_id", params.get("subject_id"));
        switch (endpoint) {
            case "get_pages":
                return questions.length() == 0 ? null : questions.length();
            case "get_mcq": {
                JSONArray page = new JSONArray();
                int to = Math.min(Integer.parseInt(params.get("to")), questions.length());
                for (int i = Integer.parseInt(params.get("from")); i < to; i++) {
                    page.put(questions.get(i));
                }
                return page.length() == 0 ? null : pick(page, "short_question subject_id " + QUESTION_KEYS);
            }
            case "get_question":
                return question(questions, Integer.parseInt(params.get("que_id")), params.get("type"));
            default:
                return null;
        }
    }

    /**
     * The subject's question of que_id for "current", the one after it for "next" and the one
     * before it for "prev", in the data file's order.
     */
    private static Object question(JSONArray questions, int que_id, String type) throws JSONException {
        for (int i = 0; i < questions.length(); i++) {
            if (questions.getJSONObject(i).getInt("que_id") == que_id) {
                int at = i + ("next".equals(type) ? 1 : "prev".equals(type) ? -1 : 0);
                return at >= 0 && at < questions.length() ? pick(questions.getJSONObject(at), QUESTION_KEYS) : null;
            }
        }
        return null;
    }

    /**
     * The rows of table whose column equals value; all rows when column is empty.
     */
    private static JSONArray rows(String table, String column, String value) throws JSONException {
        JSONArray all = data.getJSONArray(table);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (column.isEmpty() || row.getString(column).equals(value)) {
                rows.put(row);
            }
        }
        return rows;
    }

    private static JSONArray pick(JSONArray rows, String keys) throws JSONException {
        JSONArray picked = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            picked.put(pick(rows.getJSONObject(i), keys));
        }
        return picked;
    }

    private static JSONObject pick(JSONObject row, String keys) throws JSONException {
        JSONObject picked = new JSONObject();
        for (String key : keys.split(" ")) {
            picked.put(key, row.get(key));
        }
        return picked;
    }

    private static Map<String, String> params(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(new File(STUBS, "uploads"), exchange.getRequestURI().getPath().substring("/uploads/".length()));
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
