// Plain stand-in for the MN zxing scanner's screen options (camera, not served here): there is no scan screen, so they change nothing.
package com.google.zxing.client.android.model;

public class MNScanConfig {

    MNScanConfig() {
    }

    public static class Builder {

        public Builder isShowVibrate(boolean showVibrate) {
            return this;
        }

        public Builder isShowBeep(boolean showBeep) {
            return this;
        }

        public Builder setScanHintText(String scanHintText) {
            return this;
        }

        public Builder setScanColor(String scanColor) {
            return this;
        }

        public MNScanConfig builder() {
            return new MNScanConfig();
        }
    }
}
