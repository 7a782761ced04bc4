/*
 * Write options: a boxed merge flag that may be null, and a list of field paths, each path a list
 * of segments.
 */
package firestoreplugin;

import java.util.List;

public class WriteOptions {
    public Boolean merge;
    public List<List<String>> mergeFields;
}
