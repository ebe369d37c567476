/*
 * Provides stateless helpers: a status classifier and an anchor-name lookup that both throw
 * NullPointerException on unknown codes, small arithmetic for offsets and hashes, string building,
 * and helpers that put pairs of values into a JSONObject or HashMap. Helpers that take a
 * StringBuilder or map change the caller's object in place.
 */
package app.ads

import collectionutils.SetUtils

import android.widget.LinearLayout
import android.widget.Space

import diskcache.SwitchLambda

import java.util.Collections
import java.util.Locale

import kotlin.reflect.KClass

import org.json.JSONObject

object MiscUtils {

    /**
     * Codes 1 and 2 map to false, and 3 and 4 map to true. Any other code, such as 0, throws
     * NullPointerException.
     */
    fun isThreeOrFour(status: Int): Boolean {
        return when (status) {
            1, 2 -> false
            3, 4 -> true
            else -> throw NullPointerException()
        }
    }

    /**
     * The value is shifted, then scaled, then offset: scaleOffset(5, 2, 3, 1) is (5 - 2) * 3 + 1 =
     * 10.
     */
    fun scaleOffset(x: Float, fromOld: Float, fromNew: Float, toOld: Float): Float {
        return (x - fromOld) * fromNew + toOld
    }

    /**
     * Only text.length is used and end is ignored. "hello" with x=2 gives 3.
     */
    fun lengthMinus(x: Int, text: String, end: String): Int {
        // The result goes negative when x exceeds the length: x=7 with "hello" gives -2.
        return text.length - x
    }

    fun hashCombine(r: Long, lhs: Int, rhs: Int): Int {
        // Long.hashCode folds the high and low 32 bits together. With r=5, lhs=1 and rhs=31 the
        // result is (5 + 1) * 31 = 186, and large products wrap around Int.
        return (r.hashCode() + lhs) * rhs
    }

    fun fromEnd(arrayList: java.util.ArrayList<*>, i: Int): Any? {
        // i=1 returns the last element, while i=0 or an i greater than the size throws
        // IndexOutOfBoundsException.
        return arrayList[arrayList.size - i]
    }

    fun checkedGet(list: List<*>, listName: String, switchLambda: SwitchLambda, name: String, index: Int): Any? {
        return list[index]
    }

    fun checkedPick(list: List<*>, listName: String, switchLambda: SwitchLambda, name: String, action: List<*>): Any? {
        return SetUtils.pick(action)
    }

    /**
     * prefix comes first, so concatInt(7, "n=") gives "n=7".
     */
    fun concatInt(value: Int, prefix: String): String {
        return StringBuilder(prefix).append(value).toString()
    }

    fun concatClass(value: Class<*>, prefix: String): String {
        // Class.toString adds a kind prefix, so String::class.java with "t=" gives "t=class
        // java.lang.String".
        return StringBuilder(prefix).append(value).toString()
    }

    fun concatTwo(first: String, second: String): String {
        return first + second
    }

    fun concatThree(first: String, second: String, third: String): String {
        return first + second + third
    }

    fun surroundClass(prefix: String, suffix: String, type: KClass<*>): String {
        return StringBuilder(prefix).append(type).append(suffix).toString()
    }

    fun appendIntAndString(builder: StringBuilder, number: Int, text: String): String {
        builder.append(number)
        builder.append(text)
        return builder.toString()
    }

    fun appendTwoStrings(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    fun lowercaseChecked(locale: Locale, localeName: String, text: String, language: Locale, resultName: String): String {
        // Lowercasing follows the rules of language, so with a Turkish locale "I" becomes dotless
        // "ı" rather than "i".
        return text.lowercase(language)
    }

    fun builderWithLong(prefix: String, value: Long, suffix: String): StringBuilder {
        return StringBuilder(prefix).append(value).append(suffix)
    }

    fun <K, V> immutableCopy(map: HashMap<K, V>): Map<K, V> {
        // Copying into a new HashMap first means later changes to map do not show in the result.
        // The result throws UnsupportedOperationException on any attempt to change it.
        return Collections.unmodifiableMap(HashMap(map))
    }

    fun jsonOfTwoInts(first: Int, second: Int, firstKey: String, secondKey: String): JSONObject {
        val data = JSONObject()
        // If both keys are equal, the second put overwrites the first and leaves one entry holding
        // second.
        data.put(firstKey, first)
        data.put(secondKey, second)
        return data
    }

    fun addSpace(width: Int, height: Int, weight: Float, layout: sg.bigo.ads.ad.interstitial.e.b.a_2, space: Space) {
        layout.addView(space, LinearLayout.LayoutParams(width, height, weight))
    }

    fun appendAndReport(first: Int, second: Int, text: String, message: String, builder: StringBuilder) {
        // text is appended before the snapshot, so the report receives the builder's full
        // contents, and the builder stays extended afterwards.
        builder.append(text)
        sg.bigo.ads.common.s.a_2.a(first, second, message, builder.toString())
    }

    fun putTwoInts(first: Int, map: HashMap<String, Any?>, firstKey: String, second: Int, secondKey: String) {
        map.put(firstKey, first)
        map.put(secondKey, second)
    }

    fun appendThree(builder: StringBuilder, first: String, second: String, third: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    fun putIntegerAndInt(map: HashMap<String, Any?>, firstKey: String, first: Int?, second: Int, secondKey: String) {
        map.put(firstKey, first)
        map.put(secondKey, second)
    }

    // Constraint anchor type name for its 1-based ordinal
    fun anchorTypeName(ordinal: Int): String {
        return when (ordinal) {
            1 -> "NONE"
            2 -> "LEFT"
            3 -> "TOP"
            4 -> "RIGHT"
            5 -> "BOTTOM"
            6 -> "BASELINE"
            7 -> "CENTER"
            8 -> "CENTER_X"
            9 -> "CENTER_Y"
            else -> throw NullPointerException()
        }
    }
}
