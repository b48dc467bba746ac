/*
 * Base for Drive requests. It wraps a body object for the superclass, turns error responses into
 * GoogleJsonResponseException, and narrows setters so they return this type. For an error, a JSON
 * body is searched for an "error" entry, taken as a string or as a GoogleJsonError that is
 * pretty-printed. Other bodies are read whole as text. The resulting text is appended to the text
 * from HttpResponseException.a to form the exception message.
 */
package unnamed;

import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonErrorContainer;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpResponseException;
import com.google.api.services.drive.Drive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public abstract class DriveRequest extends r0 {
    private final Object jsonContent;

    public DriveRequest(Drive client, String method, String path, Object content, Class cls) {
        super(client, method, path, createContent(client, content), cls);
        // Keeps the caller's object, while the superclass receives the wrapped form, or null when
        // content is null.
        jsonContent = content;
    }

    private static qu1 createContent(Drive driver, Object obj) {
        if (obj == null) {
            return null;
        }
        int i = 0;
        qu1 qu = new qu1(driver.getJsonFactory(), obj);
        // When the object parser's b set is non-empty, the content's e becomes "data"; otherwise e
        // is null.
        if (!Collections.unmodifiableSet(driver.getObjectParser().b).isEmpty()) {
            i = 1;
        }
        qu.e = i != 0 ? "data" : null;
        return qu;
    }

    public t0 getAbstractGoogleClient() {
        return (t0) super.getAbstractGoogleClient();
    }

    public Object getJsonContent() {
        return jsonContent;
    }

    @Override
    public GoogleJsonResponseException newExceptionOnError(ui1 response) {
        nu1 jsonFactory = getAbstractGoogleClient().getJsonFactory();
        int statusCode = response.f;
        ai1 headers = response.h.c;
        io1.h(statusCode >= 0);
        // getClass throws NullPointerException if headers or the factory is null, stopping the
        // method before the body is read.
        headers.getClass();
        jsonFactory.getClass();
        String message;
        try {
            // Parsing is attempted only when isSuccessful rejects the status, the content type
            // matches JSON and a body exists. Every other case reads the raw body.
            if (!CommonUtils.isSuccessful(response.f) && isJsonMediaType(response.c) && response.b() != null) {
                message = null;
                GoogleJsonError error = null;
                ie1 jsonParser = null;
                boolean parsed = false;
                try {
                    InputStream content = response.b();
                    jsonParser = new ie1((he1) jsonFactory,
                            new rv1(new InputStreamReader(content, StandardCharsets.UTF_8)));
                    // If d is unset, c() is called. A null result leaves both message and error
                    // null.
                    if ((jsonParser.d == null ? jsonParser.c() : jsonParser.d) != null) {
                        jsonParser.k(Collections.singleton("error"));
                        // A string token becomes the message directly. An object token is read as
                        // GoogleJsonError and then pretty-printed.
                        if (jsonParser.d == tv1.VALUE_STRING) {
                            message = jsonParser.e;
                        } else if (jsonParser.d == tv1.START_OBJECT) {
                            error = (GoogleJsonError) jsonParser.h(GoogleJsonError.class);
                            message = error.toPrettyString();
                        }
                    }
                    // Set only when the try block completes. An IOException leaves it false, so
                    // finally closes the parser.
                    parsed = true;
                } catch (IOException err) {
                    err.printStackTrace();
                } finally {
                    // With no parser built, response.d() is called instead. An IOException from
                    // this close reaches the outer catch and nulls the message.
                    if (jsonParser == null) {
                        response.d();
                    } else if (error == null && !parsed) {
                        jsonParser.close();
                    }
                }
                // The parser is closed here only when no error object was read; a failed close keeps the message
                if (parsed && error == null) {
                    try {
                        jsonParser.close();
                    } catch (IOException err) {
                        err.printStackTrace();
                    }
                }
            } else {
                // A null body gives an empty message. Otherwise the stream is copied whole with
                // km0.w and decoded using the charset name from response.c().
                InputStream content = response.b();
                if (content == null) {
                    message = "";
                } else {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    km0.w(content, byteArrayOutputStream, true);
                    message = byteArrayOutputStream.toString(response.c().name());
                }
            }
        } catch (IOException err) {
            // Any IOException from reading or closing drops the detail, so the exception carries
            // only the builder's text.
            err.printStackTrace();
            message = null;
        }
        StringBuilder errorMessageBuilder = HttpResponseException.a(response);
        // When o4.G does not reject the message, xo3.a is placed between the builder's text and
        // the message.
        if (!o4.G(message)) {
            errorMessageBuilder.append(xo3.a);
            errorMessageBuilder.append(message);
        }
        String errorMessage = errorMessageBuilder.toString();
        return new GoogleJsonResponseException(errorMessage);
    }

    /**
     * A null content type is never JSON. Otherwise the bi1 values for the expected and given
     * strings must match on a and on b, ignoring case.
     */
    private static boolean isJsonMediaType(String contentType) {
        if (contentType == null) {
            return false;
        }
        bi1 expected = new bi1("application/json; charset=UTF-8");
        bi1 actual = new bi1(contentType);
        return expected.a.equalsIgnoreCase(actual.a) && expected.b.equalsIgnoreCase(actual.b);
    }

    public final void queue(vn batch, ut1 callback) throws IOException {
        // Batch error bodies are parsed as GoogleJsonErrorContainer.
        queue(batch, GoogleJsonErrorContainer.class, callback);
    }

    /**
     * Each of these setters delegates to the superclass and returns this, so chained calls keep
     * the DriveRequest type.
     */
    public DriveRequest set(String str, Object value) {
        super.set(str, value);
        return this;
    }

    public DriveRequest setDisableGZipContent(boolean z) {
        super.setDisableGZipContent(z);
        return this;
    }

    public DriveRequest setRequestHeaders(ai1 headers) {
        super.setRequestHeaders(headers);
        return this;
    }
}
