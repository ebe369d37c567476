/*
 * Adapts an already built ParsingHistogramReporter to Provider, returning that same instance on
 * every get().
 */
package app.di

import provider.Provider

import reporting.ParsingHistogramReporter

class ReporterProvider(@JvmField val reporter: ParsingHistogramReporter) : Provider<Any?> {
    override fun get(): Any? = reporter
}
