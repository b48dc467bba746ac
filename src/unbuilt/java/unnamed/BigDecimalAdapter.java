/*
 * Converts between JSON text and BigDecimal. read consumes and returns null for a JSON null token;
 * otherwise it parses the next string value. write passes the BigDecimal straight to the writer.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) {
        // token 9 is a JSON null
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        String value = jsonReader.nextString();
        try {
            return ByteString.parseBigDecimal(value);
        } catch (NumberFormatException e) {
            // A parse failure is rethrown as JsonSyntaxException, naming the rejected text and the
            // reader's current path, with the original exception kept as the cause.
            throw new JsonSyntaxException(SqlFormat.builder("Failed parsing '", value, "' as BigDecimal; at path ") + jsonReader.getPath(true), e);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        jsonWriter.value((BigDecimal) obj);
    }
}
