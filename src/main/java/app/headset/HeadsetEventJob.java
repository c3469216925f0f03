/*
 * Runs the handling of one Bluetooth headset vendor event as a coroutine body, so a broadcast
 * receiver can do its work outside the receive call. The receiver, context, intent, device and the
 * broadcast's PendingResult are captured at construction. create copies them into a fresh job
 * bound to a new continuation, and invokeSuspend does the work once. The PendingResult is finished
 * on every path, so the broadcast is released even when handling throws.
 */
package app.headset;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.motorola.iotservice.receivers.BluetoothHeadsetEventReceiver;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.deviceaction.LogTag;

public final class HeadsetEventJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Intent intent;
   public final Context context;
   public final BluetoothDevice device;
   public final BroadcastReceiver.PendingResult result;
   public final BluetoothHeadsetEventReceiver receiver;

   public HeadsetEventJob(BluetoothHeadsetEventReceiver receiver, Context context, Intent intent, BluetoothDevice device, BroadcastReceiver.PendingResult result, Continuation completion) {
       // Arity 2 matches Function2: the coroutine builder passes a scope and a continuation.
       super(2, completion);
       this.receiver = receiver;
      this.context = context;
      this.intent = intent;
      this.device = device;
      this.result = result;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      // invoke runs a new instance built through create rather than this one, so each launch gets
      // its own continuation. The Unit it returns is not a suspension marker.
      HeadsetEventJob job = (HeadsetEventJob)this.create(coroutineScope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      BluetoothDevice device = this.device;
      BroadcastReceiver.PendingResult pendingResult = this.result;
       BluetoothHeadsetEventReceiver headsetReceiver = receiver;
       return new HeadsetEventJob(headsetReceiver, this.context, this.intent, device, pendingResult, completion);
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      BroadcastReceiver.PendingResult pendingResult = this.result;
      // Rethrows if the resume value carries a failure, before any work starts.
      ResultKt.throwOnFailure(outcome);

      try {
         BluetoothHeadsetEventReceiver.handleVendorEvent(receiver, this.context, this.intent, this.device);
      } catch (Exception e) {
         Log.e(LogTag.tag(), "Error handling Acme command: " + e);
      } finally {
         // Must run on every path; without finish the broadcast would stay held open after this
         // job returns.
         pendingResult.finish();
      }

      return Unit.INSTANCE;
   }
}
