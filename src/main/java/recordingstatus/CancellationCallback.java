/*
 * A one-argument lambda run on cancellation: it ignores both the cause and its kind, asks the
 * worker to release its Bluetooth profile proxy, and returns Unit.
 */
package recordingstatus;

import com.motorola.iotservice.caserecording.RecordingStatusWorker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Releases the worker's profile proxy when its coroutine is cancelled.
 */
public final class CancellationCallback extends Lambda implements Function1 {
    public final int kind;
    public final RecordingStatusWorker worker;

    public CancellationCallback(int kind, RecordingStatusWorker worker) {
        super(1);
        this.kind = kind;
        this.worker = worker;
    }

    @Override
    public final Object invoke(Object cause) {
        worker.releaseBluetoothProxy();
        return Unit.INSTANCE;
    }
}
