/*
 * Builds and caches AWT colors, strokes and tiled textures from integer constants for the chart
 * classes. getColor maps each constant to a fixed RGB value, and two constants switch to the
 * high-contrast colors when those are set. getTexture paints small tile images, a foreground color
 * on a background color, and wraps them in TexturePaint; getMirroredTexture returns the same tiles
 * flipped vertically. Each lookup keeps its results in a static HashMap and locks that map while
 * it reads and stores, so every constant or combination is built once and then shared by all
 * callers. Unknown constants raise IllegalArgumentException and leave every cache unchanged.
 */
package com.ibm.db2pm.health.charts;

import com.ibm.db2pm.health.model.DataViewConstants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.HashMap;

public class VisualElementFactory
    implements DataViewConstants
{
  private static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
    "5724-F89\n" +                             //$NON-NLS-1$
    "5724-F90\n" +                             //$NON-NLS-1$
    "5655-J49\n" +                             //$NON-NLS-1$
    "5655-J50\n" +                             //$NON-NLS-1$
    "5697-H82\n" +                             //$NON-NLS-1$
    "\n" +                                //$NON-NLS-1$
    "(C) Copyright Example Vendor 1985, 2009.\n";             //$NON-NLS-1$

  /**
   * These constants start at 1001, above the 40 to 68 range of numeric color IDs in
   * getDefaultColor, so the two sets never collide in colorMap.
   */
  public static final int _YELLOW=1001;
  public static final int _RED=1002;
  public static final int _GRAY=1003;
  public static final int _MIDDLEGRAY=1004;
  public static final int _WHITE=1005;
  public static final int _WARN=1006;

  /**
   * A texture constant, not a color; getTexture draws it as a 2x2 checker of two diagonal pixels.
   */
  public static final int _THRESHOLD=2001;
  
  
  /**
   * colorMap and strokeMap are keyed by Integer constants; textureMap and invTextMap are keyed by
   * a Long that packs both colors and the texture.
   */
  private static HashMap colorMap=new HashMap();
  private static HashMap textureMap=new HashMap();
  private static HashMap invTextMap=new HashMap();
  private static HashMap strokeMap=new HashMap();
  
  /**
   * When set, hcForeground replaces color 51 and hcBackground replaces _WHITE in getDefaultColor.
   */
  private static Color hcForeground=null;
  private static Color hcBackground=null;


  /**
   *  Returns a new graphics context for an image with the
   *  specified colors
   *
   *
   * @param img         The BufferedImage
   * @param foreground  The foreground color.
   * @param background  The background color.
   *
   *
   * @return The new Graphics2D instance.
   */
  private static Graphics2D getClearedGraphics(BufferedImage img, int foreground, int background)
  {
    // The caller owns the returned context and must dispose it; getTexture does so after its
    // switch.
    Graphics2D g=img.createGraphics();
    // The whole image is filled with the background first, so only pixels drawn afterwards take
    // the foreground color.
    g.setColor(getColor(background));
    g.fillRect(0,0,img.getWidth(),img.getHeight());
    g.setColor(getColor(foreground));
    return g;
  }
  
  
  
  /**
   * Sets two colors to be used as foreground and background
   * for high contrast usage. If these colors are set, they will
   * be used for certain colors defined in the factory
   *
   *
   * @param fgColor  The foreground color.
   * @param bgColor  The background color.
   */
  public static void setHighContrastColors(Color fgColor, Color bgColor)
  {
    // Both colors must be set or cleared together, because getDefaultColor tests only hcForeground
    // before it also uses hcBackground.
    assert (fgColor!=null && bgColor!=null) || (fgColor==null && bgColor==null);
    // Colors already in colorMap keep their earlier value, so only constants first requested after
    // this call get the high-contrast colors; cached textures also keep the colors they were
    // painted with.
    hcForeground=fgColor;
    hcBackground=bgColor;
  }
  
  
  
  /**
   * Returns a constant defined color.
   *
   *
   * @param colorConst  The color constant. See descriptions
   *    of the color selection combos for possible constants.
   *
   *
   * @return The Color instance.
   *
   * @exception IllegalArgumentException if the color constant
   *    is not known.
   */
  public static Color getColor(int colorConst)
  {
    Color ret=null;
    // Lookup and insert run under one lock, so two threads cannot both build and store a color for
    // the same constant.
    synchronized (colorMap)
    {
      ret=(Color)(colorMap.get(new Integer(colorConst)));
      if (ret==null)
      {
        // For an unknown constant getDefaultColor throws before the put, so nothing is cached and
        // the next call throws again.
        ret=getDefaultColor(colorConst);
        colorMap.put(new Integer(colorConst),ret);
      }
    }
    return ret;
  }
  
  
  
  /**
   * Builds a new Color on each call; getColor is its only caller here and stores the result, so
   * this runs once per constant.
   */
  private static final Color getDefaultColor(int colorID)
  {
    Color ret=null;
    switch (colorID)
    {
      case 40:
        ret=new Color(158,11,14);
        break;
      case 41:
        ret=new Color(242,101,34);
        break;
      case 42:
        ret=new Color(171,160,0);
        break;
      case 43:
        ret=new Color(57,181,74);
        break;
      case 44:
        ret=new Color(0,88,38);
        break;
      case 45:
        ret=new Color(0,191,243);
        break;
       case 46:
        ret=new Color(0,114,188);
        break;
       case 47:
        ret=new Color(46,49,146);
        break;
      case 48:
        ret=new Color(0,33,87);
        break;
      case 49:
        ret=new Color(115,115,115);
        break;
      case 50:
        ret=new Color(75,75,75);
        break;
      case 51:
        ret=new Color(0,0,0);
        break;
      case 52:
        ret=new Color(220,220,220);
        break;
      case 53:
        ret=new Color(180,180,180);
        break;
      case 54:
        ret=new Color(60,80,250);
        break;
      case 55:
        ret=new Color(153,153,254);
        break;
      case 56:
        ret=new Color(249,240,197);
        break;
      case 57:
        ret=new Color(243,191,193);
        break;
      case 58:
        ret=new Color(157,187,228);
        break;
      case 59:
        ret=new Color(199,190,189);
        break;
      case 60:
        ret=new Color(113,78,136);
        break;
      case 61:
        ret=new Color(255,229,206);
        break;
      case 62:
        ret=new Color(77,139,198);
        break;
      case 63:
        ret=new Color(0,0,0);
        break;
      case 64:
        ret=new Color(80,168,239);
        break;
      case 65:
        ret=new Color(215,213,214);
        break;
      case 66:
        ret=new Color(191,191,191);
        break;
      case 67:
        ret=new Color(12,132,43);
        break;
      case 68:
        ret=new Color(221,152,35);
        break;
      case _YELLOW:
        ret=new Color(255,255,204);
        break;
      case _RED:
        ret=new Color(255,51,51);
        break;
      case _GRAY:
        ret=new Color(204,204,204);
        break;
      case _MIDDLEGRAY:
        ret=new Color(180,180,180);
        break;
      case _WHITE:
        ret=new Color(255,255,255);
        break;
      case _WARN:
        ret=new Color(250,210,80);
        break;
      default:
        throw new IllegalArgumentException("Unknown color constant");
    }
    // high contrast mode replaces the foreground and background colors
    if (hcForeground!=null)
    {
      // Only 51 and _WHITE are swapped; every other ID keeps its fixed RGB value in high-contrast
      // mode.
      switch(colorID)
      {
        case 51:
          ret=hcForeground;
          break;
         case _WHITE:
           ret=hcBackground;
           break;
        default:
          break;
      }
    }
    return ret;
  }
  
  
 
  /**
   * Returns the cached stroke for a line type constant.
   *
   * @exception IllegalArgumentException if the line type
   *    is not known.
   */
  public static java.awt.Stroke getLineType(int type)
  {
    java.awt.Stroke ret=null;
    synchronized (strokeMap)
    {
      ret=(Stroke)(strokeMap.get(new Integer(type)));
      if (ret==null)
      {
        switch(type)
        {
          // Type 100 is a solid line one unit wide.
          case 100:
            ret=new java.awt.BasicStroke((float)1.0);
            break;
          case 101:
            // Type 101 is a dash pattern: 2 units drawn, then 1 unit skipped, starting at phase 0.
            float[] dashh={(float)2.0, (float)1.0};
            ret=new java.awt.BasicStroke((float)1.0,
                                         java.awt.BasicStroke.CAP_BUTT,
                                         java.awt.BasicStroke.JOIN_BEVEL,
                                         (float)0.0,
                                         dashh,
                                         (float)0.0);
            break;
            default:
              throw new IllegalArgumentException("Unknown line type");
        }
        // Reached only after a successful switch, since the default case throws first.
        strokeMap.put(new Integer(type),ret);
      }
    }
    return ret;
  }
  
  
  
  /**
   * Returns the texture flipped vertically. Plain colors
   * are returned unchanged.
   */
  public static Paint getMirroredTexture(int foregroundColor, int backgroundColor, int texture)
  {
    Paint ret=null;
    BufferedImage img=null;
    long index=0;
    // getTexture returns texture 72 as a plain Color, so there is nothing to flip and it is passed
    // through without using invTextMap.
    if (texture!=72)
    {
      // cache key combining both colors and the texture
      index=(((long)(foregroundColor))<<48)|(((long)(backgroundColor))<<32)|(texture);
      synchronized (invTextMap)
      {
        // invTextMap is kept apart from textureMap because both use the same key for a
        // combination; for example foreground 46, background 1005 and texture 60 give
        // (46<<48)|(1005<<32)|60 in each map.
        ret=(Paint)(invTextMap.get(new Long(index)));
        if (ret==null)
        {
          // The cast holds because in getTexture only texture 72 yields a Color, and that case
          // never reaches this line.
          TexturePaint tp=(TexturePaint)getTexture(foregroundColor,backgroundColor,texture);
          img=new BufferedImage(tp.getImage().getWidth(),tp.getImage().getHeight(),tp.getImage().getType());
          java.awt.Graphics2D gr=(java.awt.Graphics2D)(img.getGraphics());
          AffineTransform trans=null;
          trans=gr.getTransform();
          // The matrix (1,0,0,-1,0,h) maps y to h minus y, so in a 4-pixel-high tile source row 0
          // lands on row 3 of the copy and row 3 on row 0.
          trans.concatenate(new java.awt.geom.AffineTransform((float)1.0, 
                                                              (float)0.0, 
                                                              (float)0.0, 
                                                              (float)-1.0, 
                                                              (float)0.0, 
                                                              (float)(tp.getImage().getHeight())));
          gr.setTransform(trans);
          // The source TexturePaint is anchored at 0,0 in user space, so filling the image under
          // the flipped transform copies the whole tile upside down.
          gr.setPaint(tp);
          gr.fillRect(0,0,img.getWidth(),img.getHeight());
          gr.dispose();
          // Anchored at 0,0 with the tile's own size, so the flipped pattern repeats every width
          // by height pixels, just like the unflipped tile.
          ret=new TexturePaint(img,new java.awt.geom.Rectangle2D.Double(0,0,img.getWidth(),img.getHeight()));
          invTextMap.put(new Long(index),ret);
        }
      }
    }
    else
    {
      ret=getTexture(foregroundColor,backgroundColor,texture);
    }
    return ret;
  }
  
  
  
  /**
   * Returns the cached paint for a texture in the given colors.
   *
   * @exception IllegalArgumentException if the texture
   *    is not known.
   */
  public static Paint getTexture(int foregroundColor, int backgroundColor, int texture)
  {
    Paint ret=null;
    BufferedImage img=null;
    long index=0;
    // cache key combining both colors and the texture
    index=(((long)(foregroundColor))<<48)|(((long)(backgroundColor))<<32)|(texture);
    // One lock covers both the lookup and the put, which keeps each tile from being painted twice
    // for the same key.
    synchronized (textureMap)
    {
      ret=(Paint)(textureMap.get(new Long(index)));
      if (ret==null)
      {
        if (texture!=72)
        {
          Graphics2D g=null;
          switch (texture)
          {
            case 60:
              // A drawLine with equal end points sets one foreground pixel; case 60 sets the
              // diagonal from (0,0) to (3,3) of a 4x4 tile, and case 61 the opposite diagonal.
              img=new BufferedImage(4,4,BufferedImage.TYPE_INT_RGB);
              g=getClearedGraphics(img, foregroundColor, backgroundColor);
              g.drawLine(0, 0, 0, 0);
              g.drawLine(1, 1, 1, 1);
              g.drawLine(2, 2, 2, 2);
              g.drawLine(3, 3, 3, 3);
              break;
            case 61:
              img=new BufferedImage(4,4,BufferedImage.TYPE_INT_RGB);
              g=getClearedGraphics(img, foregroundColor, backgroundColor);
              g.drawLine(3, 0, 3, 0);
              g.drawLine(2, 1, 2, 1);
              g.drawLine(1, 2, 1, 2);
              g.drawLine(0, 3, 0, 3);
              break;
            case 62:
              // A 1x4 tile with its top pixel set gives one foreground row in every four; case 63
              // with a 1x2 tile gives every other row, and cases 64 and 65 do the same across
              // columns.
              img=new BufferedImage(1,4,BufferedImage.TYPE_INT_RGB);
              g=getClearedGraphics(img, foregroundColor, backgroundColor);
              g.drawLine(0, 0, 0, 0);
              break;
            case 63:
              img=new BufferedImage(1,2,BufferedImage.TYPE_INT_RGB);
              g=getClearedGraphics(img, foregroundColor, backgroundColor);
              g.drawLine(0, 0, 0, 0);
              break;
            case 64:
              img=new BufferedImage(4,1,BufferedImage.TYPE_INT_RGB);
              g=getClearedGraphics(img, foregroundColor, backgroundColor);
              g.drawLine(0, 0, 0, 0);
              break;
            case 65:
              img=new BufferedImage(2,1,BufferedImage.TYPE_INT_RGB);
              g=getClearedGraphics(img, foregroundColor, backgroundColor);
              g.drawLine(0, 0, 0, 0);
              break;
            case 66:
              img=new BufferedImage(4,4,BufferedImage.TYPE_INT_RGB);
              g=getClearedGraphics(img, foregroundColor, backgroundColor);
              g.drawLine(0, 0, 0, 0);
              g.drawLine(2, 2, 2, 2);
              break;
            case 67:
              img=new BufferedImage(2,2,BufferedImage.TYPE_INT_RGB);
              g=getClearedGraphics(img, foregroundColor, backgroundColor);
              g.drawLine(0, 0, 0, 0);
              break;
            case 68:
              img=new BufferedImage(4,4,BufferedImage.TYPE_INT_RGB);
              g=getClearedGraphics(img, foregroundColor, backgroundColor);
              g.drawLine(0, 0, 3, 0);
              g.drawLine(0, 1, 0, 3);
              break;
            case 69:
              img=new BufferedImage(4,4,BufferedImage.TYPE_INT_RGB);
              g=getClearedGraphics(img, foregroundColor, backgroundColor);
              g.drawLine(0, 0, 1, 0);
              g.drawLine(2, 0, 3, 0);
              g.drawLine(1, 1, 2, 1);
              g.drawLine(1, 2, 2, 2);
              g.drawLine(0, 3, 1, 3);
              g.drawLine(2, 3, 3, 3);
              break;
            case 70:
              img=new BufferedImage(4,4,BufferedImage.TYPE_INT_RGB);
              g=getClearedGraphics(img, foregroundColor, backgroundColor);
              g.drawLine(0, 0, 2, 0);
              g.drawLine(0, 1, 2, 1);
              g.drawLine(0, 2, 2, 2);
              break;
            case 71:
              // Case 71 is 5x5 with a 4x4 block at the top left, so a one-pixel background row and
              // column separate the repeated blocks.
              img=new BufferedImage(5,5,BufferedImage.TYPE_INT_RGB);
              g=getClearedGraphics(img, foregroundColor, backgroundColor);
              g.drawLine(0, 0, 3, 0);
              g.drawLine(0, 1, 3, 1);
              g.drawLine(0, 2, 3, 2);
              g.drawLine(0, 3, 3, 3);
              break;
            case _THRESHOLD:
              img=new BufferedImage(2,2,BufferedImage.TYPE_INT_RGB);
              g=getClearedGraphics(img, foregroundColor, backgroundColor);
              g.drawLine(0, 0, 0, 0);
              g.drawLine(1, 1, 1, 1);
              break;
            // Any other value throws here, before g.dispose or the put, so nothing is stored for
            // it.
            default:
              throw new IllegalArgumentException("Unknown pattern constant");
          }
          // One dispose covers every case, because each branch that does not throw leaves g set.
          g.dispose();

      
          ret=new TexturePaint(img,new java.awt.geom.Rectangle2D.Double(0,0,img.getWidth(),img.getHeight()));
        }
        else
        {
          // Here the result is the foreground Color itself, and the background argument is
          // ignored; it is stored in textureMap under the combined key as well as in colorMap.
          ret=getColor(foregroundColor);
        }
        
        textureMap.put(new Long(index),ret);
      }
    }
    return ret;
  }
  
}
