/*
 * A plain data holder for one call record. Its toString joins the fields with commas and shows the
 * epoch-millisecond date as local time.
 */
package com.milavan.ap.core.calllog;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

@Keep
public class CallLogItem {

    public String id;

    public String outgoingNumber;

    public int type;

    public int duration;

    public long date;

    @NonNull
    @Override
    public String toString() {
        // date is read as milliseconds since the epoch and formatted in the device's default time
        // zone.
        Date d = new Date(date);
        // Each call builds its own formatter, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = sdf.format(d);
        StringBuilder sb = new StringBuilder();
        // The field order is id, type, number, duration, date. The separator after id is ", " and
        // every later one is " , ".
        sb.append(id).append(", ");
        sb.append(type).append(" , ");
        sb.append(outgoingNumber).append(" , ");
        sb.append(duration).append(" , ");
        sb.append(dateStr);
        return sb.toString();
    }
}
