package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public abstract class LayoutStrategy {

    /**
     * Configures the StaticLayout.Builder.
     */
    public abstract void configureBuilder(StaticLayout.Builder builder, TextView widget);

    /**
     * Checks via reflection whether the text is horizontally scrolling; false if that lookup fails.
     */
    public boolean isHorizontallyScrolling(TextView widget) {
        return (Boolean) TextViewReflection.invokeMethod("getHorizontallyScrolling", widget, Boolean.FALSE);
    }

}
