// Part of the stand-in for the app's backend (see StubServer): reads a multipart/form-data body
// (Retrofit's @Multipart @Part upload) into its parts by field name.
package com.jalnotra.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Multipart {

    private Multipart() {
    }

    static Map<String, Call.Part> parse(String contentType, byte[] raw) {
        Map<String, Call.Part> parts = new HashMap<>();
        String boundary = param(contentType, "boundary");
        if (!contentType.startsWith("multipart/") || boundary == null) {
            return parts;
        }
        // ISO-8859-1 maps every byte to one char, so indexes in the text are byte offsets.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break; // closing delimiter
            }
            int headersStart = text.indexOf("\r\n", start) + 2;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersStart < 2 || headersEnd < 0 || next < 0) {
                break;
            }
            String name = null;
            String fileName = null;
            String type = "application/octet-stream";
            for (String line : text.substring(headersStart, headersEnd).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String header = line.substring(0, colon).trim().toLowerCase();
                // header values are UTF-8 (OkHttp writes file names that way)
                String value = new String(line.substring(colon + 1).trim().getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8);
                if (header.equals("content-disposition")) {
                    name = param(value, "name");
                    fileName = param(value, "filename");
                } else if (header.equals("content-type")) {
                    type = value;
                }
            }
            if (name != null) {
                byte[] bytes = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                parts.put(name, new Call.Part(fileName, type, bytes));
            }
            pos = next + 2;
        }
        return parts;
    }

    /** A parameter of a header value (name=value or name="value"), or null. */
    private static String param(String headerValue, String name) {
        for (String piece : headerValue.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase().startsWith(name + "=")) {
                String v = p.substring(name.length() + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }
}
