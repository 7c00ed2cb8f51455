package com.valtetor.v3.data

/**
 * Callback that accepts any value, including null, and does nothing.
 */
internal object RemindToOpenNoopCallback : (Any?) -> Unit {
  override fun invoke(it: Any?) {
    // noop
  }
}
