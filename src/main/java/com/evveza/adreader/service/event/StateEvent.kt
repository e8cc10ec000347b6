/*
 * Holds one state string as an immutable event payload.
 */
package com.evveza.adreader.service.event

class StateEvent constructor(state: String)
{
    val state: String
    init {
        this.state = state
    }
}
