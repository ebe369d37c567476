/*
 * Builds one of seventeen kinds of object on demand. The index fixed at construction picks the
 * branch, and each get() call resolves the two wrapped providers, casts their results to the types
 * that branch expects, and passes them to a constructor. Nothing is kept between calls, so every
 * get() asks the providers again and returns a fresh object, except branch 0 when disabled and
 * branch 1, which give null. A provider whose result has the wrong type throws ClassCastException
 * only when get() runs, not at construction.
 */
package app.di

import android.content.Context

import backends.BackendContextFactory
import backends.BackendRegistry

import binders.BaseBinder
import binders.IndicatorBinder
import binders.IndicatorConnector

import components.ExtensionController
import components.ExtensionHandler

import config.ResourceLoader
import config.TaskFactory

import core.AsyncLoader
import core.CoreDefaults
import core.PooledBinder
import core.ViewBinder
import core.ViewContext
import core.ViewCreator
import core.ViewFactory
import core.ViewPool
import core.ViewProfiler
import core.ViewTracker
import core.VisibilityController
import core.VisibilityTracker

import errorhandling.ErrorCollectors

import factories.FactoryRegistry

import imagebinding.ImageBinder
import imagebinding.ImagePreloader

import imageloading.ImageLoader

import performance.PerformanceReporter
import performance.PerformanceReporterConfig
import performance.PerformanceSettings

import profiling.ProfilingController

import provider.Provider

import resolvers.RuntimeBinder
import resolvers.RuntimeResolver

import runtime.ExpressionsRuntimeProvider

import states.StateSwitcher

import tooltips.TooltipController

import java.util.concurrent.ExecutorService

class DependencyProvider(
    @JvmField val firstProvider: Provider<*>,
    @JvmField val secondProvider: Provider<*>,
    @JvmField val index: Int
) : Provider<Any?> {

    /**
     * Fixes the first provider to CoreDefaults.VIEW_POOL_PROVIDER and the index to 11, so get()
     * takes the PooledBinder branch and the caller supplies only the ViewBinder provider.
     */
    constructor(secondProvider: Provider<*>) : this(CoreDefaults.VIEW_POOL_PROVIDER, secondProvider, 11)

    /**
     * Where both providers are resolved, firstProvider is always called before secondProvider.
     * Indices 0 to 15 each have a branch, and every other value, including negatives, builds a
     * ProfilingController.
     */
    override fun get(): Any? = when (index) {
        0 -> {
            // Both providers are resolved before the flag is checked, so the config provider runs
            // even when reporting is off. A false flag yields null, not a disabled reporter.
            val enabled = firstProvider.get() as Boolean
            val config = secondProvider.get() as PerformanceReporterConfig
            if (enabled) PerformanceReporter(config) else null
        }

        1 -> {
            // The cast result is dropped and only checks that the provider yields a Context,
            // throwing otherwise. This branch always ends in null.
            firstProvider.get() as Context
            // fetched for its side effects only, the value is not used
            secondProvider.get()
            null
        }

        // The second provider is handed over unresolved, so ExtensionController decides when, or
        // whether, to call it.
        2 -> ExtensionController(firstProvider.get() as ExtensionHandler, secondProvider)
        3 -> RuntimeBinder(
            firstProvider.get() as ErrorCollectors,
            secondProvider.get() as ExpressionsRuntimeProvider
        )

        4 -> RuntimeResolver(
            firstProvider.get() as ErrorCollectors,
            secondProvider.get() as ExpressionsRuntimeProvider
        )

        5 -> ImageBinder(firstProvider.get() as ImageLoader, secondProvider.get() as ImagePreloader)
        6 -> TooltipController(firstProvider.get() as ResourceLoader, secondProvider.get() as ErrorCollectors)
        7 -> VisibilityController(firstProvider.get() as VisibilityTracker, secondProvider.get() as ViewTracker)
        8 -> AsyncLoader(firstProvider.get() as TaskFactory, secondProvider.get() as ExecutorService)
        9 -> ViewFactory(firstProvider.get() as Context, secondProvider.get() as ViewProfiler)
        10 -> ViewCreator(firstProvider.get() as Map<*, *>, secondProvider.get() as FactoryRegistry)
        11 -> PooledBinder(firstProvider.get() as ViewPool, secondProvider.get() as ViewBinder)
        12 -> IndicatorBinder(firstProvider.get() as BaseBinder, secondProvider.get() as IndicatorConnector)
        // Branches 13 and 14 take the same inputs and differ only in the trailing integer, 0
        // versus 1.
        13 -> StateSwitcher(firstProvider.get() as ViewContext, secondProvider.get() as ViewTracker, 0)
        14 -> StateSwitcher(firstProvider.get() as ViewContext, secondProvider.get() as ViewTracker, 1)
        15 -> BackendRegistry(firstProvider.get() as Context, secondProvider.get() as BackendContextFactory)
        else -> ProfilingController(firstProvider.get() as Context, secondProvider.get() as PerformanceSettings)
    }
}
