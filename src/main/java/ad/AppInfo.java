/*
 * Carries the app id, debug flag and optional CustomController that Defaults.init reads. Values
 * are set on the nested JadConfigBuilder through chained with-calls and copied into a new AppInfo
 * by build. The builder can be reused, since build reads its fields without clearing them.
 */
package ad;

import lib.ads.sdk.core.custom.CustomController;

public class AppInfo {
    public String appId;
    public CustomController customController;
    public boolean debug;

    /**
     * Copies the builder's fields at construction time, so later changes to the builder do not
     * reach this instance.
     */
    public AppInfo(JadConfigBuilder builder) {
        this.appId = builder.appId;
        this.debug = builder.debug;
        this.customController = builder.customController;
    }

    public AppInfo(JadConfigBuilder builder, InitExtras extras) {
        this(builder);
    }

    public String getAppId() {
        return this.appId;
    }

    public void setCustomController(CustomController customController) {
        this.customController = customController;
    }

    public CustomController getCustomController() {
        return this.customController;
    }

    public boolean isDebug() {
        return this.debug;
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

    private void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Each with-method returns the same builder so calls can chain; fields never set keep the Java
     * defaults of null and false.
     */
    public static class JadConfigBuilder {
        public String appId;
        public CustomController customController;
        public boolean debug;

        public JadConfigBuilder withCustomController(CustomController customController) {
            this.customController = customController;
            return this;
        }

        public JadConfigBuilder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public JadConfigBuilder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AppInfo build() {
            return new AppInfo(this);
        }
    }
}
