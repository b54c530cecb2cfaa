// Stand-in for android.support.annotation.Nullable (com.android.support:support-annotations, not on
// the compile classpath). Marker only.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
