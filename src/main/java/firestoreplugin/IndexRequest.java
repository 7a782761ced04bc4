/*
 * Three kinds of index request, ENABLE, DISABLE and DELETE_ALL, with ordinals 0 to 2 in that
 * order.
 */
package firestoreplugin;

public enum IndexRequest {
    ENABLE, DISABLE, DELETE_ALL
}
