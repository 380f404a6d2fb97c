package com.ibm.db2pm.bpa.longterm;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.utils.CheckNode;
import com.ibm.db2pm.bpa.utils.CheckRendererForTreeInLTA;
import com.ibm.db2pm.bpa.utils.RadioButtonNode;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class LongTermAnalysisDlg extends CommonPMFrame

implements FrameKey, ActionListener, KeyListener, ListSelectionListener, ResultDispatcher

{

	/**
	 * Defaults to "WeeklyView". Only "PieView 1 to n" and "PieView n to 1" get their own enable
	 * rules.
	 */
	private String
	typOfAnalysis = "WeeklyView";

	private javax.swing.JTree 
	treeC = null,
	treeC_PV = null,
	treeC_PV_n = null,
	treeC_Ratio = null,
	treeO = null,
	treeO_PV = null;

	/**
	 * Selection summaries kept in step by the listeners below and used to enable buttonCreate.
	 */
	private boolean noCounterSelected = true,
					oneCounterSelected = false,
					noObjectSelected =	true,
					oneObjectSelected = false,
					noCounterForPieViewSelected = true; 

	private javax.swing.JButton 
	buttonCreate = null;

	/**
	 * Space toggles the selected check node and re-evaluates buttonCreate.
	 */
	class CheckNodeKeyListener extends KeyAdapter
	{
		JTree
		tree;

		CheckNodeKeyListener(JTree tree)
		{
			this.tree = tree;
		}

		public void keyPressed(KeyEvent e)
		{
			int 
			key = e.getKeyCode();

			if (key == KeyEvent.VK_SPACE)
			{
				CheckNode 
				enkel,
				node,
				child,
				root;

				boolean
				nothingIsSelected;


				TreePath tp;
				// The model comes from the event source while the selection comes from the stored
				// tree. The listener must be attached to that same tree.
				TreeModel 
				tm = ((JTree) e.getSource()).getModel();
				root = (CheckNode) tm.getRoot();

				if(tree.getSelectionPath() != null)
				{
					tp = tree.getSelectionPath();

					node = (CheckNode) tp.getLastPathComponent();
					node.setSelected(!node.isSelected());

					// Reselects the toggled row so keyboard focus stays on it after the repaint.
					tree.setSelectionRow(tree.getRowForPath(tp));
					tree.setSelectionPath(tp);

					tree.revalidate();
					tree.repaint();

					nothingIsSelected = true;
					// Scans only the root's children and grandchildren. The root's own state and
					// deeper levels never count as a selection.
					for (int i = 0; i < tm.getChildCount(root); i++)
					{
						child = (CheckNode) tm.getChild(root, i);

						if(child.isSelected())
						{
							nothingIsSelected = false;
						}
						if (tm.getChildCount(child)> 0)
						{
							for (int n = 0; n<tm.getChildCount(child);n++)
							{
								enkel = (CheckNode) tm.getChild(child, n);
								if(enkel.isSelected())
								{
									nothingIsSelected = false;
								} 
							}
						}
					}

					// Only treeC and treeO feed these flags. A space press in any other tree
					// re-evaluates the button with the old flags.
					if(tree.equals(treeC))
					{
						if(nothingIsSelected)
						{
							noCounterSelected = true;
						}
						else
						{
							noCounterSelected = false;
						}
					}
					else if(tree.equals(treeO))
					{
						if(nothingIsSelected)
						{
							noObjectSelected = true;
						}
						else
						{
							noObjectSelected = false;
						}
					}
					// "PieView 1 to n" needs one counter radio plus at least one object. "PieView
					// n to 1" needs at least one counter plus one object radio. Every other view
					// needs at least one of each.
					if(typOfAnalysis.equals("PieView 1 to n"))
					{

						if (oneCounterSelected && !noObjectSelected)
						{
							buttonCreate.setEnabled(true);
						} 
						else
						{
							buttonCreate.setEnabled(false);
						}
					}
					else if (typOfAnalysis.equals("PieView n to 1"))
					{
						if(!noCounterSelected && oneObjectSelected)
						{
							buttonCreate.setEnabled(true);
						}
						else
						{
							buttonCreate.setEnabled(false);
						}
					}
					else if(!noCounterSelected && !noObjectSelected)
					{
						buttonCreate.setEnabled(true);
					} 
					else
					{
						buttonCreate.setEnabled(false);
					}
				}
			}
			else if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_C)
			{
				if (typOfAnalysis == "PieView 1 to n")
				{
					treeC_PV.addSelectionRow(0);
					((RadioButtonNode) treeC_PV.getModel().getRoot()).setSelected(true);
					treeC_PV.revalidate();
					treeC_PV.repaint();
				}
				else if (typOfAnalysis == "PieView n to 1")
				{
					treeC_PV_n.addSelectionRow(0);
					((CheckNode) treeC_PV_n.getModel().getRoot()).setSelected(true);
					treeC_PV_n.revalidate();
					treeC_PV_n.repaint();

				}
				else
				{
					treeC.addSelectionRow(0);
					((CheckNode) treeC.getModel().getRoot()).setSelected(true);
					treeC.revalidate();
					treeC.repaint();
				}
			}
			else if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_O)
			{
				if (typOfAnalysis == "PieView n to 1")
				{
					treeO_PV.addSelectionRow(0);
					((RadioButtonNode) treeO_PV.getModel().getRoot()).setSelected(true);
					treeO_PV.revalidate();
					treeO_PV.repaint();
				}
				else
				{
					treeO.addSelectionRow(0);
					((CheckNode) treeO.getModel().getRoot()).setSelected(true);
					treeO.revalidate();
					treeO.repaint();
				}
			}
		}
	}

	/**
	 * Space makes the selected radio node the only selected one in its tree.
	 */
	class RadioButtonNodeKeyListener extends KeyAdapter
	{
		JTree
		tree;

		RadioButtonNodeKeyListener(JTree tree)
		{
			this.tree = tree;
		}

		public void keyPressed(KeyEvent e)
		{
			int 
			key = e.getKeyCode();

			if (key == KeyEvent.VK_SPACE)
			{
				TreePath 
				tp;
				RadioButtonNode 
				node,
				child,
				enkel,
				root;


				TreeModel
				tm = ((JTree) e.getSource()).getModel();
				root = (RadioButtonNode) tm.getRoot();
				if(tree.getSelectionPath() != null)
				{
					tp = tree.getSelectionPath();
					node = (RadioButtonNode) tp.getLastPathComponent();

					// The new state is read before the loop clears every node. Space on a node
					// that is already selected therefore leaves nothing selected.
					boolean 
					isSelected = !node.isSelected();


					// Provisional. It stays enabled only when the tree is neither treeO_PV nor
					// treeC_PV.
					buttonCreate.setEnabled(true);

					// Clears only the root's children and grandchildren. The root and any deeper
					// nodes are left as they are.
					for (int i = 0; i < tm.getChildCount(root); i++)
					{
						child = (RadioButtonNode) tm.getChild(root, i);
						child.setSelected(false);

						if (tm.getChildCount(child)> 0)
						{
							for (int n = 0; n < tm.getChildCount(child);n++)
							{
								enkel = (RadioButtonNode) tm.getChild(child, n);
								enkel.setSelected(false);
							}
						}
					}
					node.setSelected(isSelected);

					tree.setSelectionRow(tree.getRowForPath(tp));
					tree.setSelectionPath(tp);

					if(tree.equals(treeO_PV))
					{
						if(isSelected)
						{
							oneObjectSelected = true;
						}
						else
						{
							oneObjectSelected = false;
						}

						if (!noCounterForPieViewSelected && oneObjectSelected)
						{
							buttonCreate.setEnabled(true);
						}
						else
						{
							buttonCreate.setEnabled(false);
						}
					}
					else if(tree.equals(treeC_PV))
					{
						if (isSelected)
						{
							oneCounterSelected = true; 
						}
						else
						{
							oneCounterSelected = false;
						}
						if (oneCounterSelected && !noObjectSelected)
						{
							buttonCreate.setEnabled(true);
						}
						else
						{
							buttonCreate.setEnabled(false);
						}
					}


					tree.revalidate();
					tree.repaint();
				}
			}
			else if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_C)
			{
				if (typOfAnalysis == "PieView 1 to n")
				{
					treeC_PV.addSelectionRow(0);
					((RadioButtonNode) treeC_PV.getModel().getRoot()).setSelected(true);
					treeC_PV.revalidate();
					treeC_PV.repaint();
				}
				else if (typOfAnalysis == "PieView n to 1")
				{
					treeC_PV_n.addSelectionRow(0);
					((CheckNode) treeC_PV_n.getModel().getRoot()).setSelected(true);
					treeC_PV_n.revalidate();
					treeC_PV_n.repaint();

				}
				else
				{
					treeC.addSelectionRow(0);
					((CheckNode) treeC.getModel().getRoot()).setSelected(true);
					treeC.revalidate();
					treeC.repaint();
				}
			}
			else if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_O)
			{
				if (typOfAnalysis == "PieView n to 1")
				{
					treeO_PV.addSelectionRow(0);
					((RadioButtonNode) treeO_PV.getModel().getRoot()).setSelected(true);
					treeO_PV.revalidate();
					treeO_PV.repaint();
				}
				else
				{
					treeO.addSelectionRow(0);
					((CheckNode) treeO.getModel().getRoot()).setSelected(true);
					treeO.revalidate();
					treeO.repaint();
				}
			}
		}
	}

	/**
	 * Mouse toggling for check trees, with the same enable rules as the space key.
	 */
	class CheckNodeSelectionListener extends MouseAdapter
	{
		JTree
		tree;

		CheckNodeSelectionListener(JTree tree)
		{
			this.tree = tree;
		}	

		public void mouseClicked(MouseEvent e)
		{
			int 
			x = e.getX(),
			y = e.getY();

			CheckNode 
			node,
			child,
			enkel,
			root;

			boolean
			nothingIsSelected;

			TreeModel
			tm;

			TreePath 
			path;

			int row = tree.getRowForLocation(x, y);
			path = tree.getPathForRow(row);
			if(path != null)
			{
				node = (CheckNode) path.getLastPathComponent();
				boolean isSelected = !node.isSelected();
				node.setSelected(isSelected);

				tm = tree.getModel();
				root = (CheckNode) tm.getRoot();

				nothingIsSelected = true;
				for (int i = 0; i < tm.getChildCount(root); i++)
				{
					child = (CheckNode) tm.getChild(root, i);
					if(child.isSelected())
					{
						nothingIsSelected = false;
					}

					if (tm.getChildCount(child) > 0)
					{
						for(int n = 0; n < tm.getChildCount(child);n++)
						{
							enkel = (CheckNode) tm.getChild(child, n);
							if(enkel.isSelected())
							{
								nothingIsSelected = false;
							}
						}

					}

				}

				if(tree.equals(treeC))
				{
					if(nothingIsSelected)
					{
						noCounterSelected = true;
					}
					else
					{
						noCounterSelected = false;
					}
				}
				else if(tree.equals(treeO))
				{
					if(nothingIsSelected)
					{
						noObjectSelected = true;
					}
					else
					{
						noObjectSelected = false;
					}
				}

				if(typOfAnalysis.equals("PieView 1 to n"))
				{
					if (oneCounterSelected && !noObjectSelected)
					{
						buttonCreate.setEnabled(true);
					}
					else
					{
						buttonCreate.setEnabled(false);
					}
				}
				else if (typOfAnalysis.equals("PieView n to 1"))
				{
					if(!noCounterSelected && oneObjectSelected)
					{
						buttonCreate.setEnabled(true);
					}
					else
					{
						buttonCreate.setEnabled(false);
					}
				}
				else if(!noCounterSelected && !noObjectSelected)
				{
					buttonCreate.setEnabled(true);
				}
				else
				{
					buttonCreate.setEnabled(false);
				}

				// Nodes in selection mode 4 expand when checked and collapse when unchecked.
				if(node.getSelectionMode() == 4)
				{	
					if(isSelected)
					{
						tree.expandPath(path);
					} 
					else
					{
						tree.collapsePath(path);
					}
				}
				((DefaultTreeModel) tree.getModel()).nodeChanged(node);
				// Other rows are refreshed by nodeChanged alone. A change at row 0 is repainted in
				// full.
				if(row == 0)
				{
					tree.revalidate();
					tree.repaint(); 
				}
			}
		}
	}

	/**
	 * Mouse toggling for the pie-view counter trees treeC_Ratio and treeC_PV_n.
	 */
	class CheckNodeSelectionListenerForPieView extends MouseAdapter
	{
		JTree
		tree;

		CheckNodeSelectionListenerForPieView(JTree tree)
		{
			this.tree = tree;
		}	

		public void mouseClicked(MouseEvent e)
		{
			int 
			x = e.getX(),
			y = e.getY();

			CheckNode 
			node,
			child,
			enkel,
			root;

			boolean
			nothingIsSelected;

			TreeModel
			tm;

			TreePath 
			path;

			// Shadows the field; the event source is the tree that gets handled.
			JTree 
			tree = (JTree) e.getSource();

			int row = tree.getRowForLocation(x, y);
			path = tree.getPathForRow(row);
			CheckRendererForTreeInLTA
			renderer = (CheckRendererForTreeInLTA) tree.getCellRenderer();
			try
			{
				// A click on no row leaves path null, so this line throws and the catch below only
				// logs.
				node = (CheckNode) path.getLastPathComponent();
				boolean isSelected = !node.isSelected();

				// Provisional. The value is recomputed below once the selection state is known.
				buttonCreate.setEnabled(true);

				if(path != null)
				{
					// While this tree's renderer is disabled the click does not toggle the node,
					// but the checks below still run.
					if(!renderer.getTreeDisable())
					{
						node.setSelected(isSelected);
						tree.revalidate();
						tree.repaint(); 
					}

					// Checking a node in treeC_Ratio disables treeC_PV_n's renderer, and the
					// reverse. Counters come from one of the two trees at a time until the clicked
					// tree is empty again.
					if(tree.equals(treeC_Ratio))
					{					
						CheckRendererForTreeInLTA
						renderer1 = (CheckRendererForTreeInLTA) treeC_PV_n.getCellRenderer();
						renderer1.setTreeDisable(true);
						treeC_PV_n.revalidate();
						treeC_PV_n.repaint(); 						
					}
					else if(tree.equals(treeC_PV_n))
					{		
						CheckRendererForTreeInLTA
						renderer2 = (CheckRendererForTreeInLTA) treeC_Ratio.getCellRenderer();
						renderer2.setTreeDisable(true);
						treeC_Ratio.revalidate();
						treeC_Ratio.repaint(); 						
					}

					if(tree.equals(treeC_Ratio) || tree.equals(treeC_PV_n))
					{		
						tm = tree.getModel();
						root = (CheckNode) tm.getRoot();
						nothingIsSelected = true;


						for (int i = 0; i < tm.getChildCount(root); i++)
						{
							child = (CheckNode) tm.getChild(root, i);
							if(child.isSelected())
							{
								nothingIsSelected = false;
							}
							if (tm.getChildCount(child) > 0)
							{
								for(int n = 0; n < tm.getChildCount(child);n++)
								{
									enkel = (CheckNode) tm.getChild(child, n);
									if(enkel.isSelected())
									{
										nothingIsSelected = false;
									}
								} 
							}	
						}
						// Only an empty tree releases its partner. With at least one node still
						// checked, the other tree stays disabled.
						if(nothingIsSelected)
						{
							noCounterForPieViewSelected = true;
							if(tree.equals(treeC_Ratio))
							{
								CheckRendererForTreeInLTA
								renderer3 = (CheckRendererForTreeInLTA) treeC_PV_n.getCellRenderer();
								renderer3.setTreeDisable(false);
								treeC_PV_n.revalidate();
								treeC_PV_n.repaint(); 									
							} 
							else
							{
								CheckRendererForTreeInLTA
								renderer4 = (CheckRendererForTreeInLTA) treeC_Ratio.getCellRenderer();
								renderer4.setTreeDisable(false);
								treeC_Ratio.revalidate();
								treeC_Ratio.repaint(); 
							}
						}
						else
						{
							noCounterForPieViewSelected = false;
						}

					}

					// The pie view uses noCounterForPieViewSelected, not noCounterSelected,
					// together with the single object radio.
					if (!noCounterForPieViewSelected && oneObjectSelected)
					{
						buttonCreate.setEnabled(true);
					}
					else
					{
						buttonCreate.setEnabled(false);
					}

					if(node.getSelectionMode() == 4)
					{
						if(isSelected)
						{
							tree.expandPath(path);
						} 
						else
						{
							tree.collapsePath(path);  
						}
					}
				}
			} 
			catch (NullPointerException np)
			{
				System.out.println("path is null");
			}
		}
	}
}
