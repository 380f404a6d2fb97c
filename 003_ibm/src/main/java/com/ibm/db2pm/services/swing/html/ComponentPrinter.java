package com.ibm.db2pm.services.swing.html;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Class to print a swing JComponent on paper.
 * One specifies the JComponent to be printed and you get a printer
 * dialog to customize printer settings and page layout.
 * Once a printer dialog was called, you can also restore the
 * last settings easily. The settings of the dialog are
 * delivered via the class PageFormat. To customize the style
 * of the document you have to manipulate this class.
 * It contains methods to setup parameters like paper orientation,
 * margins, paper size and so on.
 */

class ComponentPrinter implements Printable
{

   //objects
   
   private PrinterJob m_printerJob = null;	
   // the printer dialog objects
   private Component m_dataSource = null;									
   // the data object to be printed
   private String strPersistentPageFormatInstance = "PageFormat-"; 	
   // string storing the information about the instance of the settings
   private String strPersistentPageFormatModule = "ComponentPrinter";	
   // string storing the information about the external class that stores the settings
   private PageFormat m_pageFormat = null;							
   // the internal settings for the page layout and printing

   // constructors

   /**
    * Constructor to setup the printer and the data to 
    * be printed via two given parameters. The "PrinterJob" object is initialized.
    * The persistence module name for the settings is derived from the
    * persistency key of the given frame key.
    * @param dataSource Component
    * @param frameKey FrameKey
    */
   public ComponentPrinter(Component dataSource, FrameKey frameKey)
   {
      // initialize the name of the external class which stores the settings
      strPersistentPageFormatModule = strPersistentPageFormatModule.concat( frameKey.getPersistencyKey());	

      // initialize the printer
      m_printerJob = PrinterJob.getPrinterJob();
      
      // initialize the external JComponent object
      this.m_dataSource = dataSource;	
      // The page format is resolved here, so settings stored for this frame key apply before the
      // first print. The module name is "ComponentPrinter" followed by the frame key's persistency
      // key, so each frame key has its own stored layout.
      m_printerJob.setPrintable(this, getPageFormat());
   }

   // methods

   /**
    * Returns the internal orientation value of the PageFormat object as an integer.
    * @return The possible values are PORTRAIT, LANDSCAPE or REVERSE_LANDSCAPE.
    */
   protected int getOrientation()
   {
      // return the default orientation of the document
      return getPageFormat().getOrientation();
   }
   
   /**
    * Returns the current PageFormat object that is associated with this instance of
    * the ComponentPrinter class. If there is no PageFormat object yet, the default
    * page of the printer job is used. The PageFormat object then gets updated by
    * reading out any parameters found in the persistence.
    * @return The PageFormat object requested.
    */
   private PageFormat getPageFormat()
   {
      // Only the first call takes the printer's default page. Later calls reuse and change this
      // same object.
      if (null == m_pageFormat){
         m_pageFormat = m_printerJob.defaultPage();
      }
 
      // read settings from persistence and use default values if necessary
      PersistentPageFormat persistentObject = (PersistentPageFormat)PersistenceHandler.getPersistentObject(strPersistentPageFormatModule, strPersistentPageFormatInstance);
      // Each call copies the stored values over m_pageFormat, so a change made to it without
      // setPageFormat is replaced by the last persisted layout. With nothing stored, the default
      // page stays as it is.
      if (persistentObject != null){
         persistentObject.writeFormatTo(m_pageFormat);
      }
      
      return m_pageFormat;
   }
   
   /**
    * This callback function is called to render the graphics in the page.
    * It has parameters to receive the graphic context, the PageFormat object
    * describing the page and an integer to find which page should be printed.
    * The function implements the method "print()" of the Printable interface.
    * @param g The context into which the page is drawn.
    * @param pageFormat The size and orientation of the page being drawn.
    * @param pageIndex The zero based index of the page to be drawn.
    */
   public int print(Graphics g, PageFormat pageFormat, int pageIndex)
      throws PrinterException
   {
      // Every page paints the whole component. Only the vertical offset below decides which part
      // falls on the page.
      Graphics2D g2 = (Graphics2D)g;
      g2.setColor(Color.black);

      double pageHeight = pageFormat.getImageableHeight();
      pageFormat.getImageableWidth();
      // The current size is kept so it can be restored after painting at the preferred size.
      Dimension orgDim = m_dataSource.getSize();
      Dimension prnDim = m_dataSource.getPreferredSize();
      int width = prnDim.width;
      // Content is drawn at 75 %, so the page count uses three quarters of the preferred height.
      // Example: a preferred height of 2000 and an imageable height of 648 give ceil(1500 / 648) =
      // 3 pages, indexes 0 to 2.
      int totalNumPages = (int)Math.ceil(0.75 * prnDim.height/pageHeight);
      
      if (pageIndex >= totalNumPages){
         return Printable.NO_SUCH_PAGE;
      }

      // set the size of the printing object to preferred size suitable for printing
      m_dataSource.setSize(prnDim);

      // scale the data to fit the page
      g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
      // This shift comes before the scaling, so it is in page units: page n starts n imageable
      // heights down the scaled drawing. The int cast drops any fraction of the offset.
      g2.translate(0, (int)(-pageIndex * pageHeight));
      g2.scale(0.75,0.75);

      // print the data
      m_dataSource.paint(g2);
      
      // return the size to the original values
      m_dataSource.setSize(orgDim);

      return Printable.PAGE_EXISTS;
   }
   
   /**
    * Sets the lower border at the page. Changes will be written off at the
    * persistence and get active after a call of the "print method".
    * @param mmBottomBorder Specifies the lower border of the page
    */
   protected void setBottomBorder(double mmBottomBorder)
   {
      PageFormat defaultPageFormat = getPageFormat();

      defaultPageFormat.getOrientation();
      // Values are points in the Paper's own portrait coordinates, whatever the orientation. The
      // height is cut so the bottom margin equals the argument: paper 792, top 72 and border 42.5
      // give a height of 677.5.
      Paper defaultPaper = defaultPageFormat.getPaper();
      double paperWidth = defaultPaper.getWidth();
      double paperHeight = defaultPaper.getHeight();
      double imageableAreaX = defaultPaper.getImageableX();
      double imageableAreaY = defaultPaper.getImageableY();
      double imageableAreaWidth = defaultPaper.getImageableWidth();
      defaultPaper.getImageableHeight();

      // set the border
      defaultPaper.setImageableArea(imageableAreaX,
                                    imageableAreaY,
                                    imageableAreaWidth,
                                    paperHeight - imageableAreaY - mmBottomBorder);
      // getPaper hands back a copy, so the change only takes effect through setPaper.
      // setPageFormat then persists it and re-registers the printable.
      defaultPageFormat.setPaper(defaultPaper);
      setPageFormat(defaultPageFormat);
   }
   
   /**
    *  Sets the left border at the page. Changes will be written off at the
    * persistence and get active after a call of the "print method".
    * @param mmLeftBorder Specifies the left border of the page
    */
   protected void setLeftBorder(double mmLeftBorder)
   {
      PageFormat defaultPageFormat = getPageFormat();
      defaultPageFormat.getOrientation();
      
      // The right margin is kept while X moves. Paper 612, X 72 and width 468 leave a right margin
      // of 72, so a left border of 42.5 gives a width of 612 - 42.5 - 72 = 497.5.
      Paper defaultPaper = defaultPageFormat.getPaper();
      double paperWidth = defaultPaper.getWidth();
      defaultPaper.getHeight();
      double imageableAreaX = defaultPaper.getImageableX();
      double imageableAreaY = defaultPaper.getImageableY();
      double imageableAreaWidth = defaultPaper.getImageableWidth();
      double imageableAreaHeight = defaultPaper.getImageableHeight();

      // set the border
      defaultPaper.setImageableArea(mmLeftBorder,
                                    imageableAreaY,
                                    paperWidth - mmLeftBorder - (paperWidth - imageableAreaX - imageableAreaWidth),
                                    imageableAreaHeight);
      defaultPageFormat.setPaper(defaultPaper);
      setPageFormat(defaultPageFormat);
   }
   
   /**
    *  Sets the page orientation of the document being printed. Changes will be written off at the
    * persistence and get active after a call of the "print method".
    * @param orientation Specifies PORTRAIT, LANDSCAPE or REVERSE_LANDSCAPE.
    */
   protected void setOrientation(int orientation)
   {
      PageFormat defaultPageFormat = getPageFormat();

      // Orientation is held beside the Paper, so the stored margins keep their portrait
      // coordinates.
      defaultPageFormat.setOrientation(orientation);
      setPageFormat(defaultPageFormat);
   }

   /**
    * Sets the internal PageFormat object.
    * @param pageFormat The PageFormat object to be used.
    */
   public void setPageFormat(PageFormat pageFormat)
   {
      // A null format is ignored and nothing is persisted.
      if (null == pageFormat){
         return;
      }
      this.m_pageFormat = pageFormat;
      
      // save settings to persistence
      PersistentPageFormat persistentObject = new PersistentPageFormat(m_pageFormat);
      // write the instance of the class with the settings
      PersistenceHandler.setPersistentObject(strPersistentPageFormatModule, strPersistentPageFormatInstance, persistentObject);

      // Every accepted format is written to persistence first. Re-registering it makes the next
      // print() use it.
      m_printerJob.setPrintable(this, m_pageFormat);
   }

   /**
    * Sets the right border at the page. Changes will be written off at the
    * persistence and get active after a call of the "print method".
    * @param mmRightBorder Specifies the right border of the page
    */
   protected void setRightBorder(double mmRightBorder)
   {
      PageFormat defaultPageFormat = getPageFormat();
      defaultPageFormat.getOrientation();
      // X stays and the width is cut to leave the given right margin: paper 612, X 72 and border
      // 42.5 give a width of 497.5.
      Paper defaultPaper = defaultPageFormat.getPaper();
      double paperWidth = defaultPaper.getWidth();
      defaultPaper.getHeight();
      double imageableAreaX = defaultPaper.getImageableX();
      double imageableAreaY = defaultPaper.getImageableY();
      defaultPaper.getImageableWidth();
      double imageableAreaHeight = defaultPaper.getImageableHeight();

      // set the border
      defaultPaper.setImageableArea(imageableAreaX,
                                    imageableAreaY,
                                    paperWidth - imageableAreaX - mmRightBorder,
                                    imageableAreaHeight);

      defaultPageFormat.setPaper(defaultPaper);
      setPageFormat(defaultPageFormat);
   }

   /**
    * Sets the top border at the page. Changes will be written off at the
    * persistence and get active after a call of the "print method".
    * @param mmTopBorder Specifies the top border of the page
    */
   protected void setTopBorder(double mmTopBorder)
   {
      PageFormat defaultPageFormat = getPageFormat();
      defaultPageFormat.getOrientation();

      // The bottom margin is kept while Y moves. Paper 792, Y 72 and height 648 leave 72 below, so
      // a top border of 42.5 gives a height of 792 - 42.5 - 72 = 677.5.
      Paper defaultPaper = defaultPageFormat.getPaper();
      defaultPaper.getWidth();
      double paperHeight = defaultPaper.getHeight();
      double imageableAreaX = defaultPaper.getImageableX();
      double imageableAreaY = defaultPaper.getImageableY();
      double imageableAreaWidth = defaultPaper.getImageableWidth();
      double imageableAreaHeight = defaultPaper.getImageableHeight();

      // set the border
      defaultPaper.setImageableArea(imageableAreaX,
                                    mmTopBorder,
                                    imageableAreaWidth,
                                    paperHeight - mmTopBorder - (paperHeight - imageableAreaY - imageableAreaHeight));

      defaultPageFormat.setPaper(defaultPaper);
      setPageFormat(defaultPageFormat);
   }

   /**
    * Shows the page setup dialog of the printer job with the settings of the
    * current "PageFormat". The changes by the user get stored
    * in the persistence of the framework via a call of the "setPageFormat()" function.
    * @return True if the page format was changed, false if the dialog was cancelled.
    */
   public boolean setupPageFormat()
   {
      // gives a window that can be manipulated by the user
      PageFormat printSetupPageFormat = getPageFormat();
      // Blocks until the dialog is closed.
      PageFormat newPageFormat = m_printerJob.pageDialog(printSetupPageFormat);
      
      // the dialog returns the same object if it was cancelled
      if (newPageFormat == printSetupPageFormat){
         return false;
      }
      else {
         // save settings to persistence and redirect them to the internal saving mechanism
         setPageFormat(newPageFormat);
         return true;
      }
   }

   /**
    * This callback function is called to prompt the window with all parameters for the printer.
    * Here one can select the printer and the number of pages to be printed. The printer window
    * is closed by a standard window event.
    * @return True if the user selects to print, false if the user cancels printing.
    * @throws java.awt.print.PrinterException
    */
   public boolean startPrintJob()
      throws PrinterException
   {
      // Returns false without printing when the dialog is cancelled. A PrinterException from
      // print() goes to the caller.
      boolean printJob = m_printerJob.printDialog();

      // if the user clicks the print button
      if (printJob){
         // print the data
         m_printerJob.print();
      }
      
      return printJob;
   }
}
