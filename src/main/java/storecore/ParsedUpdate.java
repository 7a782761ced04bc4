/*
 * Result of parsing an update: the nested data plus the field paths it touches. toChange turns
 * both into a PatchChange for a given key and precondition.
 */
package storecore;

import java.util.List;
import java.util.Map;

import storemodel.DocKey;
import storemutation.Condition;
import storemutation.PatchChange;

public class ParsedUpdate {
    public final Map<String, Object> data;
    public final List<List<String>> paths;

    public ParsedUpdate(Map<String, Object> data, List<List<String>> paths) {
        this.data = data;
        this.paths = paths;
    }

    public PatchChange toChange(DocKey key, Condition condition) {
        return new PatchChange(key, condition, data, paths);
    }
}
