// Stand-in for the JVerification SDK (not served here): the sign-in page settings, kept but never shown.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class JVerifyUIConfig {
    /**
     * The settings are only kept, keyed by setter name, and are never read back, so they style
     * nothing, whereas the SDK lays out its sign-in page from its config.
     */
    private final Map<String, Object> settings;

    private JVerifyUIConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();

        public Builder setStatusBarColorWithNav(boolean value) {
            settings.put("setStatusBarColorWithNav", value);
            return this;
        }

        public Builder setStatusBarDarkMode(boolean value) {
            settings.put("setStatusBarDarkMode", value);
            return this;
        }

        public Builder setNavColor(int value) {
            settings.put("setNavColor", value);
            return this;
        }

        public Builder setNavText(String value) {
            settings.put("setNavText", value);
            return this;
        }

        public Builder setNavTextColor(int value) {
            settings.put("setNavTextColor", value);
            return this;
        }

        public Builder setNavReturnImgPath(String value) {
            settings.put("setNavReturnImgPath", value);
            return this;
        }

        public Builder setLogoWidth(int value) {
            settings.put("setLogoWidth", value);
            return this;
        }

        public Builder setLogoHeight(int value) {
            settings.put("setLogoHeight", value);
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            settings.put("setLogoHidden", value);
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            settings.put("setLogoOffsetY", value);
            return this;
        }

        public Builder setSloganTextColor(int value) {
            settings.put("setSloganTextColor", value);
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            settings.put("setSloganOffsetY", value);
            return this;
        }

        public Builder setNumberColor(int value) {
            settings.put("setNumberColor", value);
            return this;
        }

        public Builder setNumberSize(Number value) {
            settings.put("setNumberSize", value);
            return this;
        }

        public Builder setNumberTextBold(boolean value) {
            settings.put("setNumberTextBold", value);
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            settings.put("setNumFieldOffsetY", value);
            return this;
        }

        public Builder setLogBtnWidth(int value) {
            settings.put("setLogBtnWidth", value);
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            settings.put("setLogBtnHeight", value);
            return this;
        }

        public Builder setLogBtnText(String value) {
            settings.put("setLogBtnText", value);
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            settings.put("setLogBtnTextColor", value);
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            settings.put("setLogBtnOffsetY", value);
            return this;
        }

        public Builder setLogBtnImgPath(String value) {
            settings.put("setLogBtnImgPath", value);
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean value) {
            settings.put("setPrivacyTextCenterGravity", value);
            return this;
        }

        public Builder setPrivacyTextWidth(int value) {
            settings.put("setPrivacyTextWidth", value);
            return this;
        }

        public Builder setUncheckedImgPath(String value) {
            settings.put("setUncheckedImgPath", value);
            return this;
        }

        public Builder setCheckedImgPath(String value) {
            settings.put("setCheckedImgPath", value);
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            settings.put("setPrivacyState", value);
            return this;
        }

        public Builder setPrivacyOffsetY(int value) {
            settings.put("setPrivacyOffsetY", value);
            return this;
        }

        public Builder setPrivacyText(String start, String and, String separator, String end) {
            settings.put("setPrivacyText", new String[]{start, and, separator, end});
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            settings.put("setAppPrivacyColor", new int[]{baseColor, privacyColor});
            return this;
        }

        /**
         * finishFlag and callback are ignored, so a click on the view never reaches the callback
         * as it would in the SDK; a second call replaces the first view under the same key rather
         * than adding another.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            settings.put("addCustomView", view);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(settings);
        }
    }
}
