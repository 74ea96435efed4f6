package com.garrero.models

import com.zalrofen.models.MenuCategory

/** Header row of the menu's first section, shown more prominently than the others. */
data class FocusedHeaderData(val menuCategory: MenuCategory)
