/*
 * Synchronises the player's daily score with a remote record service through libGDX HTTP.
 * syncRecords is the entry point. Unless the "sync" preference is set, it posts today's record
 * once. It then pulls five leaderboards (global, national, monthly, weekly, daily) and caches each
 * raw JSON string in Prefs under its type name, which parseRecord can later turn into Record
 * lists. Every network step is gated by isConnected, a blocking probe whose answer lands in the
 * shared static connected field, and a successful upload is remembered in the "recordsend"
 * preference.
 */
package lu.solbetix.record;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import lu.solbetix.core.Prefs;
import lu.solbetix.core.Util;

public class RecordManager {

    /**
     * Written by the probe callbacks and read by isConnected once its latch is released; it holds
     * only the result of the most recent probe.
     */
    static boolean connected;

    /**
     * Log lines are tagged with the Record class name, not with this class.
     */
    static String loggerTag = Record.class.getCanonicalName();

    /**
     * The post is skipped both when offline and once an earlier post got a 200, so repeated syncs
     * upload the record at most once while "recordsend" stays true.
     */
    private static void sendRecordToServer() {
        if (isConnected() && !isRecordSend()) {
            Json json = new Json();
            json.setOutputType(JsonWriter.OutputType.json);
            // The record is the today score as text, the player name and the platform enum name
            // such as Desktop or Android; the last argument is left empty.
            String s = json.toJson(new Record(String.valueOf(Prefs.getTodayRecord()), Prefs.getUsername(), Gdx.app.getType().name(), ""));
            Gdx.app.log(loggerTag, "Sending:" + s);
            HttpRequest request = new HttpRequestBuilder().newRequest().method(HttpMethods.POST)
                    .url(System.getProperty("lander.records.url", "http://records.example") + "/updategamescore").build();
            // The body is form-encoded, so the JSON travels as the value of the record parameter
            // rather than as a raw JSON body.
            request.setHeader("Content-type", "application/x-www-form-urlencoded");
            Map<String, String> params = new HashMap<String, String>();
            params.put("record", s);
            // parameter2 and parameter3 carry String.hashCode values, one of the JSON text and one
            // of a fixed constant, for the server to compare.
            params.put("parameter2", String.valueOf(s.hashCode()));
            params.put("parameter3", String.valueOf("SHARED_SECRET_PLACEHOLDER".hashCode()));
            request.setContent(HttpParametersUtils.convertHttpParameters(params));
            // 120000 ms gives the upload two minutes before failed is called.
            request.setTimeOut(120000);
            Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

                @Override
                public void handleHttpResponse(HttpResponse response) {
                    // Only a 200 marks the record as sent; any other status, a failure or a cancel
                    // leaves the flag false, so the next sync tries again.
                    if (response.getStatus().getStatusCode() == 200) {
                        Gdx.app.log(loggerTag, "Record sent succesfully");
                        Prefs.putBoolean("recordsend", true);
                    } else {
                        Gdx.app.error(loggerTag, "Problem sending new record");
                    }
                }

                @Override
                public void failed(Throwable t) {
                    Gdx.app.error(loggerTag, "Error sending new record", t);
                }

                @Override
                public void cancelled() {
                    Gdx.app.error(loggerTag, "Request to send record cancelled");
                }
            });
        }
    }

    /**
     * Each type fires its own asynchronous request, so this returns before any leaderboard is
     * stored; the catch only covers errors raised while issuing the requests, while failed
     * responses go to the listeners.
     */
    public static void updateRecordsFromServer() {
        if (isTimeToUpdate() && isConnected()) {
            try {
                callRequestToUpdateRecords("global");
                callRequestToUpdateRecords("national");
                callRequestToUpdateRecords("monthly");
                callRequestToUpdateRecords("weekly");
                callRequestToUpdateRecords("daily");
            } catch (Exception e) {
                Gdx.app.log(loggerTag, "Error in request to update records");
            }
        }
    }

    private static void callRequestToUpdateRecords(final String type) {
        HttpRequest request = new HttpRequestBuilder().newRequest().method(HttpMethods.GET)
                .url(System.getProperty("lander.records.url", "http://records.example") + "/retrievegamescore").build();
        // The leaderboard type travels in the request body, not in the URL query.
        request.setContent("type=" + type);
        Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

            @Override
            public void handleHttpResponse(HttpResponse response) {
                String jsonResponse = response.getResultAsString();
                // A blank or non-200 answer leaves the previously cached JSON for this type
                // untouched.
                if (response.getStatus().getStatusCode() == 200 && !Util.isBlank(jsonResponse)) {
                    Gdx.app.log(loggerTag, "Storing " + type + ": " + jsonResponse);
                    Prefs.putString(type, jsonResponse);
                    // Every successful type stamps synctime, so it ends up holding the arrival
                    // time of the last of the five answers.
                    Prefs.putLong("synctime", System.currentTimeMillis());
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error(loggerTag, "Error retrieving records", t);
                // A network failure clears the cache for this type, unlike a bad status, which
                // keeps the old value.
                Prefs.putString(type, null);
            }

            @Override
            public void cancelled() {
                Gdx.app.error(loggerTag, "Request to retrieve record cancelled");
            }
        });
    }

    /**
     * The send step is skipped entirely when the sync preference is true, but the download step
     * always runs; each step probes connectivity on its own, so one call can issue two probe
     * requests.
     */
    public static void syncRecords() {
        if (!Prefs.getBoolean("sync")) {
            try {
                sendRecordToServer();
            } catch (Exception e) {
                Gdx.app.log(loggerTag, "Error in request to send record");
            }
        }
        updateRecordsFromServer();
    }

    private static boolean isRecordSend() {
        return Prefs.getBoolean("recordsend");
    }

    // Both branches allow an update, so records are always refreshed
    private static boolean isTimeToUpdate() {
        long lastUpdate = Prefs.getLastUpdateTime();
        if (lastUpdate == 0 || lastUpdate < System.currentTimeMillis() - 60 * 60 * 1000) {
            return true;
        } else {
            return true;
        }
    }

    // The request runs asynchronously, so this waits for its answer before returning it
    private static boolean isConnected() {
        HttpRequest request = new HttpRequestBuilder().newRequest().method(HttpMethods.GET)
                .url(System.getProperty("lander.probe.url", "http://www.google.com")).build();
        request.setTimeOut(10000);
        // Each callback counts down once, so whichever answer comes first releases the waiting
        // caller.
        final CountDownLatch answered = new CountDownLatch(1);

        Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

            @Override
            public void handleHttpResponse(HttpResponse response) {
                connected = true;
                answered.countDown();
            }

            @Override
            public void failed(Throwable t) {
                connected = false;
                answered.countDown();
            }

            @Override
            public void cancelled() {
                connected = false;
                answered.countDown();
            }
        });
        try {
            // await has no timeout of its own; the 10000 ms request timeout is what bounds the
            // wait when the probe host does not answer.
            answered.await();
        } catch (InterruptedException e) {
            // Being interrupted while waiting is reported as offline.
            connected = false;
        }
        return connected;
    }

    /**
     * Expects a JSON array whose children are each a Record; each child is re-serialised to text
     * and read back through Json.
     */
    public static List<Record> parseRecord(String jsonTxt) {
        // Stays null when jsonTxt itself cannot be parsed; if parsing succeeds but one element
        // fails, the records read before it are returned.
        List<Record> records = null;
        Json json = new Json();
        try {
            JsonValue parsed = new JsonReader().parse(jsonTxt);
            records = new ArrayList<Record>();
            Iterator<JsonValue> rIt = parsed.iterator();
            while (rIt.hasNext()) {
                records.add(json.fromJson(Record.class, rIt.next().toString()));
            }
        } catch (Exception e) {
            Gdx.app.error(loggerTag, "Error parsing json" + jsonTxt);
            e.printStackTrace();
        }
        return records;
    }
}
