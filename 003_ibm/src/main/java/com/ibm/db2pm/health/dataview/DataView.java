/*
 * Swing panel that shows a stream of DataSnapshot objects as a chart, a legend and a tabular
 * report, either as one chart or as a group view with one chart per member placed side by side.
 * Data arrives through addSnapshotData, setSnapshotData or, in history mode, setHistoryData. Each
 * of these cleans, sorts and pads the list, picks a scroll position and hands a window of it to
 * the chart and report. m_bufferData holds the live data and m_displayData is what is shown; they
 * are the same list unless the view is frozen or in history mode. A single inner EventListener
 * sends scroll, zoom, button, member-list and chart mouse events back into these methods.
 * HTMLExporter writes the current view as an HTML page with PNG images beside it.
 */
package com.ibm.db2pm.health.dataview;

import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.charts.ScaledChartBase;
import com.ibm.db2pm.health.controller.HistoryDataConsumer;
import com.ibm.db2pm.health.controller.SnapshotDataConsumer;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.color.SystemColorManager;
import com.ibm.db2pm.services.swing.image.PNGEncoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The class shows the passed data
 * 
 */
public class DataView extends JPanel implements SnapshotDataConsumer, HistoryDataConsumer
{
	/**
	 * One shared instance, created by getEventListener, serves the buttons, scroll bar, charts and
	 * member list, so every handler first checks the event source and ignores sources it does not
	 * handle.
	 */
	private class EventListener extends MouseAdapter implements java.awt.event.ActionListener, 
	java.awt.event.AdjustmentListener,
	ChangeListener
	{
		/**
		 * Handles only the single-chart position scroller, and only for scaled charts. It moves
		 * the chart and report window to the new first snapshot. Comparing with m_scrollPos skips
		 * the work when the value is unchanged, for example when adjustScrollBarAndZoom resets the
		 * scroller to the current position.
		 */
		public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e)
		{		
			if ( e.getSource() != getPositionScroller() ) return;
			if ( !(getChart() instanceof ScaledChartBase) ) return;
			ScaledChartBase scb = (ScaledChartBase )getChart();
			if ( e.getValue() == m_scrollPos ) return;
			m_scrollPos = e.getValue();
			// The window width is the chart's current snapshot capacity: with 100 entries,
			// capacity 20 and scroller value 30, the chart shows entries 30 to 49.
			getChart().setSnapshotData( m_displayData, m_scrollPos, scb.getMaximumSnapshotCount() );
			provideReportData( m_scrollPos );
			repaint();
		}
		/**
		 * Invoked when an action occurs. Used to enlarge or shrink the chart. The
		 * action listener is inactive, if no scaled chart is shown.
		 * @param e java.awt.event.ActionEvent
		 */
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			// handled only guards the command-string branch below. The group buttons leave it
			// false, so their events also reach that check, which acts only on commands starting
			// with groupmemberlist.
			boolean handled = false;
			if ( e.getSource() == getReportButton() )
			{
				showReport( !isReportVisible() );
				handled = true;
			}
			else if ( e.getSource() == getLegendButton() )
			{
				showLegend( !isLegendVisible() );
				handled = true;
			}
			else if ( e.getSource() == getGroupMemberButton() )
			{
				showGroupMemberList( !isGroupMemberListVisible() );
			}
			else if ( e.getSource() == getGroupLegendButton() )
			{
				showGroupLegend( !isGroupLegendVisible() );
			}
			else if ( getChart() instanceof ScaledChartBase )
			{
				ScaledChartBase scb = (ScaledChartBase)getChart();
				
				// Zoom in adds one to the configured number of shown snapshots and zoom out
				// subtracts one; the bounds are kept only by the buttons' enabled state set in
				// adjustScrollBarAndZoom.
				if (e.getSource() == scb.getZoomInButton() ||
					e.getSource() == scb.getZoomOutButton() )
				{
					handled = true;
					
					if ( e.getSource() == scb.getZoomInButton() )
						getConfiguration().setShowSnapshots( getConfiguration().getShowSnapshots()+1);
					else if ( e.getSource() == scb.getZoomOutButton() )
						getConfiguration().setShowSnapshots( getConfiguration().getShowSnapshots()-1);
					// remapData(false) keeps the current scroll position but clamps it so the
					// window still fits the new capacity, and the scroller range is then
					// recomputed for that capacity.
					remapData( false );
					adjustScrollBarAndZoom();
					
					// Other listeners are told asynchronously that this chart's shown snapshot
					// count changed.
					com.ibm.db2pm.services.message.CentralMessageBroker.deliverAsyncSwingMessage(
						new com.ibm.db2pm.services.message.Message( "SYSTEMHEALTH", getChart(), "SHOWSNAPSHOTCOUNT"));
				}
			}
			if (!handled)
			{
				String command = e.getActionCommand();
				if (command == null)
				{
					return;
				}
				// Commands from the popup menu built in mouseClicked. They act on the group chart
				// whose name equals the text of the selected list entry; the menu is shown only
				// when an entry is selected and a matching chart exists.
				if (command.startsWith("groupmemberlist."))
				{
					JCheckBox selBox = (JCheckBox) getGroupMemberList().getSelectedValue();
					String selected = selBox.getText();
					GroupViewChart found = null;
					for (Iterator i=getGroupCharts().iterator(); i.hasNext();)
					{
						GroupViewChart gvc = (GroupViewChart) i.next();
						if (gvc.toString().equals(selected))
						{
							found = gvc;
							break;
						}
					}
					if (found != null)
					{
						// Each move reorders getGroupCharts and relays out the container, then the
						// member list is rebuilt so its order follows the charts.
						if (command.equals("groupmemberlist.mostleft"))
						{
							while (!found.isMostLeft()) found.moveLeft();
							updateGroupMemberList();
							return;
						}
						if (command.equals("groupmemberlist.mostright"))
						{
							while (!found.isMostRight()) found.moveRight();
							updateGroupMemberList();
							return;
						}
						if (command.equals("groupmemberlist.left"))
						{
							found.moveLeft();
							updateGroupMemberList();
							return;
						}
						if (command.equals("groupmemberlist.right"))
						{
							found.moveRight();
							updateGroupMemberList();
							return;
						}
						if (command.equals("groupmemberlist.showhide"))
						{
							// Showing or hiding updates only the selected check box instead of
							// rebuilding the list, so the selection and scroll position of the
							// list stay put.
							found.setCurrentlyVisible(!found.isCurrentlyVisible());
							selBox.setSelected(found.isCurrentlyVisible());
							return;
						}
					}
					return;
				}
			}
		}
		/**
		 * Runs when check marks in the member list change. It copies each entry's checked state to
		 * the chart with the same name and relays out at most once. updateGroupMemberList detaches
		 * this listener while rebuilding, so check marks it sets do not come back through here.
		 */
		public void stateChanged(ChangeEvent evt)
		{
			if (evt.getSource() == getGroupMemberList())
			{
				boolean needsRelayout = false;
				for (int i=0; i<getGroupCharts().size(); i++)
				{
					GroupViewChart gvc = (GroupViewChart)getGroupCharts().get(i);
					boolean vis = getGroupMemberList().isItemSelected(gvc.toString());
					if (vis != gvc.isCurrentlyVisible())
					{
						gvc.setCurrentlyVisible(vis);
						needsRelayout = true;
					}
				}
				if (needsRelayout)
				{
					// No chart needs to be scrolled into view here, so null is passed as the start
					// chart.
					getGroupChartContainer().layoutComponents(null);
				}
				return;
			}
		}
		/**
		 * A right click on the member list opens a context menu for the selected member; clicks on
		 * the main chart or any group chart are passed to the registered chart listeners.
		 */
		public void mouseClicked(MouseEvent evt)
		{
			if (evt.getSource() == getGroupMemberList())
			{
				if ((evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)
				{
					Object selected = getGroupMemberList().getSelectedValue();
					if (selected != null)
					{
						String selName = ((JCheckBox)selected).getText();
						GroupViewChart found = null;
						// The menu items are created before the search, but the menu is filled and
						// shown only when a chart with the selected name exists.
						JPopupMenu pmenu = new JPopupMenu();
						JMenuItem moveLeft = new JMenuItem();
						JMenuItem moveRight = new JMenuItem();
						JMenuItem moveMostLeft = new JMenuItem();
						JMenuItem moveMostRight = new JMenuItem();
						JMenuItem showHide = new JMenuItem();
						for (Iterator i=getGroupCharts().iterator(); i.hasNext();)
						{
							GroupViewChart gvc = (GroupViewChart) i.next();
							if (gvc.toString().equals(selName))
							{
								found = gvc;
								break;
							}
						}
						if (found != null)
						{
							moveLeft.setText(MessageFormat.format(resNLSB1.getString("GRAPH_DVGRPMOVEONELEFT"), 
									   new Object[] { selName }));
							moveLeft.setActionCommand("groupmemberlist.left");
							moveLeft.addActionListener(this);
							// Moves are disabled for hidden charts and at the end of the visible
							// order, since isMostLeft and isMostRight consider only visible
							// charts.
							moveLeft.setEnabled(!found.isMostLeft() && found.isCurrentlyVisible());
							
							moveRight.setText(MessageFormat.format(resNLSB1.getString("GRAPH_DVGRPMOVEONERIGHT"), 
									   new Object[] { selName }));
							moveRight.setActionCommand("groupmemberlist.right");
							moveRight.addActionListener(this);
							moveRight.setEnabled(!found.isMostRight() && found.isCurrentlyVisible());
							
							moveMostLeft.setText(MessageFormat.format(resNLSB1.getString("GRAPH_DVGRPMOVEMOSTLEFT"), 
									   new Object[] { selName }));
							moveMostLeft.setActionCommand("groupmemberlist.mostleft");
							moveMostLeft.addActionListener(this);
							moveMostLeft.setEnabled(!found.isMostLeft() && found.isCurrentlyVisible());
							
							moveMostRight.setText(MessageFormat.format(resNLSB1.getString("GRAPH_DVGRPMOVEMOSTRIGHT"), 
									   new Object[] { selName }));
							moveMostRight.setActionCommand("groupmemberlist.mostright");
							moveMostRight.addActionListener(this);
							moveMostRight.setEnabled(!found.isMostRight() && found.isCurrentlyVisible());
							
							// The single toggle item reads hide or show depending on the chart's
							// current state; its text is formatted with the member name.
							showHide.setText(MessageFormat.format(found.isCurrentlyVisible()?
										   resNLSB1.getString("GRAPH_DVGRPHIDE"):
										   resNLSB1.getString("GRAPH_DVGRPSHOW"),
									   new Object[] { selName }));
							showHide.setActionCommand("groupmemberlist.showhide");
							showHide.addActionListener(this);
							
							pmenu.add(moveLeft);
							pmenu.add(moveRight);
							pmenu.addSeparator();
							// The jump-to-end items appear only with three or more charts, because
							// with two charts a single move already reaches the end.
							if (getGroupCharts().size()>2)
							{
								pmenu.add(moveMostLeft);
								pmenu.add(moveMostRight);
								pmenu.addSeparator();
							}
							pmenu.add(showHide);
							pmenu.show(getGroupMemberList(), evt.getX(), evt.getY());	
						}
						return;
					}
				}
			}
			else if (evt.getSource() instanceof ChartBase && m_chartListeners != null)
			{
				// Chart events go to every registered listener in registration order; with no
				// listener list nothing is forwarded.
				for (Iterator it = m_chartListeners.iterator(); it.hasNext(); )
					((java.awt.event.MouseListener )it.next()).mouseClicked( evt );
				return;
			}
		}
		/**
		 * The remaining mouse handlers forward chart events the same way as mouseClicked and
		 * ignore events from any other source.
		 */
		public void mouseEntered(MouseEvent evt)
		{
			if (evt.getSource() instanceof ChartBase && m_chartListeners != null)
			{
				for (Iterator it = m_chartListeners.iterator(); it.hasNext(); )
					((java.awt.event.MouseListener )it.next()).mouseEntered( evt );
				return;
			}
		}
		public void mouseExited(MouseEvent evt)
		{
			if (evt.getSource() instanceof ChartBase && m_chartListeners != null)
			{
				for (Iterator it = m_chartListeners.iterator(); it.hasNext(); )
					((java.awt.event.MouseListener )it.next()).mouseExited( evt );
				return;
			}
		}
		public void mousePressed(MouseEvent evt)
		{
			if (evt.getSource() instanceof ChartBase && m_chartListeners != null)
			{
				for (Iterator it = m_chartListeners.iterator(); it.hasNext(); )
					((java.awt.event.MouseListener )it.next()).mousePressed( evt );
				return;
			}
		}
		public void mouseReleased(MouseEvent evt)
		{
			if (evt.getSource() instanceof ChartBase && m_chartListeners != null)
			{
				for (Iterator it = m_chartListeners.iterator(); it.hasNext(); )
					((java.awt.event.MouseListener )it.next()).mouseReleased( evt );
				return;
			}
		}
	}

	/**
	 * Writes an HTML page for the current view. Chart and legend images are written as PNG files
	 * into the page's directory, named after the page file, and referenced by relative name so the
	 * page and images must stay together.
	 */
	private class HTMLExporter
	{
		/**
		 * Background colors for the header row, the first (label) column and the two alternating
		 * data rows of the report table.
		 */
		private static final String HTML_BG_ROW_HEADER = "#999999";
		private static final String HTML_BG_COL_HEADER = "#cccccc";
		private static final String HTML_BG_ROW = "#ffffff";
		private static final String HTML_BG_ROW_ALT = "#ffffa1";

		/**
		 * Pixel width used for both the rendered images and the HTML tables, so images and tables
		 * line up on the page.
		 */
		private static final int HTML_WIDTH = 645;
		
		private static final double RATIO = 1.0;
		
		/**
		 * Renders the legend off screen at HTML_WIDTH and encodes it as PNG. The stream is closed
		 * in finally even when encoding fails, and the IOException reaches the caller.
		 */
		private void exportLegendTo(File pngFile) throws IOException
		{
			// generate and save the legend bitmap.
			FileOutputStream legendPNG = new FileOutputStream( pngFile );
			try
			{

			java.awt.image.BufferedImage legendImg = getLegend().renderOfflineImage(HTML_WIDTH);
			PNGEncoder encoder = new PNGEncoder( legendImg );
			encoder.encode( legendPNG );
			}
			finally
			{
			legendPNG.close();
			}			
		}
		
		/**
		 * Same as exportLegendTo but for the main chart, rendered as a square of HTML_WIDTH by
		 * HTML_WIDTH pixels.
		 */
		private void exportChartTo(File pngFile) throws IOException
		{
			FileOutputStream chartPNG = new FileOutputStream( pngFile );
			try
			{
			
			java.awt.image.BufferedImage chartImg = getChart().renderOfflineImage(HTML_WIDTH, HTML_WIDTH );
			PNGEncoder encoder = new PNGEncoder( chartImg );
			encoder.encode( chartPNG );
			}
			finally
			{
			chartPNG.close();
			}			
		}

		/**
		 * Picks the page layout by the current mode; bFlipReportTable only matters for the
		 * single-chart page. I/O errors are caught and printed inside the page writers, so this
		 * method returns normally either way.
		 */
		public void createHTML(File file, boolean bFlipReportTable, boolean bDeleteOnExit)
		{
			if (isGroupView())
			{
				createGroupViewHTML(file, bDeleteOnExit);
			}
			else
			{
				createMemberViewHTML(file, bFlipReportTable, bDeleteOnExit);
			}
		}
		
		private void createMemberViewHTML(File file, boolean bFlipReportTable, boolean bDeleteOnExit)
		{
			try
			{
				
				// Create a writer for the html output
				FileOutputStream fileOut = new FileOutputStream( file );
				// The writer uses UTF-8 to match the charset declared in the page's META tag.
				java.io.OutputStreamWriter html = new java.io.OutputStreamWriter( fileOut, "UTF8" );

				//create the chart and legend files
				String strFileName = file.getName();
				
				try
				{
				// For a page named report.html the images become report.html_chart.png and
				// report.html_legend.png in the same directory.
				String strChartFile = strFileName + "_" + "chart.png";
				String strLegendFile = strFileName + "_" + "legend.png";
				
				String ls = System.getProperty( "line.separator", "\n" );	
				
				File chartFile = new File( file.getParent(), strChartFile );
				File legendFile = new File( file.getParent(), strLegendFile );

				// The report table has its header in row 0 and row labels in column 0, which is
				// how the table code below reads it.
				String[][] table = getReport().getStringTable();
				String title = getConfiguration().toString();

				// add the cluster value to the title, if available
				if ( getConfiguration().getSelected() == 91 &&
						getConfiguration().getCollection().getSelected() == 80 )
				{
					// For one specific selection combination the single repetition's cluster value
					// is appended in parentheses, unless it is null, the title is blank, or the
					// title already ends with a closing parenthesis.
					String clusterValue = getConfiguration().getCollection().getSingleRepetition().getClusterValue();
					if ( clusterValue != null && !title.trim().endsWith( ")" ) &&
							title.trim().length() > 0 )
					{
						title += " (" + clusterValue + ")";
					}
				}
				// A prefix set through setPrintTitlePrefix is placed before the title, separated
				// by a dash.
				if ( m_printTitlePrefix != null )
				{
					title = m_printTitlePrefix + " - " + title;
				}
								
				// Transposes the table so element [r][c] moves to [c][r]; a 3 by 5 table becomes 5
				// by 3. It reads table[0].length, so the report must have at least one row.
				if ( bFlipReportTable )
				{
					// transpose the table because we want the time line in columns
					String[][] flipTable = new String[table[0].length][table.length];
					// flip table
					for( int nRow=0; nRow<flipTable.length;nRow++ )
						for( int nColumn=0; nColumn<flipTable[0].length; nColumn++)
							flipTable[nRow][nColumn] = table[nColumn][nRow];
					// From here on the header row and label column refer to the transposed table.
					table = flipTable;	
				}
				
				// Removal at JVM exit is registered before the images are written, so they are
				// removed later even if writing the page fails.
				if ( bDeleteOnExit )
				{
					legendFile.deleteOnExit();
					chartFile.deleteOnExit();
				}
				
				exportChartTo(chartFile);						
				exportLegendTo(legendFile);
				
				
				
				// format and export the html page
								
				html.write ( "<html>"+ls);	
				html.write ( "<HEAD>"+ls);				
				html.write ("<META http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">"+ls);
				html.write ("<META http-equiv=\"Content-Style-Type\" content=\"text/css\">"+ls);
				html.write ("<style type=\"text/css\">"+ls);
				html.write ("<!--"+ls);
				html.write("H1,H2,H3,H4,TD,TH {font-family:Arial,Verdana,MS Gothic;}" + ls);
				html.write("TD,TH {font-size:10pt;vertical-align:top;}" + ls);
				html.write("TH {text-align:left;white-space:nowrap;background-color:#CCCCCC;font-style:bold;width=20;}" + ls);
				html.write ("-->"+ls);
				html.write ("</style>"+ls);
				html.write ("<title>"+getConfiguration().getName()+"</title></head><body>"+ls);
				
				

				// draw the title
				html.write ("<table width="+HTML_WIDTH+"><tr><td bgcolor=#cccccc><b>" + title + "</b></td></tr></table>"+ls);
				html.write ("<hr>"+ls);
				
				// draw the diagram and the legend

				html.write ("<table width="+HTML_WIDTH+" border=1 cellspacing=0 cellpadding=0>"+ls);
				html.write ("<tr>"+ls);
				html.write ("<td><img src=\"" + strChartFile + "\"></td>"+ls);
				html.write ("</tr>"+ls);

				// Adds a row with the time of the first shown snapshot and, if found, of the last
				// shown snapshot that carries a Calendar time.
				if ( m_displayData != null )
				{
					// add a row with the time range of the selected shown
					java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" );
					StringBuffer timeRange = new StringBuffer();
					// Guards against a scroll position past the end of the list.
					if ( m_displayData.size() > m_scrollPos )
					{
						DataSnapshot snapshot = (DataSnapshot)m_displayData.get( m_scrollPos );
						if ( snapshot != null && snapshot.getTimeObject() instanceof java.util.Calendar )
						{
							// extract the time of the first record
							timeRange.append( sdf.format( ((java.util.Calendar )snapshot.getTimeObject()).getTime() ) );
						}
						// Searches backwards from the last index of the shown window to skip
						// padding nulls. With m_scrollPos 10, 20 configured snapshots and 25
						// entries it starts at min(30, 25) - 1 = 24 and stops before index 10,
						// which was already used for the start time.
						for( int i=java.lang.Math.min(m_scrollPos+getConfiguration().getShowSnapshots(), m_displayData.size())-1; i>m_scrollPos; i-- )
						{
							snapshot = (DataSnapshot)m_displayData.get( i );
							if ( snapshot != null && snapshot.getTimeObject() instanceof java.util.Calendar )
							{
								// extract the time of the last record
								timeRange.append( " - " );
								timeRange.append( sdf.format( ((java.util.Calendar )snapshot.getTimeObject()).getTime() ) );
								break;
							}
						}
					}		
					// The row is left out entirely when no shown snapshot carries a Calendar time.
					if ( timeRange.length() > 0 )
					{
						html.write ("<tr align=\"center\">"+ls);
						html.write("<td>");
						html.write(timeRange.toString());
						html.write("</td>");
						html.write ("</tr>"+ls);
					}
				}						
				
				html.write ("<tr>"+ls);
				html.write ("<td><img src=\"" + strLegendFile + "\"></td>"+ls);
				html.write ("</tr>"+ls);
				
				// finalize the image table
				
				html.write ("</table>"+ls);
					
				
				// render the second table

				html.write ("<hr>"+ls);
				html.write ("<table width="+HTML_WIDTH+" border=1 cellspacing=0 cellpadding=0>"+ls);
														
				html.write("<tr><td>"+ls);							
				html.write("<table width="+HTML_WIDTH+" border=0 cellspacing=1 cellpadding=0>"+ls);	
				html.write(ls);
				
				// create the table header					
				html.write ("<tr>"+ls);					

				// Header cells come from row 0 of the possibly transposed table.
				for( int nColumn=0; nColumn<table[0].length; nColumn++)
				{
					html.write ("<td align=center bgcolor="+ HTML_BG_ROW_HEADER + " ><font size=-1><b>" + table[0][ nColumn ] + "</b></font></td>"+ls);
				}
				html.write ("</tr>"+ls);

				// now create the table rows
				for (int nRow=1; nRow<table.length; nRow++)
				{
					html.write ("<tr>"+ls);
					// Column 0 of each data row is the row label, drawn on the label-column
					// background.
					html.write ("<td align=left bgcolor="+ HTML_BG_COL_HEADER + " ><font size=-1>" + table[nRow][ 0 ] + "</font></td>"+ls);
					for( int nColumn=1; nColumn<table[0].length; nColumn++)
					{
						// Odd rows use HTML_BG_ROW and even rows HTML_BG_ROW_ALT: row 1 is white,
						// row 2 the alternate color, row 3 white again.
						String strBackgroundColor = (nRow%2)>0?HTML_BG_ROW:HTML_BG_ROW_ALT;
						html.write ("<td align=right bgcolor=" + strBackgroundColor + " ><font size=-1>" + table[nRow][ nColumn ] + "</font></td>"+ls);
					}
					html.write ("</tr>"+ls);
				}
				html.write ("</table>"+ls);
				html.write ("</td></tr>"+ls);
				html.write ("</table>"+ls);
							
				// close the page
				html.write ("</body>"+ls);
				html.write ("</html>"+ls);
								
				}
				finally
				{
				// terminate and return
				html.close();
				// Closing the writer flushes its buffered text and closes the underlying stream as
				// well.
				fileOut.close();
				}
			}
			catch (IOException e)
			{
				// Errors are printed and not rethrown, so a partly written page or image may
				// remain on disk.
				e.printStackTrace ();
			}			
		}
		
		/**
		 * Writes one image per visible group chart, stacked in one column with the member name
		 * above each, followed by the shared legend. There is no report table on this page.
		 */
		private void createGroupViewHTML(File file, boolean bDeleteOnExit)
		{
			try
			{
				
				// Create a writer for the html output
				FileOutputStream fileOut = new FileOutputStream( file );
				java.io.OutputStreamWriter html = new java.io.OutputStreamWriter( fileOut, "UTF8" );

				//create the chart and legend files
				String strFileName = file.getName();
				
				String strLegendFile = strFileName + "_" + "legend.png";
				
				String ls = System.getProperty( "line.separator", "\n" );	
				
				File legendFile = new File( file.getParent(), strLegendFile );

				try
				{
				// The page title uses the configuration name, while the heading row below uses the
				// configuration's string form.
				String title = getConfiguration().getName();
				if ( bDeleteOnExit )
				{
					legendFile.deleteOnExit();
				}
				exportLegendTo(legendFile);
				
				if ( m_printTitlePrefix != null )
				{
					title = m_printTitlePrefix + " - " + title;
				}
								
				html.write ("<html><head><META http-equiv=\"Content-Style-Type\" content=\"text/css;charset=UTF-8\">"+ls);
				html.write ("<title>"+title+"</title></head><body>"+ls);

				// draw the title
				html.write ("<table width="+HTML_WIDTH+"><tr><td bgcolor=#cccccc><font face=Arial><b>" + getConfiguration().toString() + "</b></font></td></tr></table>"+ls);
				html.write ("<hr>"+ls);

				// draw the diagram and the legend
				html.write ("<table width="+HTML_WIDTH+" border=1 cellspacing=0 cellpadding=0>"+ls);
				for (int i=0; i<getGroupCharts().size(); i++)
				{
					GroupViewChart gvc = (GroupViewChart)getGroupCharts().get(i);
					if (gvc.isCurrentlyVisible())
					{
						// The index counts hidden charts too, so file numbers can skip: with the
						// second of three charts hidden the files end in chart_0.png and
						// chart_2.png.
						String strChartFile = strFileName + "_" + "chart_"+i+".png";
						File chartFile = new File( file.getParent(), strChartFile );
						FileOutputStream chartPNG = new FileOutputStream( chartFile );
						try
						{
						java.awt.image.BufferedImage chartImg = gvc.getChart().renderOfflineImage(HTML_WIDTH, HTML_WIDTH );
						PNGEncoder encoder = new PNGEncoder( chartImg );
						// Removal at exit is registered before encoding, so the image is scheduled
						// for removal even if encoding fails.
						if ( bDeleteOnExit )
						{
							chartFile.deleteOnExit();
						}
						encoder.encode( chartPNG );
						}
						finally
						{
						chartPNG.close();
						}			
						
						html.write("<tr align=\"center\">"+ls);
						html.write("<td><br><h4>" + gvc.toString() + "</h4>" + ls);
						html.write("<img src=\"" + strChartFile + "\"></td>" + ls);
						html.write("</tr>" + ls);
					}
				}
				html.write ("<tr>"+ls);
				html.write ("<td><img src=\"" + strLegendFile + "\"></td>"+ls);
				html.write ("</tr>"+ls);
				
				// finalize the image table
				html.write ("</table>"+ls);
						
				// close the page
				html.write ("</body>"+ls);
				html.write ("</html>"+ls);
								
				// terminate and return
				}
				finally
				{
				html.close();
				fileOut.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace ();
			}			
		}
	}
	
	/**
	 * Panel without a layout manager that places the visible group charts side by side and scrolls
	 * them horizontally with its own scroll bar. It relays out on every resize and on every scroll
	 * bar change.
	 */
	private class GroupViewChartContainer extends JPanel implements ComponentListener, AdjustmentListener
	{
		private JScrollBar m_offsetScroller = null;
		public GroupViewChartContainer()
		{
			super();
			setName("Container for charts");
			// With no layout manager, all child bounds are set by layoutComponents.
			setLayout(null);
			setBackground(UIManager.getColor("window"));
			setOpaque(true);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			setVisible(true);
			add(getOffsetScroller());
			addComponentListener(this);
			layoutComponents(null);
		}
		/**
		 * Places visible charts from left to right, shifted left by the scroller offset. When
		 * start is given and visible, the scroller is moved so that chart begins at the left edge.
		 * Example: a 500 by 230 container, a 10-pixel scroller and 20-pixel labels give charts 220
		 * tall and 200 wide; three visible charts span x = 600.
		 */
		protected void layoutComponents(GroupViewChart start)
		{
			int chartHeight = getHeight() - getOffsetScroller().getHeight(); 
			int chartWidth = chartHeight, labelHeight = 0, x = 0, off = getOffsetScroller().getValue();
			int moveScroller = -1;
			
			for (Iterator i=getGroupCharts().iterator(); i.hasNext(); )
			{
				GroupViewChart gvc = (GroupViewChart)i.next();
				if (gvc.isCurrentlyVisible())
				{
					// Only visible charts count toward the tallest label, so hiding the member
					// with the tallest label can widen the others.
					labelHeight = Math.max(labelHeight, gvc.getLabelHeight());
				}
			}
			// Subtracting the label height makes the area below the label as wide as it is tall.
			chartWidth -= labelHeight;
			
			for (int chartIdx=0; chartIdx<getGroupCharts().size(); chartIdx++)
			{
				GroupViewChart gvc = (GroupViewChart)getGroupCharts().get(chartIdx);
				if (gvc.isCurrentlyVisible())
				{
					if (gvc == start) moveScroller = x;
					gvc.setBounds(x-off, 0, chartWidth, chartHeight);
					x += chartWidth;
				}
				// Hidden charts keep their old bounds but are switched off for Swing, so they take
				// no space in the row.
				gvc.setVisible(gvc.isCurrentlyVisible());
			}
			// The scroll bar spans the full width directly below the charts.
			getOffsetScroller().setBounds(0, chartHeight, getWidth(), getOffsetScroller().getHeight());
			
			// When all visible charts fit, the scroller is zeroed and disabled.
			if (x < getWidth())
			{
				getOffsetScroller().setValues(0, 0, 0, 0);
				getOffsetScroller().setEnabled(false);
			}
			else
			{
				// If the current offset would leave empty space on the right, for example after a
				// chart was hidden, the offset is pulled back to x minus the width.
				if (x-off < getWidth())
				{
					getOffsetScroller().setValue(x-getWidth());
				}
				// Extent is the visible width and maximum the total width: for x = 600 and width
				// 500 the value runs from 0 to 100. Changing the value fires
				// adjustmentValueChanged, which calls layoutComponents again with the new offset.
				getOffsetScroller().setValues(getOffsetScroller().getValue(), getWidth(), 0, x);
				// One block step is a third of the scrollable distance: (600 - 500) / 3 = 33
				// pixels.
				getOffsetScroller().setBlockIncrement((x-getWidth())/3);
				getOffsetScroller().setEnabled(true);
				if (moveScroller != -1)
				{
					// Scrolls so the start chart begins at the left edge; the nested layout
					// triggered by this change places the charts with the new offset.
					getOffsetScroller().setValue(moveScroller);
				}
			}
			// The preferred width is the total width of all visible charts.
			setPreferredSize(new Dimension(x, getHeight()));
			for (Iterator i=getGroupCharts().iterator(); i.hasNext(); )
			{
				GroupViewChart gvc = (GroupViewChart) i.next();
				if (gvc.isCurrentlyVisible())
				{
					gvc.revalidate();
					gvc.repaint();
				}
			}
		}
		/**
		 * Created on first use with this container as its adjustment listener, so each scroll
		 * relays out the charts.
		 */
		private JScrollBar getOffsetScroller()
		{
			if (m_offsetScroller == null)
			{
				m_offsetScroller = new JScrollBar();
				m_offsetScroller.setName("Chart scroller");
				m_offsetScroller.setOrientation(JScrollBar.HORIZONTAL);
				m_offsetScroller.setSize(10,10);
				m_offsetScroller.addAdjustmentListener(this);
			}
			return m_offsetScroller;
		}
		/**
		 * Resizing changes the chart height and therefore every chart's width, so the whole row is
		 * recomputed.
		 */
		public void componentResized(ComponentEvent evt)
		{
			layoutComponents(null);
		}
		public void componentShown(ComponentEvent evt) {}
		public void componentHidden(ComponentEvent evt) {}
		public void componentMoved(ComponentEvent evt) {}
		public void adjustmentValueChanged(AdjustmentEvent evt)
		{
			layoutComponents(null);
		}
	}
	
	/**
	 * One member's chart with a name label on top. Its position in getGroupCharts is its display
	 * order, and m_currentlyVisible, not Swing visibility, decides whether it is shown.
	 */
	private class GroupViewChart extends JPanel
	{
		/**
		 * Label that paints two small triangles at its right end, one pointing left and one right.
		 * Clicking one moves the chart one place in that direction; each triangle takes a
		 * different system color when the chart is already at that end of the visible order.
		 */
		private class MemberLabel extends JLabel implements MouseListener, MouseMotionListener
		{
			public MemberLabel(String text)
			{
				super(text);
				setName("Member Label for chart");
				setBackground(SystemColorManager.getInstance().getSystemColor(24));
				setOpaque(true);
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				addMouseListener(this);
				addMouseMotionListener(this);
			}
			protected void paintComponent(Graphics g)
			{
				super.paintComponent(g);
				// xl and xr are 15 and 10 pixels from the right edge, and h is the vertical middle
				// of the label.
				int xl = getWidth()-15, xr = getWidth()-10, y = getHeight(), h = y/2;
				
				g.setColor(getBackground());
				// The area under the triangles is cleared with the label background before
				// drawing.
				g.fillRect(xl-5, 0, xr+5, y);
				if (isMostLeft())
				{
					g.setColor(SystemColorManager.getInstance().getSystemColor(19));
				}
				else
				{
					g.setColor(SystemColorManager.getInstance().getSystemColor(13));
				}
				// Five vertical lines of shrinking height form the left triangle: at xl the line
				// spans h - 4 to h + 4, and at xl - 4 it is a single point, which is the tip.
				for (int i=0; i<5; i++)
				{
					g.drawLine(xl-i, h-(4-i), xl-i, h+(4-i));
				}
				if (isMostRight())
				{
					g.setColor(SystemColorManager.getInstance().getSystemColor(19));
				}
				else
				{
					g.setColor(SystemColorManager.getInstance().getSystemColor(13));
				}
				// The right triangle mirrors the left one, with its tip at xr + 4.
				for (int i=0; i<5; i++)
				{
					g.drawLine(xr+i, h-(4-i), xr+i, h+(4-i));
				}
				
			}
			public void mouseClicked(MouseEvent evt)
			{
				int xl = getWidth()-15, xr = getWidth()-10, y = getHeight(), h = y/2;
				
				// The click area is a little larger than a triangle: x from xl - 6 to xl and y
				// within 5 pixels of the middle.
				if (evt.getX() >= (xl-6) && evt.getX() <= xl && evt.getY() >= (h-5) && evt.getY() <= (h+5))
				{
					moveLeft();
					updateGroupMemberList();
				}
				else if (evt.getX() >= xr && evt.getX() <= (xr+6) && evt.getY() >= (h-5) && evt.getY() <= (h+5))
				{
					moveRight();
					updateGroupMemberList();
				}
			}
			public void mouseEntered(MouseEvent evt) {}
			public void mousePressed(MouseEvent evt) {}
			public void mouseReleased(MouseEvent evt) {}
			public void mouseExited(MouseEvent evt) {}
			/**
			 * The hand cursor appears only over a triangle whose move is possible, so the ends of
			 * the visible order keep the default cursor.
			 */
			public void mouseMoved(MouseEvent evt)
			{
				Cursor c = null;
				int xl = getWidth()-15, xr = getWidth()-10, y = getHeight(), h = y/2;
				
				if (evt.getX() >= (xl-6) && evt.getX() <= xl && evt.getY() >= (h-5) && evt.getY() <= (h+5) && !isMostLeft())
				{
					c = new Cursor(Cursor.HAND_CURSOR);
				}
				else if (evt.getX() >= xr && evt.getX() <= (xr+6) && evt.getY() >= (h-5) && evt.getY() <= (h+5) && !isMostRight())
				{
					c = new Cursor(Cursor.HAND_CURSOR);
				}
				if (c == null)
				{
					c = new Cursor(Cursor.DEFAULT_CURSOR);
				}
				setCursor(c);
			}
			public void mouseDragged(MouseEvent evt) {}
		}
		/**
		 * m_groupChart is replaced by reassignConfiguration; the label and member name stay the
		 * same for the lifetime of this chart.
		 */
		private ChartBase m_groupChart = null;
		private MemberLabel m_memberLabel = null;
		private String m_memberName = null;
		private DataViewConfiguration m_groupConfig = null;
		/**
		 * New group charts start as shown.
		 */
		private boolean m_currentlyVisible = true;
		
		public GroupViewChart(String member, DataViewConfiguration config)
		{
			m_memberName = member;
			m_groupConfig = config;
			initialize();
		}
		/**
		 * Swaps in a new chart built from newConfig. The shared listener is removed from the old
		 * chart before it is disposed, and added to the new one.
		 */
		public void reassignConfiguration(DataViewConfiguration newConfig)
		{
			m_groupConfig = newConfig;
			remove(m_groupChart);
			m_groupChart.removeMouseListener(getEventListener());
			m_groupChart.dispose();
			m_groupChart = ChartBase.createInstanceFor(m_groupConfig);
			// Group charts carry no zoom buttons, so they are removed from a scaled chart; only
			// the main chart's zoom is wired to the listener.
			if (m_groupChart instanceof ScaledChartBase)
			{
				ScaledChartBase scb = (ScaledChartBase) m_groupChart;
				scb.remove(scb.getZoomInButton());
				scb.remove(scb.getZoomOutButton());
			}
			m_groupChart.addMouseListener(getEventListener());
			add(m_groupChart, BorderLayout.CENTER);
		}
		private void initialize()
		{
			// The chart is created from the shared view configuration; member-specific data is
			// supplied later through filterDataSnapshot.
			m_groupChart = ChartBase.createInstanceFor(m_groupConfig);
			m_memberLabel = new MemberLabel(m_memberName);
			
			if (m_groupChart instanceof ScaledChartBase)
			{
				ScaledChartBase scb = (ScaledChartBase) m_groupChart;
				scb.remove(scb.getZoomInButton());
				scb.remove(scb.getZoomOutButton());
			}
			m_groupChart.addMouseListener(getEventListener());
			setLayout(new BorderLayout());
			add(m_memberLabel, BorderLayout.NORTH);
			add(m_groupChart, BorderLayout.CENTER);
		}
		/**
		 * Falls back to 10 only when no label exists; before the first layout a label's height can
		 * still be 0.
		 */
		protected int getLabelHeight()
		{
			return m_memberLabel != null?m_memberLabel.getHeight():10;
		}
		protected ChartBase getChart() { return m_groupChart; }
		/**
		 * Visible charts in their current display order, rebuilt on each call.
		 */
		private ArrayList getShowingCharts()
		{
			ArrayList ret = new ArrayList();
			for (int i=0; i<getGroupCharts().size(); i++)
			{
				GroupViewChart gvc = (GroupViewChart)getGroupCharts().get(i);
				if (gvc.isCurrentlyVisible())
				{
					ret.add(gvc);
				}
			}
			return ret;
		}
		/**
		 * Both end checks use only visible charts and return false when no chart is visible.
		 */
		protected boolean isMostLeft()
		{
			boolean ret = false;
			ArrayList charts = getShowingCharts();
			
			if (charts.size() > 0)
			{
				ret = (charts.get(0) == this);
			}
			return ret;
		}
		protected boolean isMostRight()
		{
			boolean ret = false;
			ArrayList charts = getShowingCharts();
			
			if (charts.size() > 0)
			{
				ret = (charts.get(charts.size()-1) == this);
			}
			return ret;
		}
		/**
		 * Removes this chart and reinserts it before the nearest visible chart to its left,
		 * skipping hidden ones. Example: [A, B, c(hidden), D] with D moving becomes [A, D, B, c].
		 * The loop starts at index 1, so the first chart does not move, and with no visible chart
		 * found the chart goes to the front.
		 */
		protected void moveLeft()
		{
			for (int i=1; i<getGroupCharts().size(); i++)
			{
				if (getGroupCharts().get(i) == this)
				{
					boolean added = false;
					getGroupCharts().remove(i);
					for (int j=i-1; j>0; j--)
					{
						GroupViewChart gvc = (GroupViewChart)getGroupCharts().get(j);
						if (gvc.isCurrentlyVisible())
						{
							getGroupCharts().add(j,this);
							added = true;
							break;
						}
					}
					if (!added)
					{
						getGroupCharts().add(0,this);
					}
					reLayoutParentContainer();
					return;
				}
			}
		}
		/**
		 * Removes this chart, steps over the chart that followed it, and inserts it before the
		 * next visible chart after that, or at the end if there is none. Example: [A, B, C] with A
		 * moving becomes [B, A, C]. The loop stops before the last index, so the last chart does
		 * not move.
		 */
		protected void moveRight()
		{
			for (int i=getGroupCharts().size()-2; i>=0; i--)
			{
				if (getGroupCharts().get(i) == this)
				{
					boolean added = false;
					getGroupCharts().remove(i);
					for (int j=i+1; j<getGroupCharts().size(); j++)
					{
						GroupViewChart gvc = (GroupViewChart)getGroupCharts().get(j);
						if (gvc.isCurrentlyVisible())
						{
							getGroupCharts().add(j,this);
							added = true;
							break;
						}
					}
					if (!added)
					{
						getGroupCharts().add(this);
					}
					reLayoutParentContainer();
					return;
				}
			}
		}
		public boolean isCurrentlyVisible()
		{
			return m_currentlyVisible;
		}
		/**
		 * Only a real change relays out the container, which also scrolls this chart into view.
		 */
		public void setCurrentlyVisible(boolean newVal)
		{
			if (newVal != m_currentlyVisible)
			{
				m_currentlyVisible = newVal;
				reLayoutParentContainer();
			}
		}
		/**
		 * Walks up the parents to the chart container and relays it out with this chart as the one
		 * to scroll to; nothing happens while the chart is not inside a container.
		 */
		private void reLayoutParentContainer()
		{
			Component p = getParent();
			
			while (p != null && !(p instanceof GroupViewChartContainer))
			{
				p = p.getParent();
			}
			if (p != null)
			{
				((GroupViewChartContainer)p).layoutComponents(this);
			}
		}
		/**
		 * The member name serves as the list entry text and as the lookup key used throughout the
		 * view.
		 */
		public String toString()
		{
			return m_memberName;
		}
	}

	// Keep up with the localized resources.
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle( "com.ibm.db2pm.services.nls.NLSB1");
	
	private DataViewConfiguration m_configuration = null;
	private SplitterPanel m_splitterPanel = null;
	private ChartBase m_chart = null;	
	private LegendDisplay m_legend = null;
	private ReportDisplay m_report = null;
	private JScrollPane m_spReport = null;
	private JButton m_legendButton = null;
	private JButton m_reportButton = null;
	private JPanel m_framePanel = null;
	private JPanel m_buttonPanel = null;
	private static ImageIcon m_upArrowIcon = null;
	private static ImageIcon m_downArrowIcon = null;
	private EventListener m_eventListener = null;
	/**
	 * List currently shown; it is the same object as m_bufferData unless the view is frozen or in
	 * history mode. It can hold trailing nulls that pad it up to the chart's capacity.
	 */
	protected ArrayList m_displayData = null;
	/**
	 * Live data, kept sorted, trimmed to the configured maximum and padded with nulls; null after
	 * clear or before the first snapshot arrives.
	 */
	private ArrayList m_bufferData = null;
	/**
	 * Index in m_displayData of the first snapshot shown by the chart and report.
	 */
	protected int m_scrollPos = 0;
	/**
	 * When true, new data keeps the view on the last page if it was there before.
	 */
	private boolean m_magneticScroll = true;
	private boolean m_bIsFrozen = false;
	private boolean m_bHistoryModeSelected = false;
	/**
	 * Extra column placed before the report window by provideReportData; null means none.
	 */
	private DataSnapshot m_leadingColumn = null;
	/**
	 * Delta length applied to the main chart and to every group chart, including ones created
	 * later.
	 */
	private int m_currentDeltaLength = 3600;
	private JScrollBar m_positionScroller = null;
	private boolean m_groupView = false;
	private SplitterPanel m_groupSplitter = null;
	/**
	 * Group charts in display order; rebuilt from m_allMembers when reset to null.
	 */
	private ArrayList m_groupCharts = null;
	private GroupViewChartContainer m_groupChartContainer = null;
	private LegendDisplay m_groupLegend = null;
	private com.ibm.db2pm.services.swing.list.CheckableList m_groupMemberList = null;
	private JButton m_groupLegendButton = null;
	private JButton m_groupMemberButton = null;
	private JPanel m_groupButtonPanel = null;
	private JPanel m_groupFramePanel = null;
	protected ArrayList m_chartListeners = null;
	/**
	 * Member names for the group view; m_memberOrder holds a preferred order applied on top of
	 * them.
	 */
	private String m_allMembers[] = null;
	private String m_memberOrder[] = null;
	protected String m_printTitlePrefix = null;
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	/**
	 * DataView - this is the default constructor.
	 * @param conf 
	 */
	public DataView(DataViewConfiguration conf)
	{
		// The configuration is checked before the UI is built because initialize and the chart
		// factory read it.
		super();
		if (conf == null) {
			throw new IllegalArgumentException( "The DataViewConfiguration can't be null" );
		}
		m_configuration = conf;
		initialize();
		
		COPYRIGHT.length();
	}
	
	/**
	 * DataView - this is the constructor for a group view.
	 * @param conf
	 * @param groupViewMembers
	 */
	public DataView(DataViewConfiguration conf, String[] groupViewMembers)
	{
		// Members are stored before initialize so group charts created on demand can see them; the
		// view still starts in single-chart mode until setGroupView(true).
		super();
		m_allMembers = groupViewMembers;
		if (conf == null)
		{
			throw new IllegalArgumentException( "The DataViewConfiguration can't be null" );
		}
		m_configuration = conf;
		initialize();
	}
	/**
	 * Add the passed chart listener.
	 * @param listener java.awt.event.MouseListener
	 */
	public void addChartListener( java.awt.event.MouseListener listener )
	{
		// The list is created on first use, and a listener already present is not added twice.
		if ( m_chartListeners == null )
		{
			m_chartListeners = new ArrayList();
		}

		if ( !m_chartListeners.contains( listener ) )
		{
			m_chartListeners.add( listener );
		}
	}

	/**
	 * Adds and shows the data snapshot immediately. If the display isn't positioned at the
	 * last snapshots ({@link #m_scrollPos} isn't 
	 * {@link #m_displayData}.size() - {@link com.ibm.db2pm.health.charts.ChartBase#getMaximumSnapshotCount()}), the data view display
	 * remains in the same snapshot state. Otherwise, the data view moves the current
	 * display to the last snapshot (if the magnet is on).
	 * 
	 * @param snapshot The snapshot to add
	 */
	public synchronized void addSnapshotData(DataSnapshot snapshot)
	{
		// The report's preferred size is recorded so its scroll pane is revalidated only if the
		// new data changed that size.
		Dimension	oldReportDimension = getReport().getPreferredSize();
		boolean 	added = false;
		boolean 	last = false; /* If this dataview displays the leading snapshot (if there are
								     more snapshots than the view can display at once) */
		
		if (snapshot == null) {
			throw new IllegalArgumentException( "The snapshot to add can't be null" );
		}
		
		// The thread check only writes a trace message; work done outside the event dispatch
		// thread still proceeds.
		if (javax.swing.SwingUtilities.isEventDispatchThread())
		{
			TraceRouter.println(TraceRouter.HEALTH,
								TraceRouter.TRACE,
								"DataView.addSnapshot data is within event dispatching thread");
		}
		else
		{
			TraceRouter.println(TraceRouter.HEALTH,
								TraceRouter.ERROR, 
								"DataView.addSnapshot data is OUTSIDE event dispatching thread!");
		}
		// First snapshot: a new buffer is created and shared as the shown list unless the view is
		// frozen or in history mode, and the new snapshot counts as the last one.
		if (m_bufferData == null) {
			m_bufferData = new ArrayList();
			if (!isFrozen() && !isHistoryModeSelected()) {
				m_displayData = m_bufferData;
			}
			m_bufferData.add( snapshot );
			added = true;
			last = true;
		}

		// Detects whether the view sat on the last page before this snapshot: with 50 entries and
		// capacity 20, position 30 matches, and the view follows the new data only if magnetic
		// scroll is on.
		if (m_scrollPos == m_displayData.size() - getChart().getMaximumSnapshotCount()) {
			last = hasMagneticScroll();
		}

		if (!added) m_bufferData.add( snapshot );

		// Padding nulls from earlier calls are removed before sorting and trimming.
		for (Iterator i = m_bufferData.iterator(); i.hasNext(); ) {
			Object obj = i.next();

			if (obj == null) i.remove();
		}

		// Sorting requires DataSnapshot to be Comparable; a snapshot added out of order lands in
		// its sorted place.
		java.util.Collections.sort( m_bufferData );

		// Entries are dropped from the front until the buffer fits the configured maximum.
		while (m_bufferData.size() > getConfiguration().getMaxSnapshots()) {
			m_bufferData.remove( 0 );
		}

		// The buffer is padded with nulls back up to the chart's capacity.
		while (m_bufferData.size() < getChart().getMaximumSnapshotCount()) {
			m_bufferData.add( null );
		}

		// In history mode only the buffer is updated; the display keeps the history data.
		if (!isHistoryModeSelected()) {
			if (last || isGroupView())
			{
				// Jumps to the last page: 51 entries with capacity 20 gives position 31, and fewer
				// entries than the capacity give 0.
				m_scrollPos = Math.max( 0, m_displayData.size()-getChart().getMaximumSnapshotCount() );
			}

			if (isGroupView())
			{
				// Each group chart gets its own per-member copy of the shown list, at the same
				// position as the main view.
				for (int chartIdx=0; chartIdx<getGroupCharts().size(); chartIdx++)
				{
					GroupViewChart gvc = (GroupViewChart)getGroupCharts().get(chartIdx);

					gvc.getChart().setSnapshotData(filterDataSnapshot(m_displayData, gvc.toString()), m_scrollPos, gvc.getChart().getMaximumSnapshotCount());
				}
			}
			else
			{
				provideReportData( m_scrollPos );
				// The chart gets its own copy of the list, while the report receives m_displayData
				// itself through provideReportData.
				getChart().setSnapshotData( new ArrayList( m_displayData ), m_scrollPos,
					getChart().getMaximumSnapshotCount() );
			}
			if (!oldReportDimension.equals(getReport().getPreferredSize())) getReportScrollPane().revalidate();
			repaint();
		}
		if (!isGroupView())
		{
			// The scroller is updated even in history mode; adjustScrollBarAndZoom then hides it.
			adjustScrollBarAndZoom();
		}
	}
	/**
	 * Change the states of scroll bar and zoom button (enabled/disabled)
	 * 
	 */
	protected void adjustScrollBarAndZoom() {
		// Example: 50 entries and capacity 20 give max 30, so the scroller runs over 0 to 50 with
		// extent 20 and value m_scrollPos. It is hidden when everything fits or in history mode.
		// The zoom limits are 4 to 99 shown snapshots.
		if (getChart() instanceof ScaledChartBase)
		{
			ScaledChartBase scb = (ScaledChartBase)getChart();
			
			int ext = scb.getMaximumSnapshotCount();
			int all = m_displayData != null ? m_displayData.size() : 0;
			int max =java.lang.Math.max( 0, all-ext );
			if ( max > 0 && !m_bHistoryModeSelected )
			{
				getPositionScroller().setVisible( true );
				getPositionScroller().setValues( m_scrollPos, ext, 0, max+ext );
			}
			else getPositionScroller().setVisible( false );
			scb.getZoomInButton().setEnabled( ext < 99 );				
			scb.getZoomOutButton().setEnabled( ext > 4 );
		}
	}
	
	/**
	 * Clears the display data (with all of its components).
	 * The display data can't be recreated.
	 */
	public void clear()
	{
		// Dropping the buffer makes the next addSnapshotData start a fresh list.
		m_bufferData = null;
		m_displayData = new ArrayList();
		m_scrollPos = 0;
		getReport().clear();
		getChart().clear();
		adjustScrollBarAndZoom();
		repaint();
	}	

	/**
	 * exports the chart to HTML file
	 * @param file the file to export
	 */
	public void exportToHTML( File file ) {
		// By default the images written next to the page are removed when the JVM exits.
		exportToHTML( file, true );
	}

	/**
	 * exports the chart to HTML file
	 * @param file the file to export
	 */
	public void exportToHTML( File file, boolean bDeleteOnExit ) {
		HTMLExporter exporter = new HTMLExporter();
		
		// The report table is always transposed for this export.
		exporter.createHTML(file, true, bDeleteOnExit );
		
	}
	
	/**
	 * Freeze this dataview. In this state, only the internal m_bufferData array will receive
	 * new data. If the freeze is turned off again, then the current data is refreshed.
	 * 
	 * @param bNewState true = freeze, false = normal state, that means also, that new incoming data is shown instantly
	 */
	public synchronized void freeze( boolean bNewState ) {
		// Freezing gives the display a copy of the buffer, so new data stops reaching the screen.
		// Unfreezing shares the buffer again and shows it through setSnapshotData, which also
		// resets the scroll position. With no data yet only the flag changes.
		if (bNewState != isFrozen()) {
			m_bIsFrozen = bNewState;
			if (m_bufferData != null) {
				if (m_bIsFrozen) {
					/* remove the reference from the internal array and perform
					 * a fast clone, if freeze is currently active */
					m_displayData = new ArrayList( m_bufferData );
				} else {
					/* If this dataview isn't currently frozen, just set the internal 
					 * reference of the original data to the internal one */
					m_displayData = m_bufferData;
					setSnapshotData( m_bufferData );
				}
			}
		}
	}

	/** 
	 * Return the ButtonPanel property value
	 * @return JPanel
	 */
	private JPanel getButtonPanel() {
		if (m_buttonPanel == null) {
			m_buttonPanel = new JPanel();
			m_buttonPanel.setName( "buttonPanel" );
			m_buttonPanel.setLayout( new FlowLayout() );
			m_buttonPanel.add( getLegendButton() );
			m_buttonPanel.add( getReportButton() );
		}
		return m_buttonPanel;
	}

	/** 
	 * Return the chart made using the appropriate settings
	 * 
	 * @return com.ibm.db2pm.health.charts.ChartBase
	 */
	public ChartBase getChart() {
		// Created on first use from the configuration, with the zoom buttons and chart mouse
		// events wired to the shared listener. Many methods call this, so the first of them
		// creates the chart.
		if (m_chart == null) {
			m_chart = ChartBase.createInstanceFor( getConfiguration() );
			m_chart.setName( "chart" );
			m_chart.setVisible( true );
			if (m_chart instanceof ScaledChartBase)
			{
				((ScaledChartBase)m_chart).getZoomInButton().addActionListener( getEventListener() );
				((ScaledChartBase)m_chart).getZoomOutButton().addActionListener( getEventListener() );
			}
			m_chart.addMouseListener( getEventListener() );
		}
		return m_chart;
	}

	/**
	 * Provides the {@link DataViewConfiguration} property
	 * 
	 * @return the DataViewConfiguration property value
	 */
	public DataViewConfiguration getConfiguration() { return m_configuration; }
	/**
	 * Return the CentralThreshold property value, if there is a central
	 * threshold, otherwise 0.0.
	 * 
	 * @return the central threshold property value
	 */
	public double getCentralThreshold()
	{
		double ret = 0.0;
		
		if (getChart() instanceof ScaledChartBase)
		{
			ret = ((ScaledChartBase)getChart()).getCentralThreshold();
		}
		return ret;
	}
	/**
	 * return the DownArrowIcon property value
	 * @return javax.swing.ImageIcon
	 */
	private synchronized static ImageIcon getDownArrowIcon()
	{
		// Builds a 5 by 7 image in the current button colors showing two stacked downward
		// chevrons. It is static and shared, so the colors are those in effect when first created.
		if ( m_downArrowIcon == null )
		{
			java.awt.image.BufferedImage img = new java.awt.image.BufferedImage( 5, 7, java.awt.image.BufferedImage.TYPE_INT_RGB );		
			java.awt.Graphics g = img.getGraphics(); 
			g.setColor( javax.swing.UIManager.getColor( "Button.background" ) );
			g.fillRect( 0, 0, 5, 7 );
	
			g.setColor( javax.swing.UIManager.getColor( "Button.foreground" ) );
			// here we draw the arrow
			g.drawLine( 2, 6, 2, 6 );
			g.drawLine( 1, 5, 3, 5 );			
			g.drawLine( 0, 4, 4, 4 );			
			g.drawLine( 2, 2, 2, 2 );
			g.drawLine( 1, 1, 3, 1 );			
			g.drawLine( 0, 0, 4, 0 );			
	
			m_downArrowIcon = new javax.swing.ImageIcon( img );		
		}
		return m_downArrowIcon;
	}
	/**
	 * return the event listener, created on first use.
	 * @return EventListener
	 */
	protected EventListener getEventListener()
	{
		if ( m_eventListener == null )
		{
			m_eventListener = new EventListener();
		}
		return m_eventListener;
	}
	/** 
	 * return the FramePanel - this contains the chart and, for scaled charts, the position scroller
	 * @return JPanel
	 */
	private JPanel getFramePanel() {
		if ( m_framePanel == null ) {
			m_framePanel = new JPanel();
			m_framePanel.setName( "framePanel" );
			m_framePanel.setLayout( new java.awt.BorderLayout() );
			m_framePanel.setBorder( javax.swing.BorderFactory.createEtchedBorder() );
			// The position scroller is added only for scaled charts.
			m_framePanel.add( getChart(), java.awt.BorderLayout.CENTER );
			if ( getChart() instanceof ScaledChartBase )
				m_framePanel.add( getPositionScroller(), java.awt.BorderLayout.SOUTH );
			m_framePanel.setVisible( true );
		}
		return m_framePanel;
	}

	/**
	 * Return the Legend property. Return m_legend -
	 * @return LegendDisplay
	 */
	protected LegendDisplay getLegend()
	{
		if ( m_legend == null )
		{
			m_legend = new LegendDisplay(getConfiguration());
			m_legend.setName( "legend" ); 
			m_legend.setVisible(true);
		}

		return m_legend;
	}

	/**
	 * Return the LegendButton property value
	 * @return JButton
	 */
	protected JButton getLegendButton()
	{
		if ( m_legendButton == null )
		{
			m_legendButton = new JButton();
			m_legendButton.setName( "LegendButton" );
			m_legendButton.setText( resNLSB1.getString( "SYSHLTH_LEGEND" ) );
			m_legendButton.setIcon( getUpArrowIcon() );
			m_legendButton.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
			m_legendButton.setMnemonic( 'L' );
			m_legendButton.setFocusPainted( true );
			m_legendButton.addActionListener(getEventListener());
			/* BEGIN ACCESSIBLE */
			m_legendButton.getAccessibleContext().setAccessibleName( "LegendButton" );
			m_legendButton.getAccessibleContext().setAccessibleDescription( resNLSB1.getString("SYSHLTH_LEGEND"));
			/* END ACCESSIBLE */
			m_legendButton.setVisible( true );
		}
		return m_legendButton;
	}

	/**
	 * Return the maximum number of snapshots, the chart can display at one
	 *
	 * @return int
	 */
	public int getMaximumSnapshotCount() {
		return getChart().getMaximumSnapshotCount();
	}

	/**
	 * Returns the position scroller 
	 * @return javax.swing.JScrollBar
	 */
	protected JScrollBar getPositionScroller() {
		if ( m_positionScroller == null ) {
			m_positionScroller = new javax.swing.JScrollBar( javax.swing.JScrollBar.HORIZONTAL );
			m_positionScroller.setName( "PositionScroller" );
			m_positionScroller.setPreferredSize( new Dimension(10, 10) );
			m_positionScroller.addAdjustmentListener(getEventListener());
			// The field is assigned before adjustScrollBarAndZoom runs, so its nested call to this
			// getter returns the new scroller instead of creating another.
			adjustScrollBarAndZoom();
		}
		return m_positionScroller;
	}

	/**
	 * returns a linked data report class
	 * @return ReportDisplay
	 */
	protected ReportDisplay getReport()
	{
		if (m_report == null)
		{
			m_report = new ReportDisplay(getConfiguration());
			m_report.setName( "report" );
		}

		return m_report;
	}

	/**
	 * Return the ReportButton property value
	 * @return JButton
	 */
	protected JButton getReportButton()
	{
		if (m_reportButton == null)
		{
			m_reportButton = new JButton();
			m_reportButton.setName( "ReportButton" );
			m_reportButton.setText( resNLSB1.getString( "SYSHLTH_REPORT" ) );
			m_reportButton.setIcon( getUpArrowIcon() );
			m_reportButton.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
			m_reportButton.setMnemonic( 'R' );
			m_reportButton.setFocusPainted( true );			
			m_reportButton.addActionListener( getEventListener() );
			/* BEGIN ACCESSIBLE */
			m_reportButton.getAccessibleContext().setAccessibleName( "ReportButton" );
			m_reportButton.getAccessibleContext().setAccessibleDescription( resNLSB1.getString("SYSHLTH_REPORT") );
			/* END ACCESSIBLE */
			m_reportButton.setVisible( true );
		}
		return m_reportButton;
	}

	/**
	 * Returns the scroll pane for report display
	 * @return JScrollPane
	 */
	private JScrollPane getReportScrollPane()
	{
		if ( m_spReport == null )
		{
			m_spReport = new JScrollPane( getReport() );
			m_spReport.setName( "spReport" );
		}
		return m_spReport;
	}

	/**
	 * return the SplitterPanel property
	 * @return SplitterPanel
	 */
	private SplitterPanel getSplitterPanel() {
		if (m_splitterPanel == null) {
			m_splitterPanel = new SplitterPanel();			
			// The chart frame, legend and scrollable report are the three panes of the splitter.
			m_splitterPanel.setComponents( getFramePanel(), getLegend(), getReportScrollPane() );
		}
		return m_splitterPanel;
	}

	/**
	 * return the UpArrowIcon property value
	 * @return javax.swing.ImageIcon
	 */
	private synchronized static ImageIcon getUpArrowIcon() {
		// Mirror image of getDownArrowIcon: two stacked upward chevrons in a 5 by 7 image.
		if (m_upArrowIcon == null) {
			java.awt.image.BufferedImage img = new java.awt.image.BufferedImage( 5, 7, java.awt.image.BufferedImage.TYPE_INT_RGB );
			java.awt.Graphics g = img.getGraphics();
			g.setColor( javax.swing.UIManager.getColor( "Button.background" ) );
			g.fillRect( 0, 0, 5, 7 );
	
			g.setColor( javax.swing.UIManager.getColor( "Button.foreground" ) );
			// here we draw the arrow
			
			g.drawLine( 2, 0, 2, 0 );
			g.drawLine( 1, 1, 3, 1 );			
			g.drawLine( 0, 2, 4, 2 );			
			g.drawLine( 2, 4, 2, 4 );
			g.drawLine( 1, 5, 3, 5 );			
			g.drawLine( 0, 6, 4, 6 );			
	
			m_upArrowIcon = new javax.swing.ImageIcon( img );
		}
		return m_upArrowIcon;
	}

	/**
	 * returns true, if there is magnetic scroll current active
	 * @return boolean
	 */
	public boolean hasMagneticScroll() {
		return m_magneticScroll;
	}

	/** 
	 * Initializes DataView's UI components.
	 */
	private void initialize()
	{

		// Creating the splitter also creates the chart, legend and report through their getters.
		setLayout(new java.awt.BorderLayout());
		add(getSplitterPanel(), java.awt.BorderLayout.CENTER);
		add(getButtonPanel(), java.awt.BorderLayout.SOUTH);
		

		// create the current display data to be set.
		m_displayData = new ArrayList();

		// set the column header of legend referring to the cluster value, if applicable
		if ( getConfiguration().getSelected() == 91 &&
				getConfiguration().getCollection().getSelected() == 80 )
		{
			// For one specific selection combination, the report's legend column header shows the
			// single repetition's cluster value.
			getReport().setLegendHeader( getConfiguration().getCollection().getSingleRepetition().getClusterValue() );
		}

	}
	
	/**
	 * Returns true, if this data view is frozen and shows only its internal copy of the
	 * data; false, if it shows the fresh incoming data. When frozen, only the
	 * internal buffer will receive fresh incoming data
	 * 
	 * @return boolean
	 */
	public boolean isFrozen() { return m_bIsFrozen; }

	/**
	 * Return true, if history mode is activated (means the this dataview may not refresh its display
	 * with new data)
	 * 
	 * @return boolean
	 */
	public boolean isHistoryModeSelected() {
		return m_bHistoryModeSelected;
	}

	/**
	 * Returns true, if a legend pane is visible
	 * @return boolean
	 */
	public boolean isLegendVisible() {
		return getSplitterPanel().isLegendVisible();
	}

	/**
	 * Returns true, if a report pane is visible
	 * @return boolean
	 */
	public boolean isReportVisible() {
		return getSplitterPanel().isReportVisible();
	}

	/**
	 * provides and sets the report data based on the passed offset
	 * 
	 * @param offset the report data position offset
	 */
	protected void provideReportData(int offset) {
		// With a leading column, a copy of the shown list gets that column inserted at offset, and
		// the width grows by one. With offset 30 and capacity 20, the report shows 21 columns
		// starting with the leading column.
		if (m_leadingColumn == null) {
			getReport().setSnapshotData( m_displayData, offset, getChart().getMaximumSnapshotCount() );
		} else {
			ArrayList dummy = new ArrayList( m_displayData );
			dummy.add( offset, m_leadingColumn );
			getReport().setSnapshotData( dummy, offset, getChart().getMaximumSnapshotCount()+1 );
		}
	}
	/**
	 * <p>Removes the old chart out of the panel, deregister all temporary listener and add the new chart.
	 * Rebuilds the legend pane by retrieving the new configuration data and adds a mouseListener to the
	 * new chart.</p>
	 * <p>Updates the internal data and relays it to chart and report.</p>
	 * 
	 * @param conf
	 */
	public synchronized void reassignConfiguration(DataViewConfiguration conf) {
		// Rebuilds the main chart and every group chart for conf, keeping the delta marker state
		// of the old scaled chart, then remaps the data and jumps to the last page.
		ChartBase	oldChart = m_chart;
		boolean		oldDeltaCharState = false;
		
		if (conf == null) {
			throw new IllegalArgumentException( "The DataViewConfiguration can't be null" );
		}
		
		if ( oldChart != null && oldChart instanceof ScaledChartBase ) {
			oldDeltaCharState = ((ScaledChartBase)oldChart).getDeltaCharacterVisible();
		}

		m_configuration = conf;
		// Group charts are rebuilt too and get the current delta length back.
		for (Iterator i = getGroupCharts().iterator(); i.hasNext(); ) {
			GroupViewChart gvc = (GroupViewChart)i.next();
			gvc.reassignConfiguration(m_configuration);
			gvc.getChart().setDeltaLength(m_currentDeltaLength);
		}
		m_chart = ChartBase.createInstanceFor(m_configuration);
		if (oldChart != null)
		{
			oldChart.removeMouseListener(getEventListener());
		}
		m_chart.addMouseListener(getEventListener());
		if ( oldDeltaCharState && m_chart instanceof ScaledChartBase )
		{
			((ScaledChartBase)m_chart).setDeltaCharacterVisible(true);
		}
		// Legends are rebuilt only if they already exist, so the splitter picks up the new
		// configuration's legend.
		if (m_splitterPanel != null && m_legend != null) {
			m_legend = null;
			m_splitterPanel.setComponents( getFramePanel(), getLegend(), getReportScrollPane() );
		}
		if (m_groupSplitter != null && m_groupLegend != null) {
			m_groupLegend = null;
			m_groupSplitter.setComponents( getGroupFramePanel(), getGroupLegend(), getGroupMemberList() );
		}
		
		/* replace the old chart with the new one in the frame panel */
		getFramePanel().remove( oldChart );
		// The new chart takes the old chart's place in the frame panel.
		getFramePanel().add( m_chart );
		
		/* remap the data and recreate the values in the new chart */
		remapData(true);

		/* Remove the ActionListener from the old chart, if it is a ScaledChartBase */
		if (oldChart instanceof ScaledChartBase)
		{
			((ScaledChartBase)oldChart).getZoomInButton().removeActionListener(getEventListener());
			((ScaledChartBase)oldChart).getZoomOutButton().removeActionListener(getEventListener());
		}

		/* Add the ActionListener to the new chart, if it is a ScaledChartBase */
		if (m_chart instanceof ScaledChartBase)
		{
			((ScaledChartBase)m_chart).getZoomInButton().addActionListener(getEventListener());
			((ScaledChartBase)m_chart).getZoomOutButton().addActionListener(getEventListener());
		}
		
		// The old chart is disposed only after all listeners were moved to the new one.
		oldChart.dispose();
		getGroupSplitterPanel().revalidate();
		getSplitterPanel().revalidate();
	}
	/**
	 * Recreates the display data: removes all null DataSnapshot elements, pads the data
	 * up to the chart's capacity and passes it to chart and report.
	 * 
	 * @param adjustScroll true moves the display to the last snapshots
	 */
	protected void remapData(boolean adjustScroll)
	{
		// Nulls are removed from the end backwards so the remaining indices stay valid during
		// removal.
		for (int idx = m_displayData.size()-1; idx >= 0; idx--)
		{
			if (m_displayData.get(idx) == null)
			{
				m_displayData.remove(idx);
			}
		}
		// The list is padded back up to the chart's capacity.
		while (m_displayData.size() < m_chart.getMaximumSnapshotCount())
		{
			m_displayData.add(null);
		}
		// In group view the work passes to setSnapshotData, which cleans, sorts and distributes
		// the list again.
		if (m_groupView)
		{
			setSnapshotData(m_displayData);
		}
		else
		{
			if (m_chart instanceof ScaledChartBase)
			{
				if (adjustScroll)
				{
					// Jumps to the last page: 50 entries and capacity 20 give position 30.
					if (m_displayData.size() > ((ScaledChartBase)m_chart).getMaximumSnapshotCount())
					{
						m_scrollPos = m_displayData.size()-((ScaledChartBase)m_chart).getMaximumSnapshotCount();
						m_chart.setSnapshotData(m_displayData, m_scrollPos, ((ScaledChartBase)m_chart).getMaximumSnapshotCount());
						m_report.setSnapshotData(m_displayData, m_scrollPos, ((ScaledChartBase)m_chart).getMaximumSnapshotCount());
					}
					else
					{
						m_scrollPos = 0;
						m_chart.setSnapshotData(m_displayData, m_scrollPos, m_displayData.size());
						m_report.setSnapshotData(m_displayData, m_scrollPos, m_displayData.size());
					}
				}
				else
				{
					// Clamps the position when the window no longer fits: capacity grown from 20
					// to 21 with position 30 and 50 entries gives 29.
					if (m_scrollPos > m_displayData.size()-((ScaledChartBase)m_chart).getMaximumSnapshotCount())
					{
						m_scrollPos = m_displayData.size()-((ScaledChartBase)m_chart).getMaximumSnapshotCount();
					}
					m_chart.setSnapshotData(m_displayData, m_scrollPos, ((ScaledChartBase)m_chart).getMaximumSnapshotCount());
					m_report.setSnapshotData(m_displayData, m_scrollPos, ((ScaledChartBase)m_chart).getMaximumSnapshotCount());
				}
			}
			else
			{
				// Charts that are not scaled are always shown from the start of the list.
				m_chart.setSnapshotData(m_displayData, 0, m_chart.getMaximumSnapshotCount());
				m_report.setSnapshotData(m_displayData, 0, m_chart.getMaximumSnapshotCount());
			}
	
			// m_report is used directly because initialize has already created it.
			m_chart.setDeltaLength(m_currentDeltaLength);
			m_chart.repaint();
		}
	}

	/**
	 * Remove the passed chart listener.
	 * @param listener java.awt.event.MouseListener
	 */
	public void removeChartListener( java.awt.event.MouseListener listener )
	{
		if ( m_chartListeners != null )
		{
			m_chartListeners.remove( listener );
		}
	}
	
	/**
	 * Set the delta length setting to the parent chart and all its children
	 * @param newLength
	 */
	public void setDeltaLength(int newLength)
	{
		// The value is stored so group charts created later receive it as well.
		m_currentDeltaLength = newLength;
		getChart().setDeltaLength(newLength);
		for (Iterator i = getGroupCharts().iterator(); i.hasNext(); )
		{
			((GroupViewChart)i.next()).getChart().setDeltaLength(newLength);
		}
	}
	
	/**
	 * Sets the data to be shown.
	 * 
	 * @param data internal representation of data as an ArrayList of com.ibm.db2pm.health.model.DataSnapshot
	 */
	public synchronized void setHistoryData( ArrayList data ) {
		// Accepted only in history mode. The caller's list is padded in place and kept as the
		// shown list, without sorting or removing nulls, and shown from position 0.
		Dimension	oldReportDimension = getReport().getPreferredSize();

		if (!m_bHistoryModeSelected) {
			throw new IllegalStateException( "You're not in history mode" );
		}
		if (data == null) {
			throw new IllegalArgumentException( "The passed data can't be null" );
		}
		
		if (javax.swing.SwingUtilities.isEventDispatchThread())
		{
			TraceRouter.println(TraceRouter.HEALTH,
								TraceRouter.TRACE,
								"DataView.setHistoryData is within event dispatching thread");
		}
		else
		{
			TraceRouter.println(TraceRouter.HEALTH,
								TraceRouter.ERROR, 
								"DataView.setHistoryData is OUTSIDE event dispatching thread!");
		}
		// Pads the caller's own list with nulls up to the chart's capacity.
		while ( data.size() < getChart().getMaximumSnapshotCount() ) {
			data.add( null );
		}

		m_displayData = data;
		
		if (isGroupView())
		{
			for (int i=0; i<getGroupCharts().size(); i++)
			{
				GroupViewChart gvc = (GroupViewChart)getGroupCharts().get(i);
				gvc.getChart().setSnapshotData(filterDataSnapshot(m_displayData, gvc.toString()), 0, gvc.getChart().getMaximumSnapshotCount());
			}
		}
		else
		{
			provideReportData( 0 );
			getChart().setSnapshotData( m_displayData, 0, getChart().getMaximumSnapshotCount() );
		}
		if (!oldReportDimension.equals(getReport().getPreferredSize())) getReportScrollPane().revalidate();
		repaint();
	}

	/**
	 * Activates or deactives the history mode. In this mode, the display data
	 * ({@link #m_displayData}) is only set through {@link #setHistoryData(ArrayList)}.
	 * 
	 * @param bSelected true activates, false deactivates
	 */
	public void setHistoryMode( boolean bSelected ) {
		// Entering history mode empties the display until setHistoryData is called. Leaving it
		// shows the buffered live data again, or clears the view when no live data has arrived.
		if (m_bHistoryModeSelected != bSelected) {
			m_bHistoryModeSelected = bSelected;
			if (m_bHistoryModeSelected) {
				m_displayData = new ArrayList();
				getReport().clear();
				getChart().clear();
			} else if (m_bufferData != null) {
				m_displayData = m_bufferData;
				setSnapshotData( m_bufferData );
			} else {
				clear();
			}
			adjustScrollBarAndZoom();
		}
	}
	
	/**
	 * set a report's leading column where the time field currently is
	 * positioned. The column is updated each time the snapshot data is set, because the set operation
	 * usually moves the report's position.
	 *
	 */	
	public void setLeadingColumn( DataSnapshot values )
	{
		// The report is refreshed right away at the current position, which is 0 in history mode.
		m_leadingColumn = values;
		
		if ( isHistoryModeSelected() ) {
			provideReportData( 0 );
		} else {
			provideReportData( m_scrollPos );
		}
	}
	
	/**
	 * Set the report's legend column header.
	 */
	public void setLegendColumnHeader( String text )
	{
		getReport().setLegendHeader( text );
	}

	/**
	 * Change the status on magnetic scroll. In this state means, that the dataview always
	 * displayes the latest snapshot at the end of its chart display on arrival of new snapshots
	 * 
	 * @param newValue true means turning on, false means turning off
	 */
	public void setMagneticScroll(boolean newValue) {
		m_magneticScroll = newValue;	
	}
	
	/**
	 * Set the scroll label of a chart, if it is scaled.
	 * 
	 * @param newLabel java.lang.String the new scroll label to set
	 */
	public void setScrollLabel(String newLabel)
	{
		if (getChart() != null && getChart() instanceof ScaledChartBase)
		{
			((ScaledChartBase)getChart()).setScrollLabel(newLabel);
		}
	}
	/**
	 * Sets a single snapshot as the data to be shown.
	 * @param data com.ibm.db2pm.health.model.DataSnapshot
	 */
	public synchronized void setSnapshotData( DataSnapshot data )
	{
		// A null snapshot is removed again by the cleanup in setSnapshotData, so the view ends up
		// with padding only.
		ArrayList dummy = new ArrayList();
		dummy.add( data );
		setSnapshotData( dummy );
	}
	
	/**
	 * Sets the data to be shown. If the magnetic scroll is active or the group view is shown,
	 * the display is moved to the last snapshots, otherwise to the first ones.
	 * 
	 * @param data internal representation of data as an ArrayList of com.ibm.db2pm.health.model.DataSnapshot
	 */
	public synchronized void setSnapshotData(ArrayList data)
	{
		// The given list becomes the new buffer after cleanup. The display follows it unless the
		// view is frozen or in history mode, where only the buffer changes.
		Dimension	oldReportDimension = getReport().getPreferredSize();

		if (data == null) {
			throw new IllegalArgumentException( "The passed data can't be null" );
		}
		
		if (javax.swing.SwingUtilities.isEventDispatchThread())
		{
			TraceRouter.println(TraceRouter.HEALTH,
								TraceRouter.TRACE,
								"DataView.setSnapshotData is within event dispatching thread");
		}
		else
		{
			TraceRouter.println(TraceRouter.HEALTH,
								TraceRouter.ERROR, 
								"DataView.setSnapshotData is OUTSIDE event dispatching thread!");
		}

		// limit the data array to the maxiumum number of snapshots allowed
		// to avoid out of memory error.
		if (data.size() > getConfiguration().getMaxSnapshots())
		{
			// Keeps only the newest entries by position: with 120 entries and a maximum of 100,
			// indices 20 to 119 are copied without nulls.
			ArrayList dummy = new ArrayList();
			for (int i=data.size() - getConfiguration().getMaxSnapshots(); i<data.size(); i++)
			{
				if (data.get( i ) != null) dummy.add( data.get( i ) );
			}
			data = dummy;
		}
		else
		{
			// Nulls are removed from the caller's list in place.
			for (Iterator i = data.iterator(); i.hasNext(); ) {
				if (i.next() == null) i.remove();
			}
		}
		// Sorting requires DataSnapshot to be Comparable.
		java.util.Collections.sort( data );
		while (data.size() < getChart().getMaximumSnapshotCount()) {
			data.add( null );
		}

		/* Always set the scroll position to the last 'page' of data (several snapshots),
		 * if the magnet is currently activated
		 */
		m_scrollPos = (hasMagneticScroll() || isGroupView()) ? java.lang.Math.max( 0, data.size()-getChart().getMaximumSnapshotCount() ) : 0;
		// The position above is the last page with magnetic scroll or group view (45 entries and
		// capacity 20 give 25), otherwise 0. The list is kept as the buffer itself, so later
		// changes to it also change the buffer.
		m_bufferData = data;

		if (!isHistoryModeSelected()) {
			// When frozen, m_displayData keeps its copy, and the chart and report are redrawn from
			// that copy.
			if (!isFrozen()) {
				m_displayData = m_bufferData;
			}

			if (isGroupView())
			{
				for (int i=0; i<getGroupCharts().size(); i++)
				{
					GroupViewChart gvc = (GroupViewChart)getGroupCharts().get(i);
					gvc.getChart().setSnapshotData(filterDataSnapshot(m_displayData, gvc.toString()), m_scrollPos, gvc.getChart().getMaximumSnapshotCount());
				}
			}
			else
			{
				provideReportData( m_scrollPos );
				getChart().setSnapshotData( new ArrayList( m_displayData ), m_scrollPos,
												getChart().getMaximumSnapshotCount() );
			}
			if ( !oldReportDimension.equals( getReport().getPreferredSize() ) ) getReportScrollPane().revalidate();
			repaint();
		}
		adjustScrollBarAndZoom();
	}
	
	/**
	 * Shows or hides the legend. If the legend is hidden, the legend button shows an up arrow,
	 * otherwise a down arrow.
	 * @param bNewState
	 */
	public void showLegend( boolean bNewState) {
		getSplitterPanel().setLegendVisible( bNewState );
		getLegendButton().setIcon( bNewState ? getDownArrowIcon() : getUpArrowIcon() );
	}
	
	/**
	 * Shows or hides the report. If the report is hidden, the report button shows an up arrow,
	 * otherwise a down arrow.
	 * @param bNewState
	 */
	public void showReport( boolean bNewState)
	{
		getSplitterPanel().setReportVisible( bNewState );
		getReportButton().setIcon( bNewState ? getDownArrowIcon() : getUpArrowIcon() );
	}
	public void setGroupView(boolean newVal)
	{
		// Switches the panel's whole content. Group mode clears every group chart, reapplies the
		// member order and rebuilds the member list; single mode puts the single-chart splitter
		// and buttons back. Components removed here are kept and reused.
		if (m_groupView != newVal)
		{
			m_groupView = newVal;
			removeAll();
			if (m_groupView)
			{
				for (Iterator i=getGroupCharts().iterator(); i.hasNext();)
				{
					GroupViewChart gvc = (GroupViewChart) i.next();
					gvc.getChart().clear();
					gvc.getChart().setDeltaLength(m_currentDeltaLength);
				}
				applyMemberOrder();
				updateGroupMemberList();
				add(getGroupSplitterPanel(), java.awt.BorderLayout.CENTER);
				add(getGroupButtonPanel(), java.awt.BorderLayout.SOUTH);
				getGroupSplitterPanel().revalidate();
			}
			else
			{
				add(getSplitterPanel(), java.awt.BorderLayout.CENTER);
				add(getButtonPanel(), java.awt.BorderLayout.SOUTH);
				getChart().setDeltaLength(m_currentDeltaLength);
			}
			revalidate();
		}
	}
	/**
	 * this method will set the members of the data view to a given set,
	 * use it if the configuration changes in order to create and
	 * reconfigure the group of charts to be lined in parallel
	 * @param members
	 */
	public void setMembers(String[] members)
	{
		// Discards the group charts and their container. getGroupFramePanel runs first so the
		// panel exists before m_groupFramePanel is used directly, and the new container builds a
		// new chart for each member.
		m_allMembers = members;
		m_groupCharts = null;
		getGroupFramePanel().remove(getGroupChartContainer());
		m_groupChartContainer = null;
		m_groupFramePanel.add(getGroupChartContainer(), java.awt.BorderLayout.CENTER);
		updateGroupMemberList();
	}
	protected ArrayList getGroupCharts()
	{
		// Builds one chart per member with the current delta length and the main chart's date
		// format. Without members it returns an empty list, which is kept.
		if (m_groupCharts == null && m_allMembers != null)
		{
			m_groupCharts = new ArrayList();
			for (int i=0; i<m_allMembers.length; i++)
			{
				GroupViewChart gvc = new GroupViewChart(m_allMembers[i], getConfiguration());
				gvc.getChart().setDeltaLength(m_currentDeltaLength);
				gvc.getChart().setDateFormater(getChart().getDateFormater());
				m_groupCharts.add(gvc);
			}
		}
		if (m_groupCharts == null)
		{
			m_groupCharts = new ArrayList();
		}
		return m_groupCharts;
	}
	private SplitterPanel getGroupSplitterPanel()
	{
		if (m_groupSplitter == null)
		{
			// The member list takes the report pane of the group splitter, which starts 60 pixels
			// tall.
			javax.swing.JScrollPane memberScroller = new JScrollPane(getGroupMemberList());
			memberScroller.setName("Scroller for member list");
			m_groupSplitter = new SplitterPanel();
			m_groupSplitter.setComponents(getGroupFramePanel(), getGroupLegend(), memberScroller);
			m_groupSplitter.setReportHeight(60);
		}
		return m_groupSplitter;
	}
	private JPanel getGroupFramePanel()
	{
		if (m_groupFramePanel == null)
		{
			m_groupFramePanel = new JPanel();
			m_groupFramePanel.setName("groupFramePanel");
			m_groupFramePanel.setLayout(new java.awt.BorderLayout());
			m_groupFramePanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
			m_groupFramePanel.add(getGroupChartContainer(), java.awt.BorderLayout.CENTER);
			m_groupFramePanel.setVisible(true);
		}
		return m_groupFramePanel;
	}
	protected GroupViewChartContainer getGroupChartContainer()
	{
		// The new container gets every group chart as a child in the current order; later reorders
		// only change the list, and layoutComponents positions the charts by it.
		if (m_groupChartContainer == null)
		{
			m_groupChartContainer = new GroupViewChartContainer();
			for (int i=0; i<getGroupCharts().size(); i++)
			{
				GroupViewChart gvc = (GroupViewChart)getGroupCharts().get(i);
				m_groupChartContainer.add(gvc);
			}
		}
		return m_groupChartContainer;
	}
	private LegendDisplay getGroupLegend()
	{
		if (m_groupLegend == null)
		{
			m_groupLegend = new LegendDisplay(getConfiguration());
			m_groupLegend.setName("group legend"); 
			m_groupLegend.setVisible(true);
		}
		return m_groupLegend;
	}
	protected com.ibm.db2pm.services.swing.list.CheckableList getGroupMemberList()
	{
		if (m_groupMemberList == null)
		{
			m_groupMemberList = new com.ibm.db2pm.services.swing.list.CheckableList();
			m_groupMemberList.setName("Member selection list");
			m_groupMemberList.setDisabledBackground(getBackground());
			// The mouse listener serves the right-click menu; the change listener is attached in
			// updateGroupMemberList.
			m_groupMemberList.addMouseListener(getEventListener());
		}
		return m_groupMemberList;
	}
	/**
	 * Rebuilds the list in chart order, checks the visible charts and restores the previous
	 * selection by name. The change listener is removed during the rebuild so these check marks do
	 * not feed back into stateChanged, and it is added again at the end.
	 */
	protected void updateGroupMemberList()
	{
		JCheckBox lastSelect;
		
		lastSelect = (JCheckBox) getGroupMemberList().getSelectedValue();
		getGroupMemberList().setModel(new javax.swing.DefaultListModel());
		if (getGroupCharts() != null)
		{
			getGroupMemberList().setListData(getGroupCharts().toArray());
			getGroupMemberList().removeChangeListener(getEventListener());
			for (int i=0; i<getGroupCharts().size(); i++)
			{
				GroupViewChart gvc = (GroupViewChart)getGroupCharts().get(i);
				if (gvc.isCurrentlyVisible())
				{
					getGroupMemberList().selectItem(gvc.toString());
				}
			}
			if (lastSelect != null)
			{
				for (int i=0; i<getGroupMemberList().getModel().getSize(); i++)
				{
					JCheckBox item = (JCheckBox)getGroupMemberList().getModel().getElementAt(i);
					if (item.getText().equals(lastSelect.getText()))
					{
						getGroupMemberList().setSelectedValue(item, true);
						break;
					}
				}
			}
			getGroupMemberList().addChangeListener(getEventListener());
		}
	}
	private JPanel getGroupButtonPanel()
	{
		if (m_groupButtonPanel == null)
		{
			m_groupButtonPanel = new JPanel();
			m_groupButtonPanel.setName( "groupButtonPanel" );
			m_groupButtonPanel.setLayout( new java.awt.FlowLayout() );
			m_groupButtonPanel.add( getGroupLegendButton() );
			m_groupButtonPanel.add( getGroupMemberButton() );
		}
		return m_groupButtonPanel;
	}
	protected JButton getGroupLegendButton()
	{
		if (m_groupLegendButton == null)
		{
			m_groupLegendButton = new JButton();
			m_groupLegendButton.setName( "GroupLegendButton" );
			m_groupLegendButton.setText( resNLSB1.getString( "SYSHLTH_LEGEND" ) );
			m_groupLegendButton.setIcon( getDownArrowIcon() );
			// The icon follows the group legend's current visibility; calling isGroupLegendVisible
			// creates the group splitter if needed.
			m_groupLegendButton.setIcon( isGroupLegendVisible()? getDownArrowIcon() : getUpArrowIcon() );
			m_groupLegendButton.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
			m_groupLegendButton.setMnemonic( 'L' );
			m_groupLegendButton.setFocusPainted( false );
			m_groupLegendButton.addActionListener(getEventListener());
			m_groupLegendButton.setVisible( true );
		}
		return m_groupLegendButton;
	}
	protected JButton getGroupMemberButton()
	{
		if (m_groupMemberButton == null)
		{
			m_groupMemberButton = new JButton();
			m_groupMemberButton.setName( "GroupMemberButton" );
			m_groupMemberButton.setText( resNLSB1.getString( "GRAPH_DVGRPMEMBER" ) );
			m_groupMemberButton.setIcon( isGroupMemberListVisible()? getDownArrowIcon() : getUpArrowIcon() );
			m_groupMemberButton.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
			m_groupMemberButton.setMnemonic( 'M' );
			m_groupMemberButton.setFocusPainted( false );
			m_groupMemberButton.addActionListener(getEventListener());
			m_groupMemberButton.setVisible( true );
		}
		return m_groupMemberButton;
	}
	public void showGroupLegend(boolean bNewState)
	{
		try
		{
			// Only a real change is applied. The container is relaid out because the chart area's
			// height changes, and any error is printed and swallowed.
			if (bNewState != getGroupSplitterPanel().isLegendVisible())
			{
				getGroupSplitterPanel().setLegendVisible(bNewState);
				getGroupLegendButton().setIcon(bNewState?getDownArrowIcon():getUpArrowIcon());
				getGroupChartContainer().layoutComponents(null);
			}
		}
		catch (Throwable thr)
		{
			thr.printStackTrace();
		}
	}
	public void showGroupMemberList(boolean bNewState)
	{
		try
		{
			// Same as showGroupLegend, but for the member list in the splitter's report pane.
			if (bNewState != getGroupSplitterPanel().isReportVisible())
			{
				getGroupSplitterPanel().setReportVisible(bNewState);
				getGroupMemberButton().setIcon(bNewState?getDownArrowIcon():getUpArrowIcon());
				getGroupChartContainer().layoutComponents(null);
			}
		}
		catch (Throwable thr)
		{
			thr.printStackTrace();
		}
	}
	public boolean isGroupLegendVisible()
	{
		return getGroupSplitterPanel().isLegendVisible();
	}
	public boolean isGroupMemberListVisible()
	{
		return getGroupSplitterPanel().isReportVisible();
	}
	public boolean isGroupView()
	{
		return m_groupView;
	}
	/**
	 * Builds a snapshot with the same time and time zone that holds only the items of one member,
	 * with the member prefix removed from each key. A null snapshot gives null.
	 */
	private DataSnapshot filterDataSnapshot(DataSnapshot mixedSnapshot, String member)
	{
		DataSnapshot ret = null;
		if (mixedSnapshot != null)
		{
			HashMap data = null;
			String key, item, memb;
			int idx;
			data = new HashMap();
			ret = new DataSnapshot();
			ret.setTimeObject(mixedSnapshot.getTimeObject());
			ret.setDisplayTimeZone(mixedSnapshot.getDisplayTimeZone());
			// keys have the form "member:item"; keep only the items of the given member
			for (Iterator i = mixedSnapshot.getData().keySet().iterator(); i.hasNext(); )
			{
				key = (String)i.next();
				idx = 0;
				memb = null;
				// indexOf greater than 0 skips keys without a colon or starting with one. The
				// member part is trimmed and compared ignoring case: key " DB1 : cpu" for member
				// "db1" gives item "cpu".
				if ((idx = key.indexOf(":")) > 0)
				{
					memb = key.substring(0, idx).trim();
					if (memb.equalsIgnoreCase(member))
					{
						item = key.substring(idx+1).trim();
						data.put(item, mixedSnapshot.getData().get(key));
					}
				}
			}
			ret.setData(data);
		}
		return ret;
	}
	/**
	 * Padding nulls are kept in place so the per-member list has the same length and indices as
	 * the shown list, and the same scroll position applies. Non-null entries that are not
	 * snapshots are dropped, and a null list gives null.
	 */
	private ArrayList filterDataSnapshot(ArrayList snapshots, String member)
	{
		ArrayList ret = null;
		if (snapshots != null)
		{
			ret = new ArrayList();
			for (Iterator i = snapshots.iterator(); i.hasNext(); )
			{
				Object item = i.next();
				
				if (item != null)
				{
					if (item instanceof DataSnapshot)
					{
						ret.add(filterDataSnapshot((DataSnapshot)item, member));
					}
				}
				else
				{
					ret.add(null);
				}
			}
		}
		return ret;
	}
	public void setMemberOrder(String[] newOrder)
	{
		// The order is also reapplied each time group view is switched on.
		m_memberOrder = newOrder;
		applyMemberOrder();
	}
	/**
	 * Returns member names in the current display order.
	 */
	public String[] getMemberOrder()
	{
		String[] ret = null;
		
		if (getGroupCharts() != null)
		{
			ret = new String[getGroupCharts().size()];
			for (int copy=0; copy<ret.length; copy++)
			{
				ret[copy] = ((GroupViewChart)getGroupCharts().get(copy)).toString();
			}
		}
		else
		{
			ret = new String[0];
		}
		return ret;
	}
	/**
	 * The name is trimmed and compared ignoring case, and only the first matching chart is
	 * changed.
	 */
	public void setMemberVisible(String memberName, boolean newState)
	{
		if (memberName != null)
		{
			for (Iterator i = getGroupCharts().iterator(); i.hasNext(); )
			{
				GroupViewChart gvc = (GroupViewChart)i.next();
				if (gvc.toString().equalsIgnoreCase(memberName.trim()))
				{
					if (gvc.isCurrentlyVisible() != newState)
					{
						gvc.setCurrentlyVisible(newState);
						getGroupChartContainer().layoutComponents(null);
					}
					return;
				}
			}
		}
	}
	/**
	 * Returns false for a null or unknown name.
	 */
	public boolean isMemberVisible(String memberName)
	{
		boolean ret = false;
		
		if (memberName != null)
		{
			for (Iterator i = getGroupCharts().iterator(); i.hasNext(); )
			{
				GroupViewChart gvc = (GroupViewChart)i.next();
				if (gvc.toString().equalsIgnoreCase(memberName.trim()))
				{
					ret = gvc.isCurrentlyVisible();
					break;
				}
			}
		}
		return ret;
	}
	/**
	 * Charts named in m_memberOrder come first in that order, and names without a chart are
	 * ignored. The remaining charts follow in their previous order: charts [A, B, C] with order
	 * [C, X] become [C, A, B].
	 */
	private void applyMemberOrder()
	{
		if (m_memberOrder != null)
		{
			ArrayList newList = new ArrayList();
			
			for (int i=0; i<m_memberOrder.length; i++)
			{
				for (Iterator j=getGroupCharts().iterator(); j.hasNext(); )
				{
					GroupViewChart gvc = (GroupViewChart)j.next();
					
					if (gvc.toString().equalsIgnoreCase(m_memberOrder[i]))
					{
						newList.add(gvc);
						break;
					}
				}
			}
			for (Iterator j=getGroupCharts().iterator(); j.hasNext(); )
			{
				GroupViewChart gvc = (GroupViewChart)j.next();
				
				if (!newList.contains(gvc))
				{
					newList.add(gvc);
				}
			}
			m_groupCharts = newList;
			getGroupChartContainer().layoutComponents(null);
		}	
	}
	/**
	 * Sets the format on the main chart, the report and the existing group charts; group charts
	 * created later copy the main chart's format.
	 */
	public void setDateFormater(DateFormat format)
	{
		getChart().setDateFormater(format);
		getReport().setDateFormater(format);
		for (Iterator i = getGroupCharts().iterator(); i.hasNext(); )
		{
			GroupViewChart gvc = (GroupViewChart)i.next();
			gvc.getChart().setDateFormater(format);
		}
	}	
	/**
	 * sets a given prefix before printing the data view, used for prepending the 
	 * connection name. pass null to cancel any prefix.
	 * @param prefix
	 */
	public void setPrintTitlePrefix(String prefix)
	{
		m_printTitlePrefix = prefix;
	}
}
