/*
 * Packs many small behaviours into one function object: invoke switches on kind, and target and
 * extra hold whatever that kind needs, cast on use. Some kinds undo a registration under the
 * owner's lock, such as frame waiters, gate waiters, dispatcher frame callbacks, Choreographer
 * callbacks and Handler runnables. Other kinds do setup work. They record a composition write,
 * report an HID host connection policy, attach lifecycle or component observers and return an
 * EffectDisposer, place a layout item, or apply composition content. The last two kinds resolve a
 * typeface request and then cache or evict its result. A wrong target or extra type for a kind
 * fails with a ClassCastException.
 */
package remote.camera

import android.bluetooth.BluetoothDevice
import android.content.ComponentCallbacks
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Choreographer
import cache.LruStore
import collection.ValueSet
import composable.ComposableBlock
import dispatch.HandlerDispatcher
import effect.EffectDisposer
import feature.RemoteCameraHandler
import font.DefaultFamily
import font.GenericFamily
import font.TypefaceRequest
import font.TypefaceResult
import geometry.OffsetMath
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import layout.PlacedItem
import motorola.wrap.android.bluetooth.BluetoothProfile_wrap
import node.LayerNode
import observer.StateObserver
import platform.ContentBlock
import platform.ContentComposition
import platform.TreeOwners
import platform.UiDispatcher
import typeface.Typefaces
import util.AndroidUtils
import util.TypefaceCacheHolder

/**
 * Cancellation handlers and small callbacks sharing one class; [kind] selects the behaviour.
 * What [target] and [extra] hold depends on [kind].
 */
class SwitchingContinuation(
    val target: Any?,
    val kind: Int,
    val extra: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * p1 is a Boolean telling whether the HID host proxy connected, target is the
     * RemoteCameraHandler and extra is the device address; the caller always gets exactly one
     * result or error dispatch, with error code -1 for a failed proxy and -4 for a failed policy
     * lookup.
     */
    private fun onProxyConnected(p1: Any?): Any? {
        if (!(p1 as Boolean)) {
            Log.e("RemoteCameraHandler", "getConnectionPolicy: Failed to connect to HID Host proxy.")
            (target as RemoteCameraHandler).dispatchError.invoke(
                "RemoteCamera",
                "GetConnectionPolicy",
                -1,
                "Failed to get HID Host proxy"
            )
        } else {
            Log.d("RemoteCameraHandler", "getConnectionPolicy: HID Host proxy connected.")
            val manager = (target as RemoteCameraHandler).bluetoothManager
            val address = extra as String
            Log.d("HidHostManager", "getConnectionPolicy: for address '$address'")

            // The block yields the policy or -1. Failures leave it with return@run, not return, so
            // the dispatch after the block still reports them.
            val policy = run {
                var device: BluetoothDevice? = null

                try {
                    val adapter = manager.adapter
                    if (adapter != null) {
                        // A null adapter leaves device null, which is then treated like an unknown
                        // device.
                        device = adapter.getRemoteDevice(address)
                    }

                    // Check if we got a valid device before proceeding
                    if (device == null) {
                        Log.e("HidHostManager", "getConnectionPolicy: Could not get BluetoothDevice for address '$address'")
                        // We cannot proceed, so exit early
                        return@run -1
                    }

                } catch (e: IllegalArgumentException) {
                    // This catches an invalid MAC address format, preventing a crash
                    Log.e("HidHostManager", "getConnectionPolicy: Invalid Bluetooth address '$address'", e)
                    return@run -1
                }

                // Permission is checked only after the address parsed, so a malformed address is
                // logged as such first.
                if (AndroidUtils.checkSelfPermission(manager.app, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    Log.e("HidHostManager", "getConnectionPolicy: Missing BLUETOOTH_CONNECT permission.")
                    return@run -1
                }

                // The profile read and the policy query happen under the manager's monitor, so
                // they do not interleave with other code that holds the same lock.
                synchronized(manager) {
                    val localProfile = manager.profile
                    if (localProfile == null) {
                        Log.e("HidHostManager", "getConnectionPolicy: HID profile not available")
                        return@run -1
                    }
                    // API levels above 36 use the wrapper call; lower levels use reflection.
                    if (Build.VERSION.SDK_INT > 36) {
                        try {
                            val value = BluetoothProfile_wrap.getHidHostConnectionPolicy(localProfile, device)
                            Log.i("HidHostManager", "getConnectionPolicy: (Wrapper) Policy for '$address' is $value")
                            value
                        } catch (e: Exception) {
                            Log.e("HidHostManager", "getConnectionPolicy: (Wrapper) Failed to get connection policy for '$address'", e)
                            -1
                        }
                    } else {
                        // The HID host profile API is hidden before the wrapper exists, so it is reached by reflection.
                        try {
                            val hidHostClass = Class.forName("android.bluetooth.BluetoothHidHost")
                            val method = hidHostClass.getMethod("getConnectionPolicy", BluetoothDevice::class.java)
                            // A non-Int return would throw ClassCastException, which the generic
                            // Exception branch turns into -1.
                            val value = method.invoke(localProfile, device) as Int
                            Log.i("HidHostManager", "getConnectionPolicy: Policy for '$address' is $value")
                            value
                        } catch (e: SecurityException) {
                            Log.e("HidHostManager", "getConnectionPolicy: FAILED. Missing BLUETOOTH_PRIVILEGED permission. Check if the service is correctly signed and installed as a privileged app.", e)
                            -1
                        } catch (e: Exception) {
                            Log.e("HidHostManager", "getConnectionPolicy: Failed to get connection policy for '$address'", e)
                            -1
                        }
                    }
                }
            }

            // Example: a policy of 100 yields a result Bundle with tag_address set to the address
            // and policy 100.
            if (policy != -1) {
                Log.i(
                    "RemoteCameraHandler",
                    "Successfully retrieved policy $policy for '${extra as String}'."
                )
                val b = Bundle()
                b.putString("tag_address", extra as String)
                b.putInt("policy", policy)
                (target as RemoteCameraHandler).dispatchResult.invoke(
                    "RemoteCamera",
                    "GetConnectionPolicy",
                    b
                )
            } else {
                Log.e(
                    "RemoteCameraHandler",
                    "Failed to retrieve policy for '${extra as String}'."
                )
                (target as RemoteCameraHandler).dispatchError.invoke(
                    "RemoteCamera",
                    "GetConnectionPolicy",
                    -4,
                    "Failed to get connection policy"
                )
            }
        }
        return Unit
    }

    /**
     * Removal takes the same dispatcher lock that awaitFrame holds while adding, so an add and a
     * removal never interleave.
     */
    private fun removeFrameCallback(p1: Any?): Any? {
        val dispatcher = target as UiDispatcher
        val callback = extra as Choreographer.FrameCallback
        synchronized(dispatcher.lock) {
            dispatcher.frameCallbacks.remove(callback)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Drops the frame waiter of a cancelled caller.
                val clock = target as FrameBroadcaster
                val awaiterRef = extra as Ref.ObjectRef<*>
                synchronized(clock.lock) {
                    val awaiter = awaiterRef.element
                        ?: throw UninitializedPropertyAccessException("lateinit property awaiter has not been initialized")
                    clock.awaiters.remove(awaiter as FrameWaiter)
                }
                return Unit
            }
            1 -> {
                // Drops a cancelled waiter from the gate.
                val gate = target as ResumeGate
                synchronized(gate.lock) {
                    gate.awaiters.remove(extra as CancellableContinuation<Unit>)
                }
                return Unit
            }
            2 -> {
                // Records the close cause and moves the scheduler to shut down.
                val cause = p1 as Throwable?
                val scheduler = target as CompositionScheduler
                val token = extra as Throwable?
                synchronized(scheduler.stateLock) {
                    // For example, a token with an IOException cause keeps that cause as
                    // suppressed, while a CancellationException cause is dropped; closeCause is
                    // set even when token is null.
                    if (token != null && cause != null && cause !is CancellationException) {
                        token.addSuppressed(cause)
                    }
                    scheduler.closeCause = token
                    scheduler.stateFlow.value = ComposerRunState.ShutDown
                }
                return Unit
            }
            3 -> {
                (target as TrackedComposition).recordWrite(p1)
                (extra as ValueSet?)?.add(p1)
                return Unit
            }
            4 -> return onProxyConnected(p1)
            5 -> {
                // Observes the owner's lifecycle until the effect is disposed.
                val lifecycle = ((target as StateHolder).value as androidx.lifecycle.LifecycleOwner).lifecycle
                val observer = StateObserver(1, extra as MutableStateHolder)
                lifecycle.addObserver(observer)
                // The disposer holds the lifecycle and observer, so disposing can detach the same
                // observer added here.
                return EffectDisposer(lifecycle, 0, observer)
            }
            6 -> {
                // Places the item at its offset on the layer of the node.
                val layerBlock = (extra as LayerNode).layerBlock
                // The packed value keeps x in the upper 32 bits and y in the lower 32, as the
                // shifts below read them; with a zero base, an offset of (3, 5) places the item at
                // (3, 5).
                val position = OffsetMath.pack(0, 0)
                val item = target as PlacedItem
                val offset = item.offset
                item.placeAt(
                    OffsetMath.pack(
                        (position shr 32).toInt() + (offset shr 32).toInt(),
                        (position and 0xffffffffL).toInt() + (offset and 0xffffffffL).toInt()
                    ),
                    0.0f,
                    layerBlock
                )
                return Unit
            }
            7 -> {
                // Registers the callbacks until the effect is disposed.
                val context = target as Context
                val callbacks = extra as ComponentCallbacks
                // Registration goes to the application context, not to context itself.
                context.applicationContext.registerComponentCallbacks(callbacks)
                return EffectDisposer(context, 1, callbacks)
            }
            8 -> return removeFrameCallback(p1)
            9 -> {
                ((target as FrameSignalFlow).source as Choreographer)
                    .removeFrameCallback(extra as Choreographer.FrameCallback)
                return Unit
            }
            10 -> {
                // Applies the content once the lifecycle has reached CREATED.
                val owners = p1 as TreeOwners
                val composition = target as ContentComposition
                // A disposed composition ignores new content entirely.
                if (!composition.disposed) {
                    val lifecycle = owners.lifecycleOwner.lifecycle
                    val entry = extra as Function2<Any?, Int, Unit>
                    // lastContent is updated on every live call, even when nothing is applied now.
                    composition.lastContent = entry
                    // The first call only stores the lifecycle and registers the composition as
                    // its observer without setting content. Later calls set content at once when
                    // the owners' lifecycle is at least CREATED, and otherwise only keep
                    // lastContent.
                    if (composition.lifecycle == null) {
                        composition.lifecycle = lifecycle
                        lifecycle.addObserver(composition)
                    } else if (lifecycle.currentState.compareTo(androidx.lifecycle.Lifecycle.State.CREATED) >= 0) {
                        composition.original.setContent(ComposableBlock(-2000640158, true, ContentBlock(composition, entry, 1)))
                    }
                }
                return Unit
            }
            11 -> {
                (target as HandlerDispatcher).handler.removeCallbacks(extra as Runnable)
                return Unit
            }
            12 -> {
                // Resolves default and generic families to a platform typeface.
                val request = extra as TypefaceRequest
                val family = request.fontFamily
                val style = request.style
                val fontWeight = request.weight
                var result: TypefaceResult? = null
                // A null family is treated like the default family. A generic family gives the
                // platform family of its name.
                if (family == null || family is DefaultFamily) {
                    // The default family maps to a null family name, so the platform default
                    // typeface is created with the requested weight and style.
                    result = TypefaceResult(Typefaces.create(null, fontWeight, style), true)
                } else if (family is GenericFamily) {
                    result = TypefaceResult(Typefaces.create(family.name, fontWeight, style), true)
                }
                // Any other family type leaves result null and fails the request with this
                // exception.
                if (result == null) {
                    throw IllegalStateException("Could not load font")
                }
                return result
            }
            else -> {
                // Caches a cacheable result, otherwise evicts the request.
                val result = p1 as TypefaceResult
                val holder = target as TypefaceCacheHolder
                val request = extra as TypefaceRequest
                // Put and remove run under the holder's lock, so concurrent updates for the same
                // request are serialized.
                synchronized(holder.lock) {
                    if (result.isCacheable()) {
                        (holder.cache as LruStore).put(request, result)
                    } else {
                        (holder.cache as LruStore).remove(request)
                    }
                }
                return Unit
            }
        }
    }
}
