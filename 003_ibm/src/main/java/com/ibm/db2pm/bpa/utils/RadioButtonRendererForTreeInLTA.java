package com.ibm.db2pm.bpa.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.TreeCellRenderer;

/**
 * A Swing renderer class that puts a radio button and label together
 * in a panel. Render cells of class <code>RadioButtonNode</code>.
 */

public class RadioButtonRendererForTreeInLTA extends JPanel
implements TreeCellRenderer {

	protected JRadioButton rbut = new JRadioButton();
	protected TreeLabel label = new TreeLabel(this);
	protected ButtonGroup group = new ButtonGroup();
	private boolean hasRadioButton = true;

	public RadioButtonRendererForTreeInLTA() {
		super();
		// With no layout manager, child positions come only from the doLayout override below.
		setLayout(null);
		add(rbut = new JRadioButton());
		add(label = new TreeLabel(this));
		rbut.setBackground(UIManager.getColor("Tree.textBackground"));
		label.setForeground(UIManager.getColor("Tree.textForeground"));
	}

	/**
	 * getTreeCellRendererComponent
	 *
	 * Configures the renderer based on the passed in components.
	 * The value is set from messaging the tree with
	 * <code>convertValueToText</code>, which ultimately invokes
	 * <code>toString</code> on <code>value</code>.
	 * The radio button is shown only if the node has one.
	 *
	 * @param tree JTree
	 * @param value Object
	 * @param selected boolean
	 * @param expanded boolean
	 * @param leaf boolean
	 * @param row int
	 * @param hasFocus boolean
	 * @return Component
	 */
	public Component getTreeCellRendererComponent(JTree tree,
			Object value,
			boolean selected,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus) {
		// The same panel is returned for every row and the tree paints it like a stamp, so every
		// piece of row state must be set again on each call.
		String stringValue = tree.convertValueToText(value, selected,
				expanded, leaf, row, hasFocus);

		this.setEnabled(tree.isEnabled());

		// value must be a RadioButtonNode; any other node type fails this cast with a
		// ClassCastException.
		rbut.setSelected(((RadioButtonNode)value).isSelected());

		label.setFont(tree.getFont());
		label.setText(stringValue);
		label.setSelected(selected);
		label.setFocus(hasFocus);
		if (leaf) {
			label.setIcon(null);
		} else if (expanded) {
			label.setIcon(null);
		} else {
			label.setIcon(null);
		}

		label.setVisible(true);
		if(((RadioButtonNode)value).getHasRadioButton()) {
			rbut.setVisible(true);
			// doLayout reads this flag, so it has to be set here, before the tree lays out and
			// paints the panel.
			hasRadioButton = true;
		} else {
			rbut.setVisible(false);
			hasRadioButton = false;
		}
		// A null background makes the button take on the panel's background.
		rbut.setBackground(null);
		this.add(rbut);
		this.add(label);
		this.setVisible(true);
		return this;
	}

	/**
	 * getPreferredSize
	 *
	 * Combined width of radio button and label, height of the taller one.
	 *
	 * @return Dimension
	 */
	public Dimension getPreferredSize() {
		Dimension rbutD = rbut.getPreferredSize();
		Dimension labelD = label.getPreferredSize();
		// Example: a 20x21 button and a 53x17 label give 73x21.
		return new Dimension(rbutD.width + labelD.width,
				(rbutD.height < labelD.height ?
						labelD.height : rbutD.height));
	}

	/**
	 * doLayout
	 *
	 * Places the radio button and the label side by side, vertically centered.
	 */
	public void doLayout() {
		int x = 0;
		Dimension rbutD = rbut.getPreferredSize();
		Dimension labelD = label.getPreferredSize();

		int rbH = rbutD.height;
		int lH = labelD.height;
		int rbX = 0;
		int lX = 0;

		// Centers the shorter child. Example: button height 21 and label height 17 give lX = 2 and
		// rbX = 0.
		if (rbH < lH) {
			rbX = (lH - rbH)/2;
		}
		else {
			lX = (rbH - lH)/2;
		}

		if(hasRadioButton) {
			rbut.setLocation(x, rbX);
			rbut.setBounds(x, rbX, rbutD.width, rbutD.height);
			label.setLocation(x + rbutD.width, lX);
			label.setBounds(x + rbutD.width, lX,
					labelD.width, labelD.height);
		} else {
			label.setLocation(x + 2, lX);
			label.setBounds(x + 2, lX,
					labelD.width, labelD.height);
		}

	}

	/**
	 * setBackground
	 *
	 * @param color Color
	 */
	public void setBackground(Color color) {
		// Look-and-feel colors (ColorUIResource) become null so the parent's background shows
		// through. Colors set explicitly are kept.
		if (color instanceof ColorUIResource)
			color = null;
		super.setBackground(color);
	}

	/**
	 * paint
	 *
	 * The method overloaded to paint the label selection.
	 *
	 * @param g Graphics
	 */
	 public void paint(Graphics g) {
		String str;

		if ((str = label.getText()) != null) {
			if(0 < str.length()) {
				if (label.isSelected) {
					g.setColor(UIManager.getColor(
							"Tree.selectionBackground"));
				} else {
					g.setColor(UIManager.getColor("Tree.textBackground"));
				}
				Dimension d = getPreferredSize();
				// This renderer clears the label icon on every render, so the offset here stays at
				// 10.
				int imageOffset = 10;
				Icon currentI = label.getIcon();
				if (currentI != null) {
					imageOffset = currentI.getIconWidth() +
							Math.max(0, label.getIconTextGap() - 1);
				}
				g.fillRect(imageOffset, 0, d.width - 1 - imageOffset,
						d.height);
				if (label.hasFocus) {
					g.setColor(UIManager.getColor("Tree.selectionBorderColor"));
					g.drawRect(imageOffset, 0, d.width - 1 - imageOffset,
							d.height);
				}
			}
		}
		super.paint(g);
	}

	/**
	 * TreeLabel
	 *
	 * Small extension to JLabel that provides access to setting/getting
	 * the selection.
	 */
	public static class TreeLabel extends JLabel {
		boolean isSelected;
		boolean hasFocus;

		private final RadioButtonRendererForTreeInLTA renderer;

		/**
		 * TreeLabel
		 *
		 * @param renderer the renderer owning this label
		 */
		public TreeLabel(RadioButtonRendererForTreeInLTA renderer) {
			this.renderer = renderer;
		}

		/**
		 * setBackground
		 *
		 * @param color Color
		 */
		public void setBackground(Color color) {
			if (color instanceof ColorUIResource)
				color = null;
			super.setBackground(color);
		}

		/**
		 * paint
		 *
		 * The method overloaded to paint the label selection.
		 *
		 * @param g Graphics
		 */
		public void paint(Graphics g) {
			String str;
			if ((str = getText()) != null) {
				if (0 < str.length()) {
					if (isSelected) {
						g.setColor(UIManager.getColor(
								"Tree.selectionBackground"));
						// The foreground is changed during painting so that the text color matches
						// the selection state set through setSelected.
						renderer.label.setForeground(UIManager.getColor(
								"Tree.selectionForeground"));
					} else {
						g.setColor(UIManager.getColor("Tree.textBackground"));
						renderer.label.setForeground(UIManager.getColor(
								"Tree.textForeground"));  
					}
					Dimension d = getPreferredSize();
					// The offset starts at 0 here, not 10 as in the panel's paint, so the label
					// fills from its own left edge.
					int imageOffset = 0;
					Icon currentI = getIcon();
					if (currentI != null) {
						imageOffset = currentI.getIconWidth() +
								Math.max(0, getIconTextGap() - 1);
					}
					g.fillRect(imageOffset, 0, d.width - 1 - imageOffset,
							d.height);
					if (hasFocus) {
						g.setColor(UIManager.getColor(
								"Tree.selectionBorderColor"));
						g.drawRect(imageOffset, 0, d.width - 1 - imageOffset,
								d.height - 1);
					}
				}
			}
			super.paint(g);
		}

		/**
		 * getPreferredSize
		 *
		 * Adds 3 pixels to the width of the label.
		 *
		 * @return Dimension
		 */
		public Dimension getPreferredSize() {
			Dimension retDimension = super.getPreferredSize();

			// Example: a label 50 pixels wide reports 53.
			if (retDimension != null)
				retDimension = new Dimension(retDimension.width + 3,
						retDimension.height);
			return retDimension;
		}

		/**
		 * setSelected
		 *
		 * @param isSelected boolean
		 */
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		/**
		 * setFocus
		 *
		 * @param hasFocus boolean
		 */
		public void setFocus(boolean hasFocus) {
			this.hasFocus = hasFocus;
		}
	}
}
