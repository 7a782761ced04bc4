/*
 * Turns a flat map of dotted field names into nested data plus the list of paths that were set.
 */
package storecore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import storemutation.PatchChange;

public class UpdateParser {
    public ParsedUpdate parseUpdate(Map<String, Object> data) {
        HashMap<String, Object> nested = new HashMap<>();
        ArrayList<List<String>> paths = new ArrayList<>();
        data.forEach((field, value) -> {
            // Splits the field name at each literal dot, so "a.b" becomes the path [a, b].
            List<String> path = Arrays.asList(field.split("\\."));
            // PatchChange.parent returns the map that should hold the last segment, here b. The
            // value is stored under that segment in that map.
            PatchChange.parent(nested, path, true).put(path.get(path.size() - 1), value);
            paths.add(path);
        });
        return new ParsedUpdate(nested, paths);
    }
}
