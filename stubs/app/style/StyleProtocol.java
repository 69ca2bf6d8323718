/*
 * Stand-in for the watch face host library's user-style options: StyleResponse is the
 * CustomValueOption, whose payload is the custom value's bytes.
 */
package app.style;

public final class StyleProtocol {
    private StyleProtocol() {
    }

    public static class StyleResponse {
        public final byte[] payload;

        public StyleResponse(byte[] payload) {
            this.payload = payload;
        }

        /** getCustomValue */
        public byte[] getPayload() {
            return payload;
        }
    }
}
