package firestoreplugin;

import java.util.Map;

public class WriteOperation {
    /** 0 for none, else the ordinal + 1 of get, update, set, delete. */
    public int type;
    public String path;
    public Map<String, Object> data;
    public WriteOptions options;
}
