/*
 * Lists the customer's rewards restaurants in a swipe-to-refresh list and lets the customer opt
 * out of a restaurant's loyalty program. onViewCreated builds the adapter first, then wires the
 * close and refresh controls, then observes the view model, so the adapter exists before any state
 * reaches it. Each emitted state switches between the list and the empty frame, drives the refresh
 * spinner, and either shows an error modal or pushes the list into the adapter. Tapping a card
 * opens a confirmation modal whose first button logs an analytics event and hands that item to the
 * view model.
 */
package com.garrero.modules.navBarMenu.rewards

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.R
import com.garrero.databinding.FragmentRewardsBinding
import com.garrero.services.analytics.MPGenericSelectEvent
import com.garrero.services.analytics.MPGenericSelectEventName
import com.garrero.services.analytics.MParticleAnalytics
import com.garrero.services.analytics.MParticleScreenName
import com.garrero.services.navigation.BaseFragment
import com.garrero.services.ui.views.ModalUtils
import com.garrero.viewModels.RewardsViewModel
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecylerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding

class RewardsFragment : BaseFragment(R.layout.fragment_rewards) {

    override var screenName: String = "Rewards"
    override var statusBarColor: Int? = 1

    companion object {
        /**
         * Returns an empty bundle because the fragment reads no arguments.
         */
        fun getBundle(): Bundle = bundleOf()
    }

    internal val viewModel: RewardsViewModel by viewModels()
    private val binding by viewBinding(FragmentRewardsBinding::bind)
    /**
     * Assigned only in setupListAdapter. The click listener and the state observer both read it,
     * so touching it before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: NonPaginatedAdapterRecylerview<CustomerRewards>

    /**
     * Overridden functions
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupViewModelObservers, because the observer may call
        // adapter.updateList as soon as it is registered.
        setupListAdapter()
        setupInteractions()
        setupViewModelObservers()
    }

    /**
     * Click and refresh listeners
     */
    private fun setupInteractions() {
        binding.rewardsClose.setOnSafeClickListener {
            // If navController is null, the close button does nothing.
            navController?.popBackStack()
        }

        binding.rewardsSwipe.setOnRefreshListener {
            // The spinner is cleared only when a later state arrives with isLoading false.
            viewModel.onSwipeToRefresh()
        }
    }

    private fun setupListAdapter() {
        adapter = NonPaginatedAdapterRecylerview(
            listener = object : AdapterClickListener {
                override fun onClick(v: View, position: Int) {
                    // A null item at the tapped position means the tap is ignored.
                    adapter.getItem(position)?.let { restaurantInfo ->
                        // set optout modal message
                        val fullMessage = String.format(
                            getString(R.string.rewards_optoutmodal_body),
                            restaurantInfo.restaurantName
                        )

                        // make text bold
                        val message = SpannableString(fullMessage)
                        // indexOf finds the first occurrence of the name. For example, the text
                        // "Opt out of Casa?" with the name "Casa" gives startIndex 11 and endIndex
                        // 15.
                        val startIndex = fullMessage.indexOf(restaurantInfo.restaurantName)
                        val endIndex = startIndex + restaurantInfo.restaurantName.length

                        // indexOf returns -1 when the formatted string does not contain the name.
                        // In that case endIndex is never used and the message is shown unstyled.
                        if (startIndex != -1) {
                            message.setSpan(
                                StyleSpan(Typeface.BOLD),
                                startIndex,
                                endIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // use to set special color
                            message.setSpan(
                                ForegroundColorSpan(resources.getColor(R.color.PE8, null)),
                                startIndex,
                                endIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        // generate modal
                        ModalUtils.displayInfoModal(
                            context = requireContext(),
                            title = getString(R.string.rewards_optoutmodal_title),
                            spannableMessage = message,
                            firstButtonText = getString(R.string.rewards_optoutmodal_yes),
                            secondButtonText = getString(R.string.rewards_optoutmodal_no),
                            firstButtonClick = {
                                MParticleAnalytics.logEvent(MPGenericSelectEvent(MParticleScreenName.REWARDS_SETTINGS, MPGenericSelectEventName.OPT_OUT_LOYALTY))
                                viewModel.onOptOutClick(restaurantInfo)
                            }
                        )
                    }
                }
            },
            adapterDelegate = RewardConsentRestaurantCardAdapterDelegate()
        )

        // overwrite the transparent divider color with our own
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // This drawable replaces the default divider that DividerItemDecoration draws between
        // rows.
        divider.setDrawable(
            resources.getDrawable(R.drawable.s_divider_rewards, null)
        )

        binding.rewardsList.addItemDecoration(divider)
        // Vertical and not reversed, so the first item is drawn at the top.
        binding.rewardsList.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )
        binding.rewardsList.adapter = adapter
    }

    /**
     * View model observers
     */
    private fun setupViewModelObservers() {
        viewModel.data.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            // Both views read the same isEmpty flag, so exactly one of the list and the empty
            // frame is visible.
            binding.rewardsList.isVisible = !state.isEmpty
            binding.rewardsEmptyFrame.isVisible = state.isEmpty
            binding.rewardsSwipe.isRefreshing = state.isLoading
            // When error is set, the modal shows that text and the current list is not sent to the
            // adapter from this branch. When error is null, state.list replaces the adapter's
            // contents.
            state.error?.let {
                // show modal error
                ModalUtils.displayInfoModal(
                    context = requireContext(),
                    title = getString(R.string.genericerror_title),
                    message = it,
                    firstButtonText = getString(R.string.ok)
                )
            } ?: adapter.updateList(state.list)
        }
    }
}
