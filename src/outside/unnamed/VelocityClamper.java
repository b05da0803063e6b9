/*
 * Uses one untyped delegate whose runtime type decides which methods can work. clampVelocity needs
 * a VelocityTracker2D, onComplete a CountDownLatch, and onSuccess a PendingCall. Each method casts
 * the delegate, so calling a method whose type does not match throws ClassCastException.
 */
package unnamed;

import android.util.SparseIntArray;

import java.util.concurrent.CountDownLatch;

public final class VelocityClamper implements CompletionListener, SuccessListener {
   public Object delegate;

   public VelocityClamper() {
   }

   public long clampVelocity(long v) {
      VelocityTracker2D tracker = (VelocityTracker2D)this.delegate;
      // The negated comparisons are true for zero, a negative value or NaN on either axis.
      if (!(VelocityValues.getX(v) > 0.0F) || !(VelocityValues.getY(v) > 0.0F)) {
         Errors.illegalArgument("maximumVelocity should be a positive value. You specified=".concat(VelocityValues.format(v)));
      }

      // Each axis tracker computes its velocity using that axis's maximum, and the two results are
      // packed into one long.
      return VelocityPacking.pack(((AxisVelocityTracker)tracker.xTracker).calculateVelocity(VelocityValues.getX(v)), ((AxisVelocityTracker)tracker.yTracker).calculateVelocity(VelocityValues.getY(v)));
   }

   public VelocityClamper(int kind) {
      // kind 3 gives a SparseIntArray, 5 gives a PendingState, and any other value gives a
      // VelocityTracker2D.
      switch(kind) {
         case 3: {
            Object defaults = ArrayDefaults.INSTANCE;
            this.delegate = new SparseIntArray();
            return;
         }
         case 5:
            this.delegate = new PendingState();
            return;
         default:
            this.delegate = new VelocityTracker2D();
            return;
      }
   }

   @Override
   public void onComplete(TaskResult task) {
      ((CountDownLatch)this.delegate).countDown();
   }

   @Override
   public void onSuccess(Object result) {
      Void ignored = (Void)result;
      ((ConnectionHolder)((PendingCall)this.delegate).target).connection.notifySuccess();
   }

   public VelocityClamper(Object delegate) {
      this.delegate = delegate;
   }
}
