/*
 * Runs one of many unrelated single-argument bodies, chosen by an integer opcode. Each body treats
 * the captured object as its receiver and the call argument as its input. The bodies cover
 * variable-change and observer notification, a raw JSON database query, lazy package and class
 * deserialization, type-parameter erasure, error-banner view updates and error bindings, future
 * completion, and reading one JSON field into a pair. Bodies share nothing except through the
 * captured object. Each call casts both values to the types its opcode expects, so pairing an
 * opcode with the wrong capture throws at the cast.
 */
package app.ads.dispatch

import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.work.n_2

import attributes.ErasureAttributes

import builtins.PrimitiveKind

import buffers.ItemBuffer

import cache.WriteState

import classes.DeserializedClass
import classes.DeserializedScope

import com.appodeal.ads.J2_2
import com.appodeal.ads.W2_2
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener

import datastore.FileStore
import datastore.FinalState

import descriptorutil.DescriptorNames

import descriptors.CallableMember
import descriptors.ClassDesc
import descriptors.MemberKind
import descriptors.Module
import descriptors.Source
import descriptors.TypeParam

import deserialization.ClassDeserializer
import deserialization.ClassKey

import deserialized.DeserializedPackage

import div.Binding
import div.TimerScheduler

import erasure.TypeEraser

import errors.ControllerAction
import errors.ErrorBinder
import errors.ErrorCollectors
import errors.ErrorController
import errors.ErrorDetailsView
import errors.ErrorModel
import errors.ErrorSubscription

import expressions.ChangeObserver
import expressions.VariableDependencies

import factories.ClassFactory

import filters.FloatFilter

import fragments.FragmentLookup

import futures.ResultFuture

import handlers.ToggleHandler

import images.LoadableDrawable

import java.math.BigDecimal
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import jvm.BuiltInsCustomizer
import jvm.ClassMapping
import jvm.LazyPackageProvider

import kotlin.jvm.internal.Lambda

import listeners.ClickAction

import names.QualifiedName

import observers.CallbackList

import org.json.JSONArray
import org.json.JSONObject

import refine.TypeRefiner

import resources.Drawables

import sources.GlobalVariableSource
import sources.LocalVariableSource

import storage.DatabaseHandle

import tables.TypeTableView

import typeutil.TypeWalker

import types.ErasureKey
import types.RefinableType
import types.SubstitutionFactory
import types.Substitutor
import types.TypeHelpers
import types.TypeMapping
import types.TypeModel

import ui.EllipsizeTextView
import ui.FrameContainer

import utils.Dimensions

import variables.Variable

import widgets.GridContainer
import widgets.InterceptLayout
import widgets.TouchInterceptor

/**
 * Shared single-argument lambda: [opcode] picks which body runs, with [captured]
 * as the object the body works on.
 */
class DispatchLambda(val captured: Any?, val opcode: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Bodies that only have side effects end with Unit, so every branch yields a value for the
     * Any? result. Any opcode outside 0 to 28 falls through to the JSON branch at the end.
     */
    override fun invoke(p1: Any?): Any? {
        return when (opcode) {
            // Opcode 0 inverts the filter, so it yields true for items whose value the filter
            // rejects.
            0 -> (captured as FloatFilter).accepts((p1 as FloatItem).value).not()
            1 -> {
                // Opcode 1 handles a variable change: each id recorded as depending on the
                // variable's name has its stored value removed, then each of that id's listener
                // callbacks is run. A missing or empty dependent set does nothing.
                val dependencies = captured as VariableDependencies
                val variable = p1 as Variable
                (dependencies.dependents.get(variable.name()) as Set<String>?)?.takeIf { it.isNotEmpty() }?.let { activeWaterfalls ->
                    activeWaterfalls.forEach { segmentId ->
                        dependencies.values.remove(segmentId)
                        (dependencies.listeners.get(segmentId) as CallbackList?)?.let { callbacks ->
                            val iterator = io.sentry.e_2(callbacks)
                            while (iterator.hasNext()) {
                                (iterator.next() as () -> Any?).invoke()
                            }
                        }
                    }
                }
                Unit
            }
            // Opcode 2 appends the argument to the captured buffer and discards whatever add
            // returns.
            2 -> {
                (captured as ItemBuffer).add(p1)
                Unit
            }
            // Opcode 3 ignores its argument and only marks the write as failed.
            3 -> {
                (captured as WriteState).failed = true
                Unit
            }
            4 -> {
                val name = p1 as String
                // Opcodes 4 and 5 copy the observer list while holding its lock, then call each
                // observer with the variable name after the lock is released. An observer that
                // adds or removes observers therefore does not change the loop in progress.
                val holder = (captured as LocalVariableSource).observers
                val list = synchronized(holder.a) { (holder.a as Iterable<*>).toList() }
                for (function in list) {
                    (function as (String) -> Any?).invoke(name)
                }
                Unit
            }
            5 -> {
                val name = p1 as String
                // Same snapshot-then-notify order as opcode 4, applied to the global source's
                // observers.
                val holder = (captured as GlobalVariableSource).observers
                val list = synchronized(holder.a) { (holder.a as Iterable<*>).toList() }
                for (function in list) {
                    (function as (String) -> Any?).invoke(name)
                }
                Unit
            }
            // Opcode 6 resolves the captured primitive kind to its type in the argument module's
            // built-ins. Opcode 7 ignores the argument and returns the captured type.
            6 -> (p1 as Module).builtIns().primitiveType(captured as PrimitiveKind)
            7 -> captured as TypeModel
            8 -> {
                // Opcode 8 returns the cursor unclosed. For ids a and b, the query ends in ('a',
                // 'b').
                val handle = p1 as DatabaseHandle
                // Quotes inside ids are doubled so each id stays a single SQL string literal.
                val sql = "\n    SELECT raw_json_id, raw_json_data\n    FROM raw_json\n    WHERE raw_json_id IN\n " +
                    (captured as Set<*>).joinToString("', '", "('", "')") { it.toString().replace("'", "''") }
                // The ids are already written into the SQL text, so no bind arguments are passed.
                val rawQuery = handle.db.rawQuery(
                    sql,
                    emptyArray()
                )
                rawQuery
            }
            9 -> {
                // Opcode 9 looks up the package fragment for a name and, when one is found,
                // initializes it with the provider's components before returning it. A missing
                // fragment returns null. If a fragment is found while components are still unset,
                // this throws.
                val fqName = p1 as QualifiedName
                val provider = captured as LazyPackageProvider
                val fragment = provider.findPackage(fqName)
                if (fragment != null) {
                    val components = provider.components
                        ?: throw UninitializedPropertyAccessException("lateinit property components has not been initialized")
                    fragment.initialize(components)
                }
                fragment
            }
            10 -> {
                // Opcode 10 builds a class descriptor for a key. Registered factories are asked
                // first, and the first non-null answer is returned. Otherwise, unless the id is in
                // the excluded set, class data comes from the key or else from the finder; if
                // neither has data, the result is null.
                val key = p1 as ClassKey
                val receiver = captured as ClassDeserializer
                val classId = key.classId
                val components = receiver.components
                for (factory in components.classFactories as Iterable<ClassFactory>) {
                    val descriptor = factory.create(classId)
                    if (descriptor != null) {
                        return descriptor
                    }
                }
                var result: Any? = null
                if (!ClassDeserializer.EXCLUDED.contains(classId)) {
                    val classData = key.classData
                        ?: components.classDataFinder.findClassData(classId)
                        ?: return null
                    // A top-level class gets a fresh context over its package fragment. A nested
                    // class reuses its outer class's context, which requires the outer class to
                    // resolve and to list this short name; otherwise the result is null.
                    val outerClassId = classId.outer()
                    val nameResolver = classData.nameResolver
                    val classProto = classData.classProto
                    val metadataVersion = classData.metadataVersion
                    val context = if (outerClassId == null) {
                        val packageName = classId.packageName()
                        // First fragment that is not a deserialized package, or one that declares the class.
                        val fragment = FragmentLookup.packageFragments(components.packageFragmentProvider, packageName)
                            .firstOrNull {
                                it !is DeserializedPackage ||
                                    (it.memberScope() as DeserializedScope).classNames().contains(classId.shortName())
                            } ?: return null
                        components.createContext(
                            fragment,
                            nameResolver,
                            TypeTableView(classProto.typeTable),
                            com.appodeal.ads.adapters.admobmediation.customevent.b_2.k(classProto.versionRequirementTable),
                            metadataVersion,
                            null
                        )
                    } else {
                        // The outer class must resolve to a DeserializedClass; any other result,
                        // including null, ends this body with null.
                        val outerClass = receiver.findClass(outerClassId, null) as? DeserializedClass ?: return null
                        if (!outerClass.classScope().classNames().contains(classId.shortName())) {
                            return null
                        }
                        outerClass.context
                    }
                    result = DeserializedClass(context, classProto, nameResolver, metadataVersion, classData.source)
                }
                result
            }
            // Opcode 11 falls back to NO_SOURCE, so the result is never null.
            11 -> (captured as DeserializedPackage).source ?: Source.NO_SOURCE
            // Opcode 12 refines the captured type with the given refiner and unwraps the result.
            12 -> {
                (captured as RefinableType).refine(p1 as TypeRefiner).result()
            }
            // Opcode 13 renders a type through the captured function and returns its string form.
            13 -> {
                (captured as (TypeModel) -> Any).invoke(p1 as TypeModel).toString()
            }
            14 -> {
                // Opcode 14 erases a type parameter to a bound. The visited set in the attributes
                // guards against cycles: if this parameter's original is already being erased, the
                // default bound is returned instead of recursing.
                val request = p1 as ErasureKey
                val typeParameter = request.parameter
                val eraser = captured as TypeEraser
                val typeAttr = request.attributes
                val visited = typeAttr.visited
                val result: TypeModel
                if (visited != null && visited.contains(typeParameter.original())) {
                    result = eraser.defaultBound(typeAttr)
                } else {
                    val defaultType = typeParameter.defaultType()
                    // Parameters reachable from this parameter's default type are collected in
                    // encounter order. Each is keyed by its type constructor. Already-visited
                    // parameters map to a star projection; the rest map to their own erasure,
                    // computed with this parameter added to the visited set.
                    val parameters = LinkedHashSet<TypeParam>()
                    TypeWalker.collectParameters(defaultType, defaultType, parameters, visited)
                    val erasedParameters = parameters.associateBy({ it.typeConstructor() }) { parameter ->
                        if (visited != null && visited.contains(parameter)) {
                            TypeHelpers.starProjection(parameter, typeAttr)
                        } else {
                            val bound = eraser.eraseParameter(
                                parameter,
                                ErasureAttributes.copy(
                                    typeAttr,
                                    null,
                                    false,
                                    if (visited != null) visited + typeParameter else setOf(typeParameter),
                                    null,
                                    47
                                )
                            )
                            io.sentry.hints.i.h(parameter, typeAttr, eraser, bound)
                        }
                    }
                    // The mapping becomes a substitutor applied to the upper bounds. When any
                    // bound comes back, exactly one is required and returned; an empty result
                    // falls back to the default bound.
                    val substitutor = Substitutor.create(TypeMapping.fromMap(SubstitutionFactory.DEFAULT, erasedParameters))
                    val bounds = eraser.eraseBounds(substitutor, typeParameter.upperBounds, typeAttr)
                    result = if (!bounds.backing.isEmpty()) {
                        require(bounds.backing.length == 1) {
                            "Should only be one computed upper bound if no need to intersect all bounds"
                        }
                        bounds.first() as TypeModel
                    } else {
                        eraser.defaultBound(typeAttr)
                    }
                }
                result
            }
            15 -> {
                // Opcode 15 removes every pending handler callback and message posted with the
                // given map as its token.
                captured as TimerScheduler
                (p1 as Map<*, *>).let {
                    captured.handler.removeCallbacksAndMessages(it)
                }
                Unit
            }
            16 -> {
                // Opcode 16 stores the bitmap, marks the drawable loaded and invalidates it so
                // that it draws again.
                captured as LoadableDrawable
                p1 as Bitmap
                captured.bitmap = p1
                captured.loaded = true
                captured.invalidateSelf()
                Unit
            }
            17 -> {
                val longValue = (p1 as Number).toLong()
                // An arithmetic shift by 31 gives 0 or -1 only when the value fits in an Int. For
                // example, 3_000_000_000 shifts to 1 and becomes Int.MAX_VALUE, -3_000_000_000
                // shifts to -2 and becomes Int.MIN_VALUE, and 5 stays 5.
                val high = longValue shr 31
                // Clamp to the Int range.
                val count = if (high != 0L && high != -1L) {
                    if (longValue > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    longValue.toInt()
                }
                (captured as GridContainer).setColumnCount(count)
                Unit
            }
            18 -> {
                // Opcode 18 installs a new interceptor when the flag is true and passes null when
                // it is false.
                captured as InterceptLayout
                p1 as Boolean
                captured.setOnInterceptTouchEventListener(p1.takeIf { it }?.let { TouchInterceptor(1) })
                Unit
            }
            // Opcodes 19 and 20 push the argument text into the captured view; a null argument is
            // passed on as null.
            19 -> {
                (captured as EllipsizeTextView).setEllipsis(p1 as CharSequence?)
                Unit
            }
            20 -> {
                (captured as TextView).setText(p1 as CharSequence?, TextView.BufferType.NORMAL)
                Unit
            }
            21 -> {
                p1 as Boolean
                captured as ToggleHandler
                Unit
            }
            22 -> {
                // Opcode 22 handles completion. A non-null cause is recorded as the final state
                // only if no state was set before, so the first recorded cause is kept. In every
                // case, the file's absolute path is then removed from the shared active set under
                // the class-wide lock.
                captured as FileStore
                val cause = p1 as Throwable?
                if (cause != null) {
                    captured.state.compareAndSet(null, FinalState(cause))
                }
                synchronized(FileStore.LOCK) {
                    FileStore.ACTIVE_FILES.remove(captured.file().absolutePath)
                }
                Unit
            }
            23 -> {
                // Opcode 23 ignores the string and returns the counter's value from before the
                // increment.
                captured as io.sentry.internal.debugmeta.c_2
                p1 as String?
                (captured.d as AtomicInteger).getAndIncrement()
            }
            24 -> {
                // Opcode 24 mirrors a completion cause onto the future. A null cause requires the
                // future to be done already. A cancellation cancels it with interruption. Any
                // other error is set as the exception, unwrapped to its cause when it has one.
                captured as n_2
                (p1 as Throwable?).let {
                    when {
                        it == null -> require((captured.d as ResultFuture).isDone)
                        it is CancellationException -> (captured.d as ResultFuture).cancel(true)
                        else -> (captured.d as ResultFuture).setException(it.cause ?: it)
                    }
                    Unit
                }
            }
            25 -> {
                captured as ErrorController
                // Opcode 25 updates the error banner from a new model, which may be null.
                val value = p1 as ErrorModel?
                val previous = captured.lastModel
                val bannerView = captured.root
                // Both overlay views are removed when the old or new model is missing or when the
                // details flag flips. Only the view for the current mode is then rebuilt below.
                if (previous == null || value == null || previous.showDetails != value.showDetails) {
                    captured.counterView?.let { bannerView.removeView(it) }
                    captured.counterView = null
                    captured.detailsView?.let { bannerView.removeView(it) }
                    captured.detailsView = null
                }

                if (value != null) {
                    val showDetails = value.showDetails
                    val warnings = value.warningCount
                    val errors = value.errorCount
                    if (showDetails) {
                        // The details overlay fills the banner, is created only when absent, and
                        // is reused while the flag stays on.
                        if (captured.detailsView == null) {
                            val context = bannerView.context
                            val onCloseClick = ControllerAction(captured, 0)
                            val onContentClick = ControllerAction(captured, 1)
                            val detailsView = ErrorDetailsView(context, onCloseClick, onContentClick)
                            bannerView.addView(detailsView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                            captured.detailsView = detailsView
                        }
                        // The two texts are joined by a blank line only when errors and warnings
                        // are both present. Otherwise the warnings show if there are any, else the
                        // error details; for example, 2 errors and 0 warnings shows errorDetails
                        // alone.
                        captured.detailsView?.let { bannerViewDebug ->
                            bannerViewDebug.textView.text = if (errors > 0 && warnings > 0) {
                                "${value.errorDetails}${"\n\n"}${value.warningDetails}"
                            } else {
                                if (warnings <= 0) value.errorDetails else value.warningDetails
                            }
                        }
                    } else {
                        // Compact mode shows a 24 dp counter with 8 dp margins inside a full-size
                        // container. An empty counter text removes the counter instead.
                        if (value.counterText().isNotEmpty()) {
                            if (captured.counterView == null) {
                                val context = bannerView.context
                                val count = AppCompatTextView(context).apply {
                                    setBackgroundResource(Drawables.error_counter_background)
                                    setTextSize(12f)
                                    setTextColor(Color.BLACK)
                                    gravity = Gravity.CENTER
                                    elevation = resources.getDimension(2131165437)
                                    setOnClickListener(ClickAction(captured, 3))
                                }
                                val size = Dimensions.dpToPx(24, bannerView.context.resources.displayMetrics)
                                val params = ViewGroup.MarginLayoutParams(size, size).apply {
                                    Dimensions.dpToPx(8, bannerView.context.resources.displayMetrics).also {
                                        topMargin = it
                                        leftMargin = it
                                        rightMargin = it
                                        bottomMargin = it
                                    }
                                }
                                val container = FrameContainer(bannerView.context).apply {
                                    addView(count, params)
                                }
                                bannerView.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                captured.counterView = container
                            }
                        } else {
                            captured.counterView?.let { bannerView.removeView(it) }
                            captured.counterView = null
                        }
                        // Text and background are refreshed on every call. Warnings together with
                        // errors pick the mixed background, warnings alone pick the warning one,
                        // and otherwise the error one is used.
                        captured.counterView.let {
                            (it?.getChildAt(0) as? AppCompatTextView)?.apply {
                                text = value.counterText()
                                setBackgroundResource(
                                    when {
                                        warnings > 0 && errors > 0 -> Drawables.warning_error_counter_background
                                        warnings > 0 -> Drawables.warning_counter_background
                                        else -> Drawables.error_counter_background
                                    }
                                )
                            }
                        }
                    }
                }

                // Stored so the next call can compare its details flag against this model.
                captured.lastModel = value
                Unit
            }
            26 -> {
                val binding = p1 as Binding
                // Opcode 26 rebinds error reporting, and the previous subscription is closed
                // before a new one replaces it in state. The collector for this binding's data and
                // tag receives the observer, which is fed the current errors and warnings at once.
                val state = (captured as ErrorBinder).state
                (state.g as ErrorSubscription?)?.close()
                val tag = binding.tag
                val collector = (state.b as ErrorCollectors).get(binding.data, tag)
                val observer = state.h as ChangeObserver
                collector.observers.add(observer)
                observer.invoke(collector.errors, collector.warnings)
                state.g = ErrorSubscription(collector, observer, 0)
                Unit
            }
            27 -> {
                // Opcode 27 yields true only for members of kind DECLARATION whose containing
                // class name is a key of the mutable-to-read-only mapping. Every other member
                // gives false.
                val member = p1 as CallableMember
                var mapped = false
                if (member.kind == MemberKind.DECLARATION) {
                    captured as BuiltInsCustomizer
                    val owner = member.containingDeclaration() as ClassDesc
                    if (ClassMapping.MUTABLE_TO_READ_ONLY.containsKey(DescriptorNames.unsafeName(owner))) {
                        mapped = true
                    }
                }
                mapped
            }
            28 -> {
                captured as W2_2
                J2_2.c()
                    .d(captured.a.a, captured.a, captured.a.r, p1 as UnifiedAdCallbackClickTrackListener?)
                Unit
            }
            else -> {
                // Any other opcode reads one key of the captured JSON object into a pair of key
                // and value. Strings, Ints, Booleans, nested objects and arrays are read back with
                // their typed getters, and a BigDecimal becomes a Double. A missing key or any
                // other value type gives null, and an exception from a getter is caught and also
                // gives null.
                captured as JSONObject
                val key = p1 as String?
                runCatching {
                    val value: Any? = when (val raw = captured.opt(key)) {
                        is String -> captured.getString(key)
                        is Int -> captured.getInt(key)
                        is BigDecimal -> raw.toDouble()
                        is Boolean -> captured.getBoolean(key)
                        is JSONObject -> captured.getJSONObject(key)
                        is JSONArray -> captured.getJSONArray(key)
                        else -> null
                    }
                    if (value != null) Pair(key, value) else null
                }.getOrNull()
            }
        }
    }
}
