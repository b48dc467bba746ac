/*
 * Adapter that turns JSON strings into dates through a list of DateFormat candidates and writes
 * dates with the first one. Reads try each format in order, then fall back to DateParser, and pass
 * the result through the DateTypeMapper. The format list is shared state guarded by synchronizing
 * on it.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class DefaultDateTypeAdapter extends TypeAdapter {
    public static final DateTypeAdapterFactory FACTORY = new DateTypeAdapterFactory();
    public final DateTypeMapper dateType;
    /**
     * Candidate formats in priority order; index 0 is always the US-locale one and is the only one
     * used for writing.
     */
    public final ArrayList dateFormats;

    public DefaultDateTypeAdapter(DateTypeMapper dateStyle, int timeStyle) {
        this.dateFormats = new ArrayList();
        this.dateType = (DateTypeMapper) Objects.requireNonNull(dateStyle);
        Locale usLocale = Locale.US;
        // Styles 2 and 2 are DateFormat.MEDIUM for date and time, so written dates use the US
        // medium form whatever the device locale.
        this.dateFormats.add(SimpleDateFormat.getDateTimeInstance(2, 2, usLocale));
        // The default-locale variant is added only when it differs from US, so the same format is
        // not tried twice.
        if (!Locale.getDefault().equals(usLocale)) {
            this.dateFormats.add(SimpleDateFormat.getDateTimeInstance(2, 2));
        }

        if (qs1.a >= 9) {
            this.dateFormats.add(new SimpleDateFormat("MMM d, yyyy h:mm:ss a", usLocale));
        }

    }

    @Override
    public final Object read(JsonReader in) {
        // When in.X() reports 9, the token is consumed with in.T() and null is returned without
        // parsing.
        if (in.X() == 9) {
            in.T();
            return null;
        } else {
            String string = in.V();
            // DateFormat instances are not thread-safe, so every parse and format holds the list's
            // monitor.
            synchronized (this.dateFormats) {
                Iterator iterator = this.dateFormats.iterator();
                while (iterator.hasNext()) {
                    DateFormat dateFormat = (DateFormat) iterator.next();
                    TimeZone tz = dateFormat.getTimeZone();
                    try {
                        Date date = dateFormat.parse(string);
                        return this.dateType.convert(date);
                    } catch (ParseException parseException) {
                        // try the next format
                    } finally {
                        // Parsing can change a format's time zone to one read from the input, so
                        // the zone saved before the attempt is put back whether parsing succeeds
                        // or fails.
                        dateFormat.setTimeZone(tz);
                    }
                }

            }

            try {
                // Reached only after every listed format failed; parsing starts at index 0 of the
                // string.
                return this.dateType.convert(DateParser.parse(string, new ParsePosition(0)));
            } catch (ParseException parseException) {
                throw new JsonSyntaxException("Failed parsing '" + string + "' as Date; at path " + in.j(true), parseException);
            }
        }
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Date dateValue = (Date) value;
        if (dateValue == null) {
            out.k();
        } else {
            DateFormat dateFormat = (DateFormat) this.dateFormats.get(0);
            String dateString;
            synchronized (this.dateFormats) {
                dateString = dateFormat.format(dateValue);
            }

            out.T(dateString);
        }
    }

    @Override
    public final String toString() {
        DateFormat defaultFormat = (DateFormat) this.dateFormats.get(0);
        if (defaultFormat instanceof SimpleDateFormat) {
            SimpleDateFormat formatter = (SimpleDateFormat) defaultFormat;
            String pattern = formatter.toPattern();
            return "DefaultDateTypeAdapter(" + pattern + ")";
        } else {
            String simpleName = defaultFormat.getClass().getSimpleName();
            return "DefaultDateTypeAdapter(" + simpleName + ")";
        }
    }
    
}
