package com.garrilix.common.reference

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/**
 * A property delegate that holds its value weakly: `var x by KWeakReference<T>()` reads null once
 * the value has been collected.
 */
class KWeakReference<T>(value: T? = null) {

    private var reference: WeakReference<T>? = value?.let { WeakReference(it) }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference?.get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        reference = value?.let { WeakReference(it) }
    }
}
