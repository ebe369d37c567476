/*
 * Holds two unrelated kinds of state behind the same fields. For chips, a and j add and remove ids
 * in the checked set and keep each chip view's checked flag in step. g reads the single selected
 * id, d lists checked ids in child order, and a relies on g to find the chip to clear. For type
 * enhancement, i takes default qualifiers from the stored ContainerContext and flattens a type and
 * its nested parts into one list through the companion's b. c, e and f derive nullability from
 * bounds or read a class name.
 */
package com.google.android.material.internal

import android.view.ViewGroup
import classnames.ClassName
import clickactions.CategoryClickAction
import com.appodeal.ads.U1_2
import com.facebook.appevents.m_2
import com.google.android.material.chip.ChipGroup
import components.ResolverComponents
import containers.TypeContainer
import descriptors.ClassDescriptor
import descriptors.TypeParameter
import descriptorutils.DescriptorUtils
import lazyjava.LazyTypeParameter
import nullability.Nullability
import nullability.NullabilityInfo
import nullability.TypeAndDefaults
import pickactions.CategoryPickAction
import qualifiers.ApplicabilityType
import qualifiers.DefaultQualifiers
import resolution.ContainerContext
import text.TextFormatter
import types.KotlinType
import types.SimpleType
import types.TypeEnhancements
import typesystem.TypeMarker
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * This class has two layouts. With no arguments, c maps ids to chips, d holds checked ids and a
 * marks single selection. The five-argument form holds type-enhancement context instead. Each
 * method casts to the layout it needs, so using the wrong one throws ClassCastException.
 */
class ChipCheckStateOrTypeContext {
    @JvmField
    val c: Any?

    @JvmField
    val d: Any?

    @JvmField
    var a: Boolean = false

    /**
     * h casts this to CategoryPickAction, while the five-argument constructor stores an
     * ApplicabilityType here.
     */
    @JvmField
    var e: Any? = null

    @JvmField
    var b: Boolean = false

    /**
     * The id-to-chip map starts empty and a starts false, so single selection is off until a is
     * set.
     */
    constructor() {
        c = HashMap<Int, h_2>()
        d = HashSet<Int>()
    }

    /**
     * In the type layout the chip fields are unused, and a receives flag.
     */
    constructor(
        typeContainer: TypeContainer?,
        flag: Boolean,
        containerContext: ContainerContext,
        containerApplicabilityType: ApplicabilityType,
        b: Boolean
    ) {
        c = typeContainer
        a = flag
        d = containerContext
        e = containerApplicabilityType
        this.b = b
    }

    /**
     * An id that is already checked returns false. In single-selection mode the chip checked
     * before is cleared first, so only one id stays checked.
     */
    fun a(h: h_2): Boolean {
        val newCheckedId: Int = h.getId()
        val checkedIds = this.d as HashSet<Int>
        if (checkedIds.contains(newCheckedId)) {
            return false
        }
        // With single selection off, g() returns -1, so a chip is cleared only if one is mapped
        // under that id.
        val previousSelectedChip = (this.c as HashMap<Int, h_2>).get(g())
        if (previousSelectedChip != null) {
            // Passing false lets the previous chip be unchecked even when it is the only checked
            // one.
            j(previousSelectedChip, false)
        }
        // The id was absent, so changed is always true here.
        val changed = checkedIds.add(newCheckedId)
        // The view is checked after the id is recorded, so any listener it fires already sees the
        // new state.
        if (!h.isChecked()) {
            h.setChecked(true)
        }
        return changed
    }

    /**
     * With z true, the last checked chip cannot be unchecked: it is re-checked and false is
     * returned.
     */
    fun j(h: h_2, z: Boolean): Boolean {
        val newUncheckedId: Int = h.getId()
        val checkedIds = this.d as HashSet<Int>
        // An id that is not checked returns false without touching the view.
        if (!checkedIds.contains(newUncheckedId)) {
            return false
        }
        if (z) {
            // Example: with checked ids {4} and z true, unchecking chip 4 re-checks it and leaves
            // the set as {4}.
            if (checkedIds.size == 1) {
                if (checkedIds.contains(newUncheckedId)) {
                    h.setChecked(true)
                    return false
                }
            }
        }
        // The id is removed from the set before the view is unchecked, the same order as in a.
        val changed = checkedIds.remove(newUncheckedId)
        if (h.isChecked()) {
            h.setChecked(false)
        }
        return changed
    }

    /**
     * This returns the checked ids in child order. Only h_2 children count, and checked ids that
     * have no matching child are left out.
     */
    fun d(group: ViewGroup): ArrayList<Int> {
        // A copy of the checked set is read, so the stored set is not touched.
        val prevCheckedIds = HashSet<Int>(this.d as HashSet<Int>)
        val checkedVisibleViewIds = ArrayList<Int>()
        // Example: children chip 3, a TextView, chip 7 and chip 5, with checked ids {5, 3, 9},
        // give [3, 5].
        for (i in 0..<group.getChildCount()) {
            val child = group.getChildAt(i)
            if (child is h_2) {
                if (prevCheckedIds.contains(child.getId())) {
                    checkedVisibleViewIds.add(child.getId())
                }
            }
        }
        return checkedVisibleViewIds
    }

    /**
     * This is -1 when single selection is off or nothing is checked.
     */
    fun g(): Int {
        if (a) {
            val checkedIds = this.d as HashSet<Int>
            if (!checkedIds.isEmpty()) {
                // The set has no order, so with more than one id checked, any of them may come
                // back.
                return checkedIds.iterator().next()
            }
        }
        return -1
    }

    fun h() {
        val holder = this.e as CategoryPickAction?
        if (holder != null) {
            HashSet<Int>(this.d as HashSet<Int>)
            val group = holder.target as ChipGroup
            val listener = group.i
            if (listener != null) {
                group.j.d(group)
                val chipGroup = (listener as CategoryClickAction).target as ChipGroup
                if (chipGroup.j.a) {
                    chipGroup.getCheckedChipId()
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * The type tree is flattened depth-first, with the root first and children supplied by
     * U1_2(this, 29).
     */
    fun i(type: TypeMarker): ArrayList<Any?> {
        val context = this.d as ContainerContext
        // Reading value forces the lazy default qualifiers on first use.
        val value = (context.defaultQualifiersLazy as Lazy<*>).value as DefaultQualifiers
        val resolver = (context.components as ResolverComponents).qualifierResolver
        // The type's own annotations are combined with the container's defaults to give the root's
        // defaults.
        val defaults = resolver.extractDefaultQualifiers(value, (type as KotlinType).getAnnotations())
        val root = TypeAndDefaults(type, defaults, null)
        val childrenOf = U1_2(this, 29)
        val list: ArrayList<Any?> = ArrayList<Any?>(1)
        ChipCheckStateOrTypeContext.b(root, list, childrenOf)
        return list
    }

    companion object {
        @JvmStatic
        fun b(o: Any?, list: ArrayList<Any?>, u1: U1_2) {
            // Pre-order: a node is added before its children, and a null child list marks a leaf.
            // Example: R with children A and B, where A has child C, gives [R, A, C, B].
            list.add(o)
            val iterable = u1.invoke(o) as Iterable<*>?
            if (iterable != null) {
                val it: Iterator<*> = iterable.iterator()
                while (it.hasNext()) {
                    val s: Any? = it.next()
                    // One stack frame is used per level of the tree.
                    b(s, list, u1)
                }
            }
        }

        @JvmStatic
        fun c(t: TypeParameter): NullabilityInfo? {
            // Only lazy type parameters are analysed; any other parameter gives null.
            if (t !is LazyTypeParameter) {
                return null
            }
            if (t !is TypeParameter) {
                val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ")
                    .append(t).append(", ")
                val typeClass: Class<*> = t.javaClass
                throw IllegalArgumentException(
                    TextFormatter.appendClassName(
                        kotlin.jvm.internal.F_2.a,
                        typeClass,
                        builder
                    ).toString()
                )
            }
            // The bounds are examined only once one of them fails m_2.S; if all pass, the loop
            // ends and null is returned.
            val upperBounds = t.getUpperBounds()
            val iterable = upperBounds as Iterable<*>
            for (bound in iterable) {
                if (!m_2.S(bound as TypeMarker)) {
                    // Keep the bounds as they are when one of them has a known nullability,
                    // otherwise fall back to their enhanced forms.
                    val list: List<*> = if (iterable.any { it -> f(it as TypeMarker) != null }) {
                        upperBounds
                    } else {
                        if (iterable.none { it -> TypeEnhancements.getEnhancement(it as KotlinType) != null }) {
                            return null
                        }
                        iterable.mapNotNull { it -> TypeEnhancements.getEnhancement(it as KotlinType) }
                    }
                    // NOT_NULL wins if any chosen bound fails m_2.Z; only when all of them pass is
                    // the result NULLABLE.
                    val nullability = if (list.any { it -> !m_2.Z(it as TypeMarker) }) {
                        Nullability.NOT_NULL
                    } else {
                        Nullability.NULLABLE
                    }
                    // The second value is true exactly when enhanced forms replaced the declared
                    // bounds.
                    return NullabilityInfo(nullability, list !== upperBounds)
                }
            }
            return null
        }

        @JvmStatic
        fun e(c: SimpleType): ClassName? {
            // Only class declarations give a name; any other classifier gives null.
            val classifier = c.getConstructor().getDeclaration()
            val descriptor = if (classifier is ClassDescriptor) classifier else null
            return if (descriptor != null) DescriptorUtils.getFqName(descriptor) else null
        }

        @JvmStatic
        fun f(d: TypeMarker): Nullability? {
            // The lower bound of a flexible type is used, and a type that is not flexible stands
            // for itself.
            val flexibleType = m_2.k(d)
            var lowerBound: SimpleType? = if (flexibleType == null) null else m_2.f0(flexibleType)
            if (lowerBound == null) {
                lowerBound = m_2.l(d)!!
            }
            // m_2.X on the lower bound settles NULLABLE without looking at the upper bound.
            if (m_2.X(lowerBound)) {
                return Nullability.NULLABLE
            }
            val flexibleUpper = m_2.k(d)
            var upperBound: SimpleType? = if (flexibleUpper == null) null else m_2.y0(flexibleUpper)
            if (upperBound == null) {
                upperBound = m_2.l(d)!!
            }
            // Example: a lower bound failing m_2.X with an upper bound passing it gives null, and
            // both failing gives NOT_NULL.
            return if (!m_2.X(upperBound)) Nullability.NOT_NULL else null
        }
    }
}
