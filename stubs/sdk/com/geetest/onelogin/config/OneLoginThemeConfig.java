// Stand-in for the one-key login SDK's auth page theme: the Builder only stores the values
// (no auth page is shown here).
package com.geetest.onelogin.config;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class OneLoginThemeConfig {

    private final Map<String, Object[]> values;

    private OneLoginThemeConfig(Map<String, Object[]> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object[]> values = new HashMap<>();

        private Builder set(String name, Object... args) {
            values.put(name, args);
            return this;
        }

        public Builder setLogoImgView(String img, int width, int height, boolean hidden, int offsetY, int offsetBottomY, int offsetX) {
            return set("logoImgView", img, width, height, hidden, offsetY, offsetBottomY, offsetX);
        }

        public Builder setStatusBar(int color, int navigationBarColor, boolean lightColor) {
            return set("statusBar", color, navigationBarColor, lightColor);
        }

        public Builder setAuthNavReturnImgView(String img, int width, int height, boolean hidden, int offsetX) {
            return set("authNavReturnImgView", img, width, height, hidden, offsetX);
        }

        public Builder setLogBtnLayout(String img, int width, int height, int offsetY, int offsetBottomY, int offsetX) {
            return set("logBtnLayout", img, width, height, offsetY, offsetBottomY, offsetX);
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            return set("logBtnTextView", text, color, size);
        }

        public Builder setLogBtnTextViewTypeface(Typeface typeface) {
            return set("logBtnTextViewTypeface", typeface);
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY, int offsetBottomY, int offsetX) {
            return set("switchView", text, color, size, hidden, offsetY, offsetBottomY, offsetX);
        }

        public Builder setPrivacyTextView(String textFirst, String textSecond, String textThird, String textEnd) {
            return set("privacyTextView", textFirst, textSecond, textThird, textEnd);
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) {
            return set("privacyClauseView", baseColor, clauseColor, size);
        }

        public Builder setPrivacyClauseViewTypeface(Typeface baseTypeface, Typeface clauseTypeface) {
            return set("privacyClauseViewTypeface", baseTypeface, clauseTypeface);
        }

        public Builder setPrivacyLayout(int width, int offsetY, int offsetBottomY, int offsetX, boolean checked) {
            return set("privacyLayout", width, offsetY, offsetBottomY, offsetX, checked);
        }

        public Builder setPrivacyClauseText(String name1, String url1, String name2, String url2, String name3, String url3) {
            return set("privacyClauseText", name1, url1, name2, url2, name3, url3);
        }

        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig(new HashMap<>(values));
        }
    }
}
