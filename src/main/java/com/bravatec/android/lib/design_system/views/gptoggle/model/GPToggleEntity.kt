package com.bravatec.android.lib.design_system.views.gptoggle.model

/**
 * Entity describing a single toggle
 * @param id identifier of the entity
 * @param name text to be shown in the toggle
 */
class GPToggleEntity(val id: String = "", val name: String = "")
