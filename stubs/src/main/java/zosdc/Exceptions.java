// Part of the stand-in for the z/OS data collector (a host program, see DataCollector): exception processing
// (requests 20-28).
package zosdc;

import java.util.Timer;
import java.util.TimerTask;

final class Exceptions {

  private final DataCollector dc;
  private Timer timer;

  Exceptions(DataCollector dc) {
    this.dc = dc;
  }

  void start() {
    timer = new Timer("zosdc timer", true);
    timer.schedule(new TimerTask() {
      public void run() {
        dc.snapshots.keepHistory();
      }
    }, 0, 5000);
  }

  void stop() {
    timer.cancel();
  }

  void handle(DataCollector.Request r) {
    r.fail(8, 0x1001);
  }
}
