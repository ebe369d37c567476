/*
 * Builds one object per get() call from four wrapped providers, and the variant number fixed at
 * construction decides which constructor runs and how each provider's result is cast. Most
 * variants assemble view binders from parts that other providers already built. Others choose
 * between an active and a no-op performance tracker, build a whole storage stack when none is
 * supplied, or create the job scheduler and its work initializer. A mismatch between the variant
 * and the wired providers shows up only as a ClassCastException when get() runs.
 */
package app.di

import android.content.Context

import binders.ActionsBinder
import binders.BackgroundBinder
import binders.BaseBinder
import binders.BorderBinder
import binders.ContainerBinder
import binders.CustomBinder
import binders.GalleryBinder
import binders.InputBinder
import binders.PagerBinder
import binders.SelectBinder
import binders.SliderBinder

import bindings.ElementBinder

import checks.Preconditions

import components.ExtensionController
import components.ExtensionHandler

import composite.CompositeHandler

import config.ActionConfig
import config.ComponentConfig
import config.EventLogger
import config.ResourceLoader
import config.VisitController

import core.AsyncLoader
import core.FeatureToggle
import core.ViewBinder
import core.ViewContext
import core.ViewCreator
import core.ViewVisitor

import errorhandling.ErrorCollectors

import errors.ErrorLogger

import eventstore.EventStore

import histogram.HistogramReporterDelegate

import histograms.HistogramRecorder

import io.sentry.Y0_2

import loading.Loader

import logs.Logs

import parsing.ParsingHistogramProxy

import performance.ActivePerformanceTracker
import performance.CpuUsageTracker
import performance.NoOpPerformanceTracker
import performance.PerformanceReporter

import profiling.ProfilingFactory

import provider.Provider

import registry.ViewRegistry

import reporting.ParsingHistogramReporter

import resolvers.RuntimeBinder
import resolvers.RuntimeResolver

import scheduling.JobScheduler
import scheduling.SchedulerConfig
import scheduling.WorkInitializer

import state.StateManager

import storage.DivStorage
import storage.HistogramReporterHolder
import storage.StorageComponent
import storage.StorageOptions
import storage.StorageRepository

import sync.SynchronizationGuard

import time.Clock
import time.Clocks

import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor

/**
 * Each instance is tied to one variant for life. The four provider slots have no fixed meaning and
 * are read as whatever types that variant's branch casts them to, in slot order.
 */
class MultiTypeProvider(
    @JvmField val firstProvider: Provider<*>,
    @JvmField val secondProvider: Provider<*>,
    @JvmField val thirdProvider: Provider<*>,
    @JvmField val fourthProvider: Provider<*>,
    @JvmField val variant: Int
) : Provider<Any?> {

    /**
     * Fixes the fourth provider to Clocks.UPTIME_CLOCK and the variant to 13, so get() builds a
     * JobScheduler. The first provider must then yield a Context and the third a SchedulerConfig.
     * A SingletonProvider made by its no-arg constructor fits the third slot, since its index 13
     * builds a SchedulerConfig.
     */
    constructor(
        contextProvider: ParsingHistogramProxy,
        eventStoreProvider: Provider<*>,
        configProvider: SingletonProvider
    ) : this(contextProvider, eventStoreProvider, configProvider, Clocks.UPTIME_CLOCK, 13)

    /**
     * Every branch except variant 6 resolves all four providers, first to fourth, before
     * constructing anything, so a failing provider or wrong type throws before the object is
     * built. Variant 14 and any value outside 0 to 13, including negatives, fall to the
     * WorkInitializer branch.
     */
    override fun get(): Any? {
        return when (variant) {
            0 -> {
                val visitor = firstProvider.get() as ViewVisitor
                val logger = secondProvider.get() as EventLogger
                // fetched for its side effects only, the value is not used
                thirdProvider.get()
                val handler = fourthProvider.get() as CompositeHandler
                VisitController(visitor, logger, handler)
            }

            1 -> {
                val enabled = firstProvider.get() as Boolean
                val reporter = secondProvider.get() as PerformanceReporter
                val factory = thirdProvider.get() as ProfilingFactory
                val tracker = fourthProvider.get() as CpuUsageTracker
                // All four providers are resolved even when the flag is false, so their side
                // effects happen either way. The flag only picks the returned tracker type, and
                // the no-op tracker receives none of them.
                if (enabled) ActivePerformanceTracker(reporter, factory, tracker) else NoOpPerformanceTracker()
            }

            2 -> {
                // The first provider may yield null. In that case the block below builds a default
                // storage stack. A non-null component is returned as is, yet the context and both
                // reporters are still fetched.
                var component = firstProvider.get() as StorageComponent?
                val context = secondProvider.get() as Context
                val histogramReporterDelegate = thirdProvider.get() as HistogramReporterDelegate
                val parsingHistogramReporter = fourthProvider.get() as ParsingHistogramReporter
                if (component == null) {
                    // Wraps the fourth provider's reporter so it can be handed on where a Provider
                    // is expected. The wrapper returns that same reporter instance on every call.
                    val reporterProvider = ReporterProvider(parsingHistogramReporter)
                    val errorLogger: ErrorLogger = Logs.LOG
                    val options = StorageOptions(true, 0)
                    // This one divStorage instance goes into the template container, the
                    // repository and the final component, so all three share the same store.
                    val divStorage = DivStorage(context, options, "")
                    val reporterHolder = HistogramReporterHolder(reporterProvider, 1)
                    val parsingHistogramProxy = ParsingHistogramProxy(0, reporterHolder)
                    val histogramRecorder = HistogramRecorder(4)
                    CopyOnWriteArraySet<Any>()
                    val templateContainer = Y0_2(divStorage, errorLogger, histogramRecorder, parsingHistogramProxy)
                    io.sentry.internal.debugmeta.c_2(null, templateContainer, errorLogger)
                    val hints = io.sentry.hints.i(3)
                    LinkedHashMap<Any, Any>()
                    Preconditions.verify()
                    val repository = StorageRepository(divStorage)
                    // The new component lives only in this local variable. A later get() whose
                    // first provider still yields null builds a whole new stack.
                    component = StorageComponent(hints, repository, divStorage)
                }
                component
            }

            3 -> {
                val componentConfig = firstProvider.get() as ComponentConfig
                val actionConfig = secondProvider.get() as ActionConfig
                val resourceLoader = thirdProvider.get() as ResourceLoader
                val actionsBinder = fourthProvider.get() as ActionsBinder
                ViewBinder(componentConfig, actionConfig, resourceLoader, actionsBinder)
            }

            4 -> {
                val backgroundBinder = firstProvider.get() as BackgroundBinder
                val stateManager = secondProvider.get() as StateManager
                val borderBinder = thirdProvider.get() as BorderBinder
                val featureToggle = fourthProvider.get() as FeatureToggle
                BaseBinder(backgroundBinder, stateManager, borderBinder, featureToggle)
            }

            5 -> {
                val baseBinder = firstProvider.get() as BaseBinder
                val viewRegistry = secondProvider.get() as ViewRegistry
                val asyncLoader = thirdProvider.get() as AsyncLoader
                val errorCollectors = fourthProvider.get() as ErrorCollectors
                ContainerBinder(baseBinder, viewRegistry, asyncLoader, errorCollectors)
            }

            6 -> {
                val baseBinder = firstProvider.get() as BaseBinder
                val extensionController = secondProvider.get() as ExtensionController
                val extensionHandler = thirdProvider.get() as ExtensionHandler
                // The fourth provider is passed unresolved, so CustomBinder controls when it is
                // called.
                CustomBinder(baseBinder, extensionController, extensionHandler, fourthProvider)
            }

            7 -> {
                val baseBinder = firstProvider.get() as BaseBinder
                val viewRegistry = secondProvider.get() as ViewRegistry
                val asyncLoader = thirdProvider.get() as AsyncLoader
                val errorCollectors = fourthProvider.get() as ErrorCollectors
                // Takes the same four dependencies in the same order as variant 5; only the binder
                // type built differs.
                GalleryBinder(baseBinder, viewRegistry, asyncLoader, errorCollectors)
            }

            8 -> {
                val baseBinder = firstProvider.get() as BaseBinder
                val viewCreator = secondProvider.get() as ViewCreator
                val runtimeResolver = thirdProvider.get() as RuntimeResolver
                val errorCollectors = fourthProvider.get() as ErrorCollectors
                InputBinder(baseBinder, viewCreator, runtimeResolver, errorCollectors)
            }

            9 -> {
                val baseBinder = firstProvider.get() as BaseBinder
                val viewCreator = secondProvider.get() as ViewCreator
                val runtimeResolver = thirdProvider.get() as RuntimeResolver
                val errorCollectors = fourthProvider.get() as ErrorCollectors
                // Has the same dependency shape and order as variant 8 and builds a SelectBinder
                // instead of an InputBinder.
                SelectBinder(baseBinder, viewCreator, runtimeResolver, errorCollectors)
            }

            10 -> {
                val baseBinder = firstProvider.get() as BaseBinder
                val viewCreator = secondProvider.get() as ViewCreator
                val viewRegistry = thirdProvider.get() as ViewRegistry
                val enabled = fourthProvider.get() as Boolean
                // The fourth provider's Boolean is forwarded unchanged, so PagerBinder alone
                // decides what it switches.
                PagerBinder(baseBinder, viewCreator, viewRegistry, enabled)
            }

            11 -> {
                val baseBinder = firstProvider.get() as BaseBinder
                val runtimeBinder = secondProvider.get() as RuntimeBinder
                val resourceLoader = thirdProvider.get() as ResourceLoader
                val loader = fourthProvider.get() as Loader
                SliderBinder(baseBinder, runtimeBinder, resourceLoader, loader)
            }

            12 -> {
                val viewContext = firstProvider.get() as ViewContext
                val logger = secondProvider.get() as EventLogger
                // fetched for its side effects only, the value is not used
                thirdProvider.get()
                val handler = fourthProvider.get() as CompositeHandler
                // Mirrors variant 0: the third provider is dropped after resolving and the logger
                // and handler are the same, with a ViewContext in place of the ViewVisitor.
                ElementBinder(viewContext, logger, handler)
            }

            13 -> {
                val context = firstProvider.get() as Context
                val eventStore = secondProvider.get() as EventStore
                val schedulerConfig = thirdProvider.get() as SchedulerConfig
                // The Clock is cast only to check its type and is then dropped. JobScheduler gets
                // no clock from this branch.
                fourthProvider.get() as Clock
                JobScheduler(context, eventStore, schedulerConfig)
            }

            else -> {
                // The WorkInitializer takes the JobScheduler as an input, so the third provider
                // must yield the object that variant 13 builds.
                val executor = firstProvider.get() as Executor
                val eventStore = secondProvider.get() as EventStore
                val jobScheduler = thirdProvider.get() as JobScheduler
                val guard = fourthProvider.get() as SynchronizationGuard
                WorkInitializer(executor, eventStore, jobScheduler, guard)
            }
        }
    }
}
