/*
 * Builds Metal themes from one foreground colour, one background colour and one font size; six
 * shared instances cover three colour pairs at 14 and 30 points. Nearly every Metal colour slot
 * returns the foreground, and the white, secondary3, highlighted-text and selected-menu slots
 * return the background, so Metal draws text, borders and focus in a single colour on a single
 * ground. Keys that Metal does not take from the theme are set separately by
 * setModifiedSystemColors, which a caller has to invoke in addition to installing the theme.
 */
package com.ibm.db2pm.services.swing.accessibility;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * High contrast Metal theme: one text colour on one background colour and one SansSerif font for
 * every text role. Selections are shown inverted.
 */
public class HighContrastTheme extends DefaultMetalTheme
{
    private static final ColorUIResource WHITE = new ColorUIResource(255, 255, 255);
    private static final ColorUIResource BLACK = new ColorUIResource(0, 0, 0);
    private static final ColorUIResource YELLOW = new ColorUIResource(255, 255, 0);
    /**
     * GREY is used by getSecondary2 alone, the only slot that is neither the foreground nor the
     * background.
     */
    private static final ColorUIResource GREY = new ColorUIResource(128, 128, 128);

    /**
     * The large variants differ from the others only in the font size, 30 points instead of 14.
     */
    public static final HighContrastTheme WHITE_ON_BLACK = new HighContrastTheme("High contrast white on black", WHITE, BLACK, 14);
    public static final HighContrastTheme BLACK_ON_WHITE = new HighContrastTheme("High contrast black on white", BLACK, WHITE, 14);
    public static final HighContrastTheme YELLOW_ON_BLACK = new HighContrastTheme("High contrast yellow on black", YELLOW, BLACK, 14);
    public static final HighContrastTheme WHITE_ON_BLACK_LARGE = new HighContrastTheme("High contrast white on black, large", WHITE, BLACK, 30);
    public static final HighContrastTheme BLACK_ON_WHITE_LARGE = new HighContrastTheme("High contrast black on white, large", BLACK, WHITE, 30);
    public static final HighContrastTheme YELLOW_ON_BLACK_LARGE = new HighContrastTheme("High contrast yellow on black, large", YELLOW, BLACK, 30);

    private final String name;
    private final ColorUIResource foreground;
    private final ColorUIResource background;
    private final FontUIResource font;

    protected HighContrastTheme(String name, ColorUIResource foreground, ColorUIResource background, int fontSize)
    {
        this.name = name;
        this.foreground = foreground;
        this.background = background;
        // This single font serves every text role below, so control, menu, title and user text all
        // share one size.
        this.font = new FontUIResource("SansSerif", Font.PLAIN, fontSize);
    }

    public String getName() { return name; }

    public Color getForegroundColor() { return foreground; }
    public Color getBackgroundColor() { return background; }

    /**
     * Sets the colours that components take from the UI defaults rather than from the theme.
     */
    public void setModifiedSystemColors()
    {
        // These entries are written into the global UIManager defaults rather than into this theme
        // object, so they stay set regardless of which theme is installed afterwards.
        UIManager.put("ToolTip.foreground", foreground);
        UIManager.put("ToolTip.background", background);
        UIManager.put("Table.gridColor", foreground);
    }

    /**
     * All three primary shades collapse to the foreground, so Metal's gradient and shading steps
     * show no tonal difference.
     */
    protected ColorUIResource getPrimary1() { return foreground; }
    protected ColorUIResource getPrimary2() { return foreground; }
    protected ColorUIResource getPrimary3() { return foreground; }
    protected ColorUIResource getSecondary1() { return foreground; }
    protected ColorUIResource getSecondary2() { return GREY; }
    protected ColorUIResource getSecondary3() { return background; }
    /**
     * Metal's black and white slots follow the pair, not the names: for WHITE_ON_BLACK, getWhite
     * returns black.
     */
    protected ColorUIResource getBlack() { return foreground; }
    protected ColorUIResource getWhite() { return background; }

    /**
     * Highlighted text takes the background colour, so it stays readable on a highlight drawn in
     * the foreground colour.
     */
    public ColorUIResource getHighlightedTextColor() { return background; }
    public ColorUIResource getMenuSelectedForeground() { return background; }

    public FontUIResource getControlTextFont() { return font; }
    public FontUIResource getMenuTextFont() { return font; }
    public FontUIResource getSubTextFont() { return font; }
    public FontUIResource getSystemTextFont() { return font; }
    public FontUIResource getUserTextFont() { return font; }
    public FontUIResource getWindowTitleFont() { return font; }
}
