package connection

import cr.d0_2
import cr.w_2
import ir.g_2

/**
 * Proceeds with the chain's request on a copy of the chain set up for the current call.
 */
object RequestPassInterceptor : w_2 {
    override fun intercept(chain: w_2.a_2): d0_2 {
        // Any chain that is not g_2 fails here with ClassCastException.
        chain as g_2
  
        return g_2.d(chain, 0, chain.e().w(chain), null, 0, 0, 0, 61, null).b(chain.j())
    }
}
