/*
 * Query target that also carries a limit type. Its one constructor sets every field.
 */
package storecore;

import java.util.List;

public class QuerySpec extends QueryTarget {
    public String limitType;

    public QuerySpec(String path, String groupId, List<Object> filters, List<Object> orderBy, long limit, String limitType, Object startBound, Object endBound) {
        this.path = path;
        this.groupId = groupId;
        this.filters = filters;
        this.orderBy = orderBy;
        this.limit = limit;
        this.limitType = limitType;
        this.startBound = startBound;
        this.endBound = endBound;
    }
}
