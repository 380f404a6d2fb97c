package com.ibm.db2pm.framework.basic;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * The tabs of the overview's perflet containers: a tab whose button stays too tall, here by a tall icon, is shortened
 * on each size query, and is still laid out after many queries.
 */
class GradientTabPaneTest {

    @Test
    void tallTabWithoutSpacesIsLaidOutOnEveryQuery() {
        GradientTabPane pane = new GradientTabPane();
        pane.addPanel("Utilization", new ImageIcon(new BufferedImage(16, 80, BufferedImage.TYPE_INT_ARGB)), new JPanel(), new JLabel());
        for (int i = 0; i < 5; i++) {
            assertDoesNotThrow(pane::getPreferredSize);
        }
    }
}
