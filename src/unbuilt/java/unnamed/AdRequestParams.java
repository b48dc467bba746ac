/*
 * Bundles an owner, options, config and a request code for one ad request, each set once in the
 * constructor and never reassigned; the base-class getters expose three of them, and options is
 * read only through its public field.
 */
package unnamed;

/** Immutable set of request parameters. */
public final class AdRequestParams extends BaseRequestParams {

    public final AdRequestOwner owner;

    public final RequestOptions options;

    public final RequestConfig config;

    public final Integer requestCode;

    public AdRequestParams(AdRequestOwner owner, RequestOptions options, RequestConfig config, Integer requestCode) {
        this.owner = owner;
        this.options = options;
        this.config = config;
        this.requestCode = requestCode;
    }

    @Override
    public final RequestConfig getConfig() {
        return config;
    }

    @Override
    public final Integer getRequestCode() {
        return requestCode;
    }

    @Override
    public final RequestOwner getOwner() {
        return owner;
    }
}
