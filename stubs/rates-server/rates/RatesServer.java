// Stand-in for the rates server (getrates_75.php), which cannot be had here. It answers over HTTPS
// on 127.0.0.1 from the table rates.csv beside it: rates against one base, by date, interpolated.
// Start: java stubs/rates-server/rates/RatesServer.java PORT KEYSTORE [TABLE]
package rates;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class RatesServer {
    /** Minutes covered by each chart period p. */
    static final long[] PERIOD_MINUTES = {60, 360, 1440, 7 * 1440, 30 * 1440, 90 * 1440, 180 * 1440, 366 * 1440, 732 * 1440, 1830 * 1440};
    static final int POINTS = 60;
    /** Two ad intervals, then the refresh countdown in tens of seconds. */
    static final String SETTINGS = "233";
    static final ZoneId ZONE = ZoneId.of("Europe/Kiev");

    final List<String> codes = new ArrayList<>();
    final List<Long> times = new ArrayList<>();
    final List<double[]> rows = new ArrayList<>();

    RatesServer(Path table) throws IOException {
        for (String line : Files.readAllLines(table)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] fields = line.split(";");
            if (codes.isEmpty()) {
                for (int i = 1; i < fields.length; i++) codes.add(fields[i]);
                continue;
            }
            times.add(LocalDate.parse(fields[0]).atStartOfDay(ZONE).toInstant().toEpochMilli());
            double[] row = new double[codes.size()];
            for (int i = 0; i < row.length; i++) row[i] = Double.parseDouble(fields[i + 1]);
            rows.add(row);
        }
    }

    /** The rate of column c at time t, linear between the table's rows and flat beyond them. */
    double rate(int c, long t) {
        if (t <= times.get(0)) return rows.get(0)[c];
        for (int i = 1; i < times.size(); i++) {
            if (t <= times.get(i)) {
                double f = (double) (t - times.get(i - 1)) / (times.get(i) - times.get(i - 1));
                return rows.get(i - 1)[c] + (rows.get(i)[c] - rows.get(i - 1)[c]) * f;
            }
        }
        return rows.get(rows.size() - 1)[c];
    }

    /** The reply's lines, or null for an unknown code or period. */
    List<String> reply(String from, String to, String period, long now) {
        int a = codes.indexOf("AL".equals(from) ? "ALL" : from);
        int b = codes.indexOf("AL".equals(to) ? "ALL" : to);
        int p;
        try {
            p = Integer.parseInt(period);
        } catch (NumberFormatException e) {
            return null;
        }
        if (a < 0 || b < 0 || p < 0 || p >= PERIOD_MINUTES.length) return null;
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd_HH:mm");
        format.setTimeZone(TimeZone.getTimeZone(ZONE));
        StringJoiner all = new StringJoiner(";");
        for (int c = 0; c < codes.size(); c++) {
            all.add("ALL".equals(codes.get(c)) ? "AL" : codes.get(c)).add(String.valueOf(rate(c, now)));
        }
        StringJoiner series = new StringJoiner(";");
        long step = PERIOD_MINUTES[p] * 60000 / (POINTS - 1);
        for (int k = 0; k < POINTS; k++) {
            long t = now - k * step;
            series.add(String.valueOf((float) (rate(b, t) / rate(a, t))));
        }
        return List.of(SETTINGS, format.format(now), all.toString(), series.toString());
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        List<String> lines = reply(form.get("from"), form.get("to"), form.get("p"), System.currentTimeMillis());
        byte[] out = (lines == null ? "unknown code or period" : String.join("\n", lines)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(lines == null ? 400 : 200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    public static HttpsServer start(int port, String keystore, Path table) throws Exception {
        RatesServer rates = new RatesServer(table);
        KeyStore store = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(keystore)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/apps/worldcurrency/getrates_75.php", exchange -> {
            try {
                rates.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        Path table = Path.of(args.length > 2 ? args[2] : "stubs/rates-server/rates.csv");
        HttpsServer server = start(Integer.parseInt(args[0]), args[1], table);
        System.out.println("rates server on https://localhost:" + server.getAddress().getPort());
    }
}
