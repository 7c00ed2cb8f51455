package com.valtetor.v3.ui.debug

/**
 * File-level tag, visible only within this file.
 */
private val TAG = "V3TestActivity"
