/*
 * Hands Cognito an identity id and token the app already holds. The four-argument constructor
 * passes a null account id to the primary one and then fills the inherited fields. The provider
 * name is the fixed Cognito domain, which AmazonUploadManager also uses as its logins key.
 */
package upload.amazon

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider
import com.amazonaws.regions.Regions

class CognitoIdentityProvider(
    accountId: String?,
    identityPoolId: String,
    region: Regions
) : AWSAbstractCognitoDeveloperIdentityProvider(accountId, identityPoolId, region) {

    constructor(
        identityPoolId: String,
        region: Regions,
        identityId: String,
        token: String?
    ) : this(null, identityPoolId, region) {
        // Stores the developer-authenticated identity and its token in the inherited fields
        this.identityId = identityId
        this.token = token
    }

    /**
     * Returns the stored id as it is, without any refresh call.
     */
    override fun getIdentityId(): String {
        return identityId
    }

    fun cognitoProviderDomain(): String = "cognito-identity.amazonaws.com"

    override fun getProviderName(): String = cognitoProviderDomain()
}
