// Stand-in for AndroidX LiveData (not served as a plain jar): the pending and current values.
package androidx.lifecycle;

public class LiveData {
    public static final Object NOT_SET = new Object();
    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;
    public Object mData = NOT_SET;

    public void setValue(Object value) {
        mData = value;
    }
}
