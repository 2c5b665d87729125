/*
 * A Pusher channel whose name comes from the held user session's id, so each user id gets its own
 * channel name.
 */
package app.channel;

import com.pusher.client.channel.impl.BaseChannel;

import com.pusher.client.user.User;

import com.pusher.client.util.Factory;

public class ServerToUserChannel extends BaseChannel {

    public final User userSession;

    public ServerToUserChannel(User userSession, Factory channelOptions) {
        super(channelOptions);
        this.userSession = userSession;
    }

    @Override
    public String getName() {
        // Fails fast when the session has no user id, because string concatenation would otherwise
        // produce a name ending in "null".
        if (userSession.userId() == null) {
            throw new IllegalStateException("User id is null in ServerToUserChannel");
        }
        return "#server-to-user-" + userSession.userId();
    }
}
