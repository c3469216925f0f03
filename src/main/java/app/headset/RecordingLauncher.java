/*
 * A no-argument callback that starts audio recording in one of three apps, chosen by the mode
 * given at construction. Modes 0 and 1 first read a recording state and source from secure
 * settings. They launch their notes app only when the state is unset or IDLE, or when it is
 * STARTED from BUDS. Any other mode launches the audio recorder with no state check. A missing
 * target activity is logged and swallowed, and every path returns Unit.
 */
package app.headset;

import app.deviceaction.DeviceActionExecutor;

import app.deviceaction.LogTag;

import kotlin.Unit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.motorola.android.provider.MotorolaSettings;
import com.motorola.iotservice.receivers.BluetoothHeadsetEventReceiver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecordingLauncher extends Lambda implements Function0 {
   public final Context context;
   /**
    * Selects the target: 0 and 1 pick the two notes apps, and any other value picks the audio
    * recorder.
    */
   public final int mode;
   public final BluetoothHeadsetEventReceiver receiver;

   public RecordingLauncher(BluetoothHeadsetEventReceiver receiver, Context context, int mode) {
      // Arity 0 for a Function0 lambda.
      super(0);
      this.mode = mode;
      this.receiver = receiver;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      Context context = this.context;
       BluetoothHeadsetEventReceiver headsetReceiver = receiver;

      switch (mode) {
         case 0: {
            int ignored = BluetoothHeadsetEventReceiver.ZERO;
            headsetReceiver.getClass();
            String[] uuids = DeviceActionExecutor.allServiceUuids;
            Intrinsics.checkNotNullParameter(context, "context");
            String state = MotorolaSettings.Secure.getString(context.getContentResolver(), "Journal_audio_rec_state");
            String source = MotorolaSettings.Secure.getString(context.getContentResolver(), "Journal_audio_rec_source");
            Log.i(LogTag.tag(), "startRecordingOnJournalApp: status=" + state + ", source=" + source);
            // && binds tighter than ||, so a launch happens when the state is null, when it is
            // IDLE, or when it is STARTED with source exactly BUDS. STARTED with any other source,
            // or any other state, skips the launch and just returns Unit.
            if (state == null || state.equals("IDLE") || state.equals("STARTED") && Intrinsics.areEqual(source, "BUDS")) {
               try {
                  Intent intent = new Intent("com.motorola.journal.AUTO_RECORD_TRANSCRIBE_SUMMARIZE");
                  // The target is named by explicit package and class, so no other app can resolve
                  // this intent.
                  intent.setClassName("com.motorola.journal", "com.motorola.journal.AliasJournalNotesActivity");
                  intent.setFlags(268468224);
                  // The extras mark the request with a background start/stop flag and a BUDS
                  // source, the same source value tested in the gate above.
                  intent.putExtra("bg_start_stop", true);
                  intent.putExtra("source", "BUDS");
                  context.startActivity(intent);
               } catch (ActivityNotFoundException e) {
                  Log.e("Journal app not found : ", e.getLocalizedMessage(), e);
               }
            }

            return unit;
         }
         case 1: {
            int ignored = BluetoothHeadsetEventReceiver.ZERO;
            headsetReceiver.getClass();
            String[] uuids = DeviceActionExecutor.allServiceUuids;
            Intrinsics.checkNotNullParameter(context, "context");
            // Mode 1 reads the same settings keys as mode 0, so both apps are gated on one shared
            // recording state.
            String state = MotorolaSettings.Secure.getString(context.getContentResolver(), "Journal_audio_rec_state");
            String source = MotorolaSettings.Secure.getString(context.getContentResolver(), "Journal_audio_rec_source");
            Log.i(LogTag.tag(), "startRecordingOnStylusApp: status=" + state + ", source=" + source);
            // Same gate as mode 0: unset, IDLE, or STARTED from BUDS.
            if (state == null || state.equals("IDLE") || state.equals("STARTED") && Intrinsics.areEqual(source, "BUDS")) {
               try {
                  Intent intent = new Intent("com.motorola.stylus.AUTO_RECORD_TRANSCRIBE_SUMMARIZE");
                  intent.setClassName("com.motorola.stylus", "com.motorola.stylus.AliasJournalNotesActivity");
                  intent.setFlags(268468224);
                  intent.putExtra("bg_start_stop", true);
                  intent.putExtra("source", "BUDS");
                  context.startActivity(intent);
               } catch (ActivityNotFoundException e) {
                  Log.e("Stylus app not found : ", e.getLocalizedMessage(), e);
               }
            }

            return unit;
         }
         default: {
            int ignored = BluetoothHeadsetEventReceiver.ZERO;
            headsetReceiver.getClass();
            String[] uuids = DeviceActionExecutor.allServiceUuids;
            Intrinsics.checkNotNullParameter(context, "context");
            // This branch has no state gate and always tries to start the recorder.
            Log.i(LogTag.tag(), "startRecordingOnAudioRecorder");

            try {
               // Addressed by action and package only, so the system picks the matching activity
               // inside that package. SOURCE_APP carries the calling package name.
               Intent intent = new Intent("com.motorola.audiorecorder.START_AUDIORECORDER");
               intent.putExtra("SOURCE_APP", "com.motorola.iotservice");
               intent.setPackage("com.motorola.audiorecorder");
               intent.setFlags(335544320);
               context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
               Log.e("Activity not found for the audio recorder App", e.getLocalizedMessage(), e);
            }

            return unit;
         }
      }
   }
}
