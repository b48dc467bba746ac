/*
 * Converts between java.sql.Time values and JSON strings using one SimpleDateFormat shared by
 * every call on the instance and guarded by synchronizing on the adapter. FACTORY supplies a new
 * adapter only when the requested type is exactly Time.class and returns null for any other type.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class SqlTimeTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final TypeAdapter create(Gson gson, TypeToken type) {
            if (type.a == Time.class) {
                return new SqlTimeTypeAdapter(0);
            } else {
                return null;
            }
        }
    };
    public final SimpleDateFormat format = new SimpleDateFormat("");

    private SqlTimeTypeAdapter() {
    }

    @Override
    public final Object read(JsonReader in) {
        if (in.X() == 9) {
            in.T();
            return null;
        } else {
            String s = in.V();

            Object object;
            // SimpleDateFormat is not thread-safe and parsing can change its time zone, so the
            // zone is saved and restored inside the same lock.
            synchronized (this) {
                TimeZone timeZone = this.format.getTimeZone();
                try {
                    Date date = this.format.parse(s);
                    // Only the millisecond instant of the parsed Date is kept in the Time.
                    object = new Time(date.getTime());
                } catch (ParseException e) {
                    throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.j(true), e);
                } finally {
                    this.format.setTimeZone(timeZone);
                }
            }
            return object;
        }
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Time timeValue = (Time)value;
        String timeString;
        if (value == null) {
            out.k();
        } else {
            synchronized(this) {
                timeString = this.format.format(timeValue);
            }
            out.T(timeString);
        }
    }

    /**
     * The int argument is ignored; this delegates to the private constructor.
     */
    public SqlTimeTypeAdapter(int foo) {
        this();
    }
}
