/*
 * Drives the reward banner, the reward learn-more modal and the discount prompts on the checkout
 * screen. checkForRewards fetches the signed-in customer's rewards on an IO thread and posts a
 * CheckoutRewardUIState. It also caches the customer and restaurant reward that
 * onRewardLearnMoreClick later turns into modal state, so the modal shows nothing until
 * checkForRewards has run. checkForWarnings reads the cart's warnings and discounts to post a
 * login prompt, an unavailable promo and the expected discount id. Every update uses postValue
 * because results may arrive off the main thread, and the pending request is held in one
 * CompositeDisposable that is released in onCleared.
 */
package com.garrero.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.models.CNMarketingModalModel
import com.garrero.services.SingleLiveEvent
import com.garrero.services.api.API
import com.garrero.services.storage.MemoryStorage
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Discount
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.RestaurantReward
import com.zalrofen.services.extensions.toCNResult

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class CheckoutViewModel : ViewModel() {

    /**
     * With all defaults this state hides the reward section, and it is posted whenever rewards
     * can't or shouldn't be shown.
     */
    data class CheckoutRewardUIState(
        val showReward: Boolean = false,
        val showToggle: Boolean = false,
        val restaurantReward: RestaurantReward? = null,
        val customerRewards: CustomerRewards? = null
    )

    private var restaurantReward: RestaurantReward? = null
    private var customerReward: CustomerRewards? = null
    private var restaurant: Restaurant? = null

    private val mutableMarketingModalModel = MutableLiveData<CNMarketingModalModel>()
    /**
     * distinctUntilChanged keeps observers from being notified again when a model equal to the
     * current one is posted.
     */
    val marketingModalModel: LiveData<CNMarketingModalModel> =
        Transformations.distinctUntilChanged(mutableMarketingModalModel)


    private val mutableUnavailablePromo = MutableLiveData<Discount>()
    val unavailablePromo: LiveData<Discount> =
        Transformations.distinctUntilChanged(mutableUnavailablePromo)

    private val mutableExpectedAvailableDiscountId = MutableLiveData<String?>()
    /**
     * Holds null when the cart carries warnings but has no applied discount.
     */
    val expectedAvailableDiscountId: LiveData<String?> = mutableExpectedAvailableDiscountId

    private val mutableRewardUIState = MutableLiveData<CheckoutRewardUIState>()
    val rewardUIState: LiveData<CheckoutRewardUIState> = mutableRewardUIState

    private val mutableRewardModal =
        SingleLiveEvent<RewardsLearnModalModalViewModel.RewardsLearnMoreModalViewModelUIState>()
    val rewardModal: LiveData<RewardsLearnModalModalViewModel.RewardsLearnMoreModalViewModelUIState> =
        mutableRewardModal

    private val disposable = CompositeDisposable()

    /**
     * With no user in MemoryStorage, no request is made and the guest path runs directly. A null
     * restaurant id is sent as an empty string.
     */
    fun checkForRewards(restaurant: Restaurant) {
        this.restaurant = restaurant
        MemoryStorage.user?.also {
            val params = mutableMapOf<String, Any>()
            params["restaurant_id"] = restaurant.id ?: ""
            params["include_opt_outs"] = true
            disposable.add(API.customer
                .getRewards(params)
                .map { it.toCNResult { } }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it is CNSuccess) {
                        // Only the first reward returned is considered.
                        val customerRewards = it.value.rewards.firstOrNull()

                        //Checking for valid reward progress and matching with registered restaurant
                        val enabledRestaurantReward = restaurant.rewards?.takeIf { reward -> reward.isEnabled }
                        // Branch order matters: active progress wins even without an enabled
                        // restaurant reward, and opted-in-without-progress needs one. The third
                        // branch also catches a null customerRewards or a null optedIn. For
                        // example, an empty rewards list plus an enabled restaurant reward goes
                        // there, and showToggle becomes true because a user exists.
                        if (customerRewards?.isOptedInWithActiveProgress() == true) {
                            customerReward = customerRewards
                            mutableRewardUIState.postValue(
                                CheckoutRewardUIState(
                                    showReward = true,
                                    customerRewards = customerRewards
                                )
                            )
                        } else if (customerRewards?.isOptedInWithNoProgress() == true && enabledRestaurantReward != null) {
                            customerReward = customerRewards
                            restaurantReward = enabledRestaurantReward
                            mutableRewardUIState.postValue(
                                CheckoutRewardUIState(
                                    showReward = true,
                                    restaurantReward = enabledRestaurantReward,
                                    customerRewards = customerRewards
                                )
                            )
                        } else if (enabledRestaurantReward != null && customerRewards?.optedIn != false) {
                            handleNoProgressRewardFlow(restaurant)
                        } else {
                            mutableRewardUIState.postValue(CheckoutRewardUIState())
                        }
                    } else if (it is CNFailure) {
                        // A failed result hides the reward section.
                        mutableRewardUIState.postValue(CheckoutRewardUIState())
                    }
                }, { Timber.e(it) }))
        } ?: handleNoProgressRewardFlow(restaurant)
    }

    /**
     * Posts only when the restaurant reward is enabled; otherwise nothing is posted and the
     * earlier state stands. Because takeIf already checked isEnabled, showReward is always true
     * here.
     */
    private fun handleNoProgressRewardFlow(restaurant: Restaurant) {
        restaurant.rewards
            ?.takeIf { reward -> reward.isEnabled }?.let {
                restaurantReward = it
                mutableRewardUIState.postValue(
                    CheckoutRewardUIState(
                        showReward = it.isEnabled,
                        showToggle = MemoryStorage.user != null,
                        restaurantReward = it
                    )
                )
            }
    }

    /**
     * Prefers the customer's first progress card and otherwise falls back to the cached restaurant
     * reward. customerReward is cached only by the first two branches of checkForRewards. If
     * neither value is available, no modal is posted.
     */
    fun onRewardLearnMoreClick() {
        val rewardsProgress = customerReward?.progressCards?.firstOrNull()
        val modalViewModelState =
            if (customerReward != null && rewardsProgress != null) {
                RewardsLearnModalModalViewModel.RewardsLearnMoreModalViewModelUIState(
                    headerText = rewardsProgress.rewardsProgressMessage,
                    primaryText = rewardsProgress.learnMoreTitle,
                    secondaryText = rewardsProgress.learnMoreDescription,
                    isLogin = false,
                    stickerMaxCount = rewardsProgress.orderThreshold,
                    stickerRedeemedCount = rewardsProgress.numberOfQualifiedOrders
                )
            } else {
                // Returning null here lets the elvis fall through to the restaurant-reward state.
                null
            } ?: restaurantReward?.let {
                // Fallback modal with zero redeemed stickers. isLogin is true for a guest.
                RewardsLearnModalModalViewModel.RewardsLearnMoreModalViewModelUIState(
                    headerText = MyApplication.appContext.getString(R.string.rewards_modal_noloaylty_title),
                    primaryText = it.learnMoreTitle,
                    secondaryText = it.learnMoreDescription,
                    isLogin = MemoryStorage.user == null,
                    stickerMaxCount = it.orderThreshold,
                    stickerRedeemedCount = 0
                )
            }

        modalViewModelState?.also {
            mutableRewardModal.postValue(it)
        }
    }

    fun checkForWarnings(shoppingCart: ShoppingCart) {
        checkForAutoApplyWarnings(shoppingCart)
    }

    private fun checkForAutoApplyWarnings(shoppingCart: ShoppingCart) {
        // With no warnings, only guests react: they get a login prompt for the first available
        // discount, and its id is recorded as expected. A signed-in user gets no post here.
        if (shoppingCart.warnings.isNullOrEmpty()) {
            shoppingCart.availableDiscounts?.firstOrNull()?.also {
                if (MemoryStorage.user == null) {
                    mutableMarketingModalModel.postValue(getLoginPromptMarketingModalModel(it))
                    mutableExpectedAvailableDiscountId.postValue(it.id)
                }
            }
        } else {
            // Among warnings with this code, the first whose value is a Discount is posted as
            // unavailable. Warnings with other values are skipped.
            shoppingCart.warnings?.filter { it.code == "35003" }
                ?.mapNotNull { it.value as? Discount }
                ?.firstOrNull()?.also {
                    mutableUnavailablePromo.postValue(it)
                }
            // Posted even when no promo warning matched, so the expected id follows the cart's
            // first applied discount.
            mutableExpectedAvailableDiscountId.postValue(shoppingCart.discounts?.firstOrNull()?.id)
        }
    }

    /**
     * Builds the guest prompt from localized strings, with the discount's description text as the
     * body.
     */
    private fun getLoginPromptMarketingModalModel(discount: Discount): CNMarketingModalModel =
        CNMarketingModalModel(
            0,
            null,
            MyApplication.appContext.getString(R.string.login_and_save),
            discount.descriptionText,
            MyApplication.appContext.getString(R.string.log_in),
            MyApplication.appContext.getString(R.string.not_now)
        )

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels an in-flight rewards request so that no state is posted after the
        // ViewModel is cleared.
        disposable.dispose()
    }
}
