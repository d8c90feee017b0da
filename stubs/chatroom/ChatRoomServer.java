// Stand-in for the live chat-room service, a server the app joins by room id to send and receive
// bullet messages; no such service can be had here. It runs in the app's process: each message sent
// to a room is delivered, in the order sent, to every listener that has joined that room (the
// sender's own included), on the sender's thread. Nothing is kept once delivered.
package chatroom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatRoomServer {

    public interface Listener {
        void onMessage(String roomId, String senderId, String text);
    }

    private static final Map<String, List<Listener>> ROOMS = new HashMap<>();

    private ChatRoomServer() {
    }

    public static synchronized void join(String roomId, Listener listener) {
        List<Listener> room = ROOMS.get(roomId);
        if (room == null) ROOMS.put(roomId, room = new ArrayList<>());
        if (!room.contains(listener)) room.add(listener);
    }

    public static synchronized void leave(String roomId, Listener listener) {
        List<Listener> room = ROOMS.get(roomId);
        if (room == null) return;
        room.remove(listener);
        if (room.isEmpty()) ROOMS.remove(roomId);
    }

    public static void send(String roomId, String senderId, String text) {
        List<Listener> listeners;
        synchronized (ChatRoomServer.class) {
            List<Listener> room = ROOMS.get(roomId);
            listeners = room == null ? new ArrayList<>() : new ArrayList<>(room);
        }
        for (Listener l : listeners) l.onMessage(roomId, senderId, text);
    }
}
