/*
 * Plain data holder adding an id, document count and byte total to BundleEntry.
 */
package bundles;

public class BundleInfo extends BundleEntry {
    public String id;
    public int documentCount;
    public long totalBytes;
}
