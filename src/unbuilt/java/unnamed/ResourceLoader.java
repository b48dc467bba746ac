/*
 * Loads a resource from a local Uri, a remote URL, or a URL with a spec or options; every overload
 * returns Object.
 */
package unnamed;

import android.net.Uri;

public interface ResourceLoader {
    public Object load(ads_mobile_sdk.r31 request, Uri localUri, ads_mobile_sdk.t31 callback);

    public Object load(ads_mobile_sdk.r31 request, String remoteUrl, ads_mobile_sdk.vw2 callback);

    public Object load(String url, ResourceSpec spec, RequestContext context);

    public Object load(String url, ResourceOptions options, ads_mobile_sdk.w21 callback);
}
