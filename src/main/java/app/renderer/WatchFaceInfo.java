/*
 * Immutable record describing a watch face, created through its nested builder. The engine and
 * size are fixed when the builder is constructed, and the strings are set with chained setters.
 * build() copies every value into final fields through the builder's static accessors. Strings
 * never set stay null.
 */
package app.renderer;

import android.util.Size;

public class WatchFaceInfo {
    final public WatchFaceEngine engine;
    final public Size size;
    final public String watchFaceId;
    final public String packageName;
    final public String styleName;
    final public String complicationsName;
    final public String description;

    /**
     * Values are copied at build time, so later setter calls on the builder do not change an
     * already built object; the engine and Size references are shared.
     */
    public WatchFaceInfo(WatchFaceInfoBuilder builder) {
        engine = WatchFaceInfoBuilder.getEngine(builder);
        size = WatchFaceInfoBuilder.getSize(builder);
        watchFaceId = WatchFaceInfoBuilder.getWatchFaceId(builder);
        packageName = WatchFaceInfoBuilder.getPackageName(builder);
        styleName = WatchFaceInfoBuilder.getStyleName(builder);
        complicationsName = WatchFaceInfoBuilder.getComplicationsName(builder);
        description = WatchFaceInfoBuilder.getDescription(builder);
    }

    /**
     * Only description, complications, style and package names have getters; the id, engine and
     * size are read through the public fields.
     */
    public String getDescription() {
        return description;
    }

    public String getComplicationsName() {
        return complicationsName;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getPackageName() {
        return packageName;
    }

    public static class WatchFaceInfoBuilder {
        final public WatchFaceEngine engine;
        final public Size size;
        public String watchFaceId;
        public String packageName;
        public String styleName;
        public String complicationsName;
        public String description;

        public WatchFaceInfoBuilder(WatchFaceEngine engine, Size size) {
            this.engine = engine;
            this.size = size;
        }

        /**
         * Static accessors used by the constructor to read each builder field.
         */
        public static WatchFaceEngine getEngine(WatchFaceInfoBuilder builder) {
            return builder.engine;
        }

        public static Size getSize(WatchFaceInfoBuilder builder) {
            return builder.size;
        }

        public static String getWatchFaceId(WatchFaceInfoBuilder builder) {
            return builder.watchFaceId;
        }

        public static String getPackageName(WatchFaceInfoBuilder builder) {
            return builder.packageName;
        }

        public static String getStyleName(WatchFaceInfoBuilder builder) {
            return builder.styleName;
        }

        public static String getComplicationsName(WatchFaceInfoBuilder builder) {
            return builder.complicationsName;
        }

        public static String getDescription(WatchFaceInfoBuilder builder) {
            return builder.description;
        }

        /**
         * Each call creates a new record, so one builder can produce several with different later
         * settings.
         */
        public WatchFaceInfo build() {
            return new WatchFaceInfo(this);
        }

        /**
         * Setters accept any value, including null, and return this for chaining.
         */
        public WatchFaceInfoBuilder setDescription(String value) {
            description = value;
            return this;
        }

        public WatchFaceInfoBuilder setWatchFaceId(String value) {
            watchFaceId = value;
            return this;
        }

        public WatchFaceInfoBuilder setComplicationsName(String value) {
            complicationsName = value;
            return this;
        }

        public WatchFaceInfoBuilder setStyleName(String value) {
            styleName = value;
            return this;
        }

        public WatchFaceInfoBuilder setPackageName(String value) {
            packageName = value;
            return this;
        }
    }
}
