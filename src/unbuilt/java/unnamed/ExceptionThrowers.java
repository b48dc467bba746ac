/*
 * Collects static helpers that each build and throw one exception type, plus an implementation of
 * a that passes the stream to n.a. None of the helpers return normally. sneakyThrow lets
 * throwGeneralSecurity raise a checked exception from a method that declares none.
 */
package unnamed;

import com.google.android.gms.internal.fido.zzhf;
import com.google.android.gms.internal.play_billing.zzhb;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.GeneralSecurityException;

import kotlin.NoWhenBranchMatchedException;

public final class ExceptionThrowers implements com.vungle.ads.internal.util.m {
  @Override
  public ObjectInputStream a(InputStream inputStream) throws IOException {
    return com.vungle.ads.internal.util.n.a(inputStream);
  }

  public static void throwIllegalArgumentWithValues(Object message1, int lengthMinusMessages, int i) {
    // lengthMinusMessages only sizes the builder; message1 and i are joined with no separator,
    // e.g. "size " and 3 give "size 3".
    StringBuilder sb = new StringBuilder(lengthMinusMessages);
    sb.append(message1);
    sb.append(i);
    throw new IllegalArgumentException(sb.toString());
  }

  public static void throwGeneralSecurity(String message1) {
    // sneakyThrow never returns, so the outer throw is never reached; it only gives the statement
    // its form.
    throw ExceptionThrowers.<RuntimeException>sneakyThrow(new GeneralSecurityException(message1));
  }

  public static void throwFormattedIndexOutOfBounds(String string, Object[] objects) {
    throw new ArrayIndexOutOfBoundsException(String.format(string, objects));
  }

  public static void throwWrapped(Throwable e) {
    throw new IllegalArgumentException(e);
  }


  public static void throwNoWhenBranch() {
    throw new NoWhenBranchMatchedException();
  }

  public static void throwNullSubfield(int i, Object obj) {
    // obj must be non-null, since toString is called on it while the message is built.
    throw new IllegalStateException("Source subfield " + i + " is present but null: " + obj.toString());
  }

  public static void throwIntegerValue(long j, Object obj) throws zzhf {
    // j and obj are concatenated with no separator between them.
    throw new zzhf("Integer value " + j + obj);
  }

  public static void throwClassCast(){
    throw new ClassCastException();
  }

  public static void throwNullPointer(String message) {
    throw new NullPointerException(message);
  }

  public static void throwUnsupported(){
    throw new UnsupportedOperationException();
  }

  public static void throwRuntime(String message){
    throw new RuntimeException(message);
  }

  public static void throwIllegalState() {
    throw new IllegalStateException();
  }

  public static void throwParseError(String s) throws zzhb {
    throw new zzhb(s);
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so thrown is rethrown unchanged whatever its type.
    throw (T) thrown;
  }
}
