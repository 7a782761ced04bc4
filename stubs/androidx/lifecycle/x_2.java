// Stand-in for AndroidX LiveData (not served as a plain jar): the pending and current values.
package androidx.lifecycle;

public class x_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f_3 = k;
    public Object value = k;

    public void f(Object value) {
        this.value = value;
    }
}
