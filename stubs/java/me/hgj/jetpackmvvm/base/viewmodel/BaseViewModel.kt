// Stand-in for me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel (JetpackMvvm, not served here).
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Empty here; JetpackMvvm's version carries loading-dialog events.
 */
open class BaseViewModel : ViewModel()
