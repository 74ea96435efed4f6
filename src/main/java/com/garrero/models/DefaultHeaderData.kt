package com.garrero.models

import com.zalrofen.models.MenuCategory

/** Header row above a menu category's items. */
data class DefaultHeaderData(val menuCategory: MenuCategory)
