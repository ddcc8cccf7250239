// Stand-in for the app's backend server: a small reader of multipart/form-data request bodies
// (the app's file uploads), part by part, keeping each part's bytes.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Multipart {

    /** One part of the body: its form name, the file name if it is a file, its content type and bytes. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private static final byte[] HEADERS_END = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);

    /** The parts by name; a body that does not follow its boundary is answered 400. */
    static Map<String, Part> parse(byte[] body, String contentType) {
        String boundary = parameter(contentType, "boundary");
        if (boundary == null || boundary.isEmpty()) {
            throw new BackendServer.ApiError(400, "Multipart body without a boundary");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int at = indexOf(body, delimiter, 0);
        if (at < 0) {
            throw new BackendServer.ApiError(400, "Multipart body without its boundary");
        }
        at += delimiter.length;
        // After each delimiter: "--" closes the body, else CRLF, the part's headers, a blank line and its bytes.
        while (at + 1 < body.length && !(body[at] == '-' && body[at + 1] == '-')) {
            int headersStart = at + 2;
            int headersEnd = indexOf(body, HEADERS_END, headersStart);
            int end = headersEnd < 0 ? -1 : indexOf(body, nextDelimiter, headersEnd + HEADERS_END.length);
            if (end < 0) {
                throw new BackendServer.ApiError(400, "Multipart part without an end");
            }
            String name = null;
            String fileName = null;
            String partType = null;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String header = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (header.equalsIgnoreCase("Content-Disposition")) {
                    name = parameter(value, "name");
                    fileName = parameter(value, "filename");
                } else if (header.equalsIgnoreCase("Content-Type")) {
                    partType = value;
                }
            }
            if (name != null) {
                byte[] bytes = Arrays.copyOfRange(body, headersEnd + HEADERS_END.length, end);
                parts.put(name, new Part(name, fileName, partType, bytes));
            }
            at = end + nextDelimiter.length;
        }
        return parts;
    }

    /** A "key=value" parameter of a header value such as `form-data; name="file"`, unquoted, or null. */
    private static String parameter(String headerValue, String key) {
        for (String piece : headerValue.split(";")) {
            String trimmed = piece.trim();
            int eq = trimmed.indexOf('=');
            if (eq > 0 && trimmed.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String value = trimmed.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Multipart() {
    }
}
