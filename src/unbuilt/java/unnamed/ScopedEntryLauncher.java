/*
 * Starts one coroutine per map entry in the inherited scope on DispatcherHolder.dispatcher. Each
 * coroutine is built from the entry's key, its value and the flag given to launchAll.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class ScopedEntryLauncher extends ads_mobile_sdk.kq0 {
    
    public ScopedEntryLauncher(CoroutineScope coroutineScope, Map map, ads_mobile_sdk.ub3 launchOptions) {
        super(coroutineScope, map, launchOptions);
    }
    
    public final void launchAll(boolean flag) {
        // Keys must be Strings and values ParamValue, or the casts throw; launchAll returns right
        // after launching, without waiting for any coroutine.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) b).entrySet()) {
            String key = (String) entry.getKey();
            ParamValue paramValue = (ParamValue) entry.getValue();
            
            ads_mobile_sdk.c3 entryParams = new ads_mobile_sdk.c3(key, paramValue, null, flag);
            
            CoroutineScope coroutineScope = this.a;
            ads_mobile_sdk.vw2 launchBlock = new ads_mobile_sdk.vw2(entryParams, null);
            
            Coroutines.launch(coroutineScope, DispatcherHolder.dispatcher, null, launchBlock, 2);
        }
    }
}
