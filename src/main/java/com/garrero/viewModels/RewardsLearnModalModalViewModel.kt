/*
 * Holds the UI state for the rewards learn-more modal and turns a CTA tap into a navigation route.
 * The state is read once from the SavedStateHandle when the ViewModel is created and exposed as
 * read-only LiveData. The CTA route depends on that state's isLogin flag, so the view should
 * observe navigation and act on each emitted route.
 */
package com.garrero.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.garrero.R
import com.garrero.services.navigation.BaseDialogFragment
import com.garrero.services.navigation.NavigationRoutes

import io.reactivex.disposables.CompositeDisposable

import java.io.Serializable

class RewardsLearnModalModalViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    data class RewardsLearnMoreModalViewModelUIState(
        val headerText: String = "",
        val primaryText: String = "",
        val secondaryText: String = "",
        val isLogin: Boolean = false,
        val stickerMaxCount: Int = 0,
        val stickerRedeemedCount: Int = 0,
    ) : Serializable

    private val mutableNavigation = MutableLiveData<NavigationRoutes?>()
    private val mutableModalData = MutableLiveData<RewardsLearnMoreModalViewModelUIState?>()

    val navigation: LiveData<NavigationRoutes?> get() = mutableNavigation
    val modalData: LiveData<RewardsLearnMoreModalViewModelUIState?> get() = mutableModalData

    private val disposable = CompositeDisposable()

    init {
        // State comes only from the saved-state entry modelKey; without it modalData stays null.
        val savedModalData = savedStateHandle.get<RewardsLearnMoreModalViewModelUIState>(BaseDialogFragment.modelKey)
        if (savedModalData != null) {
            mutableModalData.value = savedModalData
        }
    }

    fun onCTAClick() {
        // Comparing with true makes a null modalData count as not logged in, so a missing state
        // dismisses the modal instead of opening login.
        val routes = if (modalData.value?.isLogin == true) {
            NavigationRoutes.GoToScreen(
                graphId = R.id.loginSignupDialogFragment,
            )
        } else {
            NavigationRoutes.Dismiss.GoBack
        }
        // postValue hands the route to the main thread later, so two taps before it is delivered
        // emit only the latest route once.
        mutableNavigation.postValue(routes)
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

}
