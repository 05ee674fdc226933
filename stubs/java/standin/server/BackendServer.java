/*
 * Stand-in for the travel back-end the app talks to at R.string.server_ip: the XFire SOAP 1.1
 * services under /xfirews/ (member, activate, traveflight, queryhotel, hotelOrder, pay, faq,
 * flightSetting, hotelSetting, weather, staticInfo), the version file and update download under
 * /update/, and the outside city weather service that MyWeatherActivity calls
 * (/webservices/weatherwebservice.asmx), and the hotel photos under /images/hotel/ (hotel.png beside
 * it). It works on the seed data in seed.xml beside it, kept in memory; orders, settings,
 * questions and member changes live until the server stops.
 * Run: java -cp <classes>:stubs/java standin.server.BackendServer [port]  (default 18080).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serves the app's back-end requests on the loopback address from in-memory seed data: start()
 * loads Data, builds Handlers on it and routes four path prefixes to them on a daemon thread pool.
 * A SOAP request's first Body element is wrapped in Req, dispatched by service path and method
 * name while holding the lock on the shared Data, and answered with an El tree inside a
 * "<method>Response" wrapper in the request's namespace. A Fault, or any other exception, becomes
 * an HTTP 500 SOAP Fault. Calling start() again discards every change made since the last load.
 */
public class BackendServer {
    public static final int DEFAULT_PORT = 18080;

    private static HttpServer server;
    private static ExecutorService executor;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("back-end stand-in listening on http://127.0.0.1:" + port);
    }

    /** Starts on 127.0.0.1 with fresh seed data; a running server is stopped first. */
    public static synchronized void start(int port) throws IOException {
        stop();
        Data data = Data.load();
        Handlers handlers = new Handlers(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/xfirews/", ex -> handlers.soap(ex));
        server.createContext("/update/", ex -> handlers.update(ex));
        server.createContext("/webservices/weatherwebservice.asmx", ex -> handlers.outsideWeather(ex));
        server.createContext("/images/hotel/", ex -> handlers.hotelImage(ex));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The address the server answers on, as the app reaches it (server_ip). */
    static synchronized String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A SOAP Fault (HTTP 500); the client shows its text. */
    static final class Fault extends RuntimeException {
        Fault(String message) {
            super(message);
        }
    }

    /**
     * One element of a request, read by local name only: namespaces, prefixes and ksoap2's
     * attributes are ignored, and a nil element reads as "". A missing element reads as empty.
     */
    static final class Req {
        final Element el;

        Req(Element el) {
            this.el = el;
        }

        List<Req> kids() {
            List<Req> list = new ArrayList<>();
            if (el != null) {
                for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        list.add(new Req((Element) n));
                    }
                }
            }
            return list;
        }

        String name() {
            return el == null ? "" : local(el);
        }

        Req child(String name) {
            for (Req k : kids()) {
                if (k.name().equals(name)) {
                    return k;
                }
            }
            return new Req(null);
        }

        /** The first argument of a method, whatever its name (in0, QueryFlightInput). */
        Req first() {
            List<Req> k = kids();
            return k.isEmpty() ? new Req(null) : k.get(0);
        }

        String text() {
            if (el == null) {
                return "";
            }
            for (int i = 0; i < el.getAttributes().getLength(); i++) {
                Node a = el.getAttributes().item(i);
                String n = a.getLocalName() != null ? a.getLocalName() : a.getNodeName();
                if ((n.equals("nil") || n.equals("null")) && a.getNodeValue().trim().matches("true|1")) {
                    return "";
                }
            }
            return el.getTextContent();
        }

        String s(String name) {
            return child(name).text();
        }

        int i(String name, int dflt) {
            try {
                return Integer.parseInt(s(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        private static String local(Node n) {
            String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
            return name.substring(name.indexOf(':') + 1);
        }
    }

    /**
     * One element of a reply. A value element with null or "" is sent nil (the client reads ""),
     * a box is a bean or list, sent as an empty element when it has no children.
     */
    static final class El {
        final String name;
        final String text;
        final boolean box;
        final List<El> kids = new ArrayList<>();

        El(String name) {
            this(name, null, true);
        }

        private El(String name, String text, boolean box) {
            this.name = name;
            this.text = text;
            this.box = box;
        }

        static El value(String name, Object value) {
            return new El(name, value == null ? null : value.toString(), false);
        }

        El put(String name, Object value) {
            kids.add(value(name, value));
            return this;
        }

        /** Adds a child box and returns it. */
        El add(String name) {
            El e = new El(name);
            kids.add(e);
            return e;
        }

        /** Adds text, or an empty element where the client reads an empty one as "none". */
        El putOrEmpty(String name, String value) {
            if (value == null || value.isEmpty()) {
                add(name);
            } else {
                put(name, value);
            }
            return this;
        }

        void write(StringBuilder sb) {
            if (!box) {
                if (text == null || text.isEmpty()) {
                    sb.append('<').append(name).append(" xsi:nil=\"true\"/>");
                } else {
                    sb.append('<').append(name).append('>').append(escape(text)).append("</").append(name).append('>');
                }
            } else if (kids.isEmpty()) {
                sb.append('<').append(name).append("/>");
            } else {
                sb.append('<').append(name).append('>');
                for (El k : kids) {
                    k.write(sb);
                }
                sb.append("</").append(name).append('>');
            }
        }
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Envelope with one wrapper element holding the one reply element. */
    static String envelope(String ns, String wrapper, El out) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"")
                .append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soap:Body>");
        sb.append("<ns1:").append(wrapper).append(" xmlns:ns1=\"").append(escape(ns)).append("\">");
        out.write(sb);
        sb.append("</ns1:").append(wrapper).append("></soap:Body></soap:Envelope>");
        return sb.toString();
    }

    static String faultEnvelope(String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(message)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    /** The HTTP side: reads the envelope, picks the service method, writes the reply. */
    static final class Handlers {
        private final Data data;
        private final MemberService member;
        private final FlightService flight;
        private final HotelService hotel;
        private final OtherServices other;

        Handlers(Data data) {
            this.data = data;
            this.member = new MemberService(data);
            this.flight = new FlightService(data);
            this.hotel = new HotelService(data);
            this.other = new OtherServices(data);
        }

        void soap(HttpExchange ex) throws IOException {
            String service = ex.getRequestURI().getPath().substring("/xfirews/".length());
            try {
                Element method = readMethod(ex);
                String name = new Req(method).name();
                Req args = new Req(method);
                El out;
                synchronized (data) {
                    switch (service) {
                        case "member":
                        case "activate":
                            out = member.call(name, args);
                            break;
                        case "traveflight":
                            out = flight.call(name, args);
                            break;
                        case "queryhotel":
                        case "hotelOrder":
                            out = hotel.call(name, args);
                            break;
                        default:
                            out = other.call(service, name, args);
                    }
                }
                if (out == null) {
                    throw new Fault("服务 " + service + " 没有方法 " + name);
                }
                String ns = method.getNamespaceURI() == null ? "" : method.getNamespaceURI();
                send(ex, 200, "text/xml; charset=utf-8", envelope(ns, name + "Response", out));
            } catch (Fault f) {
                send(ex, 500, "text/xml; charset=utf-8", faultEnvelope(f.getMessage()));
            } catch (Exception e) {
                send(ex, 500, "text/xml; charset=utf-8", faultEnvelope("请求无法处理: " + e));
            }
        }

        /** The version file (JSON read by VersionUpdateHelper) and the update package. */
        void update(HttpExchange ex) throws IOException {
            String file = ex.getRequestURI().getPath().substring("/update/".length());
            Data.Rec v = data.seed.kids("version").get(0);
            if (file.equals("version.json")) {
                send(ex, 200, "application/json; charset=utf-8",
                        "{\"versionCode\":" + v.i("code") + ",\"versionName\":\"" + v.s("name") + "\"}");
            } else if (file.equals(v.s("apk"))) {
                // The update download is built on each request as a zip holding a single text
                // entry, version.txt, and not a real app package, although it is sent with the
                // Android package content type.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("version.txt"));
                    zip.write(("stand-in update package, version " + v.s("name")).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                byte[] body = bytes.toByteArray();
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found: " + file);
            }
        }

        /** A hotel's photo, /images/hotel/<hotel id>.png: the one placeholder for every seed hotel. */
        void hotelImage(HttpExchange ex) throws IOException {
            String id = ex.getRequestURI().getPath().substring("/images/hotel/".length()).replace(".png", "");
            boolean known;
            synchronized (data) {
                known = data.find("hotel", "id", id) != null;
            }
            if (!known) {
                send(ex, 404, "text/plain; charset=utf-8", "not found: " + id);
                return;
            }
            byte[] body;
            // The same bundled hotel.png is returned for every hotel id found in the seed data, so
            // all hotels show one placeholder photo.
            try (InputStream in = BackendServer.class.getResourceAsStream("hotel.png")) {
                body = in.readAllBytes();
            }
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }

        /** The outside weather service: city name in, an array of texts out. */
        void outsideWeather(HttpExchange ex) throws IOException {
            try {
                Req args = new Req(readMethod(ex));
                El result;
                synchronized (data) {
                    result = other.weatherByCityName(args.s("theCityName"));
                }
                send(ex, 200, "text/xml; charset=utf-8",
                        envelope("http://WebXml.com.cn/", "getWeatherbyCityNameResponse", result));
            } catch (Exception e) {
                send(ex, 500, "text/xml; charset=utf-8", faultEnvelope("请求无法处理: " + e));
            }
        }

        private static Element readMethod(HttpExchange ex) throws Exception {
            if (!"POST".equals(ex.getRequestMethod())) {
                throw new Fault("只接受 POST 的 SOAP 请求");
            }
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element envelope = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            Req bodyEl = new Req(envelope).child("Body");
            Req method = bodyEl.first();
            if (method.el == null) {
                throw new Fault("SOAP Body 为空");
            }
            return method.el;
        }

        private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
