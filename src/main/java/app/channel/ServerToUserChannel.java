package app.channel;

import channels.ChannelBase;

import session.UserSession;

import config.ChannelOptions;

public class ServerToUserChannel extends ChannelBase {

    public final UserSession userSession;

    public ServerToUserChannel(UserSession userSession, ChannelOptions channelOptions) {
        super(channelOptions);
        this.userSession = userSession;
    }

    @Override
    public String getChannelName() {
        // Callers must only ask for the name once the session has a user id.
        if (userSession.getUserId() == null) {
            throw new IllegalStateException("User id is null in ServerToUserChannel");
        }
        // For example, a user id of 42 gives "#server-to-user-42".
        return "#server-to-user-" + userSession.getUserId();
    }
}
