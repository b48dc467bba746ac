/*
 * Applies one accessibility property to a View, chosen by the kind byte: 0 is the focus flag, 1
 * the pane title, 2 the state text and any other kind the heading flag. At or above minSdk it
 * calls the platform setter directly. Below minSdk it keeps the value as a view tag, and only when
 * the value differs from the tagged one does it install an accessibility delegate wrapper, write
 * the tag and send a change notification.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public final class ViewTagUpdater {
    public final byte kind;
    public final int tagKey;
    public final Class valueClass;
    public final byte changeType;
    public final byte minSdk;

    public ViewTagUpdater(int tagKey, Class valueClass, int changeType, int minSdk, byte kind) {
        this.kind = kind;
        this.tagKey = tagKey;
        this.valueClass = valueClass;
        // changeType and minSdk are kept as bytes, so values outside -128..127 wrap.
        this.changeType = (byte) changeType;
        this.minSdk = (byte) minSdk;
    }

    public final void applyTagValue(View view, Object object) {
        int sdk = Build.VERSION.SDK_INT;
        byte kind = this.kind;
        byte minSdk = this.minSdk;
        // Newer platforms set the property natively and return here, skipping the tag, delegate
        // and notification steps below.
        if (sdk >= minSdk) {
            switch (kind) {
                default: {
                    ViewAccessibilityApi28.setHeadingFlag(view, (Boolean) object);
                    return;
                }
                case 2: {
                    ViewAccessibilityApi30.setStateText(view, (CharSequence) object);
                    return;
                }
                case 1: {
                    ViewAccessibilityApi28.setPaneTitle(view, (CharSequence) object);
                    return;
                }
                case 0:
            }
            ViewAccessibilityApi28.setFocusFlag(view, (Boolean) object);
            return;
        }
        Object current;
        if (Build.VERSION.SDK_INT < minSdk) {
            // Below minSdk the tag is the only store, and a tag whose class is not valueClass
            // counts as no value.
            current = view.getTag(this.tagKey);
            if (!this.valueClass.isInstance(current)) {
                current = null;
            }
        } else {
            switch (kind) {
                default: {
                    current = ViewAccessibilityApi28.getHeadingFlag(view);
                    break;
                }
                case 2: {
                    current = ViewAccessibilityApi30.getStateText(view);
                    break;
                }
                case 1: {
                    current = ViewAccessibilityApi28.getPaneTitle(view);
                    break;
                }
                case 0: {
                    current = ViewAccessibilityApi28.getFocusFlag(view);
                }
            }
        }
        boolean changed = true;
        switch (kind) {
            default: {
                Boolean oldValue = (Boolean) current;
                Boolean newValue = (Boolean) object;
                // null and false compare as equal, so replacing a missing tag with Boolean.FALSE
                // counts as no change and nothing is written.
                if ((oldValue != null && oldValue.booleanValue()) == (newValue != null && newValue.booleanValue())) {
                    changed = false;
                }
                break;
            }
            case 2: {
                // TextUtils.equals treats two nulls as equal and otherwise compares the text
                // content.
                changed = !TextUtils.equals((CharSequence) current, (CharSequence) object);
                break;
            }
            case 1: {
                changed = !TextUtils.equals((CharSequence) current, (CharSequence) object);
                break;
            }
            case 0: {
                Boolean oldValue = (Boolean) current;
                Boolean newValue = (Boolean) object;
                if ((oldValue != null && oldValue.booleanValue()) == (newValue != null && newValue.booleanValue())) {
                    changed = false;
                }
            }
        }
        if (!changed) return;
        View.AccessibilityDelegate delegate = ViewAccessibility.getAccessibilityDelegate(view);
        AccessibilityDelegateWrapper wrapper = null;
        if (delegate != null) {
            // An adapter's existing wrapper is reused, any other delegate is wrapped, and a view
            // with no delegate gets a new empty wrapper.
            if (delegate instanceof AccessibilityDelegateAdapter) {
                wrapper = ((AccessibilityDelegateAdapter) delegate).wrapper;
            } else {
                wrapper = new AccessibilityDelegateWrapper(delegate);
            }
        }
        if (wrapper == null) {
            wrapper = new AccessibilityDelegateWrapper();
        }
        // The delegate is set before the tag write and the notification, so the view already has
        // one when the change is announced.
        ViewAccessibility.setAccessibilityDelegate(view, wrapper);
        view.setTag(this.tagKey, object);
        ViewAccessibility.notifyAccessibilityChanged(view, this.changeType);
    }
}
