package com.ibm.db2pm.services.swing.tree;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * This class provides static methods usable sme tree methods
 */
public class TreeUtilities
{

  /**
   * This setter is intended to enable the set selection path of a tree in a "silent"
   * mode. That means that if you change the model of the tree which makes it needed to
   * prune the tree of the tree path elements, then it will be checked if there is at
   * least one existing element in the path and i will be selected, else nothing will
   * be selected or the fist row will be selected (depending on a parameter). Apart
   * from <code>null</code> parameters you won't get an exception or something like that
   * 
   * @see javax.swing.JTree#setSelectionPath(javax.swing.tree.TreePath)
   * 
   * @param tree
   *        is the {@link JTree} where the tree path should be set to selected (after
   *        pruning the path)
   * @param treePath
   *        is the {@link TreePath} to set as selected (before pruning the path)
   * @param selectFirstRowIfFailed
   *        is the value which indicates if the first row should be selected as a
   *        fallback if no element of the given {@link TreePath} are valid in the
   *        model anymore. This value makes only a difference if there is no element
   *        of the path valid. If there is at least one element of {@code treePath}
   *        valid in the model, then this at least one will be the new selection. In
   *        all other cases nothing is selected
   * 
   * @exception IllegalArgumentException
   *            is thrown if one of the parameters {@code tree} or {@code treePath} is
   *            <code>null</code>
   */
  public static void setSelectionPath(JTree tree, TreePath treePath, boolean selectFirstRowIfFailed)
  {
    // Both arguments are required, otherwise IllegalArgumentException is thrown.
    if (tree != null && treePath != null)
    {
      TreeModel model = tree.getModel();
      Object[] path = treePath.getPath();
      // An empty path leaves the selection unchanged.
      if (path.length > 0)  //getRootElement!=null
      {
        // A path whose first element is not the current root counts as having no valid element.
        if (path[0].equals(model.getRoot()))
        {
          // Stops at the first element that is no longer a child of its predecessor and selects
          // the path just before it. Example: for [R, A, B, C] with B gone from A, i is 2, so the
          // inner loop drops two elements and [R, A] is selected.
          for (int i = 1; i < path.length; i++)
          {
            if (model.getIndexOfChild(path[i - 1], path[i]) < 0)
            {
              TreePath newPath = treePath;
              for (int j = path.length - i; j > 0; j--)
                newPath = newPath.getParentPath();
              tree.setSelectionPath(newPath);
              return;
            }
          }
          tree.setSelectionPath(treePath);
        } else
        {
          // Without the flag, the existing selection is left as it is rather than cleared.
          if (selectFirstRowIfFailed)
            tree.setSelectionRow(0);
        }
      }
    } else
    {
      throw new IllegalArgumentException("tree [" + String.valueOf(tree) + "] and treePath ["
          + String.valueOf(treePath) + "] must be != null");
    }
  }

  /**
   * This is a "syntactic surgar" method which calls
   * {@link #setSelectionPath(JTree, TreePath, boolean)} with a <code>false</code> for
   * the third parameter. But calling the set selection path does not not set the
   * selection at all instead of setting the very first row to be selected
   * 
   * @see #setSelectionPath(JTree, TreePath, boolean)
   * 
   * @param tree
   *        this is the {@link JTree} where the tree path should be set to selected
   *        (after pruning)
   * @param treePath
   *        is the {@link TreePath} that should be selected
   */
  public static void setSelectionPath(JTree tree, TreePath treePath)
  {
    setSelectionPath(tree, treePath, false);
  }
}
