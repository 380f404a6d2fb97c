package com.ibm.db2pm.services.swing.border;

import com.ibm.db2pm.sysovw.perflet.gui.DashedBorder;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

/**
 * This factory creates and caches given border implementations.
 *
 */
/*
 * Note: The current solution is not clean and open for extension. To add new
 * Border instances one must directly modify this class.
 * 
 * Implementation details: This factory implements the Singleton pattern.
 */
public class BorderFactory
{
  private static final String COPYRIGHT =
    new String("Licensed Materials - Property of Contoso\n"+                             //$NON-NLS-1$
               "5724-F89\n"+                                                             //$NON-NLS-1$
               "5724-F90\n"+                                                             //$NON-NLS-1$
               "5655-J49\n"+                                                             //$NON-NLS-1$
               "5655-J50\n"+                                                             //$NON-NLS-1$
               "5697-H82\n\n"+                                                           //$NON-NLS-1$
               "(C) Copyright Contoso Ltd. 1985, 2009.\n");                              //$NON-NLS-1$

  /**
   * Cache of shared border instances, keyed by the string from createBorderId. Every caller that
   * asks with equal arguments gets the very same object back. Hashtable rejects null keys and
   * values. Ids are never null here, and only newly created borders are stored.
   */
  private Map<String, Border> borderTable = new Hashtable<String, Border>();
  private static BorderFactory instance = null;

  static {
    if (COPYRIGHT != COPYRIGHT)
      System.out.println(COPYRIGHT);
  }

  /**
   * Private, so getInstance is the only way to obtain the factory.
   */
  private BorderFactory()
  {
    // empty contructor
  }

  /**
   * Create a line border.
   * <p>
   * Creates a single (one pixel) line border instance using given color.
   *
   * @param color The line color.
   *
   * @return The border instance.
   */
  public static final Border createLineBorder(Color color)
  {
    return getInstance().createLineBorderImpl(color);
  }

  /**
   * Create a line border.
   * <p>
   * Creates a line border instance using given color and thickness.
   *
   * @param color The line color.
   * @param thickness The line thickness.
   *
   * @return The border instance.
   */
  public static final Border createLineBorder(Color color, int thickness)
  {
    return getInstance().createLineBorderImpl(color, thickness);
  }

  /**
   * Create a compound border.
   * <p>
   * Creates a compound border instance using given outside and inside border.
   *
   * @param outsideBorder The border that should be draw at outside.
   * @param insideBorder The border that should be draw on inside.
   *
   * @return The border instance.
   */
  public static final Border createCompoundBorder(Border outsideBorder, Border insideBorder)
  {
    return getInstance().createCompoundBorderImpl(outsideBorder, insideBorder);
  }

  /**
   * Create a dashed border.
   *
   * @param top The top inset of the border.
   * @param left The left inset of the border.
   * @param bottom The bottom inset of the border.
   * @param right The right inset of the border.
   * @param color The dash color drawn.
   * @param dash The pattern to draw.
   *
   * @return The border instance.
   */
  public static final Border createDashedBorder(int top, int left, int bottom, int right, Color color, float[] dash)
  {
    return getInstance().createDashedBorderImpl(top, left, bottom, right, color, dash);
  }

  /**
   * Create an empty border.
   * <p>
   * Creates a border instance that does not draw anything.
   *
   * @param top The top inset of the border.
   * @param left The left inset of the border.
   * @param bottom The bottom inset of the border.
   * @param right The right inset of the border.
   *
   * @return The border instance.
   */
  public static final Border createEmptyBorder(int top, int left, int bottom, int right)
  {
    return getInstance().createEmptyBorderImpl(top, left, bottom, right);
  }

  /**
   * Create a matte border.
   * <p>Creates a matte bordet instance that draws the given color using given top, left, bottom and right inset.</p>
   *
   * @param top The top inset of the border.
   * @param left The left inset of the border.
   * @param bottom The bottom inset of the border.
   * @param right The right inset of the border.
   * @param color The color to draw.
   *
   * @return The border instance.
   */
  public static final Border createMatteBorder(int top, int left, int bottom, int right, Color color)
  {
    return getInstance().createMatteBorderImpl(top, left, bottom, right, color);
  }

  /**
   * Create a titled border.
   * <p>Creates a border instance that creates a border line with given title.</p>
   *
   * @param title The title to be draw.
   *
   * @return The border instance.
   */
  public static final TitledBorder createTitledBorder(String title)
  {
    return getInstance().createTitledBorderImpl(title);
  }

  /*
   * Implementation methods
   */
  private Border createLineBorderImpl(Color color)
  {
    // A null color fails in encodeColor with a NullPointerException before any lookup. This key
    // has no thickness token, so it never shares an entry with createLineBorder(color, 1).
    Border b;
    /*
     * The color is identified by its ARGB value.
     */
    String id = createBorderId(LineBorder.class, new String[] { encodeColor(color) });
    b = getBorder(id);
    if (b == null) {
      b = javax.swing.BorderFactory.createLineBorder(color);
      setBorder(id, b);
    }
    return b;
  }

  private Border createLineBorderImpl(Color color, int thickness)
  {
    Border b;

    // Example: opaque red with thickness 2 gives "javax.swing.border.LineBorder_ffff0000_2".
    String id = createBorderId(LineBorder.class, new String[] { encodeColor(color), Integer.toString(thickness) });
    b = getBorder(id);
    if (b == null) {
      b = javax.swing.BorderFactory.createLineBorder(color, thickness);
      setBorder(id, b);
    }
    return b;
  }

  /**
   * The key order is top, left, bottom, right, then color. For example, 1, 0, 1, 0 in opaque black
   * gives "javax.swing.border.MatteBorder_1_0_1_0_ff000000".
   */
  private Border createMatteBorderImpl(int top, int left, int bottom, int right, Color color)
  {
    Border b;
    /*
     * The color is identified by its ARGB value.
     */
    String id = createBorderId(MatteBorder.class, new String[] { Integer.toString(top),
                                                                 Integer.toString(left),
                                                                 Integer.toString(bottom),
                                                                 Integer.toString(right),
                                                                 encodeColor(color) });
    b = getBorder(id);
    if (b == null) {
      b = javax.swing.BorderFactory.createMatteBorder(top, left, bottom, right, color);
      setBorder(id, b);
    }
    return b;
  }

  private Border createEmptyBorderImpl(int top, int left, int bottom, int right)
  {
    Border b;
    String id = createBorderId(EmptyBorder.class, new String[] { Integer.toString(top),
                                                                 Integer.toString(left),
                                                                 Integer.toString(bottom),
                                                                 Integer.toString(right) });
    b = getBorder(id);
    if (b == null) {
      b = javax.swing.BorderFactory.createEmptyBorder(top, left, bottom, right);
      setBorder(id, b);
    }
    return b;
  }

  private Border createDashedBorderImpl(int top, int left, int bottom, int right, Color color, float[] dash)
  {
    Border b;

    int i;
    String [] idtok;

    // There are five fixed tokens (four insets and the color) plus one per dash value. A null dash
    // array fails here with a NullPointerException. Dash values {4f, 2f} add the tokens "4.0" and
    // "2.0", so patterns that differ in any value or in length get separate entries.
    idtok = new String [dash.length + 5];
    idtok[0] = Integer.toString(top);
    idtok[1] = Integer.toString(left);
    idtok[2] = Integer.toString(bottom);
    idtok[3] = Integer.toString(right);
    idtok[4] = encodeColor(color);
    for (i=0;i<dash.length;i++) {
      idtok[i+5] = Float.toString(dash[i]);
    }

    String id = createBorderId(DashedBorder.class, idtok);
    b = getBorder(id);
    if (b == null) {
      b = new DashedBorder(top, left, bottom, right, color, dash);
      setBorder(id, b);
    }
    return b;
  }

  private TitledBorder createTitledBorderImpl(String title)
  {
    TitledBorder b;

    // Every caller passing the same title shares this one TitledBorder, so calling its setters
    // changes it everywhere. Only this method stores keys with the TitledBorder prefix, so the
    // cast on the lookup always holds.
    String id = createBorderId(TitledBorder.class, new String[] { title });
    b = (TitledBorder)getBorder(id);
    if (b == null) {
      b = javax.swing.BorderFactory.createTitledBorder(title);
      setBorder(id, b);
    }
    return b;
  }

  private Border createCompoundBorderImpl(Border outsideBorder, Border insideBorder)
  {
    Border b = null;
    // Only pairs whose parts are both one of the listed types are cached. A nested compound, any
    // other border type or a null part takes the uncached path and gets a new compound on every
    // call. The key holds only the two hash codes, so it tells pairs apart only as far as those
    // hash codes do.
    if (isBorderDirectlySupported(outsideBorder) && isBorderDirectlySupported(insideBorder)) {
      String id = createBorderId(CompoundBorder.class, new String[] { Integer.toString(outsideBorder.hashCode()),
                                                                      Integer.toString(insideBorder.hashCode()) });
      b = getBorder(id);
      if (b == null) {
        b = javax.swing.BorderFactory.createCompoundBorder(outsideBorder, insideBorder);
        setBorder(id, b);
      }
    }
    else {
      b = javax.swing.BorderFactory.createCompoundBorder(outsideBorder, insideBorder);
    }
    return b;
  }

  /*
   * Instance retrieving method
   */
  private static final BorderFactory getInstance()
  {
    // Creates the single instance lazily on first use, without locking.
    if (instance == null) instance = new BorderFactory();
    return instance;
  }

  /*
   * Support methods
   */
  private boolean isBorderDirectlySupported(Border b)
  {
    // A null border fails every instanceof test and counts as unsupported.
    if (!(b instanceof TitledBorder) && !(b instanceof MatteBorder) && !(b instanceof LineBorder) && !(b instanceof EmptyBorder)&& !(b instanceof DashedBorder))
      return false;
    else 
      return true;
  }

  private Border getBorder(String id)
  {
    return borderTable.get(id);
  }

  private void setBorder(String id, Border b)
  {
    borderTable.put(id, b);
  }

  private String encodeColor(Color color)
  {
    // getRGB includes alpha, so colors that differ only in transparency get different keys. Opaque
    // red gives "ffff0000".
    return Integer.toHexString(color.getRGB());
  }

  private String createBorderId(Class borderType, String[] borderArgs)
  {
    // The id is the fully qualified class name followed by each argument after an underscore. The
    // class name keeps keys of different border types apart even when their arguments match.
    StringBuffer buf = new StringBuffer(borderType.getName());

    for (int i = 0; i < borderArgs.length; i++) {
      buf.append('_');
      buf.append(borderArgs[i]);
    }

    return buf.toString();
  }
}
