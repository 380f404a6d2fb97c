// Stand-in for the DB2 Control Center's main window (navigator.NavigatorFrame), a plain stand-in:
// the host is not rebuilt; a frame that shows the status text and progress it is given.
package navigator;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class NavigatorFrame extends JFrame {
  private static final long serialVersionUID = 1L;
  private final JLabel status = new JLabel();

  public NavigatorFrame() {
    getContentPane().add(status);
  }

  public void showStatusInfo(String text) {
    status.setText(text);
  }

  public void showProgressIndicator(String text, boolean show) {
    showStatusInfo(show ? text : "");
  }

  public void showProgressIndicator(boolean show) {
    if (!show) {
      showStatusInfo("");
    }
  }
}
