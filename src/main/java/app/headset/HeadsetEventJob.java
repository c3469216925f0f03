package app.headset;

import V2.j;

import a3.i_2;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.motorola.iotservice.receivers.BluetoothHeadsetEventReceiver;

import h3.e_2;

import r3.w_2;

import Y2.d_2;

import a.a_2;

import app.deviceaction.LogTag;

/**
 * Runs the receiver's vendor-event handling for one broadcast and owns its PendingResult until the
 * handling finishes.
 */
public final class HeadsetEventJob extends i_2 implements e_2 {
   public final Intent intent;
   public final Context context;
   public final BluetoothDevice device;
   public final BroadcastReceiver.PendingResult result;
   public final BluetoothHeadsetEventReceiver receiver;

   public HeadsetEventJob(BluetoothHeadsetEventReceiver receiver, Context context, Intent intent, BluetoothDevice device, BroadcastReceiver.PendingResult result, d_2 completion) {
       super(2, completion);
       this.receiver = receiver;
      this.context = context;
      this.intent = intent;
      this.device = device;
      this.result = result;
   }

   @Override
   public final Object l(Object scope, Object completion) {
      w_2 coroutineScope = (w_2)scope;
      HeadsetEventJob job = (HeadsetEventJob)this.o((d_2)completion, coroutineScope);
      j unit = j.a;
      job.q(unit);
      return unit;
   }

   @Override
   public final d_2 o(d_2 completion, Object value) {
      BluetoothDevice device = this.device;
      BroadcastReceiver.PendingResult pendingResult = this.result;
       BluetoothHeadsetEventReceiver headsetReceiver = receiver;
       return new HeadsetEventJob(headsetReceiver, this.context, this.intent, device, pendingResult, completion);
   }

   @Override
   public final Object q(Object outcome) {
      BroadcastReceiver.PendingResult pendingResult = this.result;
      a_2.U(outcome);

      // Any Exception is logged and not rethrown. finish() sits in finally, so the broadcast is
      // completed even when handling fails or an Error propagates.
      try {
         BluetoothHeadsetEventReceiver.handleVendorEvent(receiver, this.context, this.intent, this.device);
      } catch (Exception e) {
         Log.e(LogTag.tag(), "Error handling Acme command: " + e);
      } finally {
         pendingResult.finish();
      }

      return j.a;
   }
}
