package com.garrilix.common.reference

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/** A property delegate holding its value weakly: `var x by KWeakReference<T>()` reads null once it is collected. */
class KWeakReference<T> {

    private var reference: WeakReference<T>? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference?.get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Assigning null drops the reference instead of wrapping null, so later reads return null.
        reference = value?.let { WeakReference(it) }
    }
}
