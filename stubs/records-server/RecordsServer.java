/*
 * A stand-in for the game's records server, for running and testing here. JDK only, records kept
 * in memory. Start: java stubs/records-server/RecordsServer.java PORT [COUNTRY]
 * (PORT 0 picks a free port; COUNTRY, default LU, is the country it serves as.) It prints its port.
 *
 *   POST /updategamescore     form field "record": the JSON of a Record; kept with the time posted
 *   GET  /retrievegamescore   ?type=global|national|monthly|weekly|daily: JSON array of
 *                             {score, username, platform, countrycode}: the records posted in the
 *                             period (national: of COUNTRY, given to records posted without one),
 *                             highest score first
 *   GET  /                    the connectivity probe: 200
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class RecordsServer {
    static final String[] FIELDS = {"score", "username", "platform", "countrycode"};
    // "name": "string" or "name": bare value; string values are kept as JSON text, escapes and all.
    static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[^,}\\s]+)");

    record Posted(Map<String, String> fields, double score, LocalDate day) {
        String json() {
            return "{" + String.join(",", List.of(FIELDS).stream()
                    .map(f -> "\"" + f + "\":" + fields.get(f)).toList()) + "}";
        }
    }

    static final List<Posted> records = new ArrayList<>();
    static String country;

    public static void main(String[] args) throws IOException {
        country = args.length > 1 ? args[1] : "LU";
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/updategamescore", RecordsServer::post);
        server.createContext("/retrievegamescore", RecordsServer::board);
        server.createContext("/", x -> answer(x, x.getRequestURI().getPath().equals("/") ? 200 : 404, ""));
        server.start();
        System.out.println("Records stand-in on port " + server.getAddress().getPort() + " as " + country);
    }

    static void post(HttpExchange x) throws IOException {
        String json = form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("record");
        Map<String, String> fields = new LinkedHashMap<>();
        for (Matcher m = FIELD.matcher(json == null ? "" : json); m.find(); ) fields.put(m.group(1), m.group(2));
        double score;
        try {
            score = Double.parseDouble(fields.getOrDefault("score", "").replace("\"", ""));
        } catch (NumberFormatException e) {
            answer(x, 400, "no score");
            return;
        }
        for (String f : FIELDS) fields.putIfAbsent(f, "\"\"");
        if (fields.get("countrycode").equals("\"\"")) fields.put("countrycode", "\"" + country + "\"");
        synchronized (records) {
            records.add(new Posted(fields, score, LocalDate.now()));
        }
        answer(x, 200, "");
    }

    static void board(HttpExchange x) throws IOException {
        LocalDate today = LocalDate.now();
        String type = form(x.getRequestURI().getRawQuery()).getOrDefault("type", "");
        Predicate<Posted> keep = switch (type) {
            case "global" -> r -> true;
            case "national" -> r -> r.fields().get("countrycode").equals("\"" + country + "\"");
            case "monthly" -> r -> r.day().withDayOfMonth(1).equals(today.withDayOfMonth(1));
            case "weekly" -> r -> r.day().with(WeekFields.ISO.dayOfWeek(), 1).equals(today.with(WeekFields.ISO.dayOfWeek(), 1));
            case "daily" -> r -> r.day().equals(today);
            default -> null;
        };
        if (keep == null) {
            answer(x, 400, "unknown type");
            return;
        }
        synchronized (records) {
            answer(x, 200, records.stream().filter(keep).sorted((a, b) -> Double.compare(b.score(), a.score()))
                    .map(Posted::json).collect(Collectors.joining(",", "[", "]")));
        }
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null) return values;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    static void answer(HttpExchange x, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        x.getResponseBody().write(bytes);
        x.close();
    }
}
