/*
 * Adapts a list of header entries to the UrlResponseInfo.HeaderBlock interface. The list is
 * returned as given, and the map view is built on the first request and kept afterwards.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.chromium.net.UrlResponseInfo;

public final class HeaderBlockAdapter extends UrlResponseInfo.HeaderBlock {
    public Map cachedMap;
    public final List headers;
    
    public HeaderBlockAdapter(List headers) {
        this.headers = headers;
    }
    
    @Override
    public final List getAsList() {
        return this.headers;
    }
    
    @Override
    public final Map getAsMap() {
        Map cachedMap = this.cachedMap;
        if (cachedMap != null) {
            return cachedMap;
        } else {
            // Keys compare case-insensitively, so entries (Set-Cookie, a) and (set-cookie, b) end
            // up under the first spelling, Set-Cookie, as the list [a, b]. Values keep the order
            // of the list, and both the lists and the map are unmodifiable.
            TreeMap map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry pair : (List<Map.Entry>) this.headers) {
                ArrayList existing = new ArrayList<>();
                if (map.containsKey(pair.getKey())) {
                    existing.addAll((Collection) map.get(pair.getKey()));
                }
                existing.add((String) pair.getValue());
                map.put((String) pair.getKey(), Collections.unmodifiableList(existing));
            }
            Map updated = Collections.unmodifiableMap(map);
            this.cachedMap = updated;
            return updated;
        }
    }
}
