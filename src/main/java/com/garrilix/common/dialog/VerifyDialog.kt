package com.garrilix.common.dialog

import android.app.Activity
import android.app.AlertDialog

/** Hosts a withdraw verification view (setView before show); cancelable decides whether back closes it. */
class VerifyDialog(activity: Activity?, cancelable: Boolean) : AlertDialog(activity, cancelable, null)
