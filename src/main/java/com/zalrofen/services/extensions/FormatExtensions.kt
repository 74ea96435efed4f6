package com.zalrofen.services.extensions

import java.text.NumberFormat
import java.util.Locale

/** A price as US dollars, e.g. 4.5 gives "$4.50". */
fun Double.convertToCurrency(): String = NumberFormat.getCurrencyInstance(Locale.US).format(this)

/** The string with its first letter in upper case, e.g. "sides" gives "Sides". */
fun String.capitalized(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }
