// Stand-in for the HTTP request library's request queue (shrunk name c.b.b.p): runs each request
// off the main thread with HttpURLConnection and delivers its result on the main looper.
package c.b.b;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class p {
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService network = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "request-queue");
        thread.setDaemon(true);
        return thread;
    });

    /** Adds a request: it is sent now, on a network thread. */
    public o a(o request) {
        network.execute(() -> {
            try {
                Object response = perform(request);
                mainHandler.post(() -> request.deliverResponse(response));
            } catch (u error) {
                mainHandler.post(() -> request.deliverError(error));
            }
        });
        return request;
    }

    private static Object perform(o request) throws u {
        while (true) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setRequestMethod(METHODS[request.method]);
                connection.setConnectTimeout(request.s.getCurrentTimeout());
                connection.setReadTimeout(request.s.getCurrentTimeout());
                connection.setUseCaches(request.n);
                int status = connection.getResponseCode();
                if (status < 200 || status > 299) {
                    throw new u(status, "HTTP " + status + " for " + request.url);
                }
                byte[] body = readAll(connection.getInputStream());
                return request.parse(body, charsetOf(connection.getContentType()));
            } catch (IOException e) {
                if (!request.s.retry()) {
                    throw new u(e);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return "UTF-8";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
