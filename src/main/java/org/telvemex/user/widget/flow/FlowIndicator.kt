package org.telvemex.user.widget.flow

/**
 * Shows which page of a [ViewFlow] is on screen.
 */
interface FlowIndicator : ViewFlow.ViewSwitchListener {
    fun setViewFlow(view: ViewFlow)
}
