package unnamed;

import ads_mobile_sdk.vz0$a;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * Builder that edits the string-keyed map of the message it wraps.
 */
public final class MutableStringMap extends vz0$a {

	/**
	 * Removes the entry stored under the given key.
	 */
	public final void remove2(String key) {
		// Null keys are rejected before the message is touched.
		Objects.requireNonNull(key);
		d$3();
		ads_mobile_sdk.o1 message = (ads_mobile_sdk.o1) this.b;
		// Replace a map that may not be changed with a mutable copy first.
		if (!ads_mobile_sdk.o1.e(message).d()) {
			ads_mobile_sdk.o1.i(message, ads_mobile_sdk.o1.e(message).f());
		}
		ads_mobile_sdk.o1.e(message).remove(key);
	}

	/**
	 * Stores the value under the given key.
	 */
	public final void put2(String key, ads_mobile_sdk.rx0 value) {
		Objects.requireNonNull(key);
		d$3();
		ads_mobile_sdk.o1 message = (ads_mobile_sdk.o1) this.b;
		// Replace a map that may not be changed with a mutable copy first.
		if (!ads_mobile_sdk.o1.e(message).d()) {
			ads_mobile_sdk.o1.i(message, ads_mobile_sdk.o1.e(message).f());
		}
		ads_mobile_sdk.o1.e(message).put(key, value);
	}

	/**
	 * Returns a read-only view of the entries.
	 */
	public final Map getUnmodifiableMap() {
		// The outer wrapper is redundant but harmless; callers cannot write through either layer.
		return Collections.unmodifiableMap(Collections.unmodifiableMap(ads_mobile_sdk.o1.e((ads_mobile_sdk.o1) b)));
	}

	public MutableStringMap(ads_mobile_sdk.vz0 defaultInstance) {
		super(defaultInstance);
	}
}
