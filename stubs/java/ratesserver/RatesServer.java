package ratesserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the exchange-rates web service that GetRateAsyncTask fetches from: a small HTTP
 * server on this machine's loopback, on a free port, answering GET /latest?base=XXX with
 * {"base":..,"date":..,"rates":{code: rate}}. Every rate is computed from the one table below;
 * a base the table lacks gets status 400 and a JSON message.
 */
public class RatesServer {

    /** Reference table: units of each currency for one US dollar. */
    static final Map<String, Double> PER_USD = new LinkedHashMap<String, Double>();

    static {
        String[] table = ("USD 1 EUR 0.92 JPY 151.5 GBP 0.79 AUD 1.52 CNY 7.23 CAD 1.37 KRW 1375 NZD 1.66 CHF 0.88 "
                + "ZAR 18.4 BRL 5.1 INR 83.4 THB 36.6 HKD 7.82 TWD 32.3 MYR 4.72 SGD 1.35 TRY 32.2 PHP 56.9 "
                + "MXN 16.9 RUB 92.5 SAR 3.75 ARS 870 CLP 945 COP 3890 NGN 1310 SEK 10.6 NOK 10.7 BGN 1.8 "
                + "OMR 0.385").split(" ");
        for (int i = 0; i < table.length; i += 2)
            PER_USD.put(table[i], Double.valueOf(table[i + 1]));
    }

    private final HttpServer server;

    public RatesServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/latest", this::latest);
        server.start();
    }

    /** The URL prefix that GetRateAsyncTask appends the base code to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/latest?base=";
    }

    public void stop() {
        server.stop(0);
    }

    private void latest(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String base = query != null && query.startsWith("base=") ? query.substring(5) : "";
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        int status = 200;
        if (PER_USD.containsKey(base)) {
            Map<String, Double> rates = new LinkedHashMap<String, Double>();
            for (Map.Entry<String, Double> e : PER_USD.entrySet())
                rates.put(e.getKey(), e.getValue() / PER_USD.get(base));
            reply.put("base", base);
            reply.put("date", LocalDate.now().toString());
            reply.put("rates", rates);
        } else {
            status = 400;
            reply.put("error", "Base '" + base + "' is not supported.");
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
