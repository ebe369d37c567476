/*
 * Builds one object per get() from three wrapped providers, with the index fixed at construction
 * choosing the branch. Branches 2 and 3 check their configuration's type and ignore its value,
 * returning shared defaults instead of new objects. Branch 1 resolves only one of its two switcher
 * providers. Every index other than 0 to 6 reaches the DatabaseOpenHelper branch.
 */
package app.di

import android.content.Context
import android.view.ContextThemeWrapper

import backends.BackendContextFactory

import binders.ActionsBinder

import core.ErrorViewHost

import errorhandling.ErrorCollectors
import errorhandling.ErrorMonitor

import eventstore.DatabaseOpenHelper
import eventstore.EventStoreDefaults

import histogram.HistogramReporterDelegate

import lazycache.CachingLazyValue

import lazyvalue.LazyValue

import parsing.ParsingHistogramProxy

import provider.Provider

import reporting.DefaultParsingHistogramReporter
import reporting.HistogramConfiguration
import reporting.ParsingHistogramReporter

import states.StateSwitcher

import theming.ThemedContext

import time.Clock
import time.Clocks

import java.util.Objects

/**
 * What each of the three providers supplies depends entirely on the index.
 */
class ThemedProvider(
    @JvmField val firstProvider: Provider<*>,
    @JvmField val secondProvider: Provider<*>,
    @JvmField val thirdProvider: Provider<*>,
    @JvmField val index: Int
) : Provider<Any?> {

    /**
     * The index fills the second and third slots. Index 7 reaches the else branch and gets the
     * database name and schema version that DatabaseOpenHelper casts to String and Int. Any other
     * index gets the wall clock then the uptime clock, the order in which branch 6 reads its two
     * Clocks.
     */
    constructor(contextProvider: ParsingHistogramProxy, index: Int) : this(
        contextProvider,
        if (index == 7) EventStoreDefaults.DB_NAME else Clocks.WALL_CLOCK,
        if (index == 7) EventStoreDefaults.SCHEMA_VERSION else Clocks.UPTIME_CLOCK,
        index
    )

    override fun get(): Any? = when (index) {
        0 -> {
            val wrapper = firstProvider.get() as ContextThemeWrapper
            val themeId = secondProvider.get() as Int
            // A true third value wraps the base and theme id in ThemedContext, and false wraps the
            // same pair in a plain ContextThemeWrapper.
            if (thirdProvider.get() as Boolean) ThemedContext(wrapper, themeId)
            else ContextThemeWrapper(wrapper, themeId)
        }

        1 -> {
            val multiple = firstProvider.get() as Boolean
            // Only the chosen provider is called: true reads the third and false reads the second,
            // so the other switcher is never requested.
            val switcher = (if (multiple) thirdProvider.get() else secondProvider.get()) as StateSwitcher
            com.facebook.appevents.g_2.c(switcher)
            switcher
        }

        2 -> {
            firstProvider.get() as HistogramConfiguration
            // Returns the value of DefaultParsingHistogramReporter.instance, not a new reporter.
            // The configuration above only has its type checked.
            val reporter = DefaultParsingHistogramReporter.instance.value as ParsingHistogramReporter
            com.facebook.appevents.g_2.c(reporter)
            reporter
        }

        3 -> {
            firstProvider.get() as HistogramConfiguration
            HistogramReporterDelegate.DEFAULT
        }

        4 -> {
            val source = firstProvider
            val lazyValue: LazyValue<*> =
                if (source is LazyValue<*>) source else CachingLazyValue(Objects.requireNonNull(source))
            val first = secondProvider.get() as Boolean
            val second = thirdProvider.get() as Boolean
            ActionsBinder(lazyValue, first, second)
        }

        5 -> {
            val errorCollectors = firstProvider.get() as ErrorCollectors
            val enabled = secondProvider.get() as Boolean
            val host = thirdProvider.get() as ErrorViewHost
            // The error collectors, enabled flag and host reach ErrorMonitor in slot order.
            ErrorMonitor(errorCollectors, enabled, host)
        }

        // Both the second and third providers must yield a Clock. The convenience constructor
        // supplies the wall clock and then the uptime clock for this index.
        6 -> BackendContextFactory(
            firstProvider.get() as Context,
            secondProvider.get() as Clock,
            thirdProvider.get() as Clock
        )

        else -> DatabaseOpenHelper(
            firstProvider.get() as Context,
            secondProvider.get() as String,
            thirdProvider.get() as Int
        )
    }
}
