/*
 * Packs many small deferred actions into one Runnable class. The constructor captures an integer
 * type code with a target and an argument, and run switches on the code, casts both objects to the
 * classes that case expects and makes one call. Cases 0 to 18 route into media playback, download,
 * HLS, ad-source and ad-rendering code. Cases 19 to 28 and the default branch call into Sentry
 * code: timeout handling, gzipped envelope upload to Spotlight, lock-guarded integration calls,
 * Choreographer lookup and a breadcrumb cache write. The second constructor presets type 21 and
 * its target.
 */
package io.bidmachine.media3.exoplayer;

import android.graphics.SurfaceTexture;
import android.media.AudioTrack;
import android.net.Uri;
import android.view.Choreographer;

import concurrent.PendingResult;

import io.bidmachine.media3.common.AdPlaybackState;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.util.ConditionVariable;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.media3.exoplayer.offline.DownloadService;
import io.bidmachine.media3.exoplayer.offline.s_2;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import io.bidmachine.media3.extractor.SeekMap;
import io.bidmachine.rendering.model.AdPhaseParams;
import io.sentry.ILogger;
import io.sentry.N_2;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.SpotlightIntegration;
import io.sentry.android.core.AnrIntegration;
import io.sentry.android.core.PhoneStateBreadcrumbsIntegration;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration;
import io.sentry.android.core.TempSensorBreadcrumbsIntegration;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.zip.GZIPOutputStream;

import payload.Envelope;

// Runs the deferred action selected by type with the captured target and argument.
public final class DispatchRunnable implements Runnable {

    /**
     * Any value other than 0 through 28 runs the default branch rather than failing.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * Nothing is checked here, so a target or argument of the wrong class only shows up as a
     * ClassCastException when run executes.
     */
    public DispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Every case makes one call and then returns, so no case falls through into the next.
        switch (this.type) {
            case 0:
                I_2.b((I_2) this.target, (PlayerMessage) this.argument);
                return;
            case 1:
                AudioRendererEventListener.EventDispatcher.f((AudioRendererEventListener.EventDispatcher) this.target, (String) this.argument);
                return;
            case 2:
                DefaultAudioSink.a((AudioTrack) this.target, (ConditionVariable) this.argument);
                return;
            case 3:
                io.bidmachine.media3.exoplayer.drm.i.c((io.bidmachine.media3.exoplayer.drm.i) this.target, (Format) this.argument);
                return;
            case 4:
                OfflineLicenseHelper.b((OfflineLicenseHelper) this.target, (PendingResult) this.argument);
                return;
            case 5:
                io.bidmachine.media3.exoplayer.hls.playlist.d_2.a((io.bidmachine.media3.exoplayer.hls.playlist.d_2) this.target, (Uri) this.argument);
                return;
            case 6:
                DownloadHelper.g((DownloadHelper) this.target, (DownloadHelper.Callback) this.argument);
                return;
            case 7:
                DownloadHelper.b((DownloadHelper) this.target, (IOException) this.argument);
                return;
            case 8:
                s_2.a((s_2) this.target, (DownloadService) this.argument);
                return;
            case 9:
                io.bidmachine.media3.exoplayer.source.L_2.d((io.bidmachine.media3.exoplayer.source.L_2) this.target, (SeekMap) this.argument);
                return;
            case 10:
                io.bidmachine.media3.exoplayer.source.ads.c_2.a((io.bidmachine.media3.exoplayer.source.ads.c_2) this.target, (MediaSource.MediaPeriodId) this.argument);
                return;
            case 11:
                io.bidmachine.media3.exoplayer.source.ads.d_2.a((io.bidmachine.media3.exoplayer.source.ads.d_2) this.target, (AdPlaybackState) this.argument);
                return;
            case 12:
                VideoRendererEventListener.EventDispatcher.f((VideoRendererEventListener.EventDispatcher) this.target, (Exception) this.argument);
                return;
            case 13:
                VideoRendererEventListener.EventDispatcher.c((VideoRendererEventListener.EventDispatcher) this.target, (String) this.argument);
                return;
            case 14:
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher) this.target, (VideoSize) this.argument);
                return;
            case 15:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.target, (SurfaceTexture) this.argument);
                return;
            case 16:
                io.bidmachine.rendering.internal.adform.html.HtmlAdForm.handleHtml((io.bidmachine.rendering.internal.adform.html.HtmlAdForm) this.target, (String) this.argument);
                return;
            case 17:
                io.bidmachine.rendering.internal.adform.video.VideoAdForm.handleVideoUri((io.bidmachine.rendering.internal.adform.video.VideoAdForm) this.target, (Uri) this.argument);
                return;
            case 18:
                io.bidmachine.rendering.internal.controller.AdPhaseController.handlePhase((io.bidmachine.rendering.internal.controller.AdPhaseController) this.target, (AdPhaseParams) this.argument);
                return;
            case 19:
                io.sentry.k_2 receiver = (io.sentry.k_2) this.target;
                N_2 value = (N_2) this.argument;
                receiver.e(value);
                return;
            case 20:
                io.sentry.w_2 optionsHolder = (io.sentry.w_2) this.target;
                // The timeout is read from the options held by the target and passed to the
                // argument. This is the reverse of case 21, where the argument supplies the
                // options.
                long shutdownTimeoutMillis = optionsHolder.a.getShutdownTimeoutMillis();
                ((io.sentry.K_2) this.argument).s(shutdownTimeoutMillis);
                return;
            case 21:
                // This is the case that the options-only constructor selects.
                io.sentry.D_2 flushTarget = (io.sentry.D_2) this.target;
                long flushTimeoutMillis = ((SentryOptions) this.argument).getFlushTimeoutMillis();
                flushTarget.C(flushTimeoutMillis);
                return;
            case 22:
                // Sends the envelope gzipped to the Spotlight endpoint.
                Envelope envelope = (Envelope) this.argument;
                SpotlightIntegration spotlightIntegration = (SpotlightIntegration) this.target;
                try {
                    SentryOptions options = spotlightIntegration.b;
                    // Missing options throw here and are caught by the outer handler, so the
                    // failure is logged as a connection error and nothing is sent.
                    if (options == null) {
                        throw new IllegalArgumentException("SentryOptions are required to send envelopes.");
                    }
                    // A configured connection URL wins; otherwise the flag in io.sentry.util.d_2
                    // picks one of two fixed local stream URLs.
                    String spotlightConnectionUrl = options.getSpotlightConnectionUrl() != null ? spotlightIntegration.b.getSpotlightConnectionUrl() : io.sentry.util.d_2.a ? "http://10.0.2.2:8969/stream" : "http://localhost:8969/stream";
                    // A failure while opening the connection also reaches the outer catch.
                    HttpURLConnection connection = SpotlightIntegration.d(spotlightConnectionUrl);
                    // Resources close in reverse order, so the gzip stream closes first and writes
                    // its trailer before the connection's stream is closed.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream outputStream2 = new GZIPOutputStream(outputStream)) {
                        spotlightIntegration.b.getSerializer().serialize(envelope, outputStream2);
                    } catch (Throwable error) {
                        spotlightIntegration.c.log(SentryLevel.ERROR, "An exception occurred while submitting the envelope to the Sentry server.", error);
                    } finally {
                        // Reading the response code makes the connection complete the request, and
                        // this runs whether or not serialization failed. An IOException thrown
                        // here reaches the outer catch.
                        spotlightIntegration.c.log(SentryLevel.DEBUG, "Envelope sent to spotlight: %d", Integer.valueOf(connection.getResponseCode()));
                        SpotlightIntegration.a(connection);
                    }
                } catch (Exception e) {
                    spotlightIntegration.c.log(SentryLevel.ERROR, "An exception occurred while creating the connection to spotlight.", e);
                }
                return;
            case 23:
                io.sentry.android.core.a_2 watchDog = (io.sentry.android.core.a_2) this.target;
                io.sentry.transport.f_2 timeProvider = (io.sentry.transport.f_2) this.argument;
                // Writes the provider's current time into the target's j field before clearing its
                // k flag, in that order.
                watchDog.j = timeProvider.getCurrentTimeMillis();
                watchDog.k.set(false);
                return;
            case 24:
                AnrIntegration anrIntegration = (AnrIntegration) this.target;
                SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) this.argument;
                // The flag is read while the target's lock field is held, so the check and the
                // call form one step relative to other code that synchronizes on that lock. Cases
                // 25 to 27 repeat this pattern.
                synchronized (anrIntegration.d) {
                    if (!anrIntegration.c) {
                        anrIntegration.a(sentryAndroidOptions);
                    }
                }
                return;
            case 25:
                PhoneStateBreadcrumbsIntegration phoneStateBreadcrumbsIntegration = (PhoneStateBreadcrumbsIntegration) this.target;
                SentryOptions phoneStateOptions = (SentryOptions) this.argument;
                synchronized (phoneStateBreadcrumbsIntegration.h) {
                    if (!phoneStateBreadcrumbsIntegration.g) {
                        phoneStateBreadcrumbsIntegration.a(phoneStateOptions);
                    }
                }
                return;
            case 26:
                SystemEventsBreadcrumbsIntegration systemEventsBreadcrumbsIntegration = (SystemEventsBreadcrumbsIntegration) this.target;
                SentryOptions systemEventsOptions = (SentryOptions) this.argument;
                synchronized (systemEventsBreadcrumbsIntegration.h) {
                    if (!systemEventsBreadcrumbsIntegration.g) {
                        // Unlike cases 25 and 27, this case casts the options to
                        // SentryAndroidOptions, so a plain SentryOptions argument throws
                        // ClassCastException here.
                        systemEventsBreadcrumbsIntegration.a((SentryAndroidOptions) systemEventsOptions);
                    }
                }
                return;
            case 27:
                TempSensorBreadcrumbsIntegration tempSensorBreadcrumbsIntegration = (TempSensorBreadcrumbsIntegration) this.target;
                SentryOptions tempSensorOptions = (SentryOptions) this.argument;
                synchronized (tempSensorBreadcrumbsIntegration.h) {
                    if (!tempSensorBreadcrumbsIntegration.g) {
                        tempSensorBreadcrumbsIntegration.a(tempSensorOptions);
                    }
                }
                return;
            case 28:
                io.sentry.android.core.internal.util.l_2 frameCollector = (io.sentry.android.core.internal.util.l_2) this.target;
                try {
                    // Choreographer.getInstance throws when the current thread has no Looper, so
                    // the field is set only when this runs on a Looper thread.
                    frameCollector.l = Choreographer.getInstance();
                    return;
                } catch (Throwable e) {
                    SentryLevel level = SentryLevel.ERROR;
                    // The argument is used only as a logger on failure, and the field keeps its
                    // previous value.
                    ILogger logger = (ILogger) this.argument;
                    logger.log(level, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", e);
                    return;
                }
            default:
                // Every unmatched type reaches this branch, so the target must be
                // io.sentry.android.replay.i and the argument a Collection. The target's b field
                // is passed as the options, together with the ".scope-cache" and
                // "breadcrumbs.json" names.
                io.sentry.cache.a_2.c((SentryOptions) ((io.sentry.android.replay.i) this.target).b, (Collection) this.argument, ".scope-cache", "breadcrumbs.json");
                return;
        }
    }

    /**
     * Always builds a type-21 runnable whose target is the static field x_2.a. When run executes,
     * it passes these options' flush timeout to that target's C method.
     */
    public DispatchRunnable(SentryOptions options) {
        this.type = 21;
        this.target = io.sentry.x_2.a;
        this.argument = options;
    }
}
