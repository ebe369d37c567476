/*
 * Gives a WebView page a JavaScript bridge for clipboard copying, sharing, busy and error signals,
 * and remote code execution. JavaScript calls these methods on a WebView background thread, so
 * most of them post a small runnable to the activity's UI thread. Each runnable carries a number
 * that selects its action. executeCode marks the code block in the page with a loader,
 * Base64-encodes the source and posts it over HTTP, and CodeOutputCallback receives the response
 * together with the block id.
 */
package app.chatgpt.screens

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.text.Html
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import app.bridge.CallbackBridge
import app.dispatch.ShareTextTask
import app.handlers.ResponseHandlerTask
import app.net.NetUtils
import app.tasks.MarkBusyTask
import gpt.voice.chatgpt.MainActivity
import gpt.voice.chatgpt.R
import io.sentry.internal.debugmeta.CodeOutputCallback
import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Several methods cast activity to MainActivity. clickHandler catches a failed cast, but
 * clickCopyHandler and executeCode let it propagate.
 */
class WebAppBridge(val activity: Activity, val controller: BridgeController) {
    var loading = false
    /**
     * Only nonBusyHandler clears busy here; busyHandler instead passes the bridge to MarkBusyTask.
     */
    var busy = false

    @JavascriptInterface
    fun hello() {
        Log.d("JavascriptInterface", "hello called")
    }

    @JavascriptInterface
    fun erase() {
        // ActivityActionRunnable selects its action from these codes: erase 0, continueOutput 1,
        // search 2, errorHandler 3, errorHandler2 4. Both sides must stay in step.
        activity.runOnUiThread(ActivityActionRunnable(this, 0))
    }

    @JavascriptInterface
    fun continueOutput() {
        activity.runOnUiThread(ActivityActionRunnable(this, 1))
    }

    @JavascriptInterface
    fun search() {
        activity.runOnUiThread(ActivityActionRunnable(this, 2))
    }

    @JavascriptInterface
    fun clickHandler(text: String?) {
        // Failures are logged rather than thrown back into the page's JavaScript.
        try {
            Log.d("JavascriptInterface", "clicked")
            val activity = activity as MainActivity
            activity.runOnUiThread(ResponseHandlerTask(10, activity, text))
        } catch (e: Exception) {
            Log.d("ERROR", e.toString())
        }
    }

    @JavascriptInterface
    fun clickCopyHandler(text: String?) {
        Log.d("JavascriptInterface", "clicked")
        val context: Context = activity as MainActivity
        // A null text throws NullPointerException, and this method has no catch.
        Log.d("copied content", text!!)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip carries a plain-text form via Html.fromHtml for text-only paste targets, plus
        // the raw HTML for rich paste.
        val clip = ClipData.newHtmlText(
            "VoiceGPT Answer",
            Html.fromHtml(text).toString(),
            text
        )
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, R.string.text_copied, Toast.LENGTH_SHORT).show()
    }

    @JavascriptInterface
    fun clickExecuteHandler(code: String?, language: String?, id: String?) {
        Log.d("JavascriptInterface", "exec clicked")
        val task = DispatchTask(this, code, language, id, 0)
        // The call hands the arguments to DispatchTask on the UI thread instead of doing the work
        // on the bridge thread.
        activity.runOnUiThread(task)
    }

    fun executeCode(code: String?, language: String?, id: String?) {
        var script: String?
        val activity = activity as MainActivity
        // id is pasted straight into the script. The script inserts a loader div after the
        // enclosing pre unless the next sibling already has class loader, so repeated clicks add
        // only one loader. Errors such as an unknown id go to the console.
        script = "try { var el = document.getElementById('" + id +
            "');var pre = el.closest('pre');var loaderExists = pre.nextElementSibling && pre.nextElementSibling.classList.contains('loader');if (!loaderExists) {  var div = document.createElement('div');  div.className = 'loader';  div.innerHTML = `<div class='codeLoader'></div>`;  pre.parentNode.insertBefore(div, pre.nextSibling);} } catch (error) {console.error(error);}"
        val js = JsEvalRunnable(activity, script, 1)
        // The loader script is only posted; the request below starts without waiting for it.
        activity.runOnUiThread(js)
        script = null
        // java.util.Base64 exists only from API 26. Older devices use android.util.Base64 with
        // NO_WRAP, so both give one unbroken line, e.g. "hi" becomes "aGk=".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val encoder = Base64.getEncoder()
            val encoded = encoder.encodeToString(code!!.toByteArray(StandardCharsets.UTF_8))
            script = encoded
        } else {
            script = android.util.Base64.encodeToString(code!!.toByteArray(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP)
        }
        // A new client with 15 s connect, 15 s read and 30 s write timeouts is built for every
        // execution.
        val clientBuilder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        clientBuilder.connectTimeout(15L, unit)
        clientBuilder.readTimeout(15L, unit)
        clientBuilder.writeTimeout(30L, unit)
        val httpClient = clientBuilder.build()
        val requestBody =
            RequestBody.create(NetUtils.parseMediaType("application/octet-stream"), script!!)
        val requestBuilder = Request.Builder()
        requestBuilder.url("https://code-exec.example:17600/exec")
        requestBuilder.post(requestBody)
        requestBuilder.addHeader("Content-Type", "application/octet-stream")
        // A null language throws here, before any request is sent.
        requestBuilder.addHeader("X-Language", language!!)
        val request = requestBuilder.build()
        val callback = CodeOutputCallback(14, activity, id)
        // enqueue returns at once. The callback runs later on an OkHttp thread, with the activity
        // and block id.
        httpClient.newCall(request)
            .enqueue(callback)
    }

    @JavascriptInterface
    fun nonBusyHandler() {
        try {
            (controller as CallbackBridge).refreshPage(0)
            busy = false
        } catch (e: Exception) {
            Log.d("ERROR", e.toString())
        }
    }

    @JavascriptInterface
    fun busyHandler() {
        try {
            Log.d("JavascriptInterface", "busy")
            activity.runOnUiThread(MarkBusyTask(this, 16))
        } catch (e: Exception) {
            Log.d("ERROR", e.toString())
        }
    }

    @JavascriptInterface
    fun errorHandler() {
        Log.d("JavascriptInterface", "error")
        activity.runOnUiThread(ActivityActionRunnable(this, 3))
    }

    @JavascriptInterface
    fun errorHandler2() {
        Log.d("JavascriptInterface", "error")
        activity.runOnUiThread(ActivityActionRunnable(this, 4))
    }

    @JavascriptInterface
    fun share(text: String?) {
        val runnable = ShareTextTask(6, this, text)
        // Sharing also hops to the UI thread, through ShareTextTask with code 6.
        activity.runOnUiThread(runnable)
    }
}
