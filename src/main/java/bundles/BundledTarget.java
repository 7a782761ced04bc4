/*
 * Query target of a saved query, kept next to its limit type, which is FIRST when the bundle gives
 * none.
 */
package bundles;

import storecore.QueryTarget;

public class BundledTarget {
    public QueryTarget query;
    public String limitType;
}
