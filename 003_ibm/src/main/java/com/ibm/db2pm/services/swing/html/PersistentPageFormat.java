package com.ibm.db2pm.services.swing.html;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.Serializable;

/**
 * Helper Klasse zur Persistierung des Paper Formats.
 */

class PersistentPageFormat
  implements Serializable
{
  /**
   * These fields are the serialized state. Renaming or retyping them changes which stored
   * instances can be read back.
   */
  private int orientation = 0;
  private double pageWidth = 0;
  private double pageHeight = 0;
  private double imageableX = 0;
  private double imageableY = 0;
  private double imageableWidth = 0;
  private double imageableHeight = 0;

  /**
   * Standard Konstruktor.
   */
  public PersistentPageFormat(){
  }

  /**
   * Konstruktor mit lesen des Paper Formats.
   */
  public PersistentPageFormat(PageFormat paperFormat){
    // Paper format auslesen
    readFormatFrom(paperFormat);
  }

  /**
   * Überprüft ob das Format des überprüften Papers anders
   * als das derzeitige Format ist.
   * @return True, falls unterschiedlich; sonst false
   */
  public boolean isFormatDifferent(PageFormat format)
  {
    // Doubles are compared exactly, so any difference, even a rounding one, reports the format as
    // different.
    boolean result = false;

    // check each attribute
    result |= orientation != format.getOrientation();

    Paper paper = format.getPaper();

    result |= pageHeight != paper.getHeight() ;
    result |= pageWidth != paper.getWidth() ;
    result |= imageableX != paper.getImageableX() ;
    result |= imageableY != paper.getImageableY() ;
    result |= imageableWidth != paper.getImageableWidth() ;
    result |= imageableHeight != paper.getImageableHeight() ;

    return result;
  }

  /**
   * Auslesen des Paper Formats aus dem aktuellen Format heraus.
   */
  public void readFormatFrom(PageFormat defaultPageFormat)
  {
    // format
    orientation      = defaultPageFormat.getOrientation();
    Paper defaultPaper      = defaultPageFormat.getPaper();
    pageHeight      = defaultPaper.getHeight();
    pageWidth       = defaultPaper.getWidth();

    imageableX      = defaultPaper.getImageableX();
    imageableY      = defaultPaper.getImageableY();
    imageableWidth  = defaultPaper.getImageableWidth();
    imageableHeight = defaultPaper.getImageableHeight();
  }

  /**
   * Einspielen des Paper Formats in das aktuelle Format hinein.
   */
  public void writeFormatTo(PageFormat defaultPageFormat)
  {
    // format
    defaultPageFormat.setOrientation(orientation);
    // getPaper returns a copy, so the new size and area only apply through setPaper below.
    // Orientation is set separately and does not alter the Paper values.
    Paper defaultPaper = defaultPageFormat.getPaper();
    defaultPaper.setSize(pageWidth,pageHeight);
    defaultPaper.setImageableArea(imageableX, imageableY, imageableWidth, imageableHeight);
    defaultPageFormat.setPaper(defaultPaper);
  }
}
