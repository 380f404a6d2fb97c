package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.services.swing.image.PNGEncoder;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class is responsible to generate a <b>PNG</b> graphic.
 */
public class HTMLChart
  implements IHtmlPage
{
  private ChartBase chartBase = null;
  private String description = null;
  private int tabulator = 0;

  private String className;
  private HTMLExporter htmlExporter;

  public HTMLChart(ChartBase chart,String description)
  {
    this.chartBase = chart;
    this.description = description;
  }//HTMLChart

  /**
   * Charts need no layout step, because the image size is taken from the chart when it is
   * exported.
   */
  public void adjustLayout() throws PMInternalException
  {
    // do nothing
  }//adjustLayout

  public void export(ExportStream target)
    throws IOException, PMInternalException
  {
    exportGraphic(target);
  }//export

  /**
   * Exports the chart as graphic
   * @param target
   * @throws IOException
   */
  private void exportGraphic(ExportStream target)
    throws IOException
  {
    // Every export writes a new PNG file. The returned name has no directory, so the link resolves
    // only when the HTML sits in the HTMLView home directory.
    String imageLink = createImageFile(chartBase);

    if (imageLink != null)
    {
      target.println("       <TR !--"+getClassName()+": "+"The graphic"+"-->");

      // An extra leading cell holds one HTMLExporter.TAB_STRING per tabulator step to indent the
      // graphic.
      if(tabulator > 0)
      {
        target.print("         <TD NOWRAP>");

        for(int nTabPos=0; nTabPos < tabulator; nTabPos++)
          target.print(HTMLExporter.TAB_STRING);

        target.println("</TD>");
      }//if

      target.println("        <TD NOWRAP>");
      target.print("         <!--"+getClassName()+": "+"-->"+ "<img src='"+imageLink);

      // Without a description, the img tag gets no alt attribute.
      if(description != null)
        target.println("' alt='"+description);

      target.println(" ' BORDER=1>");

      target.println("        </TD>");
      target.println("       </TR !--"+getClassName()+": "+"The graphic DONE"+"-->");
    }//if
  }//exportGraphic


  /**
   * Returns the class name of this object, dropping the package name.
   * @return Class name of this object, excluding the package name.
   */
  private String getClassName()
  {
    // Parse the class name
    if (className==null)
    {
      try { className=this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".")+1); }
      catch (Exception e) { className=""; } // Emergency case
    }//if
    return className;
  }//getClassName

  /**
   * This method will create a PNG file in the home directory
   * into which the chart will be rendered
   * @param chart -
   * @return - return the file name of the created file
   * @throws IOException
   */
  private String createImageFile(ChartBase chart)
    throws IOException
  {
    String homeDir = null;
    String fileName = null;

    File imageFile = null;
    FileOutputStream imageFileStream = null;

    homeDir = HTMLView.getHomeDirectory().getAbsolutePath();

    // The current time in milliseconds makes the name differ between exports.
    fileName = "graphic_"+System.currentTimeMillis()+".png";
    imageFile = new File(homeDir+HTMLView.getFileSeparator()+fileName);

    imageFileStream = new FileOutputStream(imageFile);
    try
    {
      // be polite: delete this file if the JVM is shutting down
      imageFile.deleteOnExit();

      // The image is rendered at the chart's current width and height.
      BufferedImage buffImage = chart.renderOfflineImage(chart.getWidth(),chart.getHeight());

      PNGEncoder encoder = new PNGEncoder(buffImage);
      encoder.encode(imageFileStream);
    }
    finally
    {
      imageFileStream.close();
    }

    return fileName;
  }//createImageFile
}//HTMLChart
