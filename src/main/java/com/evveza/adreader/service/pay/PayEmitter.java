package com.evveza.adreader.service.pay;

/**
 * The source of one pay flow: each step emits the next PayResponse through it, or a GooglePayError.
 */
final class PayEmitter extends com.lrz.coroutine.flow.Emitter<PayResponse> {
}
