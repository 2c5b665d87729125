package deeplink

/** The onboarding screen's name for joining the album of an invitation link. */
typealias DeepLinkRouter = app.session.AlbumInvitationManager
