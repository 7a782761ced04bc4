/*
 * Purpose for which a target is held. LISTEN is the only purpose.
 */
package storelocal;

public enum Purpose {
    LISTEN
}
