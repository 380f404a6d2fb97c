/*
 * Declares integer IDs and name strings for 44 Swing components of the object placement wizard:
 * buttons, labels, check boxes, radio buttons, text fields, scroll panes and lists. It builds two
 * static property tables, one of names and localized strings and one of per-kind settings such as
 * icons, key codes and scroll policies. The constructor hands both tables to the GUIElements base
 * class. postInitJComponent then fills the buffer pool data label from a File once that label can
 * be fetched through getJComponent. Rows in both tables follow the order of the integer IDs, so
 * the three declaration blocks must be edited together.
 */
package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.BpaIcons;
import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.gui.general.GUIElements;
import com.ibm.db2pm.services.nls.NLS;

import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JLabel;

/**
 * @see com.ibm.db2pm.bpa.gui.general.GUIElements
 * 
 * @see com.ibm.db2pm.bpa.definitions.BpaNlsKeys
 */
public final class ObjectPlacementGUIElements extends GUIElements {

	/**
	 * Licence notice text, exposed as a public constant string.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

	/**
	 * Component IDs run from 0 to 43 without gaps, grouped by kind. Row i of
	 * jComponentPropertiesGeneral and row i of jComponentPropertiesSpecific both describe the
	 * component whose ID is i. For example, BUTTON_CREATE is 4, and row 4 of each table is the
	 * Create button. Inserting a component means renumbering every later ID and adding a row at
	 * the same position in both tables.
	 */
	static final int

	BUTTON_BACK                          =  0,
	BUTTON_NEXT                          =  1,
	BUTTON_CANCEL                        =  2,
	BUTTON_HELP                          =  3,
	BUTTON_CREATE                        =  4,
	BUTTON_ADD_PATTERN_ENTRY             =  5,
	BUTTON_APPLY_TOTAL_BP_SIZE           =  6,
	BUTTON_MOVE_DOWN_PATTERN_ENTRY       =  7,
	BUTTON_MOVE_UP_PATTERN_ENTRY         =  8,
	BUTTON_OPEN_ANOTHER_PATTERN_FILE     =  9,
	BUTTON_REMOVE_PATTERN_ENTRY          = 10,
	BUTTON_RESET_ALL                     = 11,
	BUTTON_RESET_SELECTED                = 12,
	BUTTON_SAVE_AS_PATTERN_FILE          = 13,

	LABEL_BUFFER_POOL_DATA               = 14,
	LABEL_BUFFER_POOL_DATA_INFO          = 15,
	LABEL_CURRENT                        = 16,
	LABEL_HINT_CATALOG_OBJECTS           = 17,
	LABEL_INSTRUCTION_CHARACTERISTICS    = 18,
	LABEL_INSTRUCTION_COMMON             = 19,
	LABEL_INSTRUCTION_PATTERN            = 20,
	LABEL_INSTRUCTION_PATTERN_SELECTION  = 21,
	LABEL_INSTRUCTION_REORG_PLACEMENT    = 22,
	LABEL_PATTERN_FILE                   = 23,
	LABEL_PATTERN_FILE_DESCRIPTION       = 24,
	LABEL_PATTERN_FILE_SELECTION         = 25,
	LABEL_PLANNED                        = 26,
	LABEL_TOTAL_BP_SIZE                  = 27,
	LABEL_TOTAL_HP_SIZE                  = 28,
	LABEL_TOTAL_SIZES                    = 29,

	CHECKBOX_PLACE_INACTIVE_OBJECTS      = 30,
	CHECKBOX_DISPLAY_ONLY_ACTIVE_OBJECTS = 31,

	RADIOBUTTON_PATTERN_RECOMMANDED      = 32,
	RADIOBUTTON_PATTERN_USER_DEFINED     = 33,

	TEXTFIELD_CURRENT_BUFFER_POOL_STORAGE = 34,
	TEXTFIELD_PLANNED_BUFFER_POOL_STORAGE = 35,
	TEXTFIELD_TOTAL_BUFFER_POOL_SIZE      = 36,
	TEXTFIELD_TOTAL_HIPER_POOL_SIZE       = 37,

	SCROLLPANE_FOR_TABLE_CHARACTERISTICS                  = 38,
	SCROLLPANE_FOR_LIST_PATTERN_USER_DEFINED              = 39,
	SCROLLPANE_FOR_TABLE_PATTERN                          = 40,
	SCROLLPANE_FOR_TABLE_REORGANIZE_PLACEMENT             = 41,

	LIST_PATTERN_RECOMMENDED                              = 42,
	LIST_PATTERN_USER_DEFINED                             = 43;


	/**
	 * Name strings for each component, in the same order as the IDs above. Each one is the first
	 * element of the matching row in jComponentPropertiesGeneral. The recommended radio button and
	 * the recommended list share one string, and so do the two user-defined entries, so these
	 * pairs cannot be told apart by name alone. The buttons, labels and check boxes use a common
	 * hyphenated prefix.
	 */
	static final String
	
	NAME_BUTTON_BACK                          = "bpa-op-wiz-button_back",
	NAME_BUTTON_NEXT                          = "bpa-op-wiz-button_next",
	NAME_BUTTON_CANCEL                        = "bpa-op-wiz-button_cancel",
	NAME_BUTTON_HELP                          = "bpa-op-wiz-button_help",
	NAME_BUTTON_CREATE                        = "bpa-op-wiz-button_create",
	NAME_BUTTON_ADD_PATTERN_ENTRY             = "bpa-op-wiz-button_add_pattern_entry",
	NAME_BUTTON_APPLY_TOTAL_BP_SIZE           = "bpa-op-wiz-button_apply_total_bp_size",
	NAME_BUTTON_MOVE_DOWN_PATTERN_ENTRY       = "bpa-op-wiz-button_move_down_pattern_entry",
	NAME_BUTTON_MOVE_UP_PATTERN_ENTRY         = "bpa-op-wiz-button_move_up_pattern_entry",
	NAME_BUTTON_OPEN_ANOTHER_PATTERN_FILE     = "bpa-op-wiz-button_open_another_pattern_file",
	NAME_BUTTON_REMOVE_PATTERN_ENTRY          = "bpa-op-wiz-button_remove_pattern_entry",
	NAME_BUTTON_RESET_ALL                     = "bpa-op-wiz-button_reset_all",
	NAME_BUTTON_RESET_SELECTED                = "bpa-op-wiz-button_reset_selected",
	NAME_BUTTON_SAVE_AS_PATTERN_FILE          = "bpa-op-wiz-button_save_as_pattern_file",

	NAME_LABEL_BUFFER_POOL_DATA               = "bpa-op-wiz-label_buffer_pool_data",
	NAME_LABEL_BUFFER_POOL_DATA_INFO          = "bpa-op-wiz-label_buffer_pool_data_info",
	NAME_LABEL_CURRENT                        = "bpa-op-wiz-label_current",
	NAME_LABEL_HINT_CATALOG_OBJECTS           = "bpa-op-wiz-label_hint_catalog_objects",
	NAME_LABEL_INSTRUCTION_CHARACTERISTICS    = "bpa-op-wiz-label_instruction_characteristics",
	NAME_LABEL_INSTRUCTION_COMMON             = "bpa-op-wiz-label_instruction_common",
	NAME_LABEL_INSTRUCTION_PATTERN            = "bpa-op-wiz-label_instruction_pattern",
	NAME_LABEL_INSTRUCTION_PATTERN_SELECTION  = "bpa-op-wiz-label_instruction_pattern_selection",
	NAME_LABEL_INSTRUCTION_REORG_PLACEMENT    = "bpa-op-wiz-label_instruction_reorg_placement",
	NAME_LABEL_PATTERN_FILE                   = "bpa-op-wiz-label_pattern_file",
	NAME_LABEL_PATTERN_FILE_DESCRIPTION       = "bpa-op-wiz-label_pattern_file_description",
	NAME_LABEL_PATTERN_FILE_SELECTION         = "bpa-op-wiz-label_pattern_file_selection",
	NAME_LABEL_PLANNED                        = "bpa-op-wiz-label_planned",
	NAME_LABEL_TOTAL_BP_SIZE                  = "bpa-op-wiz-label_total_bp_size",
	NAME_LABEL_TOTAL_HP_SIZE                  = "bpa-op-wiz-label_total_hp_size",
	NAME_LABEL_TOTAL_SIZES                    = "bpa-op-wiz-label_total_sizes",

	NAME_CHECKBOX_PLACE_INACTIVE_OBJECTS      = "bpa-op-wiz-checkbox_place_inactive_objects",
	NAME_CHECKBOX_DISPLAY_ONLY_ACTIVE_OBJECTS = "bpa-op-wiz-checkbox_display_only_active_objects",

	NAME_RADIOBUTTON_PATTERN_RECOMMENDED      = "bpa_op_wiz_win1help_rec",
	NAME_RADIOBUTTON_PATTERN_USER_DEFINED     = "bpa_op_wiz_win1help_userdef",

	NAME_TEXTFIELD_CURRENT_BUFFER_POOL_STORAGE = "bpa-op-wiz-textfield-current-buffer-pool-storage",
	NAME_TEXTFIELD_PLANNED_BUFFER_POOL_STORAGE = "bpa-op-wiz-textfield-planned-buffer-pool-storage",
	NAME_TEXTFIELD_TOTAL_BUFFER_POOL_SIZE      = "bpa_op_wiz_win1help_virtual",
	NAME_TEXTFIELD_TOTAL_HIPER_POOL_SIZE       = "bpa_op_wiz_win1help_hiper",

	NAME_SCROLLPANE_FOR_TABLE_CHARACTERISTICS                  = "bpa-op-wiz-scrollpane-table-characteristics",
	NAME_SCROLLPANE_FOR_LIST_PATTERN_USER_DEFINED              = "bpa-op-wiz-scrollpane-list-pattern-user-defined",
	NAME_SCROLLPANE_FOR_TABLE_PATTERN                          = "bpa-op-wiz-scrollpane-table-pattern",
	NAME_SCROLLPANE_FOR_TABLE_REORGANIZE_PLACEMENT             = "bpa-op-wiz-scrollpane-table-reorganize-placement",

	NAME_LIST_PATTERN_RECOMMENDED             = "bpa_op_wiz_win1help_rec",
	NAME_LIST_PATTERN_USER_DEFINED            = "bpa_op_wiz_win1help_userdef";


	private static final Object[][]

	jComponentPropertiesGeneral = new Object[][]{
	                                             {NAME_BUTTON_BACK                         , NLS.NLSB1.getString("Back"), null},
	                                             {NAME_BUTTON_NEXT                         , NLS.NLSB1.getString("Next"), null},
	                                             {NAME_BUTTON_CANCEL                       , NLS.NLSB1.getString("Cancel"), null},
	                                             {NAME_BUTTON_HELP                         , NLS.NLSB1.getString("Help"), null},
	                                             {NAME_BUTTON_CREATE                       , NLS.NLSB1.getString("BPA_OBJECT_PLACEMENT_BUTTON_CREATE_TEXT"), NLS.NLSB1.getString("BPA_OBJECT_PLACEMENT_BUTTON_CREATE_TOOLTIP")},
	                                             {NAME_BUTTON_ADD_PATTERN_ENTRY            , NLS.NLSB1.getString("Add"), null},
	                                             {NAME_BUTTON_APPLY_TOTAL_BP_SIZE          , NLS.NLSB1.getString("Update_recommendation"), null},
	                                             {NAME_BUTTON_MOVE_DOWN_PATTERN_ENTRY      , NLS.NLSB1.getString("PBMoveDown_text"), NLS.NLSB1.getString("<html>Move_the_currently_s")},
	                                             {NAME_BUTTON_MOVE_UP_PATTERN_ENTRY        , NLS.NLSB1.getString("PBMoveUp_text"), NLS.NLSB1.getString("<html>Move_the_currently_s1")},
	                                             {NAME_BUTTON_OPEN_ANOTHER_PATTERN_FILE    , BpaNlsKeys.getString(  108 ), null},
	                                             {NAME_BUTTON_REMOVE_PATTERN_ENTRY         , NLS.NLSB1.getString("Remove"), NLS.NLSB1.getString("<html>Remove_the_currently")},
	                                             {NAME_BUTTON_RESET_ALL                    , NLS.NLSB1.getString("Reset_all"), null},
	                                             {NAME_BUTTON_RESET_SELECTED               , NLS.NLSB1.getString("Reset_selected"), NLS.NLSB1.getString("<html>Reset_user-defined_B")},
	                                             {NAME_BUTTON_SAVE_AS_PATTERN_FILE         , BpaNlsKeys.getString( 109 ), null},

	                                             {NAME_LABEL_BUFFER_POOL_DATA              , "", null},
	                                             {NAME_LABEL_BUFFER_POOL_DATA_INFO         , NLS.NLSB1.getString("Buffer_pool_data_file_info"), null},
	                                             {NAME_LABEL_CURRENT                       , NLS.NLSB1.getString("New"),NLS.NLSB1.getString("New"), null},
	                                             {NAME_LABEL_HINT_CATALOG_OBJECTS          , NLS.NLSB1.getString("Catalog_objects_will_alway"), null},
	                                             {NAME_LABEL_INSTRUCTION_CHARACTERISTICS   , NLS.NLSB1.getString("4._Initial_buffer_pool_siz"), NLS.NLSB1.getString("4._Initial_buffer_pool_siz")},
	                                             {NAME_LABEL_INSTRUCTION_COMMON            , NLS.NLSB1.getString("Use_this_function_to_get_o"), NLS.NLSB1.getString("Use_this_function_to_get_o")},
	                                             {NAME_LABEL_INSTRUCTION_PATTERN           , NLS.NLSB1.getString("2._Pattern_file_edit__Chan"), NLS.NLSB1.getString("2._Pattern_file_edit__Chan")},
	                                             {NAME_LABEL_INSTRUCTION_PATTERN_SELECTION , NLS.NLSB1.getString("1._Pattern_file_selection_"), NLS.NLSB1.getString("1._Pattern_file_selection_")},
	                                             {NAME_LABEL_INSTRUCTION_REORG_PLACEMENT   , NLS.NLSB1.getString("3._Object_placement__Assig"),NLS.NLSB1.getString("3._Object_placement__Assig")},
	                                             {NAME_LABEL_PATTERN_FILE                  , NLS.NLSB1.getString("Pattern_File_"), NLS.NLSB1.getString("Pattern_File_")},
	                                             {NAME_LABEL_PATTERN_FILE_DESCRIPTION      , NLS.NLSB1.getString("Pattern_File__"), null},
	                                             {NAME_LABEL_PATTERN_FILE_SELECTION        , NLS.NLSB1.getString("Pattern_file_selection"), null},
	                                             {NAME_LABEL_PLANNED                       , NLS.NLSB1.getString("Planned"), null},
	                                             {NAME_LABEL_TOTAL_BP_SIZE                 , NLS.NLSB1.getString("Total_virtual_pool_size_(i"), null},
	                                             {NAME_LABEL_TOTAL_HP_SIZE                 , NLS.NLSB1.getString("Total_hiper_pool_size_(in_"), null},
	                                             {NAME_LABEL_TOTAL_SIZES                   , NLS.NLSB1.getString("Total_Storage"), null},

	                                             {NAME_CHECKBOX_PLACE_INACTIVE_OBJECTS     , NLS.NLSB1.getString("Assign_objects_not_accesse"), NLS.NLSB1.getString("<html>Toggles_between<p>(a")},
	                                             {NAME_CHECKBOX_DISPLAY_ONLY_ACTIVE_OBJECTS, NLS.NLSB1.getString("BPA_OPL_CHECKBOX_ACTIVE_OBJECTS"), NLS.NLSB1.getString("BPA_OPL_CHECKBOX_ACTIVE_OBJECTS_TOOLTIP")},

	                                             {NAME_RADIOBUTTON_PATTERN_RECOMMENDED     , NLS.NLSB1.getString("BPA_OPL_SELECT_RECOMMENDED_PATTERN"), null},
	                                             {NAME_RADIOBUTTON_PATTERN_USER_DEFINED    , NLS.NLSB1.getString("BPA_OPL_SELECT_USERDEFINED_PATTERN"), null},

	                                             {NAME_TEXTFIELD_CURRENT_BUFFER_POOL_STORAGE, NLS.NLSB1.getString("current_total_buffer_pool_"), null},
	                                             {NAME_TEXTFIELD_PLANNED_BUFFER_POOL_STORAGE, NLS.NLSB1.getString("planned_total_buffer_pool_"), null},
	                                             {NAME_TEXTFIELD_TOTAL_BUFFER_POOL_SIZE    , BpaNlsKeys.getString(  102 ), null},
	                                             {NAME_TEXTFIELD_TOTAL_HIPER_POOL_SIZE     , BpaNlsKeys.getString(  103 ), null},

	                                             {NAME_SCROLLPANE_FOR_TABLE_CHARACTERISTICS                    , BpaNlsKeys.getString(  107 ), null},
	                                             {NAME_SCROLLPANE_FOR_LIST_PATTERN_USER_DEFINED                , BpaNlsKeys.getString(  101 ), null},
	                                             {NAME_SCROLLPANE_FOR_TABLE_PATTERN                            , BpaNlsKeys.getString(  106 ), null},
	                                             {NAME_SCROLLPANE_FOR_TABLE_REORGANIZE_PLACEMENT               , BpaNlsKeys.getString(  105 ), null},

	                                             {NAME_LIST_PATTERN_RECOMMENDED            , NLS.NLSB1.getString("List_Recommended"), null},
	                                             {NAME_LIST_PATTERN_USER_DEFINED           , BpaNlsKeys.getString(  101 ), null},
	                                            },

	jComponentPropertiesSpecific = new Object[][]{
	                                              {BUTTON       , BpaIcons.getInstance().getIcon( 24), NLS.NLSB1.getString("Back"), new Integer( 4), new Integer(KeyEvent.VK_B), Boolean.FALSE},
	                                              {BUTTON       , BpaIcons.getInstance().getIcon( 25), NLS.NLSB1.getString("Next"), new Integer( 2), new Integer(KeyEvent.VK_N), Boolean.TRUE},
	                                              {BUTTON       , null, NLS.NLSB1.getString("Cancel"), null, new Integer(KeyEvent.VK_ESCAPE), Boolean.TRUE},
	                                              {BUTTON       , null, NLS.NLSB1.getString("Help"), null, new Integer(KeyEvent.VK_F1), Boolean.TRUE},
	                                              {BUTTON       , null, NLS.NLSB1.getString("BPA_OBJECT_PLACEMENT_BUTTON_CREATE_TEXT"), new Integer( 4), new Integer(KeyEvent.VK_C), Boolean.FALSE},
	                                              {BUTTON       , null, NLS.NLSB1.getString("Add"), null, new Integer( KeyEvent.VK_A), Boolean.TRUE},
	                                              {BUTTON       , null, NLS.NLSB1.getString("Update_recommendation"), new Integer( 2), new Integer(KeyEvent.VK_P), Boolean.TRUE},
	                                              {BUTTON       , null, NLS.NLSB1.getString("PBMoveDown_text"), null, new Integer( KeyEvent.VK_D), Boolean.TRUE},
	                                              {BUTTON       , null, NLS.NLSB1.getString("PBMoveUp_text"), null, new Integer( KeyEvent.VK_U), Boolean.TRUE},
	                                              {BUTTON       , BpaIcons.getInstance().getIcon( 26), null, null, new Integer( KeyEvent.VK_O), Boolean.TRUE},
	                                              {BUTTON       , null, NLS.NLSB1.getString("Remove"), null, new Integer( KeyEvent.VK_R), Boolean.TRUE},
	                                              {BUTTON       , null, NLS.NLSB1.getString("Reset_all"), new Integer( 2), new Integer(KeyEvent.VK_R), Boolean.TRUE},
	                                              {BUTTON       , null, NLS.NLSB1.getString("Reset_selected"), new Integer( 2), new Integer(KeyEvent.VK_S), Boolean.TRUE},
	                                              {BUTTON       , BpaIcons.getInstance().getIcon( 27), null, null, new Integer( KeyEvent.VK_S), Boolean.TRUE},

	                                              {LABEL        , "", null, null},
	                                              {LABEL        , "", NLS.NLSB1.getString("Buffer_pool_data_file_info"), null},
	                                              {LABEL        , NLS.NLSB1.getString("New"), null, null},
	                                              {LABEL        , NLS.NLSB1.getString("Catalog_objects_will_alway"), null, null},
	                                              {LABEL        , NLS.NLSB1.getString("4._Initial_buffer_pool_siz"), null, null},
	                                              {LABEL        , NLS.NLSB1.getString("Use_this_function_to_get_o"), null, null},
	                                              {LABEL        , NLS.NLSB1.getString("2._Pattern_file_edit__Chan"), null, null},
	                                              {LABEL        , NLS.NLSB1.getString("1._Pattern_file_selection_"), null, null},
	                                              {LABEL        , NLS.NLSB1.getString("3._Object_placement__Assig"), null, null},
	                                              {LABEL        , "", "@BEVELBORDER", null},
	                                              {LABEL        , NLS.NLSB1.getString("Pattern_File__"), null, null},
	                                              {LABEL        , "", NLS.NLSB1.getString("Pattern_file_selection"), null},
	                                              {LABEL        , NLS.NLSB1.getString("Planned"), null, null},
	                                              {LABEL        , NLS.NLSB1.getString("Total_virtual_pool_size_(i"), null, new Integer( KeyEvent.VK_V)},
	                                              {LABEL        , NLS.NLSB1.getString("Total_hiper_pool_size_(in_"), null, new Integer( KeyEvent.VK_H)},
	                                              {LABEL        , NLS.NLSB1.getString("Total_Storage"), null, null},

	                                              {CHECKBOX     , NLS.NLSB1.getString("Assign_objects_not_accesse"), new Integer( KeyEvent.VK_I)},
	                                              {CHECKBOX     , NLS.NLSB1.getString("BPA_OPL_CHECKBOX_ACTIVE_OBJECTS"), new Integer( KeyEvent.VK_O)},

	                                              {RADIOBUTTON  , NLS.NLSB1.getString("BPA_OPL_SELECT_RECOMMENDED_PATTERN"), new Integer(KeyEvent.VK_R), Boolean.TRUE},
	                                              {RADIOBUTTON  , NLS.NLSB1.getString("BPA_OPL_SELECT_USERDEFINED_PATTERN"), new Integer(KeyEvent.VK_U), null},

	                                              {TEXTFIELD    , DOCUMENT_LISTENER, "", Boolean.FALSE, Boolean.FALSE, TEXTFIELD_HORIZONTAL_ALIGNMENT_RIGHT},
	                                              {TEXTFIELD    , DOCUMENT_LISTENER, "", Boolean.FALSE, Boolean.FALSE, TEXTFIELD_HORIZONTAL_ALIGNMENT_RIGHT},
	                                              {TEXTFIELD    , DOCUMENT_LISTENER, "", null, null, TEXTFIELD_HORIZONTAL_ALIGNMENT_RIGHT},
	                                              {TEXTFIELD    , DOCUMENT_LISTENER, "", null, null, TEXTFIELD_HORIZONTAL_ALIGNMENT_RIGHT},

	                                              {SCROLLPANE   , SCROLLPANE_VERTICAL_SCROLLBAR_ALWAYS, SCROLLPANE_HORIZONTAL_SCROLLBAR_ALWAYS, null, null},
	                                              {SCROLLPANE   , null, null, new Integer( 43), null},
	                                              {SCROLLPANE   , SCROLLPANE_VERTICAL_SCROLLBAR_ALWAYS, SCROLLPANE_HORIZONTAL_SCROLLBAR_NEVER, null, null},
	                                              {SCROLLPANE   , SCROLLPANE_VERTICAL_SCROLLBAR_AS_NEEDED, SCROLLPANE_HORIZONTAL_SCROLLBAR_ALWAYS, null, Boolean.TRUE},

	                                              {LIST         , LIST_SELECTION_MODE_SINGLE_SELECTION},
	                                              {LIST         , LIST_SELECTION_MODE_SINGLE_SELECTION},
	                                             };


	/**
	 * Package-private, so only code in this package can build the element set.
	 */
	ObjectPlacementGUIElements() {
		// Registers the static general table with the base class. Each instance passes the same
		// shared array rather than a copy.
		setjComponentPropertiesGeneral( jComponentPropertiesGeneral);
		// Registers the per-kind table, whose rows line up index for index with the general table
		// just passed.
		setjComponentPropertiesSpecific( jComponentPropertiesSpecific);
	}


	/**
	 * Acts only for LABEL_BUFFER_POOL_DATA when the second argument is a File. For any other ID, a
	 * non-File argument, or a label that getJComponent cannot supply, the method returns without
	 * changing anything. The label text, accessible name and tooltip are all derived from the same
	 * file name and parent directory, so they stay consistent after each call.
	 */
	void postInitJComponent( int componentID, Object component) {
		JLabel label;
		File file;
		// Compares against the ID constant, so this branch runs only for the component at row 14
		// of both tables.
		if ( componentID == ObjectPlacementGUIElements.LABEL_BUFFER_POOL_DATA) {
			// getJComponent is inherited; the cast assumes ID 14 maps to a JLabel, which matches
			// the LABEL kind in row 14 of the specific table.
			label = (JLabel)getJComponent( componentID);
			// Guards against the label not being available yet; in that case the call is silently
			// ignored.
			if (  label != null) {
				// instanceof is false for null, so passing null skips all updates and leaves the
				// label's earlier text in place.
				if ( component instanceof File) {
					// Because the instanceof check already passed, file is non-null from here on.
					// Each conditional below therefore always takes its first branch, and the
					// empty-string alternative is never used.
					file = (File)component;

					// Sets the accessible name to the same full string as the visible text, so
					// assistive technology reads the whole file description. Example: for a File
					// at /data/bp.dat, the string is the localized prefix, then "bp.dat", a space,
					// the localized connecting word, a space and "/data".
					label.getAccessibleContext().
					setAccessibleName( NLS.NLSB1.getString("Buffer_pool_data_file___") +
							(file != null ? file.getName() + " " + NLS.NLSB1.getString("BPA_OPL_FILE_NAME_DISPLAY_in") + " " + file.getParentFile().getAbsolutePath() : "")
					);
					
					// Visible label text: the localized prefix, then the file name, the connecting
					// word and the absolute path of the parent directory. It replaces the empty
					// text the general table set at creation.
					label.setText( NLS.NLSB1.getString("Buffer_pool_data_file___") +
							(file != null ? file.getName() + " " + NLS.NLSB1.getString("BPA_OPL_FILE_NAME_DISPLAY_in") + " " + file.getParentFile().getAbsolutePath() : "")
					);

					// The tooltip omits the localized prefix and shows only the file name, the
					// connecting word and the parent path. For /data/bp.dat that is "bp.dat", the
					// connecting word, and "/data".
					label.setToolTipText( 
							file != null ? file.getName() + " " + NLS.NLSB1.getString("BPA_OPL_FILE_NAME_DISPLAY_in") + " " + file.getParentFile().getAbsolutePath() : ""
					);
				}
			}
		}
	}
}
