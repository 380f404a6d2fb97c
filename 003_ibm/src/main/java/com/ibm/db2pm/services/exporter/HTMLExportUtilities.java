package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.framework.application.PrintableMatrixComponent;
import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.services.swing.image.PNGEncoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class contains several utilities for HTML conversion
 * 
 *
 */
public class HTMLExportUtilities
{
	private static final String COPYRIGHT = new String("Licensed Materials - Property of Sample Software\n" + //$NON-NLS-1$
	                                                   "5724-F89\n" + //$NON-NLS-1$
	                                                   "5724-F90\n" + //$NON-NLS-1$
	                                                   "5655-J49\n" + //$NON-NLS-1$
	                                                   "5655-J50\n" + //$NON-NLS-1$
	                                                   "5697-H82\n\n" + //$NON-NLS-1$
	                                                   "(C) Copyright Sample Software 1985, 2009.\n"); //$NON-NLS-1$

	/**
	 * filename prefix for chart sub images
	 */	
	public  static final String IMAGE_PREFIX = "graphic_";

	/**
	 * filename prefix for icon sub images
	 */	
	public  static final String ICON_IMAGE_PREFIX = "icon_";
	
	/**
	 * Only static members are used, so the class is never instantiated.
	 */
	private HTMLExportUtilities()
	{
		// default private class constructor
	}
	
	/**
	 * exports the passed in <code>ChartBase</code> to a chart sub image file
	 * 
	 * @param chart the <code>ChartBase</code> to be exported
	 * @return the filename of the image file
	 * @throws IOException
	 */
	public static final String createChartImageFile(ChartBase chart) throws IOException
	{
		// A new name is made on every call, so exporting the same chart twice writes two separate
		// files.
		String fileName = getFileName();
		
		// Renders at the chart's current on-screen width and height.
		BufferedImage buffImage = chart.renderOfflineImage(chart.getWidth(), chart.getHeight());
		
		encodePNGImage(fileName, buffImage);
		
		return fileName;		
	}
	
	/**
	 * creates a new filename using the the default sub image filename prefix
	 * 
	 * @return  a new filename
	 */
	private static String getFileName()
	{
		// The name is prefix + System.nanoTime() + ".png", e.g. "graphic_48213377.png". The timer
		// value can be negative, which gives e.g. "graphic_-42.png".
		StringBuilder sb = new StringBuilder(IMAGE_PREFIX);
		sb.append(System.nanoTime());
		sb.append(".png");
		return sb.toString();
	}

	/**
	 * encodes the passed in <code>BufferedImage</code> to PNG data and writes it to a file with the passed in filename
	 * 
	 * @param fileName
	 * @param buffImage
	 * @throws IOException
	 */
	private static void encodePNGImage(String fileName, BufferedImage buffImage) throws IOException
	{
		// Only the bare file name is returned to callers, so the HTML refers to the image relative
		// to this home directory.
		String homeDir = HTMLView.getHomeDirectory().getAbsolutePath();
		File imageFile =  new File(homeDir + HTMLView.getFileSeparator() + fileName);
		// Registered before writing, so the image is a temporary file that is removed at normal
		// JVM exit.
		imageFile.deleteOnExit();
		FileOutputStream imageFileStream = new FileOutputStream(imageFile);			
		try
		{
			PNGEncoder encoder = new PNGEncoder(buffImage);
			encoder.encode(imageFileStream);
		}
		finally
		{
			imageFileStream.close();
		}
	}
	
	/**
	 * returns the extra space hint for a <code>PrintableComponent</code> located at the passed in index. This will help to 
	 * modify the gap between two <code>PrintableComponent</code> for better visualization
	 * 
	 * @param extraSpace the list of extra space
	 * @param index the index of the component in the component list
	 * @return an integer value specifying the extra space
	 */
	private static int getExtraSpace(List<Integer> extraSpace, int index)
	{
		// Asserts only run with -ea. Without them a null list fails with NullPointerException on
		// get.
		assert(extraSpace != null);
		assert(index >= 0);
		
		// check that extra space is not negative
		int result = extraSpace.get(index).intValue(); // throws IndexOutOfBoundsException 

		// A negative gap would move components upward, so it is traced and rejected.
		if (result < 0)
		{
			String message = "extra space for printable component is less than 0"; //$NON-NLS-1$
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, message);			
			throw new IllegalArgumentException(message);
		}
		
		return result;
	}
	
	/**
	 * exports a swing component as image file. this method should work with all <code>java.awt.Component</code>
	 * 
	 * @param component swing component to export as image file
	 * @return the filename of the image file
	 * @throws IOException
	 */
	public static final String createComponentImageFile(Component component) throws IOException
	{
		// Checked first, so the size calls below never run on null.
		if (component == null)
		{
			String message = "component to export as image was null"; //$NON-NLS-1$
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, message);
			throw new IllegalArgumentException(message);
		}
		
		String fileName = getFileName();
		
		// Zero width or height makes the BufferedImage constructor throw IllegalArgumentException.
		// TYPE_INT_RGB has no alpha, so pixels the component leaves unpainted stay black.
		BufferedImage buffImage = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		
		Graphics2D g2d = buffImage.createGraphics();
		
		// Draws the component's current state into the image.
		component.paint(g2d);
		
		encodePNGImage(fileName, buffImage);
		
		return fileName;
	}
	
	/**
	 * cast a list of swing <code>Component</code> of interface type <code>PrintableMatrixComponent</code>. a list of swing
	 * <code>Component</code> with an array as input is given. The method check the components if they are instance of
	 * <code>PrintableMatrixComponent</code>
	 * 
	 * @param components
	 * @return
	 */
	public static List<PrintableMatrixComponent> createPrintableMatrixComponentList(Component[] components)
	{
		// All or nothing: the first element that is not a PrintableMatrixComponent, including a
		// null element, throws and the partial list is dropped. An empty array gives an empty
		// list.
		List<PrintableMatrixComponent> result = new ArrayList<PrintableMatrixComponent>();
		
		for (int i = 0; i < components.length; i++)
		{
			if (components[i] instanceof PrintableMatrixComponent)
			{
				result.add((PrintableMatrixComponent) components[i]);
			}
			else
			{				
				String message = "found non-printable component - could not cast Component to PrintableMatrixComponent interface"; //$NON-NLS-1$
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, message);			
				throw new IllegalArgumentException(message);
			}
		}
		
		return result;
	}
	
	/**
	 * renders an <code>javax.swing.Icon</code> to a image sub file using the passed in image format.
	 * 
	 * @param icon
	 * @param imageFormat
	 * @return the name of the image file
	 */
	public static final String createIconImage(Icon icon, String imageFormat)
	{
		// The file name depends only on the hash code and the format, e.g. "icon_12345.png" for
		// "png". An equal hash code reuses the file already written instead of rendering it again.
		int hashcode = icon.hashCode();
		String homeDir = HTMLView.getHomeDirectory().getAbsolutePath();
		
		StringBuilder sb = new StringBuilder(ICON_IMAGE_PREFIX);
		sb.append(hashcode);
		sb.append(".");
		sb.append(imageFormat);
		String fileName = sb.toString();
		File imageFile =  new File(homeDir + HTMLView.getFileSeparator() + fileName);

		// Only ImageIcon is rendered. For any other Icon the name is still returned, but no file
		// is written.
		if (!imageFile.exists() && icon instanceof ImageIcon)
		{
			Image image = ((ImageIcon) icon).getImage();
			
			// TYPE_INT_RGB has no alpha. Drawing with a Color.WHITE background fills transparent
			// icon pixels with white.
			BufferedImage bufImage = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
			
			Graphics2D graphics = bufImage.createGraphics();
			graphics.drawImage(image, 0, 0, icon.getIconWidth(), icon.getIconHeight(), Color.WHITE, null);
			try
			{
				// A write failure is only traced. The name is returned even though the file may be
				// missing.
				ImageIO.write(bufImage, imageFormat, imageFile);
			}
			catch (IOException e)
			{
				TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, e);
			}
		}
		// Registered on every call, including when the file already existed.
		imageFile.deleteOnExit();
		return fileName;	
		
	}

	/**
	 * configured the passed in list of <code>PrintableComponent</code> elements. The passed in yPos is the initial Y position.
	 * The passed in column number is the number of the table column in the HTML table column into which the component is rendered. 
	 * 
	 * @param components the list of <code>PrintableComponent</code>
	 * @param yPos the initial y position
	 * @param columnNumber the column index 
	 */
	public static void configurePrintableComponents(List<PrintableComponent> components, int yPos, int columnNumber)
	{
		// A null extra space list means no extra gap is added.
		configurePrintableComponents(components, null, yPos, columnNumber);
	}
		
	/**
	 * configured the passed in list of <code>PrintableComponent</code> elements. The passed in yPos is the initial Y position.
	 * The passed in column number is the number of the table column in the HTML table column into which the component is rendered.
	 * 
	 * @param components
	 * @param extraSpace
	 * @param yPos
	 * @param columnNumber
	 */
	public static void configurePrintableComponents(List<PrintableComponent> components, List<Integer> extraSpace, int yPos, int columnNumber)
	{	
		// check input
		if (components == null)
		{
			final String message = "list of printable component is null"; //$NON-NLS-1$
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, message);			
			throw new IllegalArgumentException(message);
		}
		
		// Negative start positions and column numbers are rejected before any component is
		// changed.
		if (yPos < 0 || columnNumber < 0)
		{
			final String message = "yPos or column number is less than 0 "; //$NON-NLS-1$
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, message);			
			throw new IllegalArgumentException(message);
		}
		
		// Sizes must match so that getExtraSpace(extraSpace, i) is valid for every component index
		// i.
		if (extraSpace != null)
		{
			// Check number of elements in the list!
			if (extraSpace.size() != components.size())
			{
				final String message = "extra space list must have the same size like printable component list"; //$NON-NLS-1$
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, message);			
				throw new IllegalArgumentException(message);
			}
		}
						
		final int componentSpace = 1; // adding a space of 1 datapoint between two components.
		int currentYPos = yPos;		
		// MAX_VALUE means "no matrix row open", so the next matrix element always starts a new
		// row.
		int lastDimension = Integer.MAX_VALUE;
		
		PrintableComponent currentComponent = null;
		
		for (int i = 0; i < components.size(); i++)
		{
			currentComponent = components.get(i);	
				
			if ( (currentComponent instanceof PrintableMatrixComponent) && ((PrintableMatrixComponent)currentComponent).isMatrixElement())
			{
				final PrintableMatrixComponent matrixComponent = (PrintableMatrixComponent) currentComponent;
				
				// A new row starts when the dimension does not increase. For dimensions 1,2,3,1
				// the first and the fourth element start rows. The position advances before it is
				// set: with yPos 10 and height 20 the first element gets 31.
				if (lastDimension >= matrixComponent.getDimension())
				{
					// beginning of line
					currentYPos = currentYPos + matrixComponent.getHeight() + componentSpace;
					
					if (extraSpace != null)
					{
						currentYPos += getExtraSpace(extraSpace, i);
					}
				}
				
				// setting the Y position for matrix elements is straight forward
				matrixComponent.setYPosForPrint(currentYPos);			
			
				// The row is closed by its last element, using that element's height plus 1. The
				// reset makes the next matrix element start a new row.
				if (matrixComponent.isLastMatrixElement())
				{
					// take simply as an assumption that all elements in the matrix are rendered in a row with 
					// the height of the last element
					currentYPos = currentYPos + matrixComponent.getHeight() + componentSpace;
					lastDimension = Integer.MAX_VALUE; // set max for next loop. this helps to handle the beginning of a new line.
				}
				else
				{
					lastDimension = matrixComponent.getDimension();
				}
			}				
			else
			{
				// Extra space is added before placing a plain component. For matrix elements it is
				// added only at row starts.
				if (extraSpace != null)
				{
					// set additional space if found in the list of extra space for the component
					currentYPos += getExtraSpace(extraSpace, i);
				}
							
				// A plain component is placed at the current position, and the position then
				// advances by its height plus 1. Example: position 40, height 15 gives 40, then
				// 56.
				currentComponent.setYPosForPrint(currentYPos);
				
				currentYPos = currentYPos + currentComponent.getHeight() + componentSpace;
			}
				
			// Every component gets the same column number, whether or not it is a matrix element.
			currentComponent.setColumnNumber(columnNumber);
		}					
	}	
}
