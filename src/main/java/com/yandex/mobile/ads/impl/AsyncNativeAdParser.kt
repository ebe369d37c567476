/*
 * Wraps each native ad response in a runnable task and queues it on the executor, so parsing is
 * off the calling thread. The task runs the parser and sends the parsed ad to the listener's
 * success callback or a parse error to its failure callback.
 */
package com.yandex.mobile.ads.impl

import android.content.Context
import java.util.concurrent.Executor

/**
 * Parses native ad responses on the given executor and reports the result to the listener.
 */
class AsyncNativeAdParser
    constructor(
    context: Context,
    private val executor: Executor
) {

    // Tasks get only the application context, never the context passed in.
    private val appContext = context.applicationContext

    constructor(context: Context) : this(context, ServiceLocator.provide().executor)

    fun parseAdResponse(
        adResponse: AdResponse<String>,
        responseConverterListener: ResponseConverterListener
    ) {
        // Returns at once; the listener is called later on whichever thread the executor uses.
        executor.execute(
            ParseTask(
                appContext,
                adResponse,
                responseConverterListener
            )
        )
    }

    class ParseTask
        constructor(
        context: Context,
        private val adResponse: AdResponse<String>,
        private val responseConverterListener: ResponseConverterListener,
        private val nativeResponseParser: NativeResponseParser
    ) : Runnable {

        constructor(
            context: Context,
            adResponse: AdResponse<String>,
            responseConverterListener: ResponseConverterListener
        ) : this(
            context,
            adResponse,
            responseConverterListener,
            NativeResponseParser(context)
        )

        override fun run() {
            val nativeAd = nativeResponseParser.parse(adResponse)
            // Only a null result becomes PARSE_ERROR; exceptions thrown by the parser are not
            // caught here.
            if (nativeAd != null) responseConverterListener.onSuccess(nativeAd)
            else responseConverterListener.onFailure(AdRequestError2.PARSE_ERROR)
        }
    }
}
