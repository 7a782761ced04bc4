/*
 * Write merge mode. MERGE and OVERWRITE both have a null field list and differ only by identity.
 * fields builds a mode with an explicit list of field paths.
 */
package store;

import java.util.List;

public class MergeMode {
    public static final MergeMode MERGE = new MergeMode(null);
    public static final MergeMode OVERWRITE = new MergeMode(null);
    public final List<List<String>> fields;

    MergeMode(List<List<String>> fields) {
        this.fields = fields;
    }

    public static MergeMode fields(List<List<String>> paths) {
        return new MergeMode(paths);
    }
}
