/*
 * Builds RequestData from a response by copying each header's name and value, in iteration order,
 * into a HeaderKeys builder.
 */
package unnamed;

public abstract class RequestFactory3 {
	public static final RequestData createRequest(Response response) {
		Headers headers = response.headers;
		HeaderKeys.Builder builder = new HeaderKeys.Builder();
		for (ValuePair header : (Iterable<ValuePair>) headers) {
			builder.add((String) header.first, (String) header.second);
		}
		HeaderKeys headerKeys = builder.build();
		return new RequestData(response, headerKeys);
	}
}
