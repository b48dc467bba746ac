/*
 * Declares the two outcomes reported for a Call: failure with an IOException, or a Response.
 */
package unnamed;

import java.io.IOException;

public interface Callback3 {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response);
}
