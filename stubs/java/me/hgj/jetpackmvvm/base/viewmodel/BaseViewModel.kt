// Stand-in for me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel (JetpackMvvm, not served by any registry here):
// the common ViewModel base of the project's view models (viewModelScope comes from lifecycle-viewmodel-ktx).
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
