package com.ibm.db2pm.health.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.model.XMLHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * <code>DataViewConfiguration</code> encapsulates a definition of a data view.
 */
public class DataViewConfiguration implements DataViewConstants
{
	/** Color indices */
	private static int[] cColorIndex =
	{
		43, 40, 46, 50, 41, 44, 47, 49, 45, 42,
		48, 51, 55, 56, 57, 58, 59, 61, 63, 62, 60, 64,
		65, 66, 67, 68};

	/** Texture color indices */
	private static int[] cTextureIndex =
	{
		72, 60, 61, 62, 63,
		64, 65, 66, 67, 68, 69, 70, 71
	};
	
	/** Copyright statement */
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Sample Vendor\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n\n" +
		"(C) Copyright Sample Vendor 1985, 2009.\n";

	/** Cache for the backend resource strings.  */
	private static ResourceBundle cResNLSB1 = ResourceBundle.getBundle ("com.ibm.db2pm.services.nls.NLSB1");
	
	/**
	 * Encapsulates one threshold.
	 */
	public class Threshold
	{
		/** Constant for the xml attribute lineType */
		private final static String LINE_TYPE_ATTR = "lineType";

		/** Constant for the xml attribute lineType value SOLID. */
		private final static String LINE_TYPE_SOLID = "SOLID";

		/** Constant for the xml attribute lineType value DOTTED. */
		private final static String LINE_TYPE_DOTTED = "DOTTED";

		/** The element in which the Threshold is stored */
		private final Element imTheElement;
		
		/**
		 * Constructs an empty <code>Threshold</code>.<br>
		 * It creates a new element.
		 */
		protected Threshold()
		{
			super();
			// Created through getDocument so it belongs to the configuration's document. It is not
			// attached here; getThreshold appends it.
			imTheElement = getDocument().createElement("Threshold");
		}

		/**
		 * Constructs a <code>Threshold</code> from an existing element.
		 * 
		 * @param theElement the element with the values.
		 */
		protected Threshold(Element theElement)
		{
			super();
			imTheElement = theElement;
		}

		/**
		 * Returns the element in which the <code>threshold</code> is stored.
		 * 
		 * @return The element.
		 */
		protected Element getElement()
		{
			return imTheElement;
		}

		@Override
		public boolean equals(Object obj)
		{
			boolean ret = false;
			if (obj instanceof Threshold)
			{
				Threshold cmp = (Threshold)obj;
				// Equality is by parsed constants and parsed value, not by raw attribute text. A
				// missing value and "1000" compare equal because both read as 1000.
				ret = (cmp.getType() == getType() && cmp.getUnit() == getUnit() && cmp.getValue() == getValue());
			}
			return ret;				
		}

		/**
		 * Returns the threshold's type.
		 * 
		 * @return The type. It can be:<br>
		 * 20 (lower than), 21 (higher than), 22 (none), 23 (dynamic)
		 */
		public int getType()
		{
			// Only the first letter of the trimmed, lower-cased attribute counts, so "Lower than"
			// and "low" both give 20; empty or unknown text gives 22.
			String value = imTheElement.getAttribute("type");
			int ret = 22;
			if (NLSUtilities.toLowerCase(value).trim().startsWith("l"))
				ret = 20;
			if(NLSUtilities.toLowerCase(value).trim().startsWith("h"))
				ret = 21;
			if(NLSUtilities.toLowerCase(value).trim().startsWith("d"))
				ret = 23;
			if((getValue() == 0d) && (ret != 23)) {
				setType(23);
				ret = 23;
			}
			return ret;
		}

		/**
		 * Sets the type of the threshold.
		 * 
		 * @param type The type. It can be:<br>
		 * 20 (lower than), 21 (higher than), 22 (none), 23 (dynamic)
		 */
		public void setType(int type)
		{
			// Writes the same spellings getType parses. Any other constant throws and leaves the
			// attribute unchanged.
			switch(type)
			{
				case 20:
					imTheElement.setAttribute("type", "Lower than");
					break;
					
				case 21:
					imTheElement.setAttribute("type", "Higher than");
					break;
				case 22:
					imTheElement.setAttribute("type", "None");
					break;					
				case 23:
					imTheElement.setAttribute("type", "Dynamic");
					break;
					
				default:
					throw (new IllegalArgumentException("Illegal threshold type. Use constants only!"));
			}
		}
		
		/**
		 * Returns the threshold's unit.
		 * 
		 * @return The unit. It can be:<br>
		 * 30 (hour), 31 (minute), 32 (second), 33 (percent)
		 */
		public int getUnit()
		{
			// Prefix rules: "p" or "%" means percent, then "m", then "s" are tested. Empty text,
			// "Hour" and unknown text all give 30.
			String value = imTheElement.getAttribute("unit");
			int ret = 30;
			if (NLSUtilities.toLowerCase(value).trim().startsWith("p") || NLSUtilities.toLowerCase(value).trim().startsWith("%"))
				ret = 33;
			else
			{
				if(NLSUtilities.toLowerCase(value).trim().startsWith("m"))
					ret = 31;
				else
				{
					if(NLSUtilities.toLowerCase(value).trim().startsWith("s"))
						ret = 32;
				}
			}
			return ret;
		}

		/**
		 * Sets the unit.
		 * 
		 * @param unit The unit. It can be:<br>
		 * 30 (hour), 31 (minute), 32 (second), 33 (percent)
		 */
		public void setUnit(int unit)
		{
			switch(unit)
			{
				case 30:
					imTheElement.setAttribute("unit", "Hour");
					break;
				case 31:
					imTheElement.setAttribute("unit", "Minute");
					break;
				case 32:
					imTheElement.setAttribute("unit", "Second");
					break;
				case 33:
					imTheElement.setAttribute("unit", "%");
					break;
				default:
					throw (new IllegalArgumentException("Illegal threshold unit. Use constants only!"));
			}
		}
		
		/**
		 * Returns the value of the threshold.
		 * 
		 * @return The current value, 1000 if the stored value is missing or not positive.
		 */
		public double getValue()
		{
			double dValue = 0d;
			try
			{
				// A missing attribute yields "", which makes parseDouble throw; the value then
				// stays 0 and falls to the default.
				dValue = Double.parseDouble(imTheElement.getAttribute("value").trim());
			}
			catch (Exception e)
			{
				// an error here can be ignored!
			}
			// Anything not strictly positive maps to 1000. For example, "" gives 1000, as do "0",
			// "-5" and "NaN", while "2.5" gives 2.5.
			return (dValue > 0.0d) ? dValue : 1000.0d;
		}
		
		/**
		 * Sets the value of the threshold.
		 * 
		 * @param value The value.
		 */
		public void setValue(double value)
		{
			imTheElement.setAttribute("value", String.valueOf(value));
		}

		/**
		 * Determines the line type of the threshold line.
		 *
		 * @return The line type: solid (100) or dotted (101).
		 */
		public int getLineType() {
			// Only the exact, case-sensitive text "SOLID" gives 100; a missing attribute, "solid"
			// or any other text reads as dotted.
			int ret = 101; 
			String s = imTheElement.getAttribute(LINE_TYPE_ATTR);
			if (s != null && s.length()>0) {
				if (LINE_TYPE_SOLID.equals(s)) {
					ret = 100;
				} 
			}
			return ret; 
		}

		/** 
		 * Sets the threshold line type property.
		 *
		 * @param lineType line type: solid (100) | dotted (101)
		 */
		public void setLineType(int lineType) {
			switch(lineType) {
				case 100:
					imTheElement.setAttribute(LINE_TYPE_ATTR, LINE_TYPE_SOLID);
					break;
				case 101:
					imTheElement.setAttribute(LINE_TYPE_ATTR, LINE_TYPE_DOTTED);
					break;
				default:
					throw new IllegalArgumentException("Illegal lineType: " + lineType);
			}
		}
	}
	
	/**
	 * Encapsulates a view element of the data view.
	 */
	public class ViewElement
	{
		/** The element in which the view element is stored */
		private final Element imTheElement;
		
		/**
		 * Constructs a new view element.<br>
		 * It creates a new element.
		 */
		public ViewElement()
		{
			super();
			imTheElement = getDocument().createElement("ViewElement");
		}

		/**
		 * Constructs a view element from an existing element.
		 * 
		 * @param theElement The element with all values.
		 */
		protected ViewElement(Element theElement)
		{
			super();
			imTheElement = theElement;
		}

		/**
		 * Returns the element in which the view element is stored.
		 * 
		 * @return The element.
		 */
		protected Element getElement()
		{
			return imTheElement;
		}

		@Override
		public boolean equals(Object obj)
		{
			boolean ret = false;
			if (obj instanceof ViewElement)
			{
				ViewElement cmp = (ViewElement)obj;
				// The comparison goes through the getters, so comparing can rewrite a
				// whitespace-containing expression and append a Threshold element to either side
				// that has none. Colors and textures compare as parsed constants, so "Red" and "r"
				// are equal.
				ret = (cmp.getName().equals(getName())
					&& cmp.getExpression().equals(getExpression())
					&& cmp.isVisible() == isVisible()
					&& cmp.getColor() == getColor()
					&& cmp.getTexture() == getTexture()
					&& cmp.getThreshold().equals(getThreshold()));
			}
			return ret;				
		}

		/**
		 * Returns the name of this view element.
		 * 
		 * @return Name of the element.
		 */
		public String getName()
		{
			return imTheElement.getAttribute("name").trim();
		}

		/**
		 * Sets the name of this view element.
		 * 
		 * @param name The name to set.
		 */
		public void setName(String name)
		{
			if (name == null)
				name = ""; //$NON-NLS-1$
			imTheElement.setAttribute("name", name.trim());
		}
		
		/**
		 * Returns the expression of this view element.<br>
		 * All whitespace is removed from the stored expression.
		 * 
		 * @return Expression of this <code>ViewElement</code>.
		 */
		public String getExpression()
		{
			String value = getDataOf(imTheElement);
			if(value != null) {
				
				StringBuffer buffer = new StringBuffer(value.trim());
				boolean changed = false;
				
				// Runs backwards so that deleting a character never shifts the indices still to be
				// visited.
				for(int i = (buffer.length() - 1); i >= 0; i--) {
					if(Character.isWhitespace(buffer.charAt(i))) {
						buffer.deleteCharAt(i);
						changed = true;
					}
				}
				
				// When whitespace was found, the compacted form is written back, so reading the
				// expression can change the DOM. For example, a stored "A + B" is rewritten and
				// returned as "A+B".
				if(changed) {
					value = buffer.toString();
					setExpression(value);
				}
			}
			else {
				value = ""; //$NON-NLS-1$
			}
			return value;
		}

		/**
		 * Sets the expression of this view element.
		 * 
		 * @param value The new expression.
		 */
		public void setExpression(String value)
		{
			// All non-element children (text, CDATA, comments) are collected first and removed
			// afterwards, because removing during the sibling walk would break getNextSibling.
			// Element children such as the Threshold are kept.
			ArrayList<Node> nodesToRemove = new ArrayList<Node>();
			for (Node n = imTheElement.getFirstChild(); n != null; n = n.getNextSibling())
			{
				if (n.getNodeType() != Node.ELEMENT_NODE)
					nodesToRemove.add(n);
			}
			for (Iterator<Node> i = nodesToRemove.iterator(); i.hasNext(); )
				imTheElement.removeChild(i.next());
			if (value == null)
				value = "";
			// The new text goes after any kept element children; getDataOf joins text wherever it
			// sits.
			imTheElement.appendChild(imTheElement.getOwnerDocument().createTextNode(value));
		}

		/**
		 * Returns <b>true</b>, if this view element is visible in the chart.
		 * 
		 * @return true if visible, false otherwise.
		 */
		public boolean isVisible()
		{
			// Only a value starting with "n" hides the element; a missing attribute reads as
			// visible.
			String value = NLSUtilities.toLowerCase(imTheElement.getAttribute("visible").trim());
			return !value.startsWith("n");
		}

		/**
		 * Sets the visibility of this view element.
		 * 
		 * @param value true to show, false to hide.
		 */
		public void setVisible(boolean value)
		{
			imTheElement.setAttribute("visible", value ? "Yes" : "No");
		}
		
		/**
		 * Returns the color of this view element.
		 * 
		 * @return The color constant, 51 (black) if the color is not recognized.
		 */
		public int getColor()
		{
			// Prefixes are tested on the lower-cased value, so "Black" and any unmatched text fall
			// to 51. The prefix "g" takes every value starting with g; the dark and light variants
			// are told apart by their longer prefixes. The E2E names compare ignoring case because
			// the value is already lower case.
			String value = NLSUtilities.toLowerCase(imTheElement.getAttribute("color").trim());
			int ret = 51;
			if(value.startsWith("r"))
				ret = 40;
			else {
				if(value.startsWith("o"))
					ret = 41;
				else {
					if(value.startsWith("be"))
						ret = 42;
					else {
						if(value.startsWith("g"))
							ret = 43;
						else if(value.startsWith("darkgre"))
							ret = 44;
						else if(value.startsWith("lightb"))
							ret = 45;
						else if(value.startsWith("mi"))
							ret = 46;
						else if(value.startsWith("ma"))
							ret = 47;
						else if(value.startsWith("darkb"))
							ret = 48;
						else if(value.startsWith("lightg"))
							ret = 49;
						else if(value.startsWith("darkgra"))
							ret = 50;
						else if (value.equals("lightergray"))
							ret = 53;
						else if (value.equals("verylightgray"))
							ret = 52;
						else if (value.equals("verylightblue"))
							ret = 54;
						else if (value.equals("wlmhistoblue"))
							ret = 55;
						else if (value.equalsIgnoreCase(E2EAlertProblem))
							ret = 57;
						else if (value.equalsIgnoreCase(E2EAlertWarning))
							ret = 56;
						else if (value.equalsIgnoreCase(E2EHistogram))
							ret = 58;
						else if (value.equalsIgnoreCase(E2EApplicationTime))
							ret = 59;
						else if (value.equalsIgnoreCase(E2EDataServerTime))
							ret = 63;
						else if (value.equalsIgnoreCase(E2EDriverTime))
							ret = 61;
						else if (value.equalsIgnoreCase(E2EWASConnPoolWaitTime))
							ret = 60;
						else if (value.equalsIgnoreCase(E2ENetworkTime))
							ret = 62;						
						else if (value.equalsIgnoreCase(E2EAverageRespTime))
							ret = 64;						
						else if (value.equalsIgnoreCase(E2EMaximumRespTime))
							ret = 65;						
						else if (value.equalsIgnoreCase(E2EMaxAllowedConns))
							ret = 66;						
						else if (value.equalsIgnoreCase(E2EFreeConns))
							ret = 67;						
						else if (value.equalsIgnoreCase(E2EUsedConns))
							ret = 68;						
					}
				}
			}
			return ret;
		}

		/** Constants to fill and recognize the attribute values for the color of a data view configuration element */
		private static final String E2EAlertWarning = "E2EAlertWarning";
		private static final String E2EAlertProblem = "E2EAlertProblem";
		private static final String E2EHistogram = "E2EHistogram";
		private static final String E2EApplicationTime = "E2EApplicationTime";
		private static final String E2EWASConnPoolWaitTime = "E2EWASConnPoolWaitTime";
		private static final String E2EDriverTime = "E2EDriverTime";
		private static final String E2EDataServerTime = "E2EDataServerTime";
		private static final String E2ENetworkTime = "E2ENetworkTime";
		private static final String E2EAverageRespTime = "E2EAverageRespTime";
		private static final String E2EMaximumRespTime = "E2EMaximumRespTime";
		private static final String E2EMaxAllowedConns = "E2EMaxAllowedConns";
		private static final String E2EFreeConns = "E2EFreeConns";
		private static final String E2EUsedConns = "E2EUsedConns";
		

		/**
		 * Sets the color of this view element.
		 * 
		 * @param color The color constant (40 to 68).
		 */
		public void setColor(int color)
		{
			// Each constant writes a spelling that getColor maps back to the same constant; for
			// example, 43 writes "GrasGreen", whose prefix "g" reads as 43. Any other value throws
			// before the attribute is touched.
			String value = null;
			switch(color)
			{
				case 40:
					value = "Red";
					break;

				case 41:
					value = "Orange";
					break;

				case 42:
					value = "Beige";
					break;

				case 43:
					value = "GrasGreen";
					break;

				case 44:
					value = "DarkGreen";
					break;

				case 45:
					value = "LightBlue";
					break;

				case 46:
					value = "MiddleBlue";
					break;

				case 47:
					value = "MarineBlue";
					break;

				case 48:
					value = "DarkBlue";
					break;

				case 49:
					value = "LightGray";
					break;

				case 50:
					value = "DarkGray";
					break;

				case 51:
					value = "Black";
					break;
				case 52:
					value = "VeryLightGray";
					break;
				case 53:
					value = "LighterGray";
					break;
				case 54:
					value = "VeryLightBlue";
					break;
				case 55:
					value = "wlmhistoblue";
					break;
				case 57:
					value = E2EAlertProblem;													
					break;
				case 56:
					value = E2EAlertWarning;													
					break;
				case 58:
					value = E2EHistogram;													
					break;
				case 59:
					value = E2EApplicationTime;													
					break;
				case 63:
					value = E2EDataServerTime;													
					break;
				case 61:
					value = E2EDriverTime;													
					break;
				case 62:
					value = E2ENetworkTime;													
					break;
				case 60:
					value = E2EWASConnPoolWaitTime;													
					break;
				case 64:
					value = E2EAverageRespTime;													
					break;
				case 65:
					value = E2EMaximumRespTime;													
					break;
				case 66:
					value = E2EMaxAllowedConns;													
					break;
				case 67:
					value = E2EFreeConns;													
					break;
				case 68:
					value = E2EUsedConns;													
					break;
				default:
					throw (new IllegalArgumentException("Illegal color value. Use constants only!"));
			}
			imTheElement.setAttribute("color", value);
		}

		/**
		 * Returns the texture of this view element.
		 * 
		 * @return The texture constant (60 to 72).
		 * @deprecated
		 */
		@Deprecated
		public int getPattern()
		{
			return getTexture();
		}
		
		/**
		 * Returns the texture of this view element.
		 * 
		 * @return The texture constant (60 to 71), 72 (filled) if the texture is not recognized.
		 */
		public int getTexture()
		{
			// Decodes the spellings written by setTexture. "Diagonal down" contains "do" and gives
			// 60, while "Diagonal up" gives 61. For Horizontal and Vertical, a "2" means 25%, and
			// "Points 15%" is told apart by its "1". For Squares, "2", "8" and "7" are tested in
			// that order, so 25% gives 68, 80% gives 71, 75% gives 70 and 50% gives 69. Missing or
			// unknown text gives 72.
			String value = NLSUtilities.toLowerCase(imTheElement.getAttribute("texture").trim());
			int ret = 72;
			if(value.startsWith("d"))
			{
				if(value.indexOf("do") != -1)
					ret = 60;
				else
					ret = 61;
			}
			else
			{
				if(value.startsWith("h"))
				{
					if(value.indexOf("2") != -1)
						ret = 62;
					else
						ret = 63;
				}
				else
				{
					if(value.startsWith("v"))
					{
						if(value.indexOf("2") != -1)
							ret = 64;
						else
							ret = 65;
					}
					else
					{
						if(value.startsWith("p"))
						{
							if(value.indexOf("1") != -1)
								ret = 66;
							else
								ret = 67;
						}
						else
						{
							if(value.startsWith("s"))
							{
								if(value.indexOf("2") != -1)
									ret = 68;
								else
									if(value.indexOf("8") != -1)
										ret = 71;
									else
										if(value.indexOf("7") != -1)
											ret = 70;
										else
											ret = 69;
							}
						}
					}
				}
			}
			return ret;						
		}

		/**
		 * Sets the texture of this view element.
		 * 
		 * @param pattern The texture constant (60 to 72).
		 * @deprecated
		 */
		@Deprecated
		public void setPattern(int pattern)
		{
			setTexture(pattern);
		}
		
		/**
		 * Sets the texture of this view element.
		 * 
		 * @param texture The texture constant (60 to 72).
		 */
		public void setTexture(int texture)
		{
			String value = null;
			// Accepts exactly the 13 constants in cTextureIndex; any other value throws before the
			// attribute is touched.
			switch(texture)
			{
				case 72:
					value = "Filled";
					break;

				case 60:
					value = "Diagonal down";
					break;

				case 61:
					value = "Diagonal up";
					break;

				case 62:
					value = "Horizontal 25%";
					break;

				case 63:
					value = "Horizontal 50%";
					break;

				case 66:
					value = "Points 15%";
					break;

				case 67:
					value = "Points 50%";
					break;

				case 68:
					value = "Squares 25%";
					break;

				case 69:
					value = "Squares 50%";
					break;

				case 70:
					value = "Squares 75%";
					break;

				case 71:
					value = "Squares 80%";
					break;

				case 64:
					value = "Vertical 25%";
					break;

				case 65:
					value = "Vertical 50%";
					break;

				default:
					throw (new IllegalArgumentException("Invalid texture value. Use constants only!"));
			}
			imTheElement.setAttribute("texture", value);
		}
		
		/**
		 * Returns the threshold of this view element.
		 * 
		 * @return the threshold.
		 */
		public Threshold getThreshold()
		{
			// Exactly one match is wrapped. With none or several, a new Threshold is created and
			// appended, so this getter can change the document, and with several matches it adds
			// yet another.
			NodeList nl = XMLHandler.getElementsByTagName(imTheElement, "Threshold");
			Threshold ret = null;
			if(nl.getLength() == 1)
				ret = new Threshold((Element)nl.item(0));
			else
			{
				ret = new Threshold();
				imTheElement.appendChild(ret.getElement());
			}
			return ret;
		}
			
		/**
		 * Sets the line type of this view element.
		 * 
		 * @param linetype to set: 120 (no dots no lines), 121 (dots only), 122 (dots and lines)
		 */
		public void setLineType(int linetype)
		{
			String value = null;
			switch(linetype)
			{
				case 120:
					value = "no dots no lines";
					break;

				case 121:
					value = "dots only";
					break;

				case 122:
					value = "dots and lines";
					break;

				default:
					throw (new IllegalArgumentException("Invalid line type value. Use constants only!"));
			}
			imTheElement.setAttribute("linetype", value);
		}

		/**
		 * Returns the line type of this view element.
		 * 
		 * @return the linetype. It can be:<br>
		 * 120 (no dots no lines), 121 (dots only), 122 (dots and lines)
		 */
		public int getLineType()
		{
			// The prefix "n" gives 120 and "dots o" gives 121. Empty or any other text, including
			// "dots and lines", reads as 122. This "linetype" attribute is separate from the
			// threshold's "lineType".
			String value = NLSUtilities.toLowerCase(imTheElement.getAttribute("linetype").trim());
			int ret = 122;
			if(value.startsWith("n"))
				ret = 120;
			else
			{
				if(value.startsWith("dots o"))
				{
					ret = 121;
				}  
			}					
			
			return ret;						
		}
	}

	/**
	 * Contains and encapsulates a collection (a number of view elements).
	 */
	public class Collection
	{
		/**
		 * Abstract base class for <code>SingleRepetition</code> and <code>MultipleRepetition</code>
		 * objects. Embedded in an instance of the repetition class we have an element
		 * which lists the respective view elements. 
		 */
		private abstract class Repetition
		{
			/** The element in which the repetition is stored */
			protected final Element repetitionElement;
			
			/**
			 * Constructs a repetition stored in the specified element.
			 */
			protected Repetition(Element theElement)
			{
				super();
				repetitionElement = theElement;
			}
			
			/**
			 * Returns the element in which the repetition is stored.
			 * 
			 * @return The element.
			 */
			protected Element getElement()
			{
				return repetitionElement;
			}
			
			/**
			 * Returns the number of the collection's view elements.
			 * 
			 * @return the number of the collection's view elements.
			 */
			public int getNumberOfViewElements()
			{
				// All Repetition operations delegate to the outer configuration, using this
				// repetition's element as the base instead of the root.
				return DataViewConfiguration.this.getNumberOfViewElements(getElement());
			}
			
			/**
			 * Returns the <code>ViewElement</code> with the specified <code>index</code>.
			 * The index starts with zero like arrays.
			 * 
			 * @param index the index of the <code>ViewElement</code> to return.
			 * 
			 * @return the <code>ViewElement</code>.
			 */
			public ViewElement getViewElementAt(int index)
			{
				return DataViewConfiguration.this.getViewElementAt(getElement(), index);
			}

			/**
			 * Adds a new <code>ViewElement</code> to the collection's view elements.
			 * 
			 * @return The new <code>ViewElement</code>, which is appended automatically.
			 */
			public ViewElement addViewElement()
			{
				// initializeNewViewElement runs before the append, so the n-th added element
				// (0-based) gets the initial color and texture for position n.
				ViewElement newElement = new ViewElement();
				DataViewConfiguration.this.initializeNewViewElement(getElement(), newElement);
				getElement().appendChild(newElement.getElement());
				// Clearing the cache makes the next queryViewElements rebuild and include the new
				// element.
				mViewElements = null;
				return newElement;
			}

			/**
			 * Removes the specified view element from the collection's view elements.
			 * 
			 * @param elementToRemove the view element which will be removed.
			 * Searching starts at the current base element.
			 * 
			 * @see #removeViewElementAt(int)
			 */
			public void removeViewElement(ViewElement elementToRemove)
			{
				DataViewConfiguration.this.removeViewElement(getElement(), elementToRemove);
			}

			/**
			 * Removes the view element at the specified index from the collection's
			 * view elements. The index starts with zero like arrays.
			 * 
			 * @param index the index of the <code>ViewElement</code> which will be removed.
			 * 
			 * @see #removeViewElement(ViewElement)
			 */
			public void removeViewElementAt(int index)
			{
				DataViewConfiguration.this.removeViewElementAt(getElement(), index);
			}
		}
	 
		/**
		 * Encapsulates a <code>SingleRepetition</code> of the <code>Collection</code>.
		 */
		public class SingleRepetition extends Repetition
		{
			/**
			 * Constructs a <code>SingleRepetition</code> object with the specified
			 * element.
			 * 
			 * @param theElement the element with all data.
			 */
			protected SingleRepetition(Element theElement)
			{
				super(theElement);
			}

			/**
			 * Constructs an empty <code>SingleRepetition</code>.<br>
			 * It creates a new element.
			 */
			protected SingleRepetition()
			{
				this(getDocument().createElement("SingleRepetition"));
			}

			/**
			 * Sets the cluster value.
			 * 
			 * @param value A new cluster value.
			 */
			public void setClusterValue(String value)
			{
				StringTokenizer tokenizer = null;
				ArrayList<Node> toRemove = new ArrayList<Node>();

				if (value == null)
					value = ""; //$NON-NLS-1$				
				tokenizer = new StringTokenizer(value, ","); //$NON-NLS-1$
				// StringTokenizer drops empty tokens, so "a," and "" are accepted; only a value
				// with two non-empty comma-separated parts is rejected.
				if(tokenizer.countTokens() > 1)
					throw (new IllegalArgumentException("A SingleRepetition can only have one cluster value"));
				// Only text and CDATA children are replaced, so the ViewElement children of the
				// repetition stay. Nodes are collected first so that removal does not break the
				// sibling walk.
				for (Node n = getElement().getFirstChild(); n != null; n = n.getNextSibling())
				{
					if(n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
						toRemove.add(n);
				}
				for(Iterator<Node> i = toRemove.iterator(); i.hasNext(); )
					getElement().removeChild(i.next());				
				getElement().appendChild(getElement().getOwnerDocument().createTextNode(value.trim()));
			}

			/**
			 * Returns the cluster value.
			 * 
			 * @return The cluster value.
			 */
			public String getClusterValue()
			{
				return getDataOf(getElement()).trim();
			}
		}

		/**
		 * Encapsulates a <code>MultipleRepetition</code> of the <code>Collection</code>.
		 */
		public class MultipleRepetition extends Repetition
		{
			/**
			 * Constructs a <code>MultipleRepetition</code> object with the specified element.
			 * 
			 * @param theElement the element with all data.
			 */
			protected MultipleRepetition(Element theElement)
			{
				super(theElement);
			}

			/**
			 * Constructs an empty <code>MultipleRepetition</code>.<br>
			 * It creates a new element.
			 */
			protected MultipleRepetition()
			{
				this(getDocument().createElement("MultipleRepetition")); //$NON-NLS-1$
			}
			
			/**
			 * Sets a list with cluster values as a <code>String</code>.<br>
			 * Separator is a comma.
			 * 
			 * @param values Array with the values to set.
			 */
			public void setClusterValues(String[] values)
			{
				StringBuffer resultBuffer = new StringBuffer();
				NodeList nl = null;
				
				// values must not be null; null entries become empty strings. Entries are trimmed
				// and joined with ", ", so {"A", " B "} is stored as "A, B".
				for (int i = 0; i < values.length; i++)
				{
					StringTokenizer tokenizer = null;
					String value = values[i];
					
					if (value == null)
						value = "";
					value = value.trim();
					tokenizer = new StringTokenizer(value, ","); //$NON-NLS-1$
					// An entry that splits on a comma is rejected, because it would read back as
					// two values.
					if(tokenizer.countTokens() > 1)
						throw (new IllegalArgumentException("A cluster value can't contain a seperator: " + value));
					resultBuffer.append(value);
					if (i < values.length - 1)
						resultBuffer.append(", "); //$NON-NLS-1$					
				}
				nl = getElement().getChildNodes();
				for (int i = nl.getLength() - 1; i >= 0; i--)
				{
					Node n = nl.item(i);
					if(n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
						getElement().removeChild(n);
				}
				getElement().appendChild(getElement().getOwnerDocument().createTextNode(resultBuffer.toString()));
			}

			/**
			 * Returns a list with all cluster values.
			 * 
			 * @return An array (might be empty) with the cluster values, never null.
			 */
			public String[] getClusterValues()
			{
				String value = DataViewConfiguration.this.getDataOf(getElement());
				StringTokenizer tokenizer = null;
				String[] ret = null;

				if (value == null)
					value = "";
				value = value.trim();
				if(value.length() != 0)
				{
					// Empty tokens are dropped and each token is trimmed, so "A,,B " gives {"A",
					// "B"}; empty text gives a zero-length array.
					tokenizer = new StringTokenizer(value, ","); //$NON-NLS-1$
					ret = new String[tokenizer.countTokens()];
					int pos = 0;
					while (tokenizer.hasMoreTokens())
					{
						ret[pos] = tokenizer.nextToken().trim();
						pos++;
					}
				}
				else
					ret = new String[0];
				return ret;
			}

			/**
			 * Returns the label.
			 * 
			 * @return The label.
			 */
			public String getLabel()
			{
				return getElement().getAttribute("label").trim();
			}
			 
			/**
			 * Sets the label.
			 * 
			 * @param label The new label.
			 */
			public void setLabel(String label)
			{
				if (label == null)
					label = "";
				getElement().setAttribute("label", label.trim());
			}
		}

		/** The element in which the <code>Collection</code> is stored */
		private final Element imTheElement;

		/**
		 * Constructs a new collection object with the element passed.
		 * 
		 * @param theElement An element with a collection description.
		 */
		protected Collection(Element theElement)
		{
			super();
			imTheElement = theElement;
		}

		/**
		 * Constructs an empty <code>Collection</code>.<br>
		 * It creates a new element.
		 */
		protected Collection()
		{
			super();
			imTheElement = getDocument().createElement("Collection");
		}

		/**
		 * Returns the element in which the <code>Collection</code> is stored.
		 * 
		 * @return The element.
		 */
		protected Element getElement()
		{
			return imTheElement;
		}
		
		/**
		 * Sets the cluster key for this collection.
		 * 
		 * @param key The new cluster key.
		 */
		public void setClusterKey(String key)
		{
			if (key == null)
				key = "";
			getElement().setAttribute("clusterkey", key);
		}
		
		/**
		 * Returns the cluster key for this collection.
		 * 
		 * @return the cluster key.
		 */
		public String getClusterKey()
		{
			// The key is returned upper-cased but stored exactly as given, without trimming.
			return NLSUtilities.toUpperCase(getElement().getAttribute("clusterkey").trim());
		}
		
		/**
		 * Returns the cluster content of this collection.
		 * 
		 * @return the cluster content.
		 */
		public String getClusterContent()
		{
			return getElement().getAttribute("clustercontent").trim();
		}
		
		/**
		 * Sets the collection's selected control mode (single, multiple).
		 * 
		 * @param selected The new selected mode. It can be:<br>
		 * 80 (single), 81 (multiple)
		 */
		public void setSelected(int selected)
		{
			switch(selected)
			{
				case 80:
					getElement().setAttribute("selected", "Single");
					break;
					
				case 81:
					getElement().setAttribute("selected", "Multiple");
					break;
					
				default:
					throw (new IllegalArgumentException("Invalid selected mode. Use constants only!"));
			}
			// The view element list depends on the single/multiple mode, so the cached list is
			// dropped.
			mViewElements = null;
		}
		
		/**
		 * Returns the collection's selected control mode (single, multiple).
		 * 
		 * @return The selected mode. It can be:<br>
		 * 80 (single), 81 (multiple)
		 */
		public int getSelected()
		{
			// Only an "m" prefix means multiple; missing or other text reads as single.
			String value = NLSUtilities.toLowerCase(getElement().getAttribute("selected").trim());
			int ret = 80;
			if(value.startsWith("m"))
				ret = 81;
			return ret;			
		}

		/**
		 * Returns a single repetition.<br>
		 * If there is not exactly one, a new single repetition is created and appended.
		 * 
		 * @return The single repetition.
		 */
		public SingleRepetition getSingleRepetition()
		{
			// A missing or duplicated SingleRepetition causes a new one to be appended; its view
			// elements then start empty.
			NodeList nl = XMLHandler.getElementsByTagName(getElement(), "SingleRepetition");
			SingleRepetition ret = null;
			if(nl.getLength() == 1)
				ret = new SingleRepetition((Element)nl.item(0));
			else
			{
				ret = new SingleRepetition();
				getElement().appendChild(ret.getElement());
			}
			return ret;
		}

		/**
		 * Returns a multiple repetition.<br>
		 * If there is not exactly one, a new multiple repetition is created and appended.
		 * 
		 * @return The multiple repetition.
		 */
		public MultipleRepetition getMultipleRepetition()
		{
			// A missing or duplicated MultipleRepetition causes a new one to be appended, as for
			// the single case.
			NodeList nl = XMLHandler.getElementsByTagName(getElement(), "MultipleRepetition");
			MultipleRepetition ret = null;
			if(nl.getLength() == 1)
				ret = new MultipleRepetition((Element)nl.item(0));
			else
			{
				ret = new MultipleRepetition();
				getElement().appendChild(ret.getElement());
			}
			return ret;
		}
	}

	/** The manager to notify if the name of this object changes.<br>
	 * Might be null. */
	private DataViewConfigurationManager mTheManager = null;

	/** Cache for the view elements. Will be calculated with queryViewElements */
	protected ArrayList<ViewElement> mViewElements = null;
	
	/** The document in which this object is hooked in */
	protected Document theDocument = null;
	
	/** The root element of this object */
	protected Element rootElement = null;
	
	/**
	 * Constructs an empty <code>DataViewConfiguration</code>.<br>
	 * The root element is created and appended automatically.
	 */
	public DataViewConfiguration()
	{
		super();
		// The root is created in this instance's own document. A DOM document holds one document
		// element, so each empty configuration gets a document of its own.
		rootElement = getDocument().createElement("DataView");
		COPYRIGHT.length();
		getDocument().appendChild(rootElement);
	}

	/**
	 * Constructs a <code>DataViewConfiguration</code> with an existing element.<br>
	 * The ownerDocument of the passed element is used.
	 * 
	 * @param elem The element with the data view definition.
	 */
	public DataViewConfiguration(Element elem)
	{
		super();
		// The tag name is checked ignoring case, so "dataview" is accepted.
		if(!elem.getTagName().equalsIgnoreCase("DataView"))
			throw (new IllegalArgumentException("This constructor needs a DataView node"));
		setRootElement(elem);				
	}
	
	/**
	 * Sets the rootElement to the element passed.
	 *
	 * @param elem The new rootElement.
	 */
	protected void setRootElement(Element elem)
	{
		// The owner document is kept so that elements created later by the inner classes belong to
		// the same document; DOM appendChild rejects nodes from another document.
		theDocument = elem.getOwnerDocument();
		rootElement = elem;
		// Lower-cases the attribute names of the whole loaded subtree. Getters that read names
		// such as "charttype" or "displaytype" depend on this for documents written with
		// mixed-case names.
		lowerCaseAttributeNames(rootElement);
	}
	
	/**
	 * Makes all attributes' names lower case.
	 * 
	 * @param source The source to transform.
	 */
	private void lowerCaseAttributeNames(Element source)
	{
		NamedNodeMap nnm = source.getAttributes();
		ArrayList<Node> rem = null;
		Node node = null;
		String lower = null;
		
		// The attribute map is live. Lower-cased copies added by setAttribute may appear during
		// this loop, but they are already lower case and are not collected.
		for (int i = 0; i < nnm.getLength(); i++)
		{
			node = nnm.item(i);
			lower = NLSUtilities.toLowerCase(node.getNodeName());
			if(!(node.getNodeName().equals(lower)))
			{
				// If a lower-case attribute of the same name already exists, the mixed-case
				// attribute's value overwrites it.
				source.setAttribute(lower, node.getNodeValue());
				if(rem == null)
					rem = new ArrayList<Node>();
				rem.add(node);
			}
		}
		// The old attributes are removed only after the scan, since removing them inside it would
		// shift the indices of the live map and skip entries.
		if(rem != null)
		{
			for(Iterator<Node> i = rem.iterator(); i.hasNext(); )
				source.removeAttributeNode((Attr)i.next());
		}
		// Recurses into child elements only; other node types carry no attributes.
		for (node = source.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if(node.getNodeType() == Node.ELEMENT_NODE)
				lowerCaseAttributeNames((Element)node);
		}
	}
	
	/**
	 * Adds a new <code>ViewElement</code> to the views represented by the object.
	 * 
	 * @return The new <code>ViewElement</code>.
	 */
	public ViewElement addViewElement()
	{
		ViewElement newElement = new ViewElement();
		
		initializeNewViewElement(getRootElement(), newElement);
		getRootElement().appendChild(newElement.getElement());
		mViewElements = null;
		return newElement;
	}
	
	/**
	 * Returns the object's category.
	 * 
	 * @return The category.
	 */
	public String getCategory()
	{
		return getRootElement().getAttribute("category");
	}
	
	/**
	 * Returns the object's chart type.
	 * 
	 * @return The chart type. It can be:<br>
	 * 10 (bar), 11 (line), 12 (pie), 22 (none).
	 */
	public int getChartType()
	{
		// Defaults to bar; the prefixes "l", "p" and "n" give line, pie and none. setChartType
		// cannot write 22, so it is only ever read.
		String value = NLSUtilities.toLowerCase(getRootElement().getAttribute("charttype").trim());
		int ret = 10;
		if(value.startsWith("l"))
			ret = 11;
		else
		{
			if(value.startsWith("p"))
				ret = 12;
			else
			{
				if(value.startsWith("n"))
					ret = 22;
			}
		}
		return ret;
	}

	/**
	 * Returns how to display collection data in case there is no valid data.
	 * @return An InvalidDataDisplayMode object.
	 */
	public InvalidDataDisplayMode getInvalidDataDisplayMode() {
		String value = getRootElement().getAttribute("invaliddatadisplay");
		return InvalidDataDisplayMode.getModeForXMLRepresentation(value);
	}

	/**
	 * Returns the message that will be shown to the user if the collection has no valid data,
	 * and the invaliddatadisplay attribute is set to MESSAGE
	 * @return The message text.
	 */
	public String getInvalidDataDisplayMessage() {
		String text = getRootElement().getAttribute("invaliddatadisplaymsg");  //$NON-NLS-1$
		return text;
	}
	
	/**
	 * Returns the object's collection.<br>
	 * If there is not exactly one, a new collection is created and appended.
	 * 
	 * @return The collection.
	 */
	public Collection getCollection()
	{
		// With no Collection, or more than one, a new empty Collection is appended, so this read
		// can grow the document.
		NodeList nl = XMLHandler.getElementsByTagName(getRootElement(), "Collection");
		Collection ret = null;
		if(nl.getLength() == 1)
			ret = new Collection((Element)nl.item(0));
		else
		{
			ret = new Collection();
			getRootElement().appendChild(ret.getElement());
		}
		return ret;
	}
	
	/**
	 * Returns the color corresponding to the index of <code>cColorIndex</code>.
	 * 
	 * @param nIndex Index
	 * @return The color.
	 */
	public static int getColor(int nIndex)
	{
		if(nIndex < 0 || nIndex >= cColorIndex.length)
			throw (new IllegalArgumentException("Invalid color-index: " + nIndex + " !"));
		return cColorIndex[nIndex];
	}

	/**
	 * Returns the index of <code>nColor</code> in the <code>cColorIndex</code>
	 * array, or -1 if the color was not found.
	 * 
	 * @param nColor the color index
	 * @return int the index of <code>nColor</code> in the
	 * <code>cColorIndex</code> array, or -1 if the color was not found
	 */
	public static int getColorIndex(int nColor)
	{
		for(int nCount = 0; nCount < cColorIndex.length; nCount++)
			if(cColorIndex[nCount] == nColor)
				return nCount;
		return - 1;
	}

	/**
	 * Returns the object's display type.
	 * 
	 * @return The oject's display type. It can be:<br>
	 * 0 (stacked), 1 (not stacked), 2 (stacked to 100%), 3 (divided), 4 (labeled),
	 * 5 (divided and labeled), 6 (simple), 7 (3D), 8 (stacked shadow)
	 */
	public int getDisplayType()
	{
		// Decodes the spellings written by setDisplayType. "Stacked to 100%" has a "%" and gives
		// 2, "Stacked Shadow" has a "w" and gives 8, and "Simple" gives 6. Among values starting
		// with "d", an "l" marks Divided and Labeled (5), "Labeled" gives 4, "Pot 3D" gives 7, and
		// anything else gives 1.
		String value = NLSUtilities.toLowerCase(getRootElement().getAttribute("displaytype").trim());
		int ret = 1;
		if(value.startsWith("s"))
		{
			if(value.startsWith("si"))
				ret = 6;
			else
			{
				if((value.indexOf("p") != -1) || (value.indexOf("%") != -1))
					ret = 2;
				else
				{
					if(value.indexOf("w") != -1)
						ret = 8;
					else
						ret = 0;
				}
			}

		}
		else
		{
			if(value.startsWith("d"))
			{
				if(value.indexOf("l") != -1)
					ret = 5;
				else
					ret = 3;
			}
			else
			{
				if(value.startsWith("l"))
					ret = 4;
				else
				{
					if (value.startsWith("p"))
						ret = 7;
				}
			}
		}
		// A pie chart always reports Simple, whatever display type is stored.
		if(getChartType() == 12)
			ret = 6;
		return ret;
	}
	
	/**
	 * Returns the object's processing property.
	 * 
	 * @return The processing type. It can be:<br>
	 * 1 (delta), 2 (absolute)
	 */
	public int getProcessing()
	{
		// Only an "abs" prefix means absolute; missing or other text reads as delta.
		String value = NLSUtilities.toLowerCase(getRootElement().getAttribute("processing").trim());
		int ret = 1;
		if(value.startsWith("abs"))
			ret = 2;
		return ret;
	}

	/**
	 * Returns the initial color for a new <code>ViewElement</code> of the specified position.<br>
	 * @param nPosition the position of the <code>ViewElement</code>
	 * @return the initial color for a new <code>ViewElement</code> of the specified position
	 */
	public static int getInitialColor(int nPosition)
	{
		// There are 26 colors: position 0 gives 43, 25 gives 68, and 26 gives 43 again. A negative
		// position leaves a negative remainder, and getColor then throws.
		return getColor(nPosition % DataViewConfiguration.cColorIndex.length);
	}

	/**
	 * Returns the initial texture for a new <code>ViewElement</code> of the specified position.<br>
	 * The texture changes each time all colors have been used.
	 * @param nPosition the position of the <code>ViewElement</code>
	 * @return the initial texture for a new <code>ViewElement</code> of the specified position
	 */
	public static int getInitialTexture(int nPosition)
	{
		// The texture index advances once per full round of 26 colors and wraps after 13 textures.
		// Positions 0 to 25 get 72, and position 27 gets index 1, which is 60. A color/texture
		// pair repeats only after 26 × 13 = 338 positions.
		return getTexture((nPosition / DataViewConfiguration.cColorIndex.length) % DataViewConfiguration.cTextureIndex.length);
	}
	
	/**
	 * Returns the manager associated with this object.<br>
	 * The manager will be notified for changes in the configuration.
	 * 
	 * @return The manager.
	 */
	protected DataViewConfigurationManager getManager()
	{
		return mTheManager;
	}
	
	/**
	 * Returns the object's maximum of stored snapshots.
	 * 
	 * @return The maximum.
	 */
	public int getMaxSnapshots()
	{
		// Gives 100 when the attribute is missing or not an integer. Any parsed integer, including
		// zero or a negative one, is returned as is.
		int ret = 100;
		try
		{
			String val = getRootElement().getAttribute("maxsnapshots").trim();
			ret = Integer.parseInt(val);
		}
		catch (Exception e)
		{
			// an error here can be ignored!
		}
		return ret;
	}
	
	/**
	 * Returns the object's name.
	 * 
	 * @return The name.
	 */
	public String getName()
	{
		return getRootElement().getAttribute("name").trim();
	}

	/**
	 * Returns the number of colors in this data view configuration.
	 * 
	 * @return The number of colors.
	 */
	public static int getNumberOfColors()
	{
		return DataViewConfiguration.cColorIndex.length;
	}
	
	/**
	 * Returns the number of textures in this data view configuration.
	 * 
	 * @return The number of textures.
	 */
	public static int getNumberOfTextures()
	{
		return DataViewConfiguration.cTextureIndex.length;
	}
	
	/**
	 * Returns the object's number of view elements.
	 * 
	 * @return the object's number of view elements.
	 */
	public int getNumberOfViewElements()
	{
		return getNumberOfViewElements(getRootElement());
	}

	/**
	 * Returns the number of view elements contained in the specified element.
	 * 
	 * @param root the base element for search.
	 * 
	 * @return the number of viewElements contained in the specified element.
	 */
	protected int getNumberOfViewElements(Element root)
	{
		return XMLHandler.getElementsByTagName(root, "ViewElement").getLength();
	}
	
	/**
	 * Returns the object's selected control type (data view, collection).
	 * 
	 * @return The selected control type. It can be:<br>
	 * 90 (view), 91 (collection)
	 */
	public int getSelected()
	{
		// Only a "coll" prefix selects collection mode; anything else reads as view.
		String value = NLSUtilities.toLowerCase(getRootElement().getAttribute("selected").trim());
		int ret = 90;
		if(value.startsWith("coll"))
			ret = 91;
		return ret;
	}
	
	/**
	 * Returns the object's shown number of stored snapshots.
	 * 
	 * @return The visible number.
	 */
	public int getShowSnapshots()
	{
		int ret = 1;
		// Only bar and line charts read the attribute; every other chart type shows one snapshot.
		if((getChartType() == 10) || (getChartType() == 11)) {
			try
			{
				String val = getRootElement().getAttribute("showsnapshots").trim();
				ret = Integer.parseInt(val);
			}
			catch (Exception e)
			{
				// an error here can be ignored!
			}
			// A stored 1 is treated like a missing value. Bar charts get 6 when more than 4 view
			// elements are visible and 8 otherwise; line charts fall through to 30 below. Example:
			// a bar chart with 5 visible elements and no attribute gives 6.
			if((ret == 1) && (getChartType() == 10))
			{
				if(queryVisibleViewElements().size() > 4)
					ret = 6;
				else
					ret = 8;
			}
			if(ret == 1)
				ret = 30;
		}		
		return ret;
	}

	/**
	 * Returns the object's swapping background mode.
	 * 
	 * @return The mode. It can be:<br>
	 * 110 (swap), 111 (don't swap), 112 (automatic)
	 */
	public int getSwapBackground()
	{
		// "y" means swap and "n" means don't swap. "auto", a missing attribute and any other text
		// mean automatic.
		String val = NLSUtilities.toLowerCase(getRootElement().getAttribute("swapback").trim());
		int ret = 112;
		if(val.startsWith("y"))
			ret = 110;
		else
		{
			if(val.startsWith("n"))
				ret = 111;
		}
		return ret;
	}

	/**
	 * Returns the texture corresponding to the index of <code>cTextureIndex</code>.
	 * @param nIndex - Texture-Index
	 * @return int - Texture
	 */
	public static int getTexture(int nIndex)
	{
		if(nIndex < 0 || nIndex >= cTextureIndex.length)
			throw (new IllegalArgumentException("Invalid texture-index: " + nIndex + " !"));
		return cTextureIndex[nIndex];
	}
	
	/**
	 * Returns the index in <code>cTextureIndex</code> to the corresponding texture.
	 * @param nTexture - Texture
	 * @return int - Index of Texture (-1 if nothing found)
	 */
	public static int getTextureIndex(int nTexture)
	{
		int ret = -1;
		for(int nCount = 0; nCount < cTextureIndex.length; nCount++)
		{
			if(cTextureIndex[nCount] == nTexture)
			{
				ret = nCount;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Returns the threshold of this <code>DataViewConfiguration</code>.<br>
	 * Each data view configuration is restricted to a single threshold.
	 * 
	 * @return The threshold.
	 */
	public Threshold getThreshold()
	{
		// Same rule as for view elements: a missing or ambiguous Threshold makes this getter
		// append a new one to the root.
		NodeList nl = XMLHandler.getElementsByTagName(getRootElement(), "Threshold");
		Threshold ret = null;
		if(nl.getLength() == 1)
			ret = new Threshold((Element)nl.item(0));
		else
		{
			ret = new Threshold();
			getRootElement().appendChild(ret.getElement());
		}
		return ret;
	}
	
	/**
	 * Returns the <code>ViewElement</code> with the specified index.
	 * The index starts with zero like arrays.
	 * 
	 * @param index the index of the <code>ViewElement</code> to return.
	 * 
	 * @return the <code>ViewElement</code>.
	 */
	public ViewElement getViewElementAt(int index)
	{
		return getViewElementAt(getRootElement(), index);
	}

	/**
	 * Returns the <code>ViewElement</code> with the specified context and index.
	 * The index starts with zero like arrays.<br>
	 * Only one level of <code>ViewElement</code>s is fetched.
	 * 
	 * @param root the context to pick the elements.
	 * 
	 * @param index the index of the <code>ViewElement</code> to return.
	 * 
	 * @return the <code>ViewElement</code>.
	 */
	protected ViewElement getViewElementAt(Element root, int index)
	{
		NodeList nl = XMLHandler.getElementsByTagName(root, "ViewElement");
		ViewElement ret = null;
		// An out-of-range index raises IllegalArgumentException, not IndexOutOfBoundsException.
		if((index < 0) || (index >= nl.getLength()))
			throw (new IllegalArgumentException("The index below zero or too high!"));
		ret = new ViewElement((Element)nl.item(index));
		return ret;
	}
	
	/**
	 * Returns true if the grid is displayed.
	 * 
	 * @return true, if the grid will be shown, false otherwise.
	 */
	public boolean hasShowGrid()
	{
		// Only a "y" prefix counts, so a missing attribute reads as false; the other show getters
		// follow the same rule.
		String value = NLSUtilities.toLowerCase(getRootElement().getAttribute("showgrid").trim());
		return value.startsWith("y"); 
	}

	/**
	 * Returns true if the ruler is displayed.
	 * 
	 * @return true, if the ruler will be shown, false otherwise.
	 */
	public boolean hasShowRuler()
	{
		String value = NLSUtilities.toLowerCase(getRootElement().getAttribute("showruler").trim());
		return value.startsWith("y"); 							
	}
	
	/**
	 * Returns true if the scale is displayed.
	 * 
	 * @return true, if the scale will be shown, false otherwise.
	 */
	public boolean hasShowScale()
	{
		String value = NLSUtilities.toLowerCase(getRootElement().getAttribute("showscale").trim());
		return value.startsWith("y");
	}
	
	/**
	 * Returns true if the totals are displayed.
	 * 
	 * @return true, if the totals will be shown, false otherwise.
	 */
	public boolean hasShowTotals()
	{
		String value = NLSUtilities.toLowerCase(getRootElement().getAttribute("showtotals").trim());
		return value.startsWith("y");
	}
	
	/**
	 * Initialises a new <code>ViewElement</code> inserted in the specified node.
	 * 
	 * @param node the node in which <code>newElement</code> is inserted.
	 * 
	 * @param newElement the new <code>ViewElement</code> to be initialised.
	 */
	protected void initializeNewViewElement(Element node, ViewElement newElement)
	{
		// The count is taken before newElement is appended, so it equals the new element's 0-based
		// position.
		int nNumberOfViewElements = getNumberOfViewElements(node);
		newElement.setColor(getInitialColor(nNumberOfViewElements));
		newElement.setTexture(getInitialTexture(nNumberOfViewElements));
	}
	
	/**
	 * Returns true if the data view is editable (elements like chart types, threshold, name,
	 * calculation mode etc. can be changed), else false.
	 * 
	 * @return true if editable, false otherwise.
	 */
	public boolean isEditable()
	{
		String value = NLSUtilities.toLowerCase(getRootElement().getAttribute("editable").trim());
		// Only an "n" prefix makes the view read-only; a missing attribute means editable.
		return !value.startsWith("n");
	}

	/**
	 * Retrieves all view elements, independent of their hidden (<i>invisible</i>) or
	 * visible (<i>visible</i>) state, in an <code>ArrayList</code>.
	 * The elements in the list are of type <code>viewElement</code>.
	 * @return the view elements in an <code>ArrayList</code>
	 */
	public ArrayList<ViewElement> queryViewElements()
	{
		// Built once per cache reset, after which the same list object is returned, so changes to
		// it change the cache. The source depends on view or collection mode, and building it may
		// append an empty Collection or repetition element.
		if (mViewElements == null)
		{
			mViewElements = new ArrayList<ViewElement>();
			if(getSelected() == 90)
			{
				ViewElement ve;
				for(int scan = 0; scan < getNumberOfViewElements(); scan++)
				{
					ve = getViewElementAt(scan);
					mViewElements.add(ve);
				}
			}
			else
			{
				Collection coll = getCollection();
				if(coll.getSelected() == 80)
				{
					Collection.SingleRepetition sr = coll.getSingleRepetition();
					ViewElement ve;
					for(int scan = 0; scan < sr.getNumberOfViewElements(); scan++)
					{
						ve = sr.getViewElementAt(scan);
						mViewElements.add(ve);
					}
				}
				else
				{
					Collection.MultipleRepetition mr = coll.getMultipleRepetition();
					ViewElement ve;
					for(int scan = 0; scan < mr.getNumberOfViewElements(); scan++)
					{
						ve = mr.getViewElementAt(scan);
						mViewElements.add(ve);
					}					
				}
			}
		}
		return mViewElements;
	}
	
	/**
	 * Calls <code>queryViewElements()</code> to deliver an <code>ArrayList</code> of
	 * currently visible view elements.
	 *
	 * @return A list of visible view elements
	 */
	public ArrayList<ViewElement> queryVisibleViewElements()
	{
		// Builds a fresh list on each call, reading each element's visibility now.
		ArrayList allViewElements = queryViewElements();
		ArrayList<ViewElement> ret = new ArrayList<ViewElement>();
		ViewElement ve;
		for(int i=0; i<allViewElements.size();i++) {
			ve = (ViewElement) allViewElements.get(i);
			if (ve.isVisible()) { ret.add(ve); } 
		}
		return ret;
	}

	/**
	 * Removes the first view element equal to the specified one, searching
	 * below the root element.
	 * 
	 * @param toSearchFor the view element which will be removed.
	 * @see #removeViewElementAt(int)
	 */
	public void removeViewElement(ViewElement toSearchFor)
	{
		removeViewElement(getRootElement(), toSearchFor);
	}
	
	/**
	 * Searches for the view element to be removed in the specified node.
	 * 
	 * @param root the node to start the search for the view element.
	 * 
	 * @param toSearchFor the view element to be removed.
	 * 
	 * @see #removeViewElement(ViewElement)
	 */
	protected void removeViewElement(Element root, ViewElement toSearchFor)
	{
		ViewElement veCompare;
		Element element;
		// Matching uses equals, so the first element with the same parsed contents is removed,
		// even if it is a different DOM node. Each comparison may also rewrite the scanned
		// element's expression or append its Threshold.
		NodeList nl = XMLHandler.getElementsByTagName(root, "ViewElement", true);
		for(int i = 0; i < nl.getLength(); i++)
		{
			veCompare = new ViewElement((Element)nl.item(i));
			if(veCompare.equals(toSearchFor))
			{
				element = veCompare.getElement();
				// An element that has no parent is left as it is.
				if(element.getParentNode() != null) {
					element.getParentNode().removeChild(element);
				}
				mViewElements = null;
				break;
			}
		}
	}

	/**
	 * Removes the view element at the specified index from the collection's view elements.
	 * The index starts with zero like arrays.
	 * 
	 * @param index the index of the <code>ViewElement</code> which will be removed.
	 * @see #removeViewElement(ViewElement)
	 */
	public void removeViewElementAt(int index)
	{
		removeViewElementAt(getRootElement(), index);
	}
	
	/**
	 * Removes the view element with the specified index from the specified node.
	 * 
	 * @param root the base node to search for the view element.
	 * 
	 * @param index the index of the viewElement to be removed.
	 * 
	 * @see #removeViewElementAt(int)
	 */
	protected void removeViewElementAt(Element root, int index)
	{
		NodeList nl = XMLHandler.getElementsByTagName(root, "ViewElement");
		if((index < 0) || (index >= nl.getLength()))
			throw (new IllegalArgumentException("Index is below zero or too high."));
		// removeChild needs the node to be a direct child of root; DOM throws otherwise.
		root.removeChild(nl.item(index));
		mViewElements = null;
	}
	
	/**
	 * Sets the object's category.
	 * 
	 * @param category the new category.
	 */
	public void setCategory(String category)
	{
		getRootElement().setAttribute("category", category != null ? category.trim() : "");
	}
	
	/**
	 * Sets the chart type of this data view configuration.
	 * 
	 * @param value The chart type. The values can be set as an int constant.<br>
	 * It can be:<br>
	 * 10 (bar), 11 (line), 12 (pie)
	 */
	public void setChartType(int value)
	{
		switch(value)
		{
			case 10:
				getRootElement().setAttribute("charttype", "Bar Chart");
				break;

			case 11:
				getRootElement().setAttribute("charttype", "Line Chart");
				break;

			case 12:
				getRootElement().setAttribute("charttype", "Pie Chart");
				break;

			default:
				throw (new IllegalArgumentException("Invalid chart type. Use constants only!"));
		}
	}
	
	/**
	 * Sets the display type of this data view configuration.
	 * 
	 * @param type The display type as an int constant.<br>
	 * It can be:<br>
	 * 0 (stacked), 1 (not stacked), 2 (stacked to 100%), 3 (divided), 4 (labeled),
	 * 5 (divided and labeled), 6 (simple), 7 (3D), 8 (stacked shadow)
	 */
	public void setDisplayType(int type)
	{
		String sType = null;
		switch(type)
		{
			case 1:
				sType = "Not stacked";
				break;
				
			case 0:
				sType = "Stacked";
				break;
				
			case 2:
				sType = "Stacked to 100%";
				break;
				
			case 3:
				sType = "Divided";
				break;
				
			case 4:
				sType = "Labeled";
				break;
				
			case 5:
				sType = "Divided and Labeled";
				break;

			case 6:
				sType = "Simple";
				break;
				
			case 7:
				sType = "Pot 3D";
				break;
				
			case 8:
				sType = "Stacked Shadow";
				break;
				
			default:
				throw (new IllegalArgumentException("Illegal display type. Use constants only!"));
		}
		getRootElement().setAttribute("displaytype", sType);
	}
	
	/**
	 * Sets the processing type of this data view configuration.
	 * 
	 * @param processing The processing type as an int constant.<br>
	 * It can be:<br>
	 * 1 (delta), 2 (absolute)
	 */
	public void setProcessing(int processing)
	{
		switch(processing)
		{
			case 1:
				getRootElement().setAttribute("processing", "delta");
				break;

			case 2:
				getRootElement().setAttribute("processing", "absolute");
				break;

			default:
				throw (new IllegalArgumentException("Illegal processing option. Use constants only!"));
		}
	}
	
	/**
	 * Sets the new manager for this object.<br>
	 * The manager is notified when the name of this data view configuration changes.
	 * 
	 * @param newManager The new manager.
	 */
	protected void setManager(DataViewConfigurationManager newManager)
	{
		mTheManager = newManager;
	}
	
	/**
	 * Sets the maximum of stored snapshots.
	 * 
	 * @param value the new maximum.
	 */
	public void setMaxSnapshots(int value)
	{
		getRootElement().setAttribute("maxsnapshots", String.valueOf(value));
	}
	
	/**
	 * Sets the name of the data view.
	 * If a previous name existed, this object notifies its manager.
	 * 
	 * @param name The new data view configuration name.
	 */
	public void setName(String name)
	{
		// The old name is read raw before it is overwritten. The manager is told only when there
		// was a non-empty previous name, and by then the new name is already stored.
		String strOldName = getRootElement().getAttribute("name");
		getRootElement().setAttribute("name", name != null ? name.trim() : "");
		if(getManager() != null && (strOldName.length() > 0))
			getManager().notifyDataViewNameChanged(strOldName);
	}
	
	/**
	 * Sets the type of this data view configuration (view or collection specific).
	 * 
	 * @param value The type as an int constant.<br>
	 * It can be:<br>
	 * 90 (view), 91 (collection)
	 */
	public void setSelected(int value)
	{
		switch(value)
		{
			case 90:
				getRootElement().setAttribute("selected", "view");
				break;
	
			case 91:
				getRootElement().setAttribute("selected", "collection");
				break;
	
			default:
				throw (new IllegalArgumentException("Invalid mode. Use constants only!"));
		}
		mViewElements = null;
	}
	
	/**
	 * Shows the grid of the data view.
	 * 
	 * @param value true, if the grid shall be shown, false otherwise.
	 */
	public void setShowGrid(boolean value)
	{
		getRootElement().setAttribute("showgrid", value ? "Yes" : "No");
	}
	
	/**
	 * Shows or hides the ruler of the data view.
	 * 
	 * @param value true, if the ruler shall be shown, false otherwise.
	 */
	public void setShowRuler(boolean value)
	{
		getRootElement().setAttribute("showruler", value ? "Yes" : "No");			
	}
	
	/**
	 * Shows the scale of the data view.
	 * 
	 * @param value true, if the scale shall be shown, false otherwise.
	 */
	public void setShowScale(boolean value)
	{
		getRootElement().setAttribute("showscale", value ? "Yes" : "No");
	}
	
	/**
	 * Sets the number of visible snapshots.<br>
	 * The amount must not exceed the maximum of stored snapshots.
	 *
	 * @param value Value of snapshots to show.
	 */
	public void setShowSnapshots(int value)
	{
		// Checked against the current maximum, so when raising both, set the maximum first. Pie
		// charts accept only 1. Nothing is written if either check fails.
		if(value > getMaxSnapshots()) {
			throw (new IllegalArgumentException("The amount must be less than the maximum of stored snapshots"));	
		}
		if((getChartType() == 12) && (value != 1)) {
			throw (new IllegalArgumentException("Pie charts always show one snapshot!"));
		}
		getRootElement().setAttribute("showsnapshots", String.valueOf(value));
	}
	
	/**
	 * Shows the totals of the data view.
	 * 
	 * @param value true, if the totals shall be shown, false otherwise.
	 */
	public void setShowTotals(boolean value)
	{
		getRootElement().setAttribute("showtotals", value ? "Yes" : "No");
	}

	/**
	 * Sets the swapping mode of this data view configuration.
	 * 
	 * @param value The swapping mode as an int constant.<br>
	 * It can be:<br>
	 * 110 (swap), 111 (don't swap), 112 (automatic)
	 */
	public void setSwapBackground(int value) 
	{ 
		switch(value)
		{
			case 110:
				getRootElement().setAttribute("swapback", "yes");
				break;
	
			case 111:
				getRootElement().setAttribute("swapback", "no");
				break;
	
			case 112:
				getRootElement().setAttribute("swapback", "auto");
				break;
	
			default:
				throw (new IllegalArgumentException("The swapping mode must be SWAPBACK, DONTSWAP or SWAPAUTO"));
		}
	}
	
	/**
	 * Sets the unit label to show in charts.
	 * 
	 * @param label A new unit label. 
	 */
	public void setUnitLabel(String label) 
	{
		getRootElement().setAttribute("unitLabel", label != null ? label.trim() : "");
	}
	
	/**
	 * Enable or disable scroll buttons in regular chart display. 
	 * 
	 * @param show true to show scroll buttons, false to hide them. 
	 */
	public void setShowScrollButtons(boolean show) 
	{
		getRootElement().setAttribute("showScrollButtons", show ? "true" : "false");		 
	}

	/**
	 * Delivers the scroll button property, true if the attribute is missing. 
	 * 
	 * @return True - if the scroll buttons shall be shown
	 */
	public boolean getShowScrollButtons()
	{
		boolean result = true;

		String asString = getRootElement().getAttribute("showScrollButtons");
		// A missing attribute means true. Otherwise Boolean.valueOf applies, so only "true" in any
		// case gives true and "yes" gives false.
		if(null==asString || "".equalsIgnoreCase(asString)) {
			// attribute is missing, then we set it to true
			result = true;
		} else {
			result = (Boolean.valueOf(asString)).booleanValue();
		}
		return result;
	}
	
	/**
	 * Returns the unit label to show in charts.
	 * 
	 * @return String - Returns the unit label to show in charts.
	 */
	public String getUnitLabel() {
		// An empty label is derived: "%" for a percent threshold or display type 2, otherwise the
		// SYSHLTH_UNITS resource text. The getThreshold call may append a Threshold element.
		String ret = getRootElement().getAttribute("unitLabel").trim();
		if(ret.length() == 0) {
			if((getThreshold().getUnit() == 33) || (getDisplayType() == 2))
				ret = "%";
			else
				ret = cResNLSB1.getString ("SYSHLTH_UNITS");
		}
		return ret;
	}

	/**
	 * Creates a new empty document if none is set yet.
	 * 
	 * @return The document in which the root element of this configuration is hooked in.
	 */
	protected Document getDocument()
	{
		// Created lazily on first use. After setRootElement this holds the loaded element's owner
		// document instead. If no builder can be created, null is returned.
		if(theDocument == null)
		{
			try
			{
				theDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			}
			catch (Throwable e)
			{
				// error is ignored
			}
		}
		return theDocument;	
	}
	
	/**
	 * Returns the root element of this configuration.
	 * 
	 * @return The rootElement.
	 */
	public Element getRootElement()
	{
		return rootElement;
	}
		
	/**
	 * Returns the data of all Text children as single <code>String</code>.<br>
	 * Adequate to <code>Element#getFirstChild()</code>, but with support of all String parts.
	 * 
	 * @param elem The element with the data to fetch.
	 * 
	 * @return Found data or empty <code>String</code>, never null.
	 */
	protected String getDataOf(Element elem)
	{
		StringBuffer ret = new StringBuffer();
		
		if(elem != null)
		{
			for (Node n = elem.getFirstChild(); n != null; n = n.getNextSibling())
			{
				// Only TEXT_NODE children are joined. CDATA sections have their own node type and
				// are not included, and comments and child elements are skipped. Text "a", then an
				// element, then text "b" gives "ab".
				if(n.getNodeType() == Node.TEXT_NODE)
					ret.append(((Text)n).getData());
			}
		}
		return ret.toString();
	}

	/**
	 * Returns a string representation of this <code>DataViewConfiguration</code>.<br>
	 * Very short implementation which only returns the name.
	 *  
	 * @return The name of the data view.
	 */
	@Override
	public String toString()
	{
		return getName();
	}
}
