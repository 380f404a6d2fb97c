/*
 * Defines a high-contrast Metal theme, the mirror of the black one, with black text and lines on
 * white surfaces and a single plain sans-serif font at a caller-chosen point size. Metal calls the
 * overridden getters for each font and colour when it builds its UI defaults. All six font getters
 * return one static font, so every text category uses the same size. The font is static, so the
 * size set most recently by any HcWhite instance applies to all of them.
 */
package com.ibm.db2pm.services.swing.accessibility;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class HcWhite extends DefaultMetalTheme
{

    /**
     * Shared by all HcWhite instances but independent of the black theme's font. Giving the two
     * themes different sizes does not make them interfere with each other.
     */
    static FontUIResource nFont;

    /**
     * These are ColorUIResource values, so switching the theme or look and feel can replace them.
     * Colours an application sets explicitly on a component stay as they are.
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

    public String getName(){ return "High contrast white with different fonts"; }

    /**
     * Sets the font through setFontSize, so no getter returns a null font for a constructed theme.
     */
    public HcWhite(int liFontSize ){
        // set the desired font size
        setFontSize (liFontSize);
    }

    /*
    * Set fontsize for GUI font
    */
    public void setFontSize ( int liFontSize  ) {
        // Each call creates a new font object. Components already created keep their old font
        // until the look and feel is installed again and the component tree is updated.
        nFont = new FontUIResource("SansSerif", Font.PLAIN, liFontSize);
    }

    public FontUIResource getControlTextFont(){ return nFont; }
    public FontUIResource getMenuTextFont(){ return nFont; }
    public FontUIResource getSubTextFont(){ return nFont; }
    public FontUIResource getSystemTextFont(){ return nFont; }
    public FontUIResource getUserTextFont(){ return nFont; }
    public FontUIResource getWindowTitleFont(){ return nFont; }

    /**
     * Focus indicators are drawn black so they show on the white controls.
     */
    public ColorUIResource getFocusColor(){ return black; }
    public ColorUIResource getDesktopColor(){ return white; }

    /**
     * Controls are white with black highlight, info and dark-shadow colours. The ordinary shadow
     * is light grey (212,208,200), which stays visible on white.
     */
    public ColorUIResource getControl(){ return white; }
    public ColorUIResource getControlShadow(){ return lightGrey; }
    public ColorUIResource getControlDarkShadow(){ return black; }
    public ColorUIResource getControlInfo(){ return black; }
    public ColorUIResource getControlHighlight(){ return black; }
    public ColorUIResource getControlDisabled(){ return white; }

    /**
     * The primary control colour stays white here too, and its shadows and highlights are black to
     * draw edges.
     */
    public ColorUIResource getPrimaryControl(){ return white; }
    public ColorUIResource getPrimaryControlDarkShadow() { return black; }
    public ColorUIResource getPrimaryControlHighlight() { return black; }
    public ColorUIResource getPrimaryControlInfo() { return black; }
    public ColorUIResource getPrimaryControlShadow() { return black; }

    /**
     * Every foreground text colour, active or inactive, is black. Selected text becomes white on
     * the black text highlight.
     */
    public ColorUIResource getSystemTextColor(){ return black; }
    public ColorUIResource getControlTextColor(){ return black; }
    public ColorUIResource getInactiveControlTextColor(){ return black;  }
    public ColorUIResource getInactiveSystemTextColor(){ return black;  }
    public ColorUIResource getUserTextColor(){ return black;  }
    public ColorUIResource getTextHighlightColor(){ return black;  }
    public ColorUIResource getHighlightedTextColor(){ return white;  }

    public ColorUIResource getWindowBackground(){ return white; }
    public ColorUIResource getWindowTitleBackground(){ return white;  }
    public ColorUIResource getWindowTitleForeground(){ return black; }
    public ColorUIResource getWindowTitleInactiveBackground(){ return white; }
    public ColorUIResource getWindowTitleInactiveForeground(){ return black; }

    /**
     * Menus invert on selection, from black on white to white on black. Disabled items use light
     * grey (212,208,200) instead of black.
     */
    public ColorUIResource getMenuBackground(){ return white; }
    public ColorUIResource getMenuForeground(){ return black; }
    public ColorUIResource getMenuSelectedBackground(){ return black; }
    public ColorUIResource getMenuSelectedForeground(){ return white; }
    public ColorUIResource getMenuDisabledForeground(){ return lightGrey; }
    public ColorUIResource getSeparatorBackground(){ return black; }
    public ColorUIResource getSeparatorForeground(){ return white; }

    /**
     * Accelerator hints use the same colours as the menu item text, so they stay readable when the
     * item's background turns black on selection.
     */
    public ColorUIResource getAcceleratorForeground(){ return black; }
    public ColorUIResource getAcceleratorSelectedForeground(){ return white; }

}
