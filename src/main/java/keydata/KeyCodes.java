/*
 * Pair of physical and logical key codes for one key.
 */
package keydata;

public class KeyCodes {
    public long physical;
    public long logical;
}
