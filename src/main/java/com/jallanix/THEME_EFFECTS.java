package com.jallanix;

/**
 * The transition themes. getMaskType() says which view plays a theme: 1 DummyView, 2 DummyView2.
 */
public enum THEME_EFFECTS {
    PIN_WHEEL("Pin Wheel", 2),
    SLIDE("Slide", 2),
    FADE("Fade", 1),
    CIRCLE("Circle", 1);

    private final String theme;
    private final int maskType;

    THEME_EFFECTS(String theme, int maskType) {
        this.theme = theme;
        this.maskType = maskType;
    }

    public String getTheme() {
        return theme;
    }

    public int getMaskType() {
        return maskType;
    }
}
