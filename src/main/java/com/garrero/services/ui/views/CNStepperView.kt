/*
 * Shows a quantity between minus and plus controls and reports the value a tap would produce,
 * without changing the shown value itself. Each constructor inflates the layout, then reads the
 * size attribute to set height, corner radius and text style, and wires the buttons. A tap passes
 * currentValue minus or plus one to the listener from setOnQuantityChange, but only while that
 * value stays inside quantityRange. The display changes only when currentValue is assigned; its
 * setter updates the text and the minus button.
 */
package com.garrero.services.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garrero.R
import com.garrero.databinding.ViewStepperBinding

class CNStepperView : FrameLayout {

    /**
     * value equals the ordinal and is used as an index into values(), so the declaration order
     * must match the attribute's integers.
     */
    enum class StepperSize(val value: Int) {
        SMALL(0),
        MEDIUM(1),
    }

    private val binding: ViewStepperBinding

    /**
     * Changing the range does not refresh the minus button or the text until currentValue is next
     * assigned.
     */
    var quantityRange = 1..99

    /**
     * Starts at 0, outside the default range, and the initializer skips the setter, so the
     * layout's own text shows until the first assignment.
     */
    var currentValue: Int = 0
        set(value) {
            // Minus is updated even for rejected values. With range 1..99, assigning 0 hides minus
            // but leaves the field and text unchanged. Assigning 5 shows "5" and a visible,
            // enabled minus.
            binding.subtract.visibility = if (value <= quantityRange.first) INVISIBLE else VISIBLE
            binding.subtract.isEnabled = (value > quantityRange.first)

            if (value in quantityRange) {
                binding.value.text = value.toString()
                field = value
            }
        }

    private var onQuantityChanged: ((Int) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ViewStepperBinding.inflate(LayoutInflater.from(context), this, true)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = ViewStepperBinding.inflate(LayoutInflater.from(context), this, true)
        init(attrs)
    }

    private fun init(attrs: AttributeSet) {
        setupViews(attrs)
        setupInteractions()
    }

    private fun setupViews(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.Stepper, 0, 0).apply {
            // An absent attribute falls back to SMALL's value 0.
            val size = StepperSize.values()[getInt(R.styleable.Stepper_size, StepperSize.SMALL.value)]

            when (size) {
                StepperSize.SMALL -> {
                    binding.root.layoutParams = binding.root.layoutParams.apply {
                        height = resources.getDimensionPixelSize(R.dimen.stepper_small)
                    }
                    // 24dp converted to pixels for the current display density; MEDIUM uses 28dp.
                    binding.root.radius =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            24f,
                            resources.displayMetrics
                        )
                    binding.value.setTextAppearance(R.style.Text_14_Bold)
                }
                StepperSize.MEDIUM -> {
                    binding.root.layoutParams = binding.root.layoutParams.apply {
                        height = resources.getDimensionPixelSize(R.dimen.stepper_medium)
                    }
                    binding.root.radius =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            28f,
                            resources.displayMetrics
                        )
                    binding.value.setTextAppearance(R.style.Text_16_Bold)
                }
            }

            binding.value.setTextColor(resources.getColor(R.color.BA5, null))
            binding.value.textAlignment = TEXT_ALIGNMENT_CENTER
            // Frees the TypedArray after every attribute read in this block.
            recycle()
        }
    }

    private fun setupInteractions() {
        binding.subtract.setOnClickListener {
            if (currentValue - 1 in quantityRange) {
                onQuantityChanged?.invoke(currentValue - 1)
            }
        }

        binding.add.setOnClickListener {
            // At currentValue 99 with range 1..99, 100 falls outside the range, so no callback
            // fires.
            if (currentValue + 1 in quantityRange) {
                onQuantityChanged?.invoke(currentValue + 1)
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setOnQuantityChange(listener: (quantity: Int) -> Unit) {
        onQuantityChanged = listener
    }

}
