/*
 * Builds the document a patch produces. With no field list, the patch data replaces the whole
 * document. Otherwise each listed path is copied from the data into a deep copy of the old
 * document, or removed when the data lacks it. parent walks nested maps down to the one holding
 * the last segment.
 */
package storemutation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import storemodel.DocKey;

public class PatchChange extends DocChange {
    public final Map<String, Object> data;
    public final List<List<String>> fields;

    public PatchChange(DocKey key, Condition condition, Map<String, Object> data, List<List<String>> fields) {
        super(key, condition);
        this.data = data;
        this.fields = fields;
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> doc) {
        if (fields == null) {
            return copy(data);
        }
        Map<String, Object> result = copy(doc);
        for (List<String> path : fields) {
            // Each path needs at least one segment. If the data holds the path, the value is set
            // and missing parent maps are created in result. If not, the value is only removed.
            // For example, with data {a:7, b:8} and fields [[b]], only b is copied and the old a
            // stays.
            String last = path.get(path.size() - 1);
            Map<String, Object> from = parent(data, path, false);
            boolean present = from != null && from.containsKey(last);
            Map<String, Object> to = parent(result, path, present);
            if (present) {
                to.put(last, from.get(last));
            } else if (to != null) {
                to.remove(last);
            }
        }
        return result;
    }

    static Map<String, Object> copy(Map<String, Object> map) {
        HashMap<String, Object> copy = new HashMap<>();
        if (map != null) {
            map.forEach((name, value) -> copy.put(name, value instanceof Map ? copy((Map) value) : value));
        }
        return copy;
    }

    /**
     * Returns the map holding the last segment. It gives null when a segment is absent or not a
     * map and create is false; with create true, such a segment becomes a new empty map.
     */
    public static Map<String, Object> parent(Map<String, Object> map, List<String> path, boolean create) {
        for (String name : path.subList(0, path.size() - 1)) {
            Object next = map == null ? null : map.get(name);
            if (!(next instanceof Map) && create) {
                map.put(name, next = new HashMap<String, Object>());
            }
            map = next instanceof Map ? (Map) next : null;
        }
        return map;
    }
}
