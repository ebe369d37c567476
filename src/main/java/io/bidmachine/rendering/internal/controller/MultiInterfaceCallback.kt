/*
 * A single class implementing many unrelated callback interfaces, with the int b fixed at
 * construction choosing what d, e, execute, g, i, k and m do. Every other method behaves the same
 * for any b. An instance acts as whichever callback its number selects, so for one instance only
 * one branch of each switching method ever runs. No state is kept besides b, and no call order is
 * needed.
 */
package io.bidmachine.rendering.internal.controller

import O.z_2
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.inmobi.media.v0_2
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder
import io.bidmachine.rendering.utils.Executable
import io.sentry.C0_2
import io.sentry.D0_2
import io.sentry.X
import io.sentry.protocol.t_2
import org.bidon.sdk.ads.banner.render.ApplyInsetUseCase

/**
 * One class serves many callback interfaces; b picks the behaviour in the methods that branch on
 * it, and the others ignore it.
 */
class MultiInterfaceCallback : Executable<Any?>, D0_2, X, io.sentry.util.b_2, io.sentry.transport.f_2, OnSuccessListener<Any?>,
    r3.c_2, Id3Decoder.FramePredicate, z_2, n2.h_2, r3.d_2, B3.a_2, t6.l_2, t6.b_2 {

    private fun l(error: H6.e_2) {
    }

    override fun a(value: B3.c_2) {
    }

    override fun b(e: Exception) {
    }

    /**
     * Returns the registrar's own component list without wrapping or filtering, whatever b is.
     */
    override fun c(registrar: ComponentRegistrar): List<Component<*>> = registrar.components

    override fun d(error: H6.e_2) {
        when(b) {
            // Only b == 27 rethrows the error; every other value drops it silently.
            27 -> throw error
            else -> return
        }
    }

    /**
     * Always returns true; cases 25 and 26 only touch t6.c_2.a first.
     */
    override fun e(o: Any?): Boolean = when(b) {
        25 -> {
            // Reading the shared instance makes sure its holder class is initialised
            t6.c_2.a
            true
        }
        26 -> {
            // The cast accepts null but throws ClassCastException for a non-String.
            o as String?
            t6.c_2.a
            true
        }
        else -> true
    }

    /**
     * Forwards all five arguments unchanged to Id3Decoder.a and returns its answer; b plays no
     * part.
     */
    override fun evaluate(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean =
        Id3Decoder.a(version, id0, id1, id2, id3)

    /**
     * Each branch's cast throws ClassCastException when o is of another type. A null o fails
     * either cast too, since both target types are non-null.
     */
    override fun execute(o: Any?) {
        when(b) {
            0 -> (o as io.bidmachine.rendering.internal.m_2).l()
            else -> (o as io.bidmachine.rendering.internal.n_2).e()
        }
    }

    /**
     * Builds a new io.sentry.metrics.b_2 on every call; nothing is cached.
     */
    override fun f(): Any = io.sentry.metrics.b_2()

    override fun g(scope: C0_2) {
        // Any b other than 2 and 6 replaces s while holding the lock on scope.p.
        when(b) {
            // Case 2 empties scope step by step: four fields set to null, then its collections
            // cleared, with scope.a() called before the last one.
            2 -> {
                scope.a = null
                scope.d = null
                scope.f = null
                scope.e = null
                scope.g.clear()
                val propagationContext = scope.h
                propagationContext.clear()
                // Observers get the propagation context after it is cleared and before the other
                // collections are emptied.
                for (observer in scope.l.scopeObservers) {
                    observer.a(propagationContext)
                }
                scope.i.clear()
                scope.j.clear()
                scope.k.clear()
                scope.a()
                scope.r.clear()
            }
            6 -> scope.t = t_2.c
            else -> synchronized(scope.p) { scope.s = L6.m_2() }
        }
    }

    /**
     * Uptime excludes deep sleep, so it is not wall-clock time despite the method name.
     */
    override fun getCurrentTimeMillis(): Long = SystemClock.uptimeMillis()

    /**
     * Always null, for every b.
     */
    override fun h(): Any? = null

    /**
     * Only case 13 uses container. Cases 21, 22 and 23 read ExecutorsRegistrar's a, c and b fields
     * in that crossed order and return what their get() gives.
     */
    override fun i(container: G4.a_2): Any? = when(b) {
        13 -> AbtRegistrar.a(container)
        21 -> ExecutorsRegistrar.a.get()
        22 -> ExecutorsRegistrar.c.get()
        23 -> ExecutorsRegistrar.b.get()
        else -> {
            // The value read here is discarded, but the read still makes the JVM initialise
            // ExecutorsRegistrar before s3.k_2.INSTANCE is returned.
            ExecutorsRegistrar.a
            s3.k_2.INSTANCE
        }
    }

    /**
     * Passes the view and insets straight to ApplyInsetUseCase.a and returns its result.
     */
    override fun j(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = ApplyInsetUseCase.a(v, insets)

    /**
     * The suppression covers the deprecated getInstallerPackageName call in the default branch.
     */
    @Suppress("DEPRECATION")
    fun k(context: Context): String = when(b) {
        // Both SDK branches return an empty string when applicationInfo is null.
        8 -> context.applicationInfo?.targetSdkVersion?.toString() ?: ""
        9 -> context.applicationInfo?.minSdkVersion?.toString() ?: ""
        10 -> {
            // The embedded feature is queried only from Android O onwards.
            val sdkInt = Build.VERSION.SDK_INT
            val packageManager = context.packageManager
            // Features are checked in order, so a device reporting several gets the first match.
            when {
                packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                (sdkInt >= Build.VERSION_CODES.O && packageManager.hasSystemFeature("android.hardware.type" + ".embedded")) -> "embedded"
                else -> ""
            }
        }
        else -> {
            // Returns null when the installer is unknown, which gives an empty string.
            val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
            // A known installer name goes through FirebaseCommonRegistrar.a, and that result is
            // returned.
            if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
        }
    }

    /**
     * True only for b == 14.
     */
    fun m(): Boolean = when(b) {
        14 -> true
        else -> false
    }

    /**
     * b is ignored here. The cast lets null through but throws ClassCastException for any other
     * type.
     */
    override fun onSuccess(o: Any?) {
        v0_2.a(o as AppSetIdInfo?)
    }

    /**
     * Read by every switching method, set once in the constructor, and exposed to Java as a plain
     * public field through JvmField.
     */
    @JvmField
    val b: Int

    constructor(b: Int) {
        this.b = b
    }
}
