package connection

import cr.l_2
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ProtocolException
import java.net.UnknownServiceException
import java.security.cert.CertificateException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket

/**
 * Handles the connection spec fallback strategy for TLS connections.
 */
class ConnectionSpecSelector(private val connectionSpecs: List<l_2>) {
    
    // The next spec to use is stored as an index into connectionSpecs.
    private var nextModeIndex = 0

    // True if a compatible spec after the one in use remains to fall back to.
    private var isFallbackPossible = false

    // Flag indicating that a connection failure occurred and a fall back should be used.
    private var isFallback = false

    /**
     * Configures the supplied [sslSocket] with the next compatible connection spec.
     * This returns the connection spec used for [sslSocket].
     *
     * @throws UnknownServiceException if no compatible connection spec remains.
     */
    @Throws(UnknownServiceException::class)
    fun configureSecureSocket(sslSocket: SSLSocket): l_2 {
        var tlsConfiguration: l_2? = null
        // The search starts after the last spec used and skips specs the socket does not support.
        for (index in nextModeIndex until connectionSpecs.size) {
            val connectionSpec = connectionSpecs[index]
            if (connectionSpec.e(sslSocket)) {
                tlsConfiguration = connectionSpec
                // Example: with three specs where only 0 and 2 match, the first call uses 0 and
                // sets the index to 1; the next call skips 1 and uses 2.
                nextModeIndex = index + 1
                break
            }
        }

        if (tlsConfiguration == null) {
            throw UnknownServiceException(
                "Unable to find acceptable protocols. isFallback=$isFallback," +
                        " modes=$connectionSpecs," +
                        " supported protocols=${sslSocket.enabledProtocols!!.contentToString()}"
            )
        }

        // This check runs after the index has advanced, so it tells whether a retry could still
        // find a spec.
        isFallbackPossible = hasFallbackSpecs(sslSocket)

        // isFallback becomes true only after isRecoverable has been called.
        tlsConfiguration.c(sslSocket, isFallback)

        return tlsConfiguration
    }

    /**
     * Marks that a failure occurred and returns true if another compatible connection spec
     * remains and [e] is an SSL failure worth retrying with it.
     */
    fun isRecoverable(e: IOException): Boolean {
        // This is set before the checks, so even an unrecoverable failure marks later
        // configurations as fallback.
        isFallback = true

        // Only an SSLException qualifies, and not when it is a peer-verification failure or a
        // handshake failure caused by a CertificateException.
        val result = isFallbackPossible
                && e !is ProtocolException
                && e !is InterruptedIOException
                && (e !is SSLHandshakeException || e.cause !is CertificateException)
                && e !is SSLPeerUnverifiedException
                && e is SSLException
        return result
    }

    private fun hasFallbackSpecs(socket: SSLSocket) = connectionSpecs.subList(nextModeIndex, connectionSpecs.size).firstOrNull { 
            it.e(socket) 
    } != null
}
