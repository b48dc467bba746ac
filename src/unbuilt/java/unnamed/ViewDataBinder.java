/*
 * Contract whose three methods fill a caller-supplied HashMap, one of them given a Context and
 * View as well.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

public interface ViewDataBinder {
    void collectData(HashMap hashMap);

    void collectViewData(HashMap hashMap, Context context, View view);

    void collectExtras(HashMap hashMap);
}
