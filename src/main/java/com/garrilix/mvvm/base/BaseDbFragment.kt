/*
 * Inflates each page's layout by reflection. It finds the first ViewDataBinding class among the
 * generic type arguments up the superclass chain and calls that class's static
 * inflate(LayoutInflater, ViewGroup, boolean). layoutId returns 0 because the binding class
 * supplies the layout.
 */
package com.garrilix.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/** A BaseVmDbFragment without layoutId(): the DB binding class inflates its own layout. */
abstract class BaseDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {

    override fun layoutId(): Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = bindingClass().getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        // The method is static, so the receiver is null; passing false lets the fragment framework
        // attach the view. Using the view's lifecycle owner stops LiveData bindings along with the
        // view.
        mDatabind = inflate.invoke(null, inflater, container, false) as DB
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    private fun bindingClass(): Class<*> {
        var cls: Class<*>? = javaClass
        // Walks upward, so a deeper subclass still finds a binding argument declared higher in the
        // chain.
        while (cls != null) {
            (cls.genericSuperclass as? ParameterizedType)?.actualTypeArguments
                ?.firstOrNull { it is Class<*> && ViewDataBinding::class.java.isAssignableFrom(it) }
                ?.let { return it as Class<*> }
            cls = cls.superclass
        }
        // Reached when no superclass names a concrete binding class, for example when only a type
        // variable is given.
        throw IllegalStateException("${javaClass.name} names no binding class")
    }
}
