package deeplink

/** The onboarding screen's name for the external-navigation hand-off. */
typealias DeepLinkHandler = app.session.ExternalNavigator
