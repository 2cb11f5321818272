/*
 * Compile-time constants for the build type, debug flag, empty values, a missing-value marker and
 * the package name; the deprecated legacy name holds the same string as PACKAGE_NAME.
 */
package immersion;

public final class ImmersionConstants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String EMPTY_STRING = "";
    public static final String FLAVOR = "";
    public static final int NO_VALUE = -1;
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.gyf.immersionbar.components";
    public static final String PACKAGE_NAME = "com.gyf.immersionbar.components";
}
