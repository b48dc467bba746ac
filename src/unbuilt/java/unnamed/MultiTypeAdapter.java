package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.Set;

/**
 * JSON type adapter whose behaviour is picked by adapterType, and the meaning of the three adapter
 * fields depends on that mode. Type 0 reads and writes a ZonedDateTime as an object with dateTime,
 * offset and zone members through three sub-adapters. Type 1 handles a Map built by an
 * ObjectFactory, with keys and values each handled by the secondAdapter of another
 * MultiTypeAdapter. Any other type wraps a delegate and, when writing, may switch to the adapter
 * registered for the value's runtime class.
 */
public final class MultiTypeAdapter extends JsonTypeAdapter {
   public final byte adapterType;
   /**
    * Type 0: the LocalDateTime adapter; type 1: the key wrapper; other types: the registry used to
    * look up runtime adapters.
    */
   public final Object firstAdapter;
   /**
    * Type 0: the ZoneOffset adapter; type 1: the value wrapper; other types: the delegate for the
    * declared type.
    */
   public final JsonTypeAdapter secondAdapter;
   /**
    * Type 0: the ZoneId adapter; type 1: the map factory; other types: the declared Type.
    */
   public final Object thirdAdapter;

   /**
    * Builds the map mode; the factory argument is not stored.
    */
   public MultiTypeAdapter(MapAdapterFactory factory, MultiTypeAdapter keyAdapter, MultiTypeAdapter valueAdapter, ObjectFactory constructor) {
      this.adapterType = 1;
      this.firstAdapter = keyAdapter;
      this.secondAdapter = valueAdapter;
      this.thirdAdapter = constructor;
   }

   public Object read(JsonReader reader) throws MalformedJsonException, MalformedURLException, UnknownHostException {
      byte type = this.adapterType;
      LocalDateTime dateTime = null;
      Object result = null;
      switch(type) {
         case 0:
            reader.beginObject();
            ZoneOffset offset = null;
            ZoneId zone = null;

            // Members may arrive in any order and unknown names are skipped; the loop stops when
            // peek returns 4.
            while(reader.peek() != 4) {
               switch(reader.nextName()) {
                  case "offset":
                     offset = (ZoneOffset)this.secondAdapter.read(reader);
                     continue;
                  case "zone":
                     zone = (ZoneId)((JsonTypeAdapter)this.thirdAdapter).read(reader);
                     continue;
                  case "dateTime":
                     dateTime = (LocalDateTime)((DelegateTypeAdapter)this.firstAdapter).read(reader);
                     continue;
                  default:
                     reader.skipValue();
               }
            }

            reader.endObject();
            // Each of the three parts must have appeared; the checks run after endObject, so a
            // missing member is reported only once the whole object is consumed.
            JsonFieldChecks.requirePresent(dateTime, "dateTime", reader);
            JsonFieldChecks.requirePresent(offset, "offset", reader);
            JsonFieldChecks.requirePresent(zone, "zone", reader);
            // ofInstant uses the offset to fix the instant of the local date-time, then expresses
            // that instant in zone.
            return ZonedDateTime.ofInstant(dateTime, offset, zone);
         case 1:
            int token = reader.peek();
            // When peek returns 9 the value is consumed with nextNull and null is returned without
            // calling the factory.
            if (token == 9) {
               reader.nextNull();
            } else {
               Map map = (Map)((ObjectFactory)this.thirdAdapter).construct();
               result = map;
               // Token 1 selects the array-of-pairs form, e.g. [[k1,v1],[k2,v2]], each pair read
               // as a two-element inner array; any other token is read as an object whose names
               // are the keys.
               if (token == 1) {
                  reader.beginArray();

                  while(reader.hasNext()) {
                     reader.beginArray();
                     Object key = ((MultiTypeAdapter)this.firstAdapter).secondAdapter.read(reader);
                     Object value = ((MultiTypeAdapter)this.secondAdapter).secondAdapter.read(reader);
                     // A repeated key throws JsonSyntaxException rather than overwriting the
                     // earlier value.
                     if (map.containsKey(key)) {
                        throw new JsonSyntaxException("duplicate key: " + key);
                     }

                     map.put(key, value);
                     reader.endArray();
                  }

                  reader.endArray();
               } else {
                  reader.beginObject();

                  while(reader.hasNext()) {
                     ReaderInternalAccess.INSTANCE.getClass();
                     // the pending name token is read as a value so the key adapter can parse it
                     int peeked = reader.peeked;
                     if (peeked == 0) {
                        peeked = reader.doPeek();
                     }

                     // Peek codes 13, 12 and 14 are rewritten to 9, 8 and 10 so the next read
                     // treats the name as a value; any other code means no name is next and
                     // throws.
                     if (peeked == 13) {
                        reader.peeked = 9;
                     } else if (peeked == 12) {
                        reader.peeked = 8;
                     } else {
                        if (peeked != 14) {
                           throw reader.unexpectedTokenError("a name");
                        }

                        reader.peeked = 10;
                     }

                     Object key = ((MultiTypeAdapter)this.firstAdapter).secondAdapter.read(reader);
                     Object value = ((MultiTypeAdapter)this.secondAdapter).secondAdapter.read(reader);
                     if (map.containsKey(key)) {
                        throw new JsonSyntaxException("duplicate key: " + key);
                     }

                     map.put(key, value);
                  }

                  reader.endObject();
               }
            }

            return result;
         default:
            return this.secondAdapter.read(reader);
      }
   }

   public void write(JsonWriter writer, Object value) throws IOException {
      byte type = this.adapterType;
      Object first = this.firstAdapter;
      Object third = this.thirdAdapter;
      JsonTypeAdapter adapter = this.secondAdapter;
      switch(type) {
         case 0:
            ZonedDateTime dateTime = (ZonedDateTime)value;
            if (dateTime == null) {
               writer.nullValue();
            } else {
               writer.beginObject();
               writer.name("dateTime");
               ((DelegateTypeAdapter)first).write(writer, dateTime.toLocalDateTime());
               writer.name("offset");
               adapter.write(writer, dateTime.getOffset());
               writer.name("zone");
               ((JsonTypeAdapter)third).write(writer, dateTime.getZone());
               writer.endObject();
            }
            break;
         case 1:
            // Maps are always written in object form, though read also accepts the array form;
            // each key is written as String.valueOf(key), so {1: "a"} becomes {"1":"a"} and a null
            // key becomes the name null.
            Map map = (Map)value;
            if (map == null) {
               writer.nullValue();
            } else {
               writer.beginObject();

               for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                  writer.name(String.valueOf(entry.getKey()));
                  ((MultiTypeAdapter)adapter).write(writer, entry.getValue());
               }

               writer.endObject();
            }
            break;
         default:
            Type declaredType = (Type)third;
            Type runtimeType;
            // The runtime class is used only for non-null values whose declared type is a Class or
            // TypeVariable; for example a value declared as Object but holding an Integer resolves
            // to Integer.
            if (value != null && (declaredType instanceof Class || declaredType instanceof TypeVariable)) {
               runtimeType = value.getClass();
            } else {
               runtimeType = declaredType;
            }

            // prefer the runtime type's adapter unless only a reflective one is available
            if (runtimeType != declaredType) {
               // A runtime adapter that is not reflective always wins. A reflective one is used
               // only when the declared adapter, followed through its delegates, is reflective
               // too; otherwise the declared adapter is kept.
               JsonTypeAdapter runtimeAdapter = ((AdapterRegistry)first).getAdapter(new TypeReference<>(runtimeType));
               if (runtimeAdapter instanceof ReflectiveAdapter) {
                  JsonTypeAdapter candidate;
                  JsonTypeAdapter next;
                  // The walk stops at the first adapter that is not a DelegatingTypeAdapter or
                  // whose delegate is itself, so a self-referencing delegate cannot loop forever.
                  for (candidate = adapter; candidate instanceof DelegatingTypeAdapter; candidate = next) {
                     next = ((DelegatingTypeAdapter)candidate).getDelegate();
                     if (next == candidate) {
                        break;
                     }
                  }

                  if (candidate instanceof ReflectiveAdapter) {
                     adapter = runtimeAdapter;
                  }
               } else {
                  adapter = runtimeAdapter;
               }
            }

            adapter.write(writer, value);
      }

   }

   /**
    * General constructor; callers pick the mode byte and must supply fields that match the casts
    * used for that mode.
    */
   public MultiTypeAdapter(Object firstAdapter, JsonTypeAdapter secondAdapter, Object thirdAdapter, byte adapterType) {
      this.adapterType = adapterType;
      this.firstAdapter = firstAdapter;
      this.secondAdapter = secondAdapter;
      this.thirdAdapter = thirdAdapter;
   }
}
