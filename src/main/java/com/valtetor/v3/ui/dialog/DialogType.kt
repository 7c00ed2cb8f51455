/*
 * Lists three dialog kinds a caller can choose between: alert, confirm, prompt.
 */
package com.valtetor.v3.ui.dialog

enum class DialogType {
    ALERT, CONFIRM, PROMPT
}
