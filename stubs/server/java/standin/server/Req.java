package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One API call: its form fields, its uploaded files and the Host it was sent to. */
final class Req {
    /** An uploaded file: the temporary copy the HTTP layer made and the client's file name. */
    static final class Upload {
        final String path;
        final String name;

        Upload(String path, String name) {
            this.path = path;
            this.name = name;
        }
    }

    final Map<String, String> params;
    final Map<String, List<Upload>> files;
    final String host;

    Req(Map<String, String> params, Map<String, List<Upload>> files, String host) {
        this.params = params;
        this.files = files;
        this.host = host == null || host.isEmpty() ? "127.0.0.1" : host;
    }

    /** The trimmed field value, "" when absent. */
    String s(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** The field as an int, or def when absent or not a number. */
    int i(String key, int def) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The field as a double, or def when absent or not a number. */
    double d(String key, double def) {
        try {
            return Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    List<Upload> files(String field) {
        List<Upload> l = files.get(field);
        return l == null ? Collections.<Upload>emptyList() : new ArrayList<Upload>(l);
    }
}
