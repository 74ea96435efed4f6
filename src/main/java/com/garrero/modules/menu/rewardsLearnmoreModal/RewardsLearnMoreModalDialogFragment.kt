/*
 * Shows a bottom-anchored rewards dialog whose title, texts, button label and row of stamp cards
 * come from the view model's modalData, and whose exits follow the view model's navigation events.
 * onCreateDialog shapes the window, then onViewCreated attaches the observers before the click
 * handlers. Each stamp is inflated, given a generated id, added to the stamps root, and all ids
 * are handed to the flow helper at the end. The back key, the close button and a Dismiss route all
 * pop the nav back stack. getBundle packs the UI state for the arguments.
 */
package com.garrero.modules.menu.rewardsLearnmoreModal

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.garrero.R
import com.garrero.databinding.DialogFragmentRewardsLearnmoreModalBinding
import com.garrero.databinding.ItemRewardsStampBinding
import com.garrero.modules.webViewDialog.WebViewContainerDialogFragment
import com.garrero.services.navigation.BaseDialogFragment
import com.garrero.services.navigation.NavigationRoutes
import com.garrero.services.storage.MemoryStorage
import com.garrero.viewModels.RewardsLearnModalModalViewModel
import com.zalrofen.services.extensions.TextViewLinks
import com.zalrofen.services.extensions.makeLinks
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding

class RewardsLearnMoreModalDialogFragment: BaseDialogFragment() {
    /**
     * viewModels() scopes the view model to this fragment, so it lives across configuration
     * changes of the dialog.
     */
    private val viewModel: RewardsLearnModalModalViewModel by viewModels()
    /**
     * Binds to the view inflated in onCreateView, so it is only usable from onViewCreated until
     * the view is destroyed.
     */
    private val binding by viewBinding(DialogFragmentRewardsLearnmoreModalBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Bottom gravity together with the full-width, content-height layout below makes the
        // dialog sit as a sheet along the bottom edge.
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        dialog.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        dialog.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.s_round_top_16, null))
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(true)
        // Pops only on ACTION_UP, so one press pops once, while the matching ACTION_DOWN returns
        // false. Returning true consumes the key, so the dialog's own cancel handling does not
        // also run.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                getNavController()?.popBackStack()
                return@setOnKeyListener true
            }

            return@setOnKeyListener false
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_fragment_rewards_learnmore_modal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModel()
        setupInteractions()
    }

    private fun setupViewModel() {
        viewModel.modalData.observe(viewLifecycleOwner) { model ->
            model ?: return@observe
            populateStamps(model)

            binding.rewardsLearnmoreModalTitle.text = model.headerText
            binding.rewardsLearnmoreModalPrimaryText.text = model.primaryText
            binding.rewardsLearnmoreModalSecondaryText.text = model.secondaryText
            // isLogin chooses the login call-to-action label, otherwise the "sounds good" label.
            binding.rewardsLearnmoreModalButton.text = getString(
                if (model.isLogin) R.string.rewards_modal_login_cta else R.string.rewards_modal_sounds_good_cta
            )
        }

        viewModel.navigation.observe(viewLifecycleOwner) { route ->
            when (route) {
                is NavigationRoutes.Dismiss -> {
                    getNavController()?.popBackStack()
                }

                is NavigationRoutes.GoToScreen -> {
                    // Popping first lets the new destination replace this dialog rather than open
                    // on top of it.
                    getNavController()?.popBackStack()

                    navigate(route.graphId)
                }

                else -> {}
            }
        }
    }

    private fun populateStamps(model: RewardsLearnModalModalViewModel.RewardsLearnMoreModalViewModelUIState) {
        val inflater = LayoutInflater.from(requireContext())
        val stampsIds = mutableListOf<Int>()
        val stampsDrawableIds = listOf(
            R.drawable.photo_reward_stickercard_green,
            R.drawable.photo_reward_stickercard_yellow,
            R.drawable.photo_reward_stickercard_pink,
        )

        // One slot per stickerMaxCount; zero or less adds no stamps and leaves the flow with an
        // empty id list.
        for (item in 0 until model.stickerMaxCount) {
            // Not attached here; it is added to the root only after its icon is set.
            val stampViewBinding = ItemRewardsStampBinding.inflate(inflater, binding.rewardsLearnmoreModalStampsRoot, false)
            // The flow helper places children by id, so each stamp needs a unique id, which is
            // also collected into stampsIds.
            val currentId = View.generateViewId()

            stampViewBinding.root.id = currentId

            // Redeemed stamps cycle through the colours; the last slot shows the reward or completed card
            val stickerIconDrawableId = when {
                // The first matching branch wins. With max 5 and redeemed 2, the slots are green,
                // yellow, empty, empty, reward text. With max 5 and redeemed 5, they are green,
                // yellow, pink, green, completed. With max 1 and redeemed 0, the single slot shows
                // green, not reward text.
                model.stickerRedeemedCount <= 0 && item == 0 -> stampsDrawableIds.first()
                model.stickerMaxCount != model.stickerRedeemedCount
                        && item == model.stickerMaxCount - 1 -> R.drawable.photo_reward_stickercard_rewardtext
                model.stickerMaxCount == model.stickerRedeemedCount
                        && item == model.stickerMaxCount - 1 -> R.drawable.photo_reward_stickercard_completed
                model.stickerRedeemedCount > 0
                        && item < model.stickerRedeemedCount -> stampsDrawableIds[item % stampsDrawableIds.size]
                else -> R.drawable.photo_reward_stickercard_empty
            }

            stampsIds.add(currentId)

            Glide.with(stampViewBinding.irsIcon)
                .load(stickerIconDrawableId)
                .into(stampViewBinding.irsIcon)

            binding.rewardsLearnmoreModalStampsRoot.addView(stampViewBinding.root)
        }

        // Set once after the loop, so the helper references every stamp added above.
        binding.rewardsLearnmoreModalStampsFlow.referencedIds = stampsIds.toIntArray()
    }

    private fun setupInteractions() {
        binding.rewardsLearnmoreModalClose.setOnSafeClickListener {
            getNavController()?.popBackStack()
        }

        binding.rewardsLearnmoreModalButton.setOnSafeClickListener {
            viewModel.onCTAClick()
        }

        // The lambda opens the terms page in the web view dialog, which is dismissed when the web
        // view finishes.
        binding.rewardsLearnmoreModalTerms.makeLinks(
            TextViewLinks(
                textToColor = "Terms",
                isUnderline = true
            ) {
                // With no manifest or no terms URL, an empty URL is passed on.
                val termsUrl = MemoryStorage.manifest?.rewardsTermsUrl ?: ""
                navigate(
                    R.id.webViewContainerDialogFragment,
                    WebViewContainerDialogFragment.getBundle(
                        title = "Reward Terms",
                        urlString = termsUrl,
                        shouldDismissOnWebViewFinished = true,
                        isTransparentStatusBar = true
                    )
                )
            }
        )
    }

    companion object {
        /**
         * bundleOf throws IllegalArgumentException if the state's type cannot be stored in a
         * Bundle.
         */
        fun getBundle(rewardModalUIState: RewardsLearnModalModalViewModel.RewardsLearnMoreModalViewModelUIState): Bundle {
            // The state is stored under modelKey, and whatever reads it back must use the same key.
            return bundleOf(BaseDialogFragment.modelKey to rewardModalUIState)
        }
    }
}
