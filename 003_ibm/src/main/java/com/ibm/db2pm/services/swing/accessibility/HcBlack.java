/*
 * Defines a high-contrast Metal theme with white text and lines on black surfaces and a single
 * plain sans-serif font at a caller-chosen point size. An instance is given to Metal, which calls
 * the overridden getters for each font and colour as it builds its UI defaults. Every font getter
 * returns the same static font, so all text categories share one size. The font is static, so the
 * size set most recently by any instance applies to every instance.
 */
package com.ibm.db2pm.services.swing.accessibility;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class HcBlack extends DefaultMetalTheme
{

    /**
     * Shared by all HcBlack instances and separate from the white theme's field of the same name.
     * setFontSize replaces it with a new object rather than changing it.
     */
    static FontUIResource nFont;

    /**
     * These are ColorUIResource values, so Swing treats them as look-and-feel defaults that a
     * later theme or look-and-feel switch may replace. Colours an application sets directly on a
     * component are left alone.
     */
    private static ColorUIResource white = new ColorUIResource( 255, 255, 255 );
    private static ColorUIResource black  = new ColorUIResource(   0,   0,   0 );
    private static ColorUIResource lightGrey = new ColorUIResource( 212, 208, 200 );
    private static ColorUIResource midGrey = new ColorUIResource( 192, 192, 192 );
    private static ColorUIResource darkGrey = new ColorUIResource( 128, 128, 128 );
    private static ColorUIResource lila = new ColorUIResource(128, 0,128 );
    private static ColorUIResource green = new ColorUIResource( 0, 128, 0 );
    private static ColorUIResource yellow = new ColorUIResource( 255, 255, 0 );
    private static ColorUIResource red = new ColorUIResource (255, 0, 0);
    private static ColorUIResource blue = new ColorUIResource (0, 0, 255);

    public String getName(){ return "High contrast black with different font sizes"; }

    /**
     * Sets the font through setFontSize, so the font getters never return null for a constructed
     * theme.
     */
    public HcBlack ( int liFontSize ){
        // set the desired font size
        setFontSize (liFontSize);
    }

    /*
    * Set fontsize for GUI font
    */
    public void setFontSize ( int liFontSize  ) {
        // Metal reads theme fonts when it installs its defaults. A new size on a theme already in
        // use reaches existing components only after the look and feel is installed again and the
        // component tree is updated.
        nFont = new FontUIResource("SansSerif", Font.PLAIN, liFontSize);
    }

    public FontUIResource getControlTextFont(){ return nFont; }
    public FontUIResource getMenuTextFont(){ return nFont; }
    public FontUIResource getSubTextFont(){ return nFont; }
    public FontUIResource getSystemTextFont(){ return nFont; }
    public FontUIResource getUserTextFont(){ return nFont; }
    public FontUIResource getWindowTitleFont(){ return nFont; }

    /**
     * Focus indicators are drawn white so they stand out against the black controls.
     */
    public ColorUIResource getFocusColor(){ return white; }
    public ColorUIResource getDesktopColor(){ return black; }

    /**
     * Controls are black with white highlight and info colours. The shadow is grey (128,128,128),
     * so bevels remain visible against black.
     */
    public ColorUIResource getControl(){ return black; }
    public ColorUIResource getControlShadow(){ return darkGrey; }
    public ColorUIResource getControlDarkShadow(){ return white; }
    public ColorUIResource getControlInfo(){ return white; }
    public ColorUIResource getControlHighlight(){ return white; }
    public ColorUIResource getControlDisabled(){ return black; }

    public ColorUIResource getPrimaryControl(){ return white; }
    public ColorUIResource getPrimaryControlDarkShadow() { return white; }
    public ColorUIResource getPrimaryControlHighlight() { return black; }
    public ColorUIResource getPrimaryControlInfo() { return black; }
    public ColorUIResource getPrimaryControlShadow() { return white; }

    /**
     * Every foreground text colour, active or inactive, is white. Selected text is drawn black on
     * the white text highlight, which inverts the pair.
     */
    public ColorUIResource getSystemTextColor(){ return white; }
    public ColorUIResource getControlTextColor(){ return white; }
    public ColorUIResource getInactiveControlTextColor(){ return white;  }
    public ColorUIResource getInactiveSystemTextColor(){ return white;  }
    public ColorUIResource getUserTextColor(){ return white;  }
    public ColorUIResource getTextHighlightColor(){ return white;  }
    public ColorUIResource getHighlightedTextColor(){ return black;  }

    public ColorUIResource getWindowBackground(){ return black; }
    public ColorUIResource getWindowTitleBackground(){ return black;  }
    public ColorUIResource getWindowTitleForeground(){ return white; }
    public ColorUIResource getWindowTitleInactiveBackground(){ return black; }
    public ColorUIResource getWindowTitleInactiveForeground(){ return white; }

    /**
     * Menus use the same inversion: white on black normally and black on white when selected.
     * Disabled items are light grey (212,208,200).
     */
    public ColorUIResource getMenuBackground(){ return black; }
    public ColorUIResource getMenuForeground(){ return white; }
    public ColorUIResource getMenuSelectedBackground(){ return white; }
    public ColorUIResource getMenuSelectedForeground(){ return black; }
    public ColorUIResource getMenuDisabledForeground(){ return lightGrey; }
    public ColorUIResource getSeparatorBackground(){ return white; }
    public ColorUIResource getSeparatorForeground(){ return black; }

    /**
     * Accelerator hints match the menu item text, so both invert together when an item is
     * selected.
     */
    public ColorUIResource getAcceleratorForeground(){ return white; }
    public ColorUIResource getAcceleratorSelectedForeground(){ return black; }

}
