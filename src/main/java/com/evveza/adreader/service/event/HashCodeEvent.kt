/*
 * Holds one integer hash code as an immutable event payload.
 */
package com.evveza.adreader.service.event

class HashCodeEvent constructor(hashCode: Int)
{
    val hashCode: Int
    init {
        this.hashCode = hashCode
    }
}
