package com.garrilix.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * A BaseVmDbFragment that needs no layoutId(): the binding class given as the DB type argument
 * inflates its own layout (its static inflate(LayoutInflater, ViewGroup, boolean)).
 */
abstract class BaseDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {

    /** Not used: the layout comes from the binding class. */
    override fun layoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDatabind = inflateBinding(inflater, container)
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DB {
        val bindingClass = findBindingClass()
        val inflate = bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
        return inflate.invoke(null, inflater, container, false) as DB
    }

    /** The ViewDataBinding class named as a type argument of this page's generic base class. */
    private fun findBindingClass(): Class<*> {
        var cls: Class<*>? = javaClass
        while (cls != null && cls != Any::class.java) {
            val type = cls.genericSuperclass
            if (type is ParameterizedType) {
                type.actualTypeArguments
                    .filterIsInstance<Class<*>>()
                    .firstOrNull { ViewDataBinding::class.java.isAssignableFrom(it) }
                    ?.let { return it }
            }
            cls = cls.superclass
        }
        throw IllegalStateException("${javaClass.name} names no ViewDataBinding class as a type argument")
    }
}
