/*
 * Builds the analytics metrics named in the config once per process and gives each one the
 * application context. init flips an atomic flag so only its first call does any work. It then
 * turns every metric config into a metric through createMetric, keeps the non-null results in a
 * shared static list, and calls attachContext. attachContext can be called again later, and it
 * re-attaches every metric already in the list.
 */
package io.bidmachine.analytics.service;

import android.content.Context;

import io.bidmachine.analytics.AnalyticsConfig;
import io.bidmachine.analytics.Utils;
import io.bidmachine.analytics.entity.AnalyticsMetricConfig;
import io.bidmachine.analytics.service.imp.is.IsImpMetric;
import io.bidmachine.analytics.service.imp.m.MImpMetric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import reporting.MetricReporter;

public abstract class MetricsInitializer {

    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Copy-on-write, so attachContext iterates over a snapshot and cannot fail if init appends to
     * the list at the same time.
     */
    private static final List<AnalyticsMetric> metrics = new CopyOnWriteArrayList<>();

    public static void attachContext(Context context) {
        Context appContext = context.getApplicationContext();
        for (AnalyticsMetric metric : metrics) {
            metric.attach(appContext);
        }
    }

    public static void init(Context context, AnalyticsConfig analyticsConfig) {
        // Later calls return at once, even when they pass a different config, so the config from
        // the first call is the one used.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        List<AnalyticsMetricConfig> analyticsMetricConfigList = analyticsConfig.getAnalyticsMetricConfigList();
        for (AnalyticsMetricConfig metricConfig : analyticsMetricConfigList) {
            // Each entry has its own catch, so an exception from one config skips only that
            // metric; this includes a null event name reaching the switch in createMetric.
            try {
                boolean isDebug = Utils.isDebuggable(context);
                AnalyticsMetric metric = createMetric(metricConfig.getEventName(), metricConfig, isDebug);
                if (metric != null) {
                    metrics.add(metric);
                }
            } catch (Throwable ignored) {
            }
        }
        MetricsInitializer.attachContext(context);
    }

    // Metrics are not created for debuggable builds.
    private static AnalyticsMetric createMetric(String type, AnalyticsMetricConfig config, boolean isDebug) {
        switch (type) {
            case "mimp":
                if (isDebug) {
                    return null;
                }
                return new MImpMetric(config, new MetricReporter(null));
            case "isimp":
                if (isDebug) {
                    return null;
                }
                return new IsImpMetric(config, new MetricReporter(null));
            default:
                return null;
        }
    }

}
