/*
 * Draws an icon inside a stroked card and switches the card's stroke, background and icon tint
 * between an enabled and a disabled palette. Construction inflates the layout and resolves all six
 * colours first. It then reads the enabled attribute and assigns it to isButtonEnabled, whose
 * setter calls updateState to apply the matching palette and sync the view's isEnabled flag.
 */
package com.garrero.services.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import com.garrero.R
import com.garrero.databinding.ViewIconButtonBinding
import com.google.android.material.card.MaterialCardView

/**
 * Extends MaterialCardView and sets the stroke, background and icon colors.
 * Sets up the view and provides logic for updating the view state
 */
class CNIconButton : MaterialCardView {

    /**
     * Kept as a field so setupViews can read the styled attributes after the constructor has
     * stored it.
     */
    val attrs: AttributeSet?

    private var binding: ViewIconButtonBinding =
        ViewIconButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each colour is resolved once when the view is built, so the palettes stay fixed ints from
     * then on.
     */
    private var enabledStrokeColor = ContextCompat.getColor(context, R.color.button_secondary_border_neutral)
    private var disabledStrokeColor = ContextCompat.getColor(context, R.color.PE1)
    private var enabledBackgroundColor = ContextCompat.getColor(context, R.color.background_primary)
    private var disabledBackgroundColor = ContextCompat.getColor(context, R.color.PE1)
    private var enabledIconTint = ContextCompat.getColor(context, R.color.PE6)
    private var disabledIconTint = ContextCompat.getColor(context, R.color.PE3)

    /**
     * The initial true does not run the setter; the first updateState happens when setupViews
     * assigns the attribute value.
     */
    var isButtonEnabled = true
        set(value) {
            field = value
            updateState()
        }

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Must be stored before setupViews runs, because setupViews passes it to
        // obtainStyledAttributes.
        this.attrs = attrs

        setupViews()
    }

    private fun setupViews() {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CNIconButton)
        // It defaults to enabled when the attribute is absent.
        val enabled = array.getBoolean(R.styleable.CNIconButton_enabled, true)
        array.recycle()
        isButtonEnabled = enabled
    }

    private fun updateState() {
        // Mirrors the flag into the view's own enabled state so it agrees with the colours shown.
        isEnabled = isButtonEnabled

        with (binding) {
            if (isButtonEnabled) {
                iconbuttonAdd.strokeColor = enabledStrokeColor
                iconbuttonAdd.setCardBackgroundColor(enabledBackgroundColor)
                iconbuttonImage.setColorFilter(enabledIconTint)
            } else {
                iconbuttonAdd.strokeColor = disabledStrokeColor
                iconbuttonAdd.setCardBackgroundColor(disabledBackgroundColor)
                iconbuttonImage.setColorFilter(disabledIconTint)
            }
        }
    }
}
