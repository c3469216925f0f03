/*
 * Checks SwitchingContinuation, a callable built from a receiver, an int selector and a captured
 * value, then invoked with one argument. Each test builds instances with different selectors and
 * checks what invoking them does to the receiver and the value. The tests cover cancelling
 * waiters, handler callbacks and a scheduler, lifecycle and component-callback effects, writes and
 * placement, setting content, and resolving and caching typefaces. Everything runs under
 * Robolectric on the main looper.
 */
package remote.camera

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import collection.ValueSet
import composable.ComposableBlock
import dispatch.HandlerDispatcher
import effect.EffectDisposer
import font.*
import geometry.OffsetMath
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import layout.PlacedItem
import node.LayerNode
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.ContentComposition
import platform.TreeOwners
import util.TypefaceCacheHolder

@RunWith(RobolectricTestRunner::class)
class SwitchingContinuationTest {
    /**
     * A minimal LifecycleOwner whose registry starts INITIALIZED.
     */
    private class Owner : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }

    @Test
    fun cancellationRemovesTheFrameWaiterAndHandlerCallbackAndShutsTheSchedulerDown() {
        val clock = FrameBroadcaster()
        val waiter = Ref.ObjectRef<FrameWaiter>().apply { element = FrameWaiter() }
        clock.awaiters.add(waiter.element)
        // With selector 0, invoking removes the referenced waiter from the broadcaster's awaiters.
        SwitchingContinuation(clock, 0, waiter).invoke(null)
        assertTrue(clock.awaiters.isEmpty())

        var ran = false
        val dispatcher = HandlerDispatcher(Handler(Looper.getMainLooper()))
        val block = Runnable { ran = true }
        dispatcher.handler.post(block)
        // With selector 11, invoking removes the posted runnable from the handler, so idling the
        // looper does not run it.
        SwitchingContinuation(dispatcher, 11, block).invoke(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!ran)

        val scheduler = CompositionScheduler()
        val token = IllegalStateException("closed")
        val failure = RuntimeException("failed")
        // The first invoke closes the scheduler with the token as cause and adds the failure as
        // suppressed. The second, with a CancellationException, keeps that cause and adds nothing,
        // so the suppressed list holds only the failure.
        SwitchingContinuation(scheduler, 2, token).invoke(failure)
        SwitchingContinuation(scheduler, 2, token).invoke(CancellationException())
        assertSame(token, scheduler.closeCause)
        assertEquals(listOf(failure), token.suppressed.toList())
        assertEquals(ComposerRunState.ShutDown, scheduler.stateFlow.value)
    }

    @Test
    fun effectsObserveTheLifecycleAndComponentCallbacksUntilDisposed() {
        val owner = Owner()
        val state = MutableStateHolder(null)
        // Selector 5 returns an effect that writes lifecycle states into the holder. After
        // dispose, RESUMED is not recorded, so the holder keeps STARTED.
        val lifecycleEffect = SwitchingContinuation(MutableStateHolder(owner), 5, state).invoke(null) as EffectDisposer
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        lifecycleEffect.dispose()
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        assertEquals(Lifecycle.State.STARTED, state.value)

        val app = ApplicationProvider.getApplicationContext<Application>()
        var lowMemory = 0
        val callbacks = object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {}
            override fun onLowMemory() { lowMemory++ }
        }
        // Selector 7 registers the callbacks on the application and disposing unregisters them, so
        // only the first low-memory call counts.
        val callbacksEffect = SwitchingContinuation(app, 7, callbacks).invoke(null) as EffectDisposer
        app.onLowMemory()
        callbacksEffect.dispose()
        app.onLowMemory()
        assertEquals(1, lowMemory)
    }

    @Test
    fun recordsWritesPlacesAtTheOffsetAndSetsContentOnceCreated() {
        val writes = mutableListOf<Any?>()
        val seen = ValueSet()
        SwitchingContinuation(object : TrackedComposition {
            override fun recordWrite(value: Any?) { writes.add(value) }
        }, 3, seen).invoke("x")
        assertEquals(listOf("x"), writes)
        assertEquals(setOf("x"), seen)

        val layer: (Any?) -> Unit = {}
        var placed: Pair<Long, Any?>? = null
        val item = object : PlacedItem {
            override val offset = OffsetMath.pack(3, -5)
            override fun placeAt(position: Long, zIndex: Float, layerBlock: ((Any?) -> Unit)?) { placed = position to layerBlock }
        }
        // Selector 6 places the item at its own packed offset of 3 and -5, with the LayerNode's
        // block as the layer block.
        SwitchingContinuation(item, 6, LayerNode(layer)).invoke(null)
        assertEquals(OffsetMath.pack(3, -5) to layer, placed)

        val set = mutableListOf<ComposableBlock>()
        val composition = ContentComposition(object : ContentComposition.Composition {
            override fun setContent(content: ComposableBlock) { set.add(content) }
        })
        val owners = TreeOwners(Owner())
        var shown = 0
        val content: (Any?, Int) -> Unit = { _, _ -> shown++ }
        // Across three invokes, before creation, after CREATED and after disposal, exactly one
        // setContent happens. The first call makes the composition adopt the owners' lifecycle.
        SwitchingContinuation(composition, 10, content).invoke(owners)
        assertSame(owners.lifecycleOwner.lifecycle, composition.lifecycle)
        (owners.lifecycleOwner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        SwitchingContinuation(composition, 10, content).invoke(owners)
        composition.disposed = true
        SwitchingContinuation(composition, 10, { _: Any?, _: Int -> }).invoke(owners)
        assertEquals(1, set.size)
        set[0].invoke(null, 0)
        assertEquals(1, shown)
    }

    @Test
    fun resolvesDefaultAndGenericFamiliesAndCachesCacheableResults() {
        val bold = TypefaceRequest(null, 700, 1)
        // Selector 12 with no receiver resolves a null family to a cacheable result. A
        // GenericFamily resolves to that family name, and a plain String family throws
        // IllegalStateException.
        val resolved = SwitchingContinuation(null, 12, bold).invoke(null) as TypefaceResult
        val typeface = resolved.value as Typeface
        val serif = TypefaceRequest(GenericFamily("serif"), 400, 0)
        val generic = (SwitchingContinuation(null, 12, serif).invoke(null) as TypefaceResult).value as Typeface
        assertTrue(resolved.isCacheable())
        assertNull(shadowOf(typeface).fontDescription.familyName)
        assertEquals("serif", shadowOf(generic).fontDescription.familyName)
        assertThrows(IllegalStateException::class.java) { SwitchingContinuation(null, 12, TypefaceRequest("x", 400, 0)).invoke(null) }

        val holder = TypefaceCacheHolder()
        // Selector 13 stores a cacheable result in the holder's cache under the request; a
        // non-cacheable result removes that entry.
        SwitchingContinuation(holder, 13, bold).invoke(resolved)
        assertSame(resolved, holder.cache.get(bold))
        SwitchingContinuation(holder, 13, bold).invoke(TypefaceResult(typeface, false))
        assertNull(holder.cache.get(bold))
    }
}
