/*
 * Builds one object per get() from a single wrapped provider, and the index fixed at construction
 * selects the branch and the cast applied to the provider's result. Nothing is cached, so each
 * call repeats the construction. Branch 4 keeps or wraps the provider in a LazyValue instead of
 * resolving it. Branch 13 assembles a SchedulerConfig with an entry for each configured priority,
 * and the no-arg constructor wires that branch to the wall clock.
 */
package app.di

import android.content.Context
import android.renderscript.RenderScript

import binders.BackgroundBinder
import binders.BaseBinder
import binders.BorderBinder
import binders.BorderDrawer
import binders.SeparatorBinder

import composite.CompositeHandler

import core.FeatureToggle
import core.ViewContext
import core.ViewVisitor

import deferred.DeferredComponent

import factories.FactoryRegistry

import handlers.HandlerSet

import histogram.HistogramReporter
import histogram.HistogramReporterDelegate

import lazycache.CachingLazyValue

import lazyvalue.LazyValue

import loading.Loader
import loading.LoaderWrapper

import performance.CpuUsageTracker

import priority.Priority

import profiling.ProfilingFactory

import provider.Provider

import registry.ViewRegistry

import reporting.CpuUsageHistogramReporter

import scheduling.ConfigValue
import scheduling.Flag
import scheduling.SchedulerConfig

import states.StateObserver

import templates.TemplateParser

import time.Clock
import time.Clocks

import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects

class SingletonProvider(@JvmField val provider: Provider<*>, @JvmField val index: Int) : Provider<Any?> {

    constructor() : this(Clocks.WALL_CLOCK, 13)

    /**
     * Indices 0 to 15 each select a branch. Every other value, including negatives, builds a
     * HandlerSet from a Set.
     */
    override fun get(): Any? = when (index) {
        0 -> {
            val context = provider.get() as Context
            // Passes the app's targetSdkVersion from the resolved context as the API level
            // argument. The same script object is returned after the call that follows.
            val script = RenderScript.createMultiContext(
                context,
                RenderScript.ContextType.NORMAL,
                0,
                context.applicationInfo.targetSdkVersion
            )
            com.facebook.appevents.g_2.c(script)
            script
        }

        1 -> TemplateParser(provider.get() as FactoryRegistry)
        2 -> HistogramReporter(provider.get() as HistogramReporterDelegate)
        3 -> CpuUsageTracker(provider.get() as CpuUsageHistogramReporter)
        4 -> {
            val source = provider
            // A provider that is already a LazyValue is reused, and any other is wrapped in
            // CachingLazyValue. The provider is not resolved here; DeferredComponent receives it
            // unresolved.
            val lazyValue: LazyValue<*> =
                if (source is LazyValue<*>) source else CachingLazyValue(Objects.requireNonNull(source))
            DeferredComponent(lazyValue)
        }

        5 -> CompositeHandler(provider.get() as List<*>)
        6 -> LoaderWrapper(provider.get() as Loader)
        7 -> FeatureToggle(provider.get() as Boolean)
        8 -> ViewVisitor(provider.get() as ViewRegistry)
        9 -> BackgroundBinder(provider.get() as ViewRegistry)
        10 -> BorderBinder(provider.get() as BorderDrawer)
        11 -> SeparatorBinder(provider.get() as BaseBinder)
        12 -> StateObserver(provider.get() as ViewContext)
        13 -> {
            // The clock may be null at this point but is checked only after all three map entries
            // are built. A null clock therefore fails with the missing-property message, not
            // earlier.
            val clock = provider.get() as Clock?
            val configs = HashMap<Priority, ConfigValue>()
            val defaultPriority = Priority.DEFAULT
            val defaultFlags: Set<Flag>? = Collections.emptySet()
            if (defaultFlags == null) {
                throw NullPointerException("Null flags")
            }
            // DEFAULT and HIGHEST both get empty flag sets and differ only in the first value,
            // 30000 versus 1000. VERY_LOW below uses 86400000 for both values and carries
            // Flag.DEVICE_IDLE.
            configs[defaultPriority] = ConfigValue(30000L, 86400000L, defaultFlags)
            val highestPriority = Priority.HIGHEST
            val highestFlags: Set<Flag>? = Collections.emptySet()
            if (highestFlags == null) {
                throw NullPointerException("Null flags")
            }
            configs[highestPriority] = ConfigValue(1000L, 86400000L, highestFlags)
            val veryLowPriority = Priority.VERY_LOW
            if ((Collections.emptySet<Flag>() as Set<Flag>?) == null) {
                throw NullPointerException("Null flags")
            }
            // Wrapped as unmodifiable, so the DEVICE_IDLE set held by the config cannot be changed
            // through it later.
            val idleFlags: Set<Flag>? = Collections.unmodifiableSet(HashSet(Arrays.asList(Flag.DEVICE_IDLE)))
            if (idleFlags == null) {
                throw NullPointerException("Null flags")
            }
            configs[veryLowPriority] = ConfigValue(86400000L, 86400000L, idleFlags)
            if (clock == null) {
                throw NullPointerException("missing required property: clock")
            }
            // Compares the number of filled keys with the number of Priority values. If a priority
            // is added without an entry above, this throws IllegalStateException.
            if (configs.keys.size < Priority.values().size) {
                throw IllegalStateException("Not all priorities have been configured")
            }
            HashMap<Any, Any>()
            SchedulerConfig(clock, configs)
        }

        // Returns the resolved context's package name. If that is null, the elvis branch throws
        // NullPointerException with the shown message.
        14 -> (provider.get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

        15 -> {
            // The Boolean is cast only as a type check. ProfilingFactory is built the same way
            // whatever its value.
            provider.get() as Boolean
            ProfilingFactory()
        }

        else -> HandlerSet(provider.get() as Set<*>)
    }
}
