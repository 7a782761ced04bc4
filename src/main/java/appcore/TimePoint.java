/*
 * Immutable wrapper around a single Date, passed to MutationWriter as the write time.
 */
package appcore;

import java.util.Date;

public class TimePoint {
    public final Date date;

    public TimePoint(Date date) {
        this.date = date;
    }
}
