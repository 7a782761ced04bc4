/*
 * Reads one length-prefixed element on each readNext call. It builds a BundleInfo for metadata, a
 * SavedQuery for namedQuery, and a plain BundleEntry for any other type. It keeps a running count
 * of bytes consumed, digits included. It returns null when the stream ends before any digit of the
 * next element.
 */
package bundles;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import storecore.QueryTarget;

/**
 * Reads a bundle: each element is its length in bytes as ASCII digits, then that many bytes of
 * JSON, an object whose one key names the element's type.
 */
public class BundleStreamReader {
    public final InputStream stream;
    public BundleInfo metadata;
    public long bytesRead;

    public BundleStreamReader(InputStream stream) {
        this.stream = stream;
    }

    public BundleEntry readNext() throws IOException, JSONException {
        int c;
        int digits = 0;
        int length = 0;
        // Reads digits up to the first non-digit byte. For the input 17{...}, length becomes
        // 1*10+7 = 17 and c holds '{'.
        while ((c = stream.read()) >= '0' && c <= '9') {
            length = length * 10 + c - '0';
            digits++;
        }
        if (c < 0 && digits == 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        // The byte that ended the digit loop is already the first byte of the JSON, so it is
        // stored first and only length - 1 more bytes are read.
        bytes[0] = (byte) c;
        // readNBytes returns fewer bytes than requested only at the end of the stream, and
        // raiseError turns that case into an IllegalArgumentException.
        if (stream.readNBytes(bytes, 1, length - 1) < length - 1) {
            raiseError("Reached the end of bundle when more is expected.");
        }
        // Counts the length digits as well as the JSON, so the element above adds 2 + 17 = 19.
        bytesRead += digits + length;
        JSONObject element = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        // The element's first key is taken as its type, and that key's object becomes the entry's
        // value.
        String type = element.keys().next();
        JSONObject value = element.getJSONObject(type);
        BundleEntry entry = new BundleEntry();
        if (type.equals("metadata")) {
            BundleInfo info = new BundleInfo();
            info.id = value.getString("id");
            info.documentCount = value.getInt("totalDocuments");
            info.totalBytes = value.getLong("totalBytes");
            entry = info;
        } else if (type.equals("namedQuery")) {
            SavedQuery query = new SavedQuery();
            query.name = value.getString("name");
            query.target = new BundledTarget();
            // A missing limitType defaults to FIRST, and a missing limit defaults to -1, the same
            // as QueryTarget's default.
            query.target.limitType = value.optString("limitType", "FIRST");
            query.target.query = new QueryTarget();
            query.target.query.path = value.getString("path");
            query.target.query.limit = value.optLong("limit", -1);
            entry = query;
        }
        // Every entry keeps its raw type and inner JSON, which BundleImporter reads for document
        // entries.
        entry.type = type;
        entry.json = value;
        return entry;
    }

    /**
     * Always throws IllegalArgumentException with the message prefixed, so code after a call never
     * runs.
     */
    public void raiseError(String message) {
        throw new IllegalArgumentException("Invalid bundle: " + message);
    }
}
