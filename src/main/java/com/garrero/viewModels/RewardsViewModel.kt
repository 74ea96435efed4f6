/*
 * Loads the customer's rewards for the app's configured company when created and on
 * swipe-to-refresh, and sends a rewards opt-out for one restaurant. A successful opt-out starts a
 * new fetch, so the list reflects the change. The requests run on the RxJava io scheduler with no
 * observeOn, so every callback writes state through postValue rather than setting the value. One
 * CompositeDisposable collects every subscription and is disposed in onCleared.
 */
package com.garrero.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.services.api.API
import com.garrero.services.navigation.NavigationRoutes
import com.garrero.services.storage.MemoryStorage
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.RewardsConsent
import com.zalrofen.services.extensions.getModel
import com.zalrofen.services.extensions.toCNResult

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import timber.log.Timber

class RewardsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    data class RewardsModalViewModelUIState(
        val isLoading: Boolean = false,
        val isEmpty: Boolean = false,
        val error: String? = null,
        val list: List<CustomerRewards> = emptyList(),
    ) : Serializable

    private val mutableNavigation = MutableLiveData<NavigationRoutes?>()
    private val mutableData = MutableLiveData<RewardsModalViewModelUIState?>()

    val navigation: LiveData<NavigationRoutes?> get() = mutableNavigation
    val data: LiveData<RewardsModalViewModelUIState?> get() = mutableData

    private val disposable = CompositeDisposable()

    init {
        fetchCompanyRewards()
    }

    private fun fetchCompanyRewards() {
        // Reuses any existing state so the current list stays visible while loading, and builds a
        // fresh loading state on the first call from init.
        mutableData.postValue(mutableData.value?.copy(isLoading = true) ?: RewardsModalViewModelUIState(isLoading = true))

        // The query carries a single company_id taken from string resources, so the list is scoped
        // to one company.
        val queryFieldMap = mutableMapOf<String, String>().apply {
            this["company_id"] = MyApplication.appContext.getString(R.string.company_id)
        }

        disposable.add(API.customer.getRewards(queryMap = queryFieldMap)
            .map { response -> response.toCNResult { } }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // Success replaces the whole state, which drops any earlier error; an empty
                    // rewards list sets isEmpty so the view can show its empty layout.
                    if (it is CNSuccess) {
                        val rewards = it.value.rewards

                        mutableData.postValue(
                            RewardsModalViewModelUIState(
                                isLoading = false,
                                isEmpty = rewards.isEmpty(),
                                list = rewards,
                            )
                        )
                    } else if (it is CNFailure) {
                        // An API-level failure clears the list and shows the empty state with no
                        // error text, unlike a thrown error, which also sets the generic message.
                        mutableData.postValue(
                            RewardsModalViewModelUIState(
                                isLoading = false,
                                isEmpty = true,
                            )
                        )
                    }

                }, {
                    Timber.e(it)
                    mutableData.postValue(
                        RewardsModalViewModelUIState(
                            isLoading = false,
                            isEmpty = true,
                            error = MyApplication.appContext.getString(R.string.genericerror_body)
                        )
                    )
                }
            )
        )
    }

    fun onSwipeToRefresh() {
        fetchCompanyRewards()
    }

    fun onOptOutClick(rewards: CustomerRewards) {
        // The false flag marks this restaurant's rewards consent as withdrawn.
        val rewardOptOut = RewardsConsent(rewards.restaurantId, false)

        // With no stored user, the request is sent with an empty user id.
        disposable.add(API.customer.updateRewardOptOut(MemoryStorage.user?.id ?: "", rewardOptOut)
            .map { response ->
                response.toCNResult { errorResponse -> errorResponse.getModel<RewardsConsent>(adapter = API.moshi) }
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {result->
                    when (result) {
                        is CNSuccess -> fetchCompanyRewards()
                        is CNFailure -> {
                            // An internal error supplies its reason, and a network error supplies
                            // the first message from the decoded error body, which is null when
                            // the body has no errors.
                            val errorMessage: String? = when (val error = result.error) {
                                is CNError.InternalError -> error.reason
                                is CNError.NetworkError -> error.value?.errors?.firstOrNull()?.message
                            }

                            // The message is only shown over an existing state, keeping its list,
                            // and falls back to the generic error text when no message was found.
                            mutableData.value?.let {
                                mutableData.postValue(it.copy(isLoading = false, error = errorMessage ?: MyApplication.appContext.getString(R.string.genericerror_body)))
                            }
                        }
                    }
                }, { error ->
                    Timber.e(error)
                    // A thrown error is logged and shown as the generic message, again only when a
                    // state already exists.
                    mutableData.value?.let {
                        mutableData.postValue(it.copy(isLoading = false, error = MyApplication.appContext.getString(R.string.genericerror_body)))
                    }
                }
            )
        )
    }
    /**
     * Disposing stops pending fetch and opt-out callbacks from posting state after the ViewModel
     * is cleared.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

}
