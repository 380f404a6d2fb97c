/*
 * Lays out child components in one column (HORIZONTAL) or one row (any other orientation) and lets
 * the user drag the gap between two neighbours to resize them. Each child's share of the panel's
 * height or width is kept in proportions: adding a child resets all shares to equal, doLayout
 * turns shares into bounds, and a finished drag writes the new sizes back as shares. A drag runs
 * in order: a left-button press picks the pair of children and shows a separate Window as the
 * moving bar, drag events move that window, and the release applies the split and drops it. Gaps
 * are space pixels wide and painted in separatorColor.
 */
package com.ibm.db2pm.services.gui.misc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

/**
 * Panel which lays out its children in a column or a row, separated by
 * splitter bars that can be dragged with the mouse.
 */
public class SplitterPanel extends ContainerPane
{

	/**
	 * Gap in pixels between neighbouring children; it is also the bar thickness and the offset
	 * used to hit-test a press.
	 */
	protected int space;

	/**
	 * HORIZONTAL (0) stacks children top to bottom; any other value, such as VERTICAL, places them
	 * left to right.
	 */
	protected int orientation;

	// share of each child in the panel's height or width
	protected float[] proportions;

	protected Color separatorColor;

	// window shown while a splitter bar is dragged
	protected Window separator;

	/**
	 * Stays true during a drag so that leaving the panel does not reset the resize cursor.
	 */
	protected boolean resizing = false;

	// the children above/left and below/right of the dragged splitter bar
	protected Component child1, child2;

	public static final int HORIZONTAL = 0;

	public static final int VERTICAL = 1;


	// *** Constructors *** //

	public SplitterPanel()
	{
		this(HORIZONTAL);
	}

	/**
	 * @param  pOrientation
	 */
	public SplitterPanel(int pOrientation)
	{
		this(pOrientation, 1);
	}

	/**
	 * @param  pOrientation
	 * @param  pSpace
	 */
	public SplitterPanel(int pOrientation, int pSpace)
	{
		this.orientation = pOrientation;
		this.space = pSpace;
		this.proportions = new float[0];
		// The bars start in the panel's own background colour until setSeparatorColor is called.
		this.separatorColor = this.getBackground();
		// Enabling these masks makes processMouseEvent and processMouseMotionEvent receive events
		// even when no listener is registered.
		this.enableEvents(MouseEvent.MOUSE_EVENT_MASK | MouseEvent.MOUSE_MOTION_EVENT_MASK);
	}


	/**
	 * Adds the component and resets all proportions to equal shares.
	 * <p>
	 * @param  comp
	 * @param  constraints
	 * @param  index
	 */
	protected void addImpl(Component comp, Object constraints, int index)
	{
		super.addImpl(comp, constraints, index);

		// Every add discards earlier shares, including those from setProportion or a drag; with
		// four children each gets 0.25.
		int count = this.getComponentCount();
		this.proportions = new float[count];
		float prop = (1.0f / count);

		for (int i = 0; i < count; i++)
		{
			this.proportions[i] = prop;
		}
	}


	/**
	 * Lays out the visible children by their proportions; the last child
	 * takes the remaining space.
	 */
	public void doLayout()
	{
		// Index of the last child, which is sized separately below; an empty panel gives -1 and
		// skips both parts.
		int iMax = this.getComponentCount() - 1;
		Dimension sizeThis = this.getSize();

		Component comp;

		int lastPos = 0;

		for (int i = 0; i < iMax; i++)
		{
			comp = this.getComponent(i);
			// A hidden child gets no bounds and no gap, so the next visible child takes its place.
			if (comp.isVisible() == false) continue;

			if (this.orientation == HORIZONTAL)
			{
				// The share is truncated to whole pixels; with height 301, three children at 1/3
				// and space 1, the first gets 0..99, the second 101..200, and lastPos ends at 202.
				int height = (int)(sizeThis.height * this.proportions[i]);
				comp.setBounds(0, lastPos, sizeThis.width, height);
				lastPos += height;
			}
			else
			{
				int width = (int)(sizeThis.width * this.proportions[i]);
				comp.setBounds(lastPos, 0, width, sizeThis.height);
				lastPos += width;
			}

			lastPos += this.space;
			comp.validate();
		}

		// The last child fills whatever remains, so truncation losses and the gaps come out of its
		// extent; in the example above it gets height 99.
		if (iMax >= 0)
		{
			comp = this.getComponent(iMax);

			if (comp.isVisible())
			{
				if (this.orientation == HORIZONTAL)
				{
					comp.setBounds(0, lastPos, sizeThis.width, sizeThis.height - lastPos);
				}
				else
				{
					comp.setBounds(lastPos, 0, sizeThis.width - lastPos, sizeThis.height);
				}

				comp.validate();
			}
		}
	}


	/**
	 * Returns the index of the child, or -1 if it is no child of this panel.
	 * <p>
	 * @param  comp
	 */
	protected int getComponentPos(Component comp)
	{
		int iMax = this.getComponentCount();
		for (int i = 0; i < iMax; i++)
		{
			if (this.getComponent(i) == comp) return i;
		}
		return -1;
	}


	public int getOrientation()
	{
		return this.orientation;
	}


	public Dimension getPreferredSize()
	{
		int iMax = this.getComponentCount();

		int width=0, height=0;

		if (this.orientation == HORIZONTAL)
		{
			for (int i = 0; i < iMax; i++)
			{
				Dimension size = this.getComponent(i).getPreferredSize();
				width = Math.max(width, size.width);
				// Preferred extents are summed with one gap per child, and the trailing gap is
				// removed; heights 50 and 70 with space 1 give 121.
				height += size.height + this.space;
			}
			height -= this.space;
		}
		else
		{
			for (int i = 0; i < iMax; i++)
			{
				Dimension size = this.getComponent(i).getPreferredSize();
				height = Math.max(height, size.height);
				width += size.width + this.space;
			}
			width -= this.space;
		}

		return new Dimension(width, height);
	}


	/**
	 * @param  comp
	 */
	public float getProportion(Component comp)
	{
		int iMax = this.getComponentCount();
		for (int i = 0; i < iMax; i++)
		{
			// A component that is not a child yields 0.
			if (this.getComponent(i) == comp) return this.proportions[i];
		}
		return 0.0f;
	}


	public Color getSeparatorColor()
	{
		return this.separatorColor;
	}


	public int getSpace()
	{
		return this.space;
	}


	/**
	 * Paints the splitter bars in front of every child but the first.
	 * <p>
	 * @param  g
	 */
	public void paint(Graphics g)
	{
		g.setColor(this.separatorColor);

		int iMax = this.getComponentCount();
		Dimension sizeThis = this.getSize();

		// Each bar is drawn in the gap just before a child from the second on, taken from that
		// child's current location, so it follows the last layout or drag; children are painted
		// afterwards, over it.
		for (int i = 1; i < iMax; i++)
		{
			Point loc = this.getComponent(i).getLocation();

			if (this.orientation == HORIZONTAL)
			{
				g.fillRect(loc.x, loc.y - this.space, sizeThis.width, this.space);
			}
			else
			{
				g.fillRect(loc.x - this.space, loc.y, this.space, sizeThis.height);
			}
		}

		super.paint(g);
	}


	/**
	 * Starts and ends dragging a splitter bar and sets the cursor.
	 * <p>
	 * @param  event
	 */
	protected void processMouseEvent(MouseEvent event)
	{
		super.processMouseEvent(event);
		// Nothing is done when the super call or a listener has consumed the event.
		if (event.isConsumed()) return;

		int mouseX=event.getX(), mouseY=event.getY();

		switch (event.getID())
		{
			case MouseEvent.MOUSE_PRESSED:
				// Only the left button starts or ends a drag.
				if ((event.getModifiers() & MouseEvent.BUTTON1_MASK) == 0) break;

				if (this.orientation == HORIZONTAL)
				{
					// Hit-testing one gap above (or left of) the press makes a press on a bar find
					// the child before it.
					this.child1 = this.getComponentAt(mouseX, mouseY - this.space);
				}
				else
				{
					this.child1 = this.getComponentAt(mouseX - this.space, mouseY);
				}

				if ((this.child1 == null) || (this.child1.isVisible() == false))
				{
					this.child1 = null;
					break;
				}

				int pos = this.getComponentPos(this.child1);
				// A result of -1 means the hit was not a child, and the last child has no
				// neighbour after it; in both cases no drag starts.
				if ((pos < 0) || (pos >= this.getComponentCount() - 1))
				{
					this.resizing = false;
					break;
				}

				this.child2 = this.getComponent(pos + 1);
				this.resizing = true;

				if (this.separator == null)
				{
					// The drag bar is a Window owned by the enclosing Frame, placed in screen
					// coordinates so it can float over the children.
					this.separator = new Window(this.root());
				}

				this.separator.setBackground(this.getSeparatorColor());

				Point loc = this.getLocationOnScreen();
				Dimension size = this.getSize();

				if (this.orientation == HORIZONTAL)
				{
					this.separator.setBounds(loc.x, loc.y + mouseY, size.width, this.space);
				}
				else
				{
					this.separator.setBounds(loc.x + mouseX, loc.y, this.space, size.height);
				}

				this.separator.show();

				break;

			case MouseEvent.MOUSE_RELEASED:
				if ((event.getModifiers() & MouseEvent.BUTTON1_MASK) == 0) break;

				this.resizing = false;

				if (this.separator != null)
				{
					this.separator.dispose();

					// Reuses the local declared under MOUSE_PRESSED, which is in scope for the
					// whole switch, assigning it afresh.
					loc = this.child1.getLocation();
					Point loc2 = this.child2.getLocation();

					Dimension size1 = this.child1.getSize();
					Dimension size2 = this.child2.getSize();

					if (this.orientation == HORIZONTAL)
					{
						// The release point is clamped so both children keep at least space
						// pixels; with child1 at y 0 height 100, child2 at y 101 height 99 and
						// space 1, a release at 250 becomes 199, giving child1 height 199 and
						// child2 y 200 height 99+(100-199)=0.
						int
							min = loc.y + this.space,
							max = loc2.y + size2.height - this.space;

						if (mouseY < min) mouseY = min;
						else if (mouseY > max) mouseY = max;

						this.child1.setSize(size1.width, mouseY - loc.y);

						// child2 grows by exactly what child1 lost, so the pair's combined extent
						// is unchanged.
						this.child2.setBounds
						(
							loc2.x, mouseY + this.space,
							size2.width,
							size2.height + (size1.height - this.child1.getSize().height)
						);
					}
					else
					{
						int
							min = loc.x + this.space,
							max = loc2.x + size2.width - this.space;

						if (mouseX < min) mouseX = min;
						else if (mouseX > max) mouseX = max;

						this.child1.setSize(mouseX - loc.x, size1.height);

						this.child2.setBounds
						(
							mouseX + this.space, loc2.y,
							size2.width + (size1.width - this.child1.getSize().width),
							size2.height
						);
					}

					this.child1.validate();
					this.child2.validate();

					// Shares are recomputed from the actual sizes so the next doLayout reproduces
					// the dragged split; other children keep theirs.
					this.upadteProportion(this.child1);
					this.upadteProportion(this.child2);

					this.separator = null;
					this.child1 = this.child2 = null;
				}

				this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				break;

			case MouseEvent.MOUSE_ENTERED:
				// Entering the panel anywhere shows the resize cursor matching the orientation.
				if (this.orientation == HORIZONTAL)
				{
					this.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
				}
				else
				{
					this.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
				}
				break;

			case MouseEvent.MOUSE_EXITED:
				// During a drag the resize cursor is kept even outside the panel.
				if (!this.resizing)
				{
					this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
				break;
		}

	}


	/**
	 * Moves the separator window while a splitter bar is dragged.
	 * <p>
	 * @param  event
	 */
	protected void processMouseMotionEvent(MouseEvent event)
	{
		super.processMouseMotionEvent(event);
		if (event.isConsumed()) return;

		switch (event.getID())
		{
			case MouseEvent.MOUSE_DRAGGED:

				// Without a pair chosen by a press, any bar window is dropped and nothing moves.
				if ((this.child1 == null) || (this.child2 == null))
				{
					if (this.separator != null)
					{
						this.separator.dispose();
						this.separator = null;
					}

					break;
				}

				Point
					locThis = this.getLocationOnScreen(),
					loc1 = this.child1.getLocationOnScreen(),
					loc2 = this.child2.getLocationOnScreen();

				if (this.orientation == HORIZONTAL)
				{
					// The bar is clamped in screen coordinates between the start of the first
					// child and the end of the second child minus two gaps.
					int
						mouseY = locThis.y + event.getY(),
						max = loc2.y + this.child2.getSize().height - this.space * 2;

					if (mouseY < loc1.y) mouseY = loc1.y;
					else if (mouseY > max) mouseY = max;

					this.separator.setLocation(locThis.x, mouseY);
				}
				else
				{
					int
						mouseX = locThis.x + event.getX(),
						max = loc2.x + this.child2.getSize().width - this.space * 2;

					if (mouseX < loc1.x) mouseX = loc1.x;
					else if (mouseX > max) mouseX = max;

					this.separator.setLocation(mouseX, locThis.y);
				}

				this.resizing = true;
				break;
		}
	}


	/**
	 * Returns the frame which contains this panel.
	 */
	protected Frame root()
	{
		Component parent = this.getParent();
		// Walks up the parent chain to the first Frame, which owns the drag window.
		while (!(parent instanceof Frame))
		{
			parent = parent.getParent();
		}
		return (Frame)parent;
	}


	/**
	 * @param  pOrientation
	 */
	public void setOrientation(int pOrientation)
	{
		this.orientation = pOrientation;
		// Changing orientation or space lays out again at once.
		this.doLayout();
	}


	/**
	 * Sets the share of the child; values outside 0..1 are ignored.
	 * <p>
	 * @param  comp
	 * @param  pProportion
	 */
	public void setProportion(Component comp, float pProportion)
	{
		// Only this child's share changes and the others are not rescaled, so shares need not sum
		// to 1; the last child still takes the remainder.
		if ((pProportion<0) | (pProportion>1)) return;

		int iMax = this.getComponentCount();
		for (int i = 0; i < iMax; i++)
		{
			if (this.getComponent(i) == comp)
			{
				this.proportions[i] = pProportion;
				this.doLayout();
				break;
			}
		}
	}


	/**
	 * @param  pSeparatorColor
	 */
	public void setSeparatorColor(Color pSeparatorColor)
	{
		this.separatorColor = pSeparatorColor;
		this.repaint();
	}


	/**
	 * @param  pSpace
	 */
	public void setSpace(int pSpace)
	{
		this.space = pSpace;
		this.doLayout();
	}


	/**
	 * Recomputes the share of the child from its current size.
	 * <p>
	 * @param  comp
	 */
	protected void upadteProportion(Component comp)
	{
		int iMax = this.getComponentCount();
		for (int i = 0; i < iMax; i++)
		{
			if (this.getComponent(i) == comp)
			{
				Dimension sizeThis = this.getSize();
				if (this.orientation == HORIZONTAL)
				{
					// Share is the child's extent over the panel's; 199 of 301 gives about 0.661.
					this.proportions[i] = (float)comp.getSize().height / sizeThis.height;
				}
				else
				{
					this.proportions[i] = (float)comp.getSize().width / sizeThis.width;
				}
				break;
			}
		}
	}

}
