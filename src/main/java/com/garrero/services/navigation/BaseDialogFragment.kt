/*
 * Hosts a dialog inside Navigation. In onViewCreated it caches the parent activity and
 * NavController, and it watches the back stack entry that is current at that moment. Each time
 * that entry resumes, saved-state results go to updateParentDialog; the observer is removed when
 * the view is destroyed. Screen and parent names live in the arguments bundle and feed
 * Crashlytics, Amplitude and Embrace. Sift is opened, resumed, paused and closed across onStart,
 * onResume, onPause and onDestroy.
 */
package com.garrero.services.navigation

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.garrero.application.MyApplication
import com.garrero.services.analytics.AmplitudeAnalytics
import com.garrero.services.embrace.EmbraceUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.Serializable
import siftscience.android.Sift
import timber.log.Timber

abstract class BaseDialogFragment : DialogFragment(), Serializable {
    var isFirstTime = true
    private var dialogParentActivity: ParentActivity? = null
    open lateinit var handler: Handler
    private var shownKeyboard = false
    private var navController: NavController? = null
    private lateinit var lifeCycleObserver: LifecycleEventObserver

    open var autoTrackViewScreenAnalytics: Boolean =  true

    fun getDialogParentActivity(): ParentActivity? = dialogParentActivity
    fun setDialogParentActivity(dialogParentActivity: ParentActivity?) {
        this.dialogParentActivity = dialogParentActivity
    }

    fun getShownKeyboard(): Boolean = shownKeyboard
    fun setShownKeyboard(shownKeyboard: Boolean) {
        this.shownKeyboard = shownKeyboard
    }

    fun getNavController(): NavController? = navController
    fun setNavController(navController: NavController?) {
        this.navController = navController
    }

    open var screenName: String
        get() {
            // Reads BaseFragment.screenNameKey, not this companion's screenNameKey, and returns
            // "NA" when arguments or the value are missing.
            return (arguments?.getString(BaseFragment.screenNameKey) ?: "NA")
        }
        set(value) {
            // When arguments is null the value is dropped, unlike parentName, which goes through
            // bundle and creates arguments first.
            arguments?.putString(BaseFragment.screenNameKey, value)
        }

    open var parentName: String?
        get() {
            // A stored name wins; otherwise the previous back stack destination's label is used,
            // so with neither the result is null.
            return (bundle.getString(parentNameKey) ?:  navController?.previousBackStackEntry?.destination?.label)?.toString()
        }
        set(value) {
            bundle.putString(parentNameKey, value)
        }

    fun getStringSafe(id: Int): String {
        return (context ?: MyApplication.appContext).getString(id)
    }

    open fun updateParentDialog(vararg data: Any) {

    }

    val bundle: Bundle
        get() = arguments ?: kotlin.run {
            Bundle().also { arguments = it }
        }

    open fun navigate(
        resId: Int,
        bundle: Bundle? = null,
        navOptions: NavOptions = NavigationUtils.getNavOption()
    ) {
        // Navigation exceptions are logged and swallowed, such as an action that is invalid from
        // the current destination; with a null navController nothing happens.
        try {
            navController?.navigate(resId, bundle, navOptions)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Null while navController is unset.
     */
    fun getBackStackEntry(destinationId: Int): NavBackStackEntry? {
        return navController?.safeGetBackStackEntry(destinationId)
    }

    open fun updatePreviousStackEntry(successStatus: Boolean, vararg data: Any) {
        NavigationUtils.updatePreviousStackEntry(navController, successStatus, *data)
    }

    open fun updateStackEntry(stackEntry : NavBackStackEntry? , successStatus: Boolean, vararg data: Any){
        NavigationUtils.updateStackEntry(stackEntry, successStatus, *data)
    }

    companion object {
        const val modelKey = "modelKey"
        const val queryKey = "queryKey"
        const val screenNameKey = "sKey"
        const val parentNameKey = "pKey"
    }

    /**
     * Pending handler work is dropped and the keyboard hidden before the cancel is passed on.
     */
    override fun onCancel(dialog: DialogInterface) {
        handler.removeCallbacksAndMessages(null)
        hideKeyboard()
        super.onCancel(dialog)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A failure here, such as findNavController throwing outside a NavHost, is logged;
        // analytics and the handler setup below still run.
        try {
            dialogParentActivity = activity as? ParentActivity
            navController = findNavController()
            // updateParentDialog is empty here, so results reach only subclasses that override it.
            lifeCycleObserver = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    Timber.e("OnResume for ${this.javaClass.simpleName}")
                    NavigationUtils.checkForSaveStateChanges(navController) { _, data ->
                        updateParentDialog(*data)
                    }
                }
            }

            // The entry observed is kept, so the removal below reaches it after navigating on.
            val observedBackStackEntry = navController?.currentBackStackEntry
            observedBackStackEntry?.lifecycle?.addObserver(lifeCycleObserver)
            // The removal is bound to the view lifecycle, so each recreated view registers and
            // removes its own observer pair.
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    Timber.e("removed observer for ${this.javaClass.simpleName}")
                    observedBackStackEntry?.lifecycle?.removeObserver(lifeCycleObserver)
                }
            })
        } catch (e: Exception) {
            Timber.e(e)
        }
        FirebaseCrashlytics.getInstance().setCustomKey("Screen Selected", javaClass.simpleName)

        // Overriding autoTrackViewScreenAnalytics to false skips both view reports; the Embrace
        // exit in onDestroyView still runs.
        if (autoTrackViewScreenAnalytics) {
            AmplitudeAnalytics.viewScreen(screenName)
            EmbraceUtils.viewScreen(screenName)
        }
        // Outside touches cancel the dialog and route through onCancel.
        dialog?.setCanceledOnTouchOutside(true)
        // handler is only assigned here, after the view exists, and onCancel and onDestroyView
        // clear it.
        handler = Handler(Looper.getMainLooper())
    }

    override fun onStart() {
        super.onStart()
        Sift.open(requireContext())
        Sift.collect()
    }
    override fun onResume() {
        FirebaseCrashlytics.getInstance()
            .setCustomKey("Screen Opened", javaClass.simpleName)
        super.onResume()
        Sift.resume(requireContext())
    }
    override fun onPause() {
        super.onPause()
        Sift.pause()
    }


    override fun onDestroyView() {
        dialog?.currentFocus?.let {
            Timber.e(" it is -=-----> $it")
        }
        // Clears posted callbacks so none run against a destroyed view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        // Runs on every view destruction except a configuration change, such as a rotation,
        // where the store is kept for the recreated fragment.
        if (activity?.isChangingConfigurations != true) viewModelStore.clear()
        EmbraceUtils.exitScreen(screenName)
    }

    override fun onDestroy() {
        // Has an effect only when the host is a BaseActivity; pairs with
        // registerForActivityOnActivityResult.
        unRegisterForActivityOnActivityResult()
        super.onDestroy()
        Sift.close()
    }

    fun requestToShowKeyboard(edittext: EditText) {
        // Focus comes first so the soft input attaches to this field.
        edittext.requestFocus()
        val imm: InputMethodManager = edittext.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        // Does nothing unless a view in the dialog window has focus.
        val view = dialog?.currentFocus
        view?.let { v ->
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm!!.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    fun registerForActivityOnActivityResult() {
        (activity as? BaseActivity)?.registerFragmentForOnActivityResult(this)
    }

    fun unRegisterForActivityOnActivityResult() {
        (activity as? BaseActivity)?.unregisterFragmentForOnActivityResult(this)
    }
}
