package com.ibm.db2pm.services.gui.lowlevel;

import com.ibm.db2pm.services.model.CONST;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

/**
 * An ImageLabelControl is a headerString like AWT-Label but beside render it's headerString
 * aligned vertical (UP, CENTER and DOWN are supported) onto it's area in any size
 * this Label also paints a given image either.
 */
public class ImageLabelControl extends ControlObject implements ImageObserver, CONST {
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2000";
	/**
	 * Only these three values pass setVerticalAlignment. Any other int throws
	 * IllegalArgumentException.
	 */
	public static final transient int CENTER = 2;
	public static final transient int UP = 4;
	public static final transient int DOWN = 5;
	
	// identifies where the headerString is placed by the rendering methode
	private int verticalAlignment = CENTER;

	// the headerString and the image data
	private String string = "<empty>";
	private Image image = null;
	private int imageWidth = 0;
	private int imageHeight = 0;
/**
 * Constructs a ImageLabelControl with no headerString
 */
public ImageLabelControl() {
	super();
}
/**
 * Constructs a ImageLabelControl with the headerString specified in @param text
 * and the image specified in @param image
 */
public ImageLabelControl(Image image, String text) {
	super();
	// setImage can block the calling thread for up to three seconds while the image loads.
	setImage(image);
	setString(text);
}
/**
 * Constructs a ImageLabelControl with the headerString specified in @param text
 * and the image specified in @param image
 * the headerString is rendered by this Label on its surface
 */
public ImageLabelControl(Image image, String text, int vertical) {
	this(image, text);
	 // The image and text are already set when an invalid alignment throws here.
	 setVerticalAlignment(vertical);
}
/**
 * Constructs a ImageLabelControl with the headerString specified in @param text
 * and the image specified in @param image
 * the headerString is rendered by this Label on its surface using the font specified
 * in @param f and the color specified in @param c
 */
public ImageLabelControl(Image image, String text, Font f, Color c) {
	this(image, text);
	setFont(f);
	setForeground(c);
}
/**
 * Constructs a ImageLabelControl with the headerString specified in @param text
 * and the image specified in @param image
 * the headerString is rendered by this Label on its surface using the font specified
 * in @param f and the color specified in @param c
 */
public ImageLabelControl(Image image, String text, Font f, Color c, int vertical) {
	this(image, text, f, c);
	setVerticalAlignment(vertical);
}
/**
 * Returns the image held by this; creates a placeholder image if none is set
 */
public Image getImage() {
	if (image == null) {
		// createImage returns null while the component is not displayable, so a buffered image is
		// used for the placeholder in that case. The result is kept in image,
		// so it is drawn only once.
		image = createImage(12,12);
		if (image == null) {
			image = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
		}
		Graphics g = image.getGraphics();
		
		g.setColor(Color.gray);
		g.fillOval(0,0, 12, 12);
		g.setColor(Color.red);
		g.drawLine(0,0, 10, 10);
		g.drawLine(10,0, 0, 10);
		
	}
	return image;
}
/**
 * Returns the height of the Image held by this
 */
public int getImageHeight() {
	// The image returns -1 while its height is still unknown, and this label is then notified
	// through imageUpdate.
	return getImage().getHeight(this);
}
/**
 * Returns the width of the Image held by this
 */
public int getImageWidth() {
	return getImage().getWidth(this);
}
/**
 * Returns the height this label needs to show its text and image
 * @return int
 * @param g java.awt.Graphics
 */
public int getNeccessaryHeight(Graphics g) {
	// Without a Graphics a 15-pixel fallback is used. For example, a font height of 13 gives 17,
	// and the 12-pixel placeholder (16 with margin) only wins when it is taller than the text.
	int h = 15;
	if (g != null) {
		h = g.getFontMetrics().getHeight()+4;
	}
	if (getImageHeight()+4 > h) {
		h = getImageHeight()+4;
	}
	return h;
}
/**
 * Returns the width this label needs to show its text and image
 * @return int
 * @param g java.awt.Graphics
 */
public int getNeccessaryWidth(Graphics g) {
	int w = 40;
	if (g != null) {
		// Text width plus 6 pixels of margin; without a Graphics, 40 pixels are reserved. For
		// example, text 50 wide plus a 12-pixel image gives 68.
		w = g.getFontMetrics().stringWidth(getString())+6;
	}
	return w + getImageWidth();
}
/**
 * Returns the headerString held by this
 * @return java.lang.String - the headerString
 */
public String getString() {
	// A null text is stored back as an empty string, so paint and toString never see null.
	if (string == null) {
		string = "";
	}
	return string;
}
/**
 * Returns the verticalAlignment
 */
public int getVerticalAlignment() {
	return verticalAlignment;
}
/**
 * This method is used to track the loading of this Label's image
 * @return always true, so that further image updates are received
 */
public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
	
	// track the width and the height
	if (w > 0) {
		// Partial updates can report 0 for a size, so only positive values replace the stored
		// ones.
		imageWidth = w;
	}
	if (h > 0) {
		imageHeight = h;
	}
	// Repainting on every notification lets partly loaded images show as they arrive.
	repaint();
	return true;
}
/**
 * This methode is used to render this label in its whole
 * @param graphicsImpl the abstracted support of graphics system functions
 */
public void paint(Graphics graphicsImpl) {
	int vPos = 0, vImage = 0, hImage = 2;
	FontMetrics fontMetricsImpl = graphicsImpl.getFontMetrics();
	Dimension dimension = getSize();
	
	// be sure the graphics have a valid foreground
	if (graphicsImpl.getColor() == null) {
		graphicsImpl.setColor(Color.black);
	}
	// A black foreground on a dark background (RGB sum below 400) is switched to white so the text
	// stays readable. For example, background (100,100,100) sums to 300 and gets white text.
	if (graphicsImpl.getColor().getRed() == 0 && graphicsImpl.getColor().getBlue() == 0 && graphicsImpl.getColor().getGreen() == 0 && 
	                      ((getBackground().getRed() + getBackground().getBlue() + getBackground().getGreen()) < 400)) {
		graphicsImpl.setColor(Color.white);
	}
	// adjust vertical position depending on the selected alignment mode (CENTER is the default)
	switch (getVerticalAlignment()) {
		case UP:
			vPos = 2 + fontMetricsImpl.getAscent();
			vImage = 2;
			break;
		case DOWN:
			// The baseline is lifted by the descent so descenders stay inside the 2-pixel bottom
			// margin.
			vPos = dimension.height - fontMetricsImpl.getDescent() - 2;
			vImage = dimension.height - getImageHeight() - 2;
			break;
		case CENTER:
			// The shift binds looser than the minus, so the free space is halved before the ascent
			// is added. For example, height 30, font height 14 and ascent 11 give (16>>1)+11 = 19.
			vPos = (dimension.height - fontMetricsImpl.getHeight() >>1) + fontMetricsImpl.getAscent();
			vImage = (dimension.height - getImageHeight()) >>1;
			break;
	}
	// draw the image
	graphicsImpl.drawImage(getImage(), hImage, vImage, getImageWidth(), getImageHeight(), this);
	// .. then the headerString
	graphicsImpl.drawString(getString(), 4 + getImageWidth(), vPos);
}
/**
 * Sets the image for this to the new @param newImage
 * @param newImage the image to be used by this
 */
public void setImage(Image newImage) {
	
	// now check for all the data beiing available and ready to use
	MediaTracker mediaTracker = new MediaTracker(this);
	// A null image skips loading, and getImage later substitutes the placeholder.
	if (newImage != null) {
		mediaTracker.addImage(newImage, 0);
		try {
			// Waits at most 3000 ms. On timeout or interruption the image is stored anyway and
			// keeps loading through imageUpdate.
			mediaTracker.waitForAll(3000);
		} catch (InterruptedException ie) {
		}
	}
	image = newImage;
	repaint();
}
/**
 * Set the headerString for this to the new @param newString
 * @param newString the headerString to be used by this
 */
public void setString(String newString) {
	string = newString;
}
/**
 * Sets the verticalAlignment
 * @param vAlignment an place hodler for verticalAlignment
 * possible values for that var are UP, CENTER (the default) and DOWN
 */
public void setVerticalAlignment(int vAlignment) {
	// check for valid data
	if ((vAlignment != CENTER) && (vAlignment!=UP) && (vAlignment!=DOWN)) {
		throw new IllegalArgumentException("Vertical Alignment can just " +
		 "UP, CENTER or DOWN");
	}
	verticalAlignment = vAlignment;
}
/**
 * Return a string representation of this ImageLabel
 * @return java.lang.String
 */
public String toString() {
	return getString();
}
}
