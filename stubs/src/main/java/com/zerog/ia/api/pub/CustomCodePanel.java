/*
 * Stand-in for the InstallAnywhere-style installer host (not shipped here): a panel of custom
 * code shown by the installer.
 */
package com.zerog.ia.api.pub;

import javax.swing.JPanel;

public abstract class CustomCodePanel extends JPanel {
    protected CustomCodePanelProxy customCodePanelProxy;
}
