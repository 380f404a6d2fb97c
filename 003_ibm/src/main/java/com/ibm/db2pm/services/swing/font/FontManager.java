package com.ibm.db2pm.services.swing.font;

import java.awt.Font;
import java.util.Hashtable;

/**
 * Font manager factory.
 */
public class FontManager
{
    /**
     * The COPYRIGHT field.
     */
    private static final String COPYRIGHT =
            new String("Licensed Materials - Property of Sample Vendor" +
                       "\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n" +
                       "\n(C) Copyright Sample Vendor 1985, 2009.\n");
              
    public static final String DEFAULT_FONT_NAME = "Dialog";
    private static FontManager fontManagerInstance = null;
    /**
     * Fonts are cached by name, style and size and never removed, so there is one entry per
     * distinct combination requested.
     */
    private Hashtable<String, Font> fontMap = new Hashtable<String, Font>();
    
    private FontManager()
    {

    }


    /**
     * This method returns the FontManager. no matter if there are
     * more calls or not, all calls return always the same instance.
     * As you can see in the private constructor, you can not even create an instance
     * of this class.
     *
     * @return FontManager object
     */
    public static final FontManager getInstance()
    {
       // The single instance is created on the first call and returned on every later one.
       if (fontManagerInstance == null)
          fontManagerInstance = new FontManager();

       return fontManagerInstance;
    }

    /**
     * Returns the new created or the stored font with the given name, style and size.
     * @param fontName java.lang.String
     * @param fontStyle int
     * @param fontSize int
     */
    public Font getFont(String fontName, int fontStyle, int fontSize)
    {
        String id = this.createFontId(fontName, fontStyle, fontSize);
        Font f = this.fontMap.get(id);
        
        if (f == null)
        {
            // Font objects are immutable, so one instance can be shared by every caller asking for
            // the same key.
            f = new Font(fontName, fontStyle, fontSize);
            this.fontMap.put(id, f);
        }
        
        return f;
    }
    
    /**
     * helper method for getFont
     * @param fontName java.lang.String
     * @param fontStyle int
     * @param fontSize int
     */
    private String createFontId(String fontName, int fontStyle, int fontSize)
    {
        // The key joins the three values with underscores. For example, "Dialog", Font.BOLD (1)
        // and size 12 give "Dialog_1_12". A null fontName throws a NullPointerException in the
        // StringBuffer constructor.
        StringBuffer buf = new StringBuffer(fontName);
        buf.append('_');
        buf.append(fontStyle);
        buf.append('_');
        buf.append(fontSize);
        return buf.toString();
    }
}
