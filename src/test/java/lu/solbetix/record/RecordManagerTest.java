/*
 * Starts a local records server as a separate Java process and points the game's records and probe
 * URLs at it. It posts another player's score directly, then checks that two calls to
 * RecordManager.syncRecords first send today's record and then fill all five stored boards. The
 * last assertion parses each stored board back into records and compares them, in order, with the
 * expected text.
 */
package lu.solbetix.record;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;

import lu.solbetix.GameHarness;
import lu.solbetix.core.Prefs;

public class RecordManagerTest {
    /**
     * These are the preference keys the boards are stored under, in the same order as the final
     * assertion's expected list.
     */
    private static final List<String> BOARDS = List.of("global", "national", "monthly", "weekly", "daily");
    private GameHarness harness;
    private Process server;

    @After
    public void stop() {
        // Both null checks matter because the test can fail before either field is assigned.
        if (harness != null) harness.exit();
        if (server != null) server.destroy();
    }

    @Test
    public void syncPostsTheDaysRecordAndStoresTheFiveBoardsFromTheStandIn() throws Exception {
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/records-server/RecordsServer.java", "0", "LU").redirectErrorStream(true).start();
        // The server's first output line carries its port; error output is merged into the same
        // stream.
        String started = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        String address = "http://localhost:" + started.replaceAll("\\D*(\\d+).*", "$1");
        // The properties are set before the harness is built, so the game starts with these URLs.
        System.setProperty("lander.records.url", address);
        System.setProperty("lander.probe.url", address + "/");
        // Another player's record, posted from France, ranks above ours everywhere but the national board.
        String other = "{\"score\":\"9000.0\",\"username\":\"otherpilot\",\"platform\":\"Android\",\"countrycode\":\"FR\"}";
        // The other player's record is sent as a form field named record holding the URL-encoded
        // JSON.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(address + "/updategamescore"))
                .header("Content-type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("record=" + URLEncoder.encode(other, StandardCharsets.UTF_8)))
                .build(), HttpResponse.BodyHandlers.discarding());

        harness = new GameHarness();
        harness.run(() -> {
            Prefs.setUsername("testpilot");
            Prefs.setTodayRecord(1234.5f);
        });
        // One sync sends the record; the next, as a player reopens the board, brings it back on every board.
        harness.run(RecordManager::syncRecords);
        // The sync is not awaited directly; the test polls the recordsend flag it sets.
        harness.waitFor("the record sent", () -> Prefs.getBoolean("recordsend"));
        harness.run(RecordManager::syncRecords);
        harness.waitFor("the five boards with our record", () -> BOARDS.stream().allMatch(board -> Prefs.getString(board).contains("testpilot")));

        String global = "9000.0 otherpilot Android FR, 1234.5 testpilot HeadlessDesktop LU";
        // The national board holds only our record, since the other one came from FR. Every other
        // board lists the 9000.0 score first.
        assertEquals(List.of(global, "1234.5 testpilot HeadlessDesktop LU", global, global, global),
                harness.call(() -> BOARDS.stream().map(board -> RecordManager.parseRecord(Prefs.getString(board)).stream()
                        .map(r -> String.join(" ", r.getScore(), r.getUsername(), r.getPlatform(), r.getCountrycode()))
                        .collect(Collectors.joining(", "))).collect(Collectors.toList())));
    }
}
