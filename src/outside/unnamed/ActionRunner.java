/*
 * Runnable that calls execute on one DownloadSource action when it runs.
 */
package unnamed;

public final class ActionRunner implements Runnable {
   public final int switching_field;
   public final DownloadSource action;

   public ActionRunner(int switching_field, DownloadSource action) {
      this.switching_field = switching_field;
      this.action = action;
   }

   @Override
   public final void run() {
      int kind = this.switching_field;
      DownloadSource action = this.action;
      // Every case, default included, makes the same call on the same action, so the value of
      // switching_field does not change what runs.
      switch (kind) {
         case 0:
            action.execute();
            return;
         case 1:
            action.execute();
            return;
         case 2:
            action.execute();
            return;
         case 3:
            action.execute();
            return;
         case 4:
            action.execute();
            return;
         default:
            action.execute();
            return;
      }
   }
}
