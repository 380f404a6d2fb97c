/*
 * Renders each JTree node by letting DefaultTreeCellRenderer set up the label, then replacing its
 * icon with one picked from the node's GUITreeNode object type string. The constructor loads every
 * icon once, from GIF resources at the classpath root, into paired open/closed fields, so render
 * calls only choose among preloaded icons and do no image loading of their own. Most types pick
 * the open or closed variant by whether the node is expanded, a few folder types by whether it is
 * selected, and any unlisted type falls back to a generic folder pair. Each call also sets a
 * 2-pixel top and bottom empty border and returns the renderer itself, which the tree reuses for
 * every row.
 */
package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.pwh.control.GUITreeNode;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultTreeCellRenderer;

/** 
 * <CODE> PWHTreeCellRenderer </CODE><BR>
 * Description: Extends the DefaultTreeCellRenderer and gets a GUITreeNode object
 * to fill the properties of the used JTree control.
 * @see com.ibm.db2pm.pwh.control.GUITreeNode <BR>    
 */
public class PWHTreeCellRenderer extends DefaultTreeCellRenderer 
  {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	
	/**
	 * Icon pair for the PWH_M_ZOS_E and PWH_M_UWO_E node types; the constructor gives both members
	 * the same image, so expanding the node does not change its look.
	 */
	private ImageIcon entityPwhOpen 			= null;
	private ImageIcon entityPwhClosed			= null;

	/**
	 * Process group entity icons; the ReadOnly pair serves CONF_PG_E_RO and differs from the
	 * normal pair only by loading the ro- image.
	 */
	private ImageIcon entityProcessGroupOpen = null;
	private ImageIcon entityProcessGroupClosed = null;
	private ImageIcon entityProcessGroupReadOnlyOpen = null;
	private ImageIcon entityProcessGroupReadOnlyClosed = null;

	/**
	 * Process entity icons for CONF_P_E, with the ReadOnly pair serving CONF_P_E_RO.
	 */
	private ImageIcon entityProcessOpen = null;
	private ImageIcon entityProcessClosed = null;
	private ImageIcon entityProcessReadOnlyOpen = null;
	private ImageIcon entityProcessReadOnlyClosed = null;

	/**
	 * All folder pairs from here through folderStep load the same folderopend/folderclosed images;
	 * separate fields let one node type get its own image by changing only the constructor.
	 */
	private ImageIcon folderProcessGroupOpen = null;
	private ImageIcon folderProcessGroupClosed = null;

	private ImageIcon folderProcessOpen = null;
	private ImageIcon folderProcessClosed = null;

	/**
	 * Used for LOG_PE_F, where the open image marks a selected node rather than an expanded one.
	 */
	private ImageIcon folderProcessExecutionOpen = null;
	private ImageIcon folderProcessExecutionClosed = null;
	
	private ImageIcon folderStepOpen = null;
	private ImageIcon folderStepClosed = null;

  /**
   * Fallback pair for any object type that matches none of the listed strings.
   */
  private ImageIcon dummyOpen = null;
  private ImageIcon dummyClosed = null;

	/**
	 * Rot group entity icons for ROT_RG_E and, through the ReadOnly pair, ROT_RG_E_RO.
	 */
	private ImageIcon entityRotGroupOpen 			= null;
	private ImageIcon entityRotGroupClosed		= null;
	private ImageIcon entityRotGroupReadOnlyOpen = null;
	private ImageIcon entityRotGroupReadOnlyClosed = null;

	/**
	 * Rot cluster entity icons for ROT_RC_E and, through the ReadOnly pair, ROT_RC_E_RO.
	 */
	private ImageIcon entityRotClusterOpen 			= null;
	private ImageIcon entityRotClusterClosed		  = null;
	private ImageIcon entityRotClusterReadOnlyOpen 			= null;
	private ImageIcon entityRotClusterReadOnlyClosed		  = null;

	private ImageIcon folderRotGroupOpen			= null;
	private ImageIcon folderRotGroupClosed		= null;

	private ImageIcon folderRotClusterOpen			= null;
	private ImageIcon folderRotClusterClosed		= null;

  /**
   * Used for ROT_RR_F and ROT_RR_F_RO, chosen by selection state rather than expansion.
   */
  private ImageIcon folderRotOpen      = null;
  private ImageIcon folderRotClosed    = null;

  /**
   * Query group entity icons for QRY_QG_E and, through the ReadOnly pair, QRY_QG_E_RO.
   */
  private ImageIcon entityQryGroupOpen 		    = null;
  private ImageIcon entityQryGroupClosed		  = null;
  private ImageIcon entityQryGroupReadOnlyOpen = null;
  private ImageIcon entityQryGroupReadOnlyClosed = null;

  private ImageIcon folderQryGroupOpen			= null;
  private ImageIcon folderQryGroupClosed		= null;
  
  /**
   * Used for QRY_Q_F and QRY_Q_F_RO, chosen by selection state rather than expansion.
   */
  private ImageIcon folderQueryOpen			= null;
  private ImageIcon folderQueryClosed		= null;
  
  /**
   * Loads every icon eagerly so the per-row render method only assigns them; the leading slash
   * makes each getResource lookup start at the classpath root instead of this class's package.
   */
  public PWHTreeCellRenderer() 
  {
    super();

    // Open and closed get separate ImageIcon instances built from the same GIF, so the pair looks
    // identical in both states.
    entityPwhOpen 				    = new ImageIcon(getClass().getResource("/perf-wh-16.gif"));
    entityPwhClosed         = new ImageIcon(getClass().getResource("/perf-wh-16.gif"));

    entityProcessGroupOpen 				    = new ImageIcon(getClass().getResource("/process3-20.gif"));
    entityProcessGroupClosed                = new ImageIcon(getClass().getResource("/process3-20.gif"));
    entityProcessGroupReadOnlyOpen 				    = new ImageIcon(getClass().getResource("/ro-process3-20.gif"));
    entityProcessGroupReadOnlyClosed                = new ImageIcon(getClass().getResource("/ro-process3-20.gif"));

    entityProcessOpen                = new ImageIcon(getClass().getResource("/process-20.gif"));
    entityProcessClosed              = new ImageIcon(getClass().getResource("/process-20.gif"));
    entityProcessReadOnlyOpen        = new ImageIcon(getClass().getResource("/ro-process-20.gif"));
    entityProcessReadOnlyClosed      = new ImageIcon(getClass().getResource("/ro-process-20.gif"));
    
    folderProcessGroupOpen				  = new ImageIcon(getClass().getResource("/folderopend.gif"));
    folderProcessGroupClosed				= new ImageIcon(getClass().getResource("/folderclosed.gif"));

    folderProcessOpen                = new ImageIcon(getClass().getResource("/folderopend.gif"));
    folderProcessClosed              = new ImageIcon(getClass().getResource("/folderclosed.gif"));

    folderProcessExecutionOpen       = new ImageIcon(getClass().getResource("/folderopend.gif"));
    folderProcessExecutionClosed     = new ImageIcon(getClass().getResource("/folderclosed.gif"));

    folderStepOpen           = new ImageIcon(getClass().getResource("/folderopend.gif"));
    folderStepClosed         = new ImageIcon(getClass().getResource("/folderclosed.gif"));
    
    entityRotGroupOpen  = new ImageIcon(getClass().getResource("/rot-group-20.gif"));
    entityRotGroupClosed = new ImageIcon(getClass().getResource("/rot-group-20.gif"));
    entityRotGroupReadOnlyOpen = new ImageIcon(getClass().getResource("/ro-rot-group-20.gif"));
    entityRotGroupReadOnlyClosed = new ImageIcon(getClass().getResource("/ro-rot-group-20.gif"));
    
    entityRotClusterOpen  = new ImageIcon(getClass().getResource("/cluster-20.gif"));
    entityRotClusterClosed = new ImageIcon(getClass().getResource("/cluster-20.gif"));
    entityRotClusterReadOnlyOpen = new ImageIcon(getClass().getResource("/ro-cluster-20.gif"));
    entityRotClusterReadOnlyClosed = new ImageIcon(getClass().getResource("/ro-cluster-20.gif"));

    folderRotGroupOpen  = new ImageIcon(getClass().getResource("/folderopend.gif"));
    folderRotGroupClosed = new ImageIcon(getClass().getResource("/folderclosed.gif"));
    
    folderRotClusterOpen  = new ImageIcon(getClass().getResource("/folderopend.gif"));
    folderRotClusterClosed = new ImageIcon(getClass().getResource("/folderclosed.gif"));

    folderRotOpen  = new ImageIcon(getClass().getResource("/folderopend.gif"));
    folderRotClosed = new ImageIcon(getClass().getResource("/folderclosed.gif"));
    
    entityQryGroupOpen   = new ImageIcon(getClass().getResource("/query-group-20.gif"));
    entityQryGroupClosed = new ImageIcon(getClass().getResource("/query-group-20.gif"));
    entityQryGroupReadOnlyOpen = new ImageIcon(getClass().getResource("/ro-query-group-20.gif"));
    entityQryGroupReadOnlyClosed = new ImageIcon(getClass().getResource("/ro-query-group-20.gif"));

    folderQryGroupOpen  = new ImageIcon(getClass().getResource("/folderopend.gif"));
    folderQryGroupClosed = new ImageIcon(getClass().getResource("/folderclosed.gif"));

    folderQueryOpen  = new ImageIcon(getClass().getResource("/folderopend.gif"));
    folderQueryClosed = new ImageIcon(getClass().getResource("/folderclosed.gif"));

    dummyOpen = new ImageIcon(getClass().getResource("/folderopend.gif"));	
    dummyClosed = new ImageIcon(getClass().getResource("/folderclosed.gif"));
  }
  
  /**
   * Sets the value of the current tree cell to value. If selected is true, the
   * cell will be drawn as if selected. If expanded is true the node is currently
   * expanded and if leaf is true the node represents a leaf, and if hasFocus is
   * true the node currently has the focus. tree is the JTree in which this cell
   * is to be rendered. row is the row index of the node being rendered.
   * The icon is chosen from the object type of the GUITreeNode.
   * It returns the default <B> JLabel </B> to use when painting the cell.
   * @param tree JTree  JTree.
   * @param value Object  GUITreeNode to be rendered.
   * @param sel boolean  Flag to determine if the node is selected.
   * @param expanded boolean  Flag to determine if the node is expanded.
   * @param leaf boolean  true if leaf node.
   * @param row int  index for the node.
   * @param hasFocus boolean  <EM> true </EM> if Tree has focus, else <EM> false </EM>.
   * @return Component  Self-reference.
   */
  @Override
  public Component getTreeCellRendererComponent(
    JTree tree, 
    Object value, 
    boolean sel,
    boolean expanded,
    boolean leaf,
    int row,
    boolean hasFocus ) 
    {
      // Runs first so the superclass sets the text, colors, selection state and its default icon;
      // the setIcon calls below must follow it or they would be overwritten.
      super.getTreeCellRendererComponent( tree, value, sel,expanded, leaf, row, hasFocus ) ;
      
      // Every node rendered here must be a GUITreeNode with a non-null object type, because both
      // the cast and the equals calls below depend on it.
      GUITreeNode treeNode = (GUITreeNode)value;
      String objectType = treeNode.getObjectType();

      // Regarding the objectType, set the corresponding
      // ImageIcon for this kind of node
  
      if (objectType.equals("PWH_M_ZOS_E") || objectType.equals("PWH_M_UWO_E"))
      {
        // Expanded nodes get the open variant, but since both PWH icons hold the same image the
        // branch has no visible effect.
        if(expanded)
        {
          setIcon(this.entityPwhOpen);
        }
        else
        {
          setIcon(this.entityPwhClosed);
        }
      }
      else if (objectType.equals("CONF_PG_F"))
      {
        if(expanded)
        {
          setIcon(this.folderProcessGroupOpen);
        }
        else
        {
          setIcon(this.folderProcessGroupClosed);
        }
      }
      else if (objectType.equals("CONF_PG_E"))
      {
        if(expanded)
        {
          // A CONF_PG_E node shows the plain process group image; its read-only twin CONF_PG_E_RO
          // is handled by the next branch with the ro- image.
          setIcon(this.entityProcessGroupOpen);
        }
        else
        {
          setIcon(this.entityProcessGroupClosed);
        }
      } 
      else if (objectType.equals("CONF_PG_E_RO"))
      {
        if(expanded)
        {
          setIcon(this.entityProcessGroupReadOnlyOpen);
        }
        else
        {
          setIcon(this.entityProcessGroupReadOnlyClosed);
        }
      }  
      else if (objectType.equals("CONF_P_F") || objectType.equals("CONF_P_F_RO"))
      {
        // CONF_P_F_RO shares the plain folder icons; only entity types have distinct read-only
        // images.
        if(expanded)
        {
          setIcon(this.folderProcessOpen);
        }
        else
        {
          setIcon(this.folderProcessClosed);
        }
      }
      else if (objectType.equals("CONF_P_E"))
      {
        if(expanded)
        {
          setIcon(this.entityProcessOpen);
        }
        else
        {
          setIcon(this.entityProcessClosed);
        }
      }  
      else if (objectType.equals("CONF_P_E_RO"))
      {
        if(expanded)
        {
          setIcon(this.entityProcessReadOnlyOpen);
        }
        else
        {
          setIcon(this.entityProcessReadOnlyClosed);
        }
      }  
      else if (objectType.equals("CONF_S_F") || objectType.equals("CONF_S_F_RO"))
      {
        // Step folders switch on sel, not expanded: a selected CONF_S_F node shows the open folder
        // even while collapsed, and an expanded but unselected one shows the closed folder.
        if(sel)
        {
          setIcon(this.folderStepOpen);
        }
        else
        {
          setIcon(this.folderStepClosed);
        }
      }
      else if (objectType.equals("LOG_PE_F"))
      {
        // Uses the same selection-based choice as the step folder.
        if(sel)
        {
          setIcon(this.folderProcessExecutionOpen);
        }
        else
        {
          setIcon(this.folderProcessExecutionClosed);
        }
      }
      else if (objectType.equals("ROT_RG_F"))
      {
        if(expanded)
        {
          setIcon(this.folderRotGroupOpen);
        }
        else
        {
          setIcon(this.folderRotGroupClosed);
        }
      }
      else if (objectType.equals("ROT_RG_E"))
      {
        if(expanded)
        {
          setIcon(this.entityRotGroupOpen);
        }
        else
        {
          setIcon(this.entityRotGroupClosed);
        }
      } 
      else if (objectType.equals("ROT_RG_E_RO"))
      {
        if(expanded)
        {
          setIcon(this.entityRotGroupReadOnlyOpen);
        }
        else
        {
          setIcon(this.entityRotGroupReadOnlyClosed);
        }
      } 
      else if (objectType.equals("ROT_RC_F") || objectType.equals("ROT_RC_F_RO"))
      {
        // ROT_RC_F_RO shares the plain cluster folder icons, as with the other read-only folder
        // types.
        if(expanded)
        {
          setIcon(this.folderRotClusterOpen);
        }
        else
        {
          setIcon(this.folderRotClusterClosed);
        }
      }
      else if (objectType.equals("ROT_RC_E"))
      {
        if(expanded)
        {
          setIcon(this.entityRotClusterOpen);
        }
        else
        {
          setIcon(this.entityRotClusterClosed);
        }
      }
      else if (objectType.equals("ROT_RC_E_RO"))
      {
        if(expanded)
        {
          setIcon(this.entityRotClusterReadOnlyOpen);
        }
        else
        {
          setIcon(this.entityRotClusterReadOnlyClosed);
        }
      }
      else if (objectType.equals("ROT_RR_F") || objectType.equals("ROT_RR_F_RO"))
      {
        // Selection decides the image for ROT_RR_F and ROT_RR_F_RO, as with step folders.
        if(sel)
        {
          setIcon(this.folderRotOpen);
        }
        else
        {
          setIcon(this.folderRotClosed);
        }
      }
      else if (objectType.equals("QRY_QG_F"))
      {
        if(expanded)
        {
          setIcon(this.folderQryGroupOpen);
        }
        else
        {
          setIcon(this.folderQryGroupClosed);
        }
      }
      else if (objectType.equals("QRY_QG_E"))
      {
        if(expanded)
        {
          setIcon(this.entityQryGroupOpen);
        }
        else
        {
          setIcon(this.entityQryGroupClosed);
        }
      }
      else if (objectType.equals("QRY_QG_E_RO"))
      {
        if(expanded)
        {
          setIcon(this.entityQryGroupReadOnlyOpen);
        }
        else
        {
          setIcon(this.entityQryGroupReadOnlyClosed);
        }
      }
      else if (objectType.equals("QRY_Q_F") || objectType.equals("QRY_Q_F_RO"))
      {
        // QRY_Q_F and QRY_Q_F_RO likewise pick their image by selection.
        if(sel)
        {
          setIcon(this.folderQueryOpen);
        }
        else
        {
          setIcon(this.folderQueryClosed);
        }
      }
  
      else
      {
        // Any other type string, including a misspelled one, lands here and gets the generic
        // folder pair, chosen by expansion; after this the border is reset on every call, so each
        // row is 4 pixels taller than its label content.
        if (expanded) 
        {
          setIcon(this.dummyOpen);
        } 
        else {
          
          setIcon(this.dummyClosed);
        }	
      } 

      // Set the empty border
      
      this.setBorder(new EmptyBorder(2, 0, 2, 0));
      
      // Return itself (this class is a subclass of DefaultTreeCellRenderer)
      
      return(this);
    }
	  
  }
