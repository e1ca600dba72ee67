// Stand-in for me.hgj.jetpackmvvm.ext.getVmClazz (JetpackMvvm): the class of the first generic argument given to
// a base class of obj, i.e. the VM of a `SomeFragment : BaseXxx<SomeViewModel, SomeBinding>()`.
package me.hgj.jetpackmvvm.ext

import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    var cls: Class<*>? = obj.javaClass
    while (cls != null && cls != Any::class.java) {
        val type = cls.genericSuperclass
        if (type is ParameterizedType) {
            val first = type.actualTypeArguments.firstOrNull()
            if (first is Class<*>) {
                return first as VM
            }
            if (first is ParameterizedType && first.rawType is Class<*>) {
                return first.rawType as VM
            }
        }
        cls = cls.superclass
    }
    throw IllegalArgumentException("${obj.javaClass.name} does not name a ViewModel class as its base's first type argument")
}
