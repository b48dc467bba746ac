/*
 * Preference whose id comes from the public itemId field, and whose bound row never allows a
 * divider above it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public final class LongIdPreference extends Preference {
    public long itemId;

    @Override
    public final long getId() {
        return itemId;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        preferenceViewHolder.dividerAllowedAbove = false;
    }

    public LongIdPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
