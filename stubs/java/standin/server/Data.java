/*
 * Part of the back-end stand-in (see BackendServer): the seed data of seed.xml and everything the
 * services store in memory (members, orders, settings, questions, activations).
 */
package standin.server;

import java.io.InputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final class Data {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One record: named values plus child records (a seed element, an order, a setting). */
    static final class Rec extends LinkedHashMap<String, String> {
        final String tag;
        final List<Rec> kids = new ArrayList<>();

        Rec(String tag) {
            this.tag = tag;
        }

        String s(String key) {
            String v = get(key);
            return v == null ? "" : v;
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        List<Rec> kids(String tag) {
            List<Rec> list = new ArrayList<>();
            for (Rec k : kids) {
                if (k.tag.equals(tag)) {
                    list.add(k);
                }
            }
            return list;
        }

        /** Copies every leaf value of a request element (nested elements are left out). */
        static Rec of(String tag, BackendServer.Req r) {
            Rec rec = new Rec(tag);
            for (BackendServer.Req k : r.kids()) {
                if (k.kids().isEmpty()) {
                    rec.put(k.name(), k.text());
                }
            }
            return rec;
        }
    }

    final Rec seed;
    final List<Rec> members = new ArrayList<>();
    final List<Rec> faqs = new ArrayList<>();
    final List<Rec> flightOrders = new ArrayList<>();
    final List<Rec> hotelOrders = new ArrayList<>();
    final List<Rec> flightSets = new ArrayList<>();
    final List<Rec> hotelSets = new ArrayList<>();
    final List<Rec> activations = new ArrayList<>();
    private int seq = 0;

    private Data(Rec seed) {
        this.seed = seed;
        for (Rec m : seed.kids("member")) {
            Rec copy = new Rec("member");
            copy.putAll(m);
            members.add(copy);
        }
        for (Rec q : seed.kids("faq")) {
            Rec copy = new Rec("faq");
            copy.putAll(q);
            copy.put("status", "Y");
            faqs.add(copy);
        }
        for (Rec h : seed.kids("hotelSet")) {
            Rec copy = new Rec("HotelSet");
            copy.putAll(h);
            copy.put("hsid", String.valueOf(next()));
            hotelSets.add(copy);
        }
    }

    static Data load() {
        try (InputStream in = Data.class.getResourceAsStream("seed.xml")) {
            if (in == null) {
                throw new IllegalStateException("seed.xml is not on the class path (standin/server/seed.xml)");
            }
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            return new Data(read(f.newDocumentBuilder().parse(in).getDocumentElement()));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("seed.xml cannot be read: " + e, e);
        }
    }

    private static Rec read(Element e) {
        Rec rec = new Rec(e.getTagName());
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            rec.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                rec.kids.add(read((Element) n));
            }
        }
        return rec;
    }

    /** Next number of the one counter that ids, order numbers and PNRs are made from. */
    int next() {
        return ++seq;
    }

    /** A seed record whose key has this value, or null. */
    Rec find(String tag, String key, String value) {
        for (Rec r : seed.kids(tag)) {
            if (r.s(key).equals(value)) {
                return r;
            }
        }
        return null;
    }

    static Rec find(List<Rec> list, String key, String value) {
        for (Rec r : list) {
            if (r.s(key).equals(value)) {
                return r;
            }
        }
        return null;
    }

    Rec member(String hyid) {
        return hyid.isEmpty() ? null : find(members, "hyid", hyid);
    }

    /** Parses yyyy-MM-dd (the first 10 characters), or null. */
    static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim().length() >= 10 ? text.trim().substring(0, 10) : text.trim(), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** A stable number in [0, n) for the given key, so generated data is the same on every run. */
    static int pick(String key, int n) {
        // floorMod keeps the result in [0, n) even when the product overflows to a negative int,
        // and String.hashCode is fixed, so a key always picks the same number.
        return Math.floorMod(key.hashCode() * 31 + 7, n);
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }
}
