package model

import app.model.InfoView
import tabmodel.TabUiModel

/** A page of tabs; without tabs its navigation (an info view) is shown in their place. */
data class TabPage(
    val title: String,
    val tabs: List<TabUiModel>?,
    val navigation: InfoView?,
)
