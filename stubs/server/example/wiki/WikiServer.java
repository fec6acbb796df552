// A stand-in of the wiki's WordPress REST server (wiki.example), not the real one. It answers the
// few requests the app makes, from the posts in stubs/server/data/posts.json (a JSON array with one
// compact post per line, in the shape the server sends). The app keeps its http:// and https://
// wiki.example URLs; start() makes this server the JVM's HTTP and HTTPS proxy, so those requests
// arrive here. HTTPS is served with a certificate made for wiki.example, which the JVM is told to
// trust.
package example.wiki;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class WikiServer {
    private static final String DATA_DIR = "stubs/server/data/";
    private static final String HOST = "wiki.example";
    private static final String POSTS_PATH = "/faqs/wp-json/wp/v2/game";
    private static final String SHOW_WIKI_PATH = "/faqs/show_wiki.txt";
    private static final String JSON = "application/json; charset=UTF-8";
    private static final String INVALID_PAGE = "{\"code\":\"rest_post_invalid_page_number\","
            + "\"message\":\"The page number requested is larger than the number of pages available.\","
            + "\"data\":{\"status\":400}}";
    private static final Pattern ID = Pattern.compile("\"id\":(\\d+)");
    private static final Pattern ROM_LINK = Pattern.compile("\"wpcf-rom-link\":\"([^\"]+)\"");
    private static final Pattern ROM_SIZE = Pattern.compile("\"wpcf-rom-size\":\"(\\d+)\"");
    private static final Pattern IMAGE = Pattern.compile("\"wpcf-rom-image\":\"([^\"]+)\"");

    private static HandshakeCertificates certificates;

    private final MockWebServer server = new MockWebServer();
    private final MockWebServer tlsServer = new MockWebServer(); // HTTPS, through CONNECT tunnels
    private final List<String> posts = new ArrayList<>();          // one JSON object per post
    private final Map<String, byte[]> roms = new HashMap<>();      // ROM link -> its bytes
    private final Set<String> images = new HashSet<>();            // image links
    private final AtomicInteger pageRequests = new AtomicInteger();
    private byte[] thumbnail;
    private volatile String showWiki = "1";
    private volatile int published;
    private volatile boolean slowRoms;
    private volatile Dispatcher pages;
    private volatile HttpUrl lastPageUrl;

    public static WikiServer start() throws IOException {
        final WikiServer wiki = new WikiServer();
        wiki.load();
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                return wiki.answer(request);
            }

            // The HTTPS server starts TLS once it has answered the tunnel's CONNECT.
            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        };
        wiki.server.setDispatcher(dispatcher);
        wiki.tlsServer.setDispatcher(dispatcher);
        wiki.tlsServer.useHttps(certificates().sslSocketFactory(), true);
        wiki.tlsServer.setProtocolNegotiationEnabled(false); // HTTP/1.1, as on the plain server
        wiki.server.start(InetAddress.getByName("127.0.0.1"), 0);
        wiki.tlsServer.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(wiki.server.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(wiki.tlsServer.getPort()));
        return wiki;
    }

    // One certificate for wiki.example per class loader, so that a client made once keeps trusting
    // it; the JVM's default trust store is set to a file that holds it alone.
    private static synchronized HandshakeCertificates certificates() throws IOException {
        if (certificates == null) {
            HeldCertificate held = new HeldCertificate.Builder().addSubjectAlternativeName(HOST).build();
            File file = File.createTempFile("wiki-example", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(null, null);
                store.setCertificateEntry(HOST, held.certificate());
                store.store(out, "wiki".toCharArray());
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "wiki");
            certificates = new HandshakeCertificates.Builder().heldCertificate(held).build();
        }
        return certificates;
    }

    // The proxy settings stay on the closed port, so later requests fail here, not outside.
    public void shutdown() {
        try {
            server.shutdown();
            tlsServer.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // The body of GET /faqs/show_wiki.txt ("1" by default); null makes it answer 404.
    public void setShowWiki(String body) {
        showWiki = body;
    }

    // Publishes only the first count posts of the data file (all by default).
    public void setPublished(int count) {
        published = Math.max(0, Math.min(count, posts.size()));
    }

    // Sends ROMs at 10 KB/s, so that a download can be cancelled half way.
    public void setSlowRoms(boolean slow) {
        slowRoms = slow;
    }

    // Answers page requests in place of the posts of the data file.
    public void setPagesDispatcher(Dispatcher dispatcher) {
        pages = dispatcher;
    }

    // The URL of the last page of posts asked for, https:// when it came through TLS.
    public HttpUrl lastPageUrl() {
        return lastPageUrl;
    }

    public int requestCount() {
        return server.getRequestCount();
    }

    // Requests for pages of posts only, without show_wiki.txt, images and ROMs.
    public int pageRequestCount() {
        return pageRequests.get();
    }

    private void load() throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(DATA_DIR + "posts.json"), StandardCharsets.UTF_8);
        for (String line : lines) {
            line = line.trim();
            if (!line.startsWith("{")) {
                continue; // the "[" and "]" lines
            }
            if (line.endsWith(",")) {
                line = line.substring(0, line.length() - 1);
            }
            posts.add(line);
            int id = Integer.parseInt(find(ID, line));
            roms.put(find(ROM_LINK, line), romBytes(id, Integer.parseInt(find(ROM_SIZE, line))));
            images.add(find(IMAGE, line));
        }
        thumbnail = Files.readAllBytes(Paths.get(DATA_DIR + "thumbnail.png"));
        published = posts.size();
    }

    private static String find(Pattern pattern, String line) {
        Matcher m = pattern.matcher(line);
        if (!m.find()) {
            throw new IllegalStateException("posts.json: no " + pattern + " in " + line);
        }
        return m.group(1);
    }

    // Made-up ROM content: "ROM <id> " repeated, cut to the size the post states.
    private static byte[] romBytes(int id, int size) {
        byte[] pattern = ("ROM " + id + " ").getBytes(StandardCharsets.US_ASCII);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = pattern[i % pattern.length];
        }
        return bytes;
    }

    private MockResponse answer(RecordedRequest request) throws InterruptedException {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        HttpUrl url = requestUrl(request);
        if (url == null || !HOST.equals(url.host()) || !"GET".equals(request.getMethod())) {
            return notFound();
        }
        String path = url.encodedPath();
        String link = url.toString();
        String body = showWiki;
        if (path.equals(POSTS_PATH)) {
            pageRequests.incrementAndGet();
            lastPageUrl = url;
            Dispatcher answer = pages;
            return answer != null ? answer.dispatch(request) : postsPage(url);
        } else if (path.equals(SHOW_WIKI_PATH) && body != null) {
            return new MockResponse().setHeader("Content-Type", "text/plain; charset=UTF-8").setBody(body);
        } else if (roms.containsKey(link)) {
            MockResponse rom = new MockResponse().setHeader("Content-Type", "application/zip")
                    .setBody(new Buffer().write(roms.get(link)));
            return slowRoms ? rom.throttleBody(1024, 100, TimeUnit.MILLISECONDS) : rom;
        } else if (images.contains(link)) {
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(thumbnail));
        }
        return notFound();
    }

    // Through a proxy the request line holds the absolute URL; MockWebServer 3.12's getRequestUrl()
    // and getPath() drop it (they give the server's own address and "/"), so it is read from there.
    private static HttpUrl requestUrl(RecordedRequest request) {
        String[] parts = request.getRequestLine().split(" ");
        if (parts.length < 2) {
            return null;
        }
        if (parts[1].startsWith("/")) {
            // a direct request, or one through a tunnel
            String scheme = request.getTlsVersion() != null ? "https://" : "http://";
            return HttpUrl.parse(scheme + request.getHeader("Host") + parts[1]);
        }
        return HttpUrl.parse(parts[1]);
    }

    private MockResponse postsPage(HttpUrl url) {
        int perPage = Math.min(100, intParam(url, "per_page", 10));
        int page = intParam(url, "page", 1);
        int total = published;
        int totalPages = Math.max(1, (total + perPage - 1) / perPage);
        MockResponse response = new MockResponse()
                .setHeader("Content-Type", JSON)
                .setHeader("X-WP-Total", total)
                .setHeader("X-WP-TotalPages", totalPages);
        if (page > totalPages) {
            return response.setResponseCode(400).setBody(INVALID_PAGE);
        }
        int from = (page - 1) * perPage;
        int to = Math.min(total, from + perPage);
        return response.setBody("[" + String.join(",", posts.subList(from, to)) + "]");
    }

    // A missing or unreadable value gives the default; values below 1 count as 1.
    private static int intParam(HttpUrl url, String name, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(url.queryParameter(name)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static MockResponse notFound() {
        return new MockResponse().setResponseCode(404);
    }
}
