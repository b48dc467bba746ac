/*
 * Property adapter over SwitchCompat for animators: get returns the switch's z field, and set
 * passes the value to setThumbPosition.
 */
package unnamed;

import android.util.Property;

import androidx.appcompat.widget.SwitchCompat;

public final class ThumbPositionProperty extends Property<SwitchCompat, Float> {
	
	@Override
	public final Float get(SwitchCompat switchCompat) {
		return switchCompat.z;
	}
	
	@Override
	public final void set(SwitchCompat switchCompat, Float value) {
		switchCompat.setThumbPosition(value);
	}
	
	public ThumbPositionProperty(Class<Float> valueType, String name) {
		super(valueType, name);
	}
}
