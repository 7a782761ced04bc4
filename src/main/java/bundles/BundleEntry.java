/*
 * Base of every bundle element: the element's type key and its JSON value, both set by
 * BundleStreamReader.
 */
package bundles;

import org.json.JSONObject;

public class BundleEntry {
    public String type;
    public JSONObject json;
}
