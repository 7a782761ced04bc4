/*
 * Holds the next id to hand out, which starts at 2.
 */
package storecore;

public class IdGenerator {
    public int next = 2;
}
