/*
 * Callable that, when called, picks one of the fields a to d of a tj3 source by mapping index
 * through StringUtils2.switchIndex. It returns that field's get() result cast to Result3. Any
 * other mapped value reaches ErrorReporter2.unreachable, and null is returned.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class SourceCallable implements Callable {

    public final ads_mobile_sdk.tj3 source;
    public final int index;


    public SourceCallable(ads_mobile_sdk.tj3 source, int index) {
        this.source = source;
        this.index = index;
    }

     @Override
     public final Object call() {
         switch (StringUtils2.switchIndex(this.index)) {
                 case 1: {
                     return (Result3)this.source.a.get();
                 }
                 case 2: {
                     return (Result3)this.source.b.get();
                 }
                 case 3: {
                     return (Result3)this.source.c.get();
                 }
                 case 4: {
                     return (Result3)this.source.d.get();
                 }
             }
         ErrorReporter2.unreachable();
         return null;
     }

}
