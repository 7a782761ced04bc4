/*
 * Query description: path, group id, filters, ordering, limit and bounds. The limit is -1 when no
 * limit is set.
 */
package storecore;

import java.util.List;

public class QueryTarget {
    public String path;
    public String groupId;
    public List<Object> filters;
    public List<Object> orderBy;
    public long limit = -1;
    public Object startBound;
    public Object endBound;
}
