// Stand-in for me.hgj.jetpackmvvm.ext.getVmClazz (JetpackMvvm): the class given as first type argument to a base
// class of obj, i.e. the VM of `SomeFragment : BaseXxx<SomeViewModel, SomeBinding>()`.
package me.hgj.jetpackmvvm.ext

import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    var cls: Class<*>? = obj.javaClass
    // Unlike JetpackMvvm, searches beyond the direct superclass.
    while (cls != null) {
        val first = (cls.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        if (first is Class<*>) return first as VM
        cls = cls.superclass
    }
    throw IllegalArgumentException("${obj.javaClass.name} names no ViewModel class as first type argument")
}
