/* Stand-in for the app's room mic server (not to be had here): the WebSocket server that MicLinker and
 * its subclasses (MicChatLinker, MicKtvLinker, MicFmLinker) connect to at the room's "wss" address.
 * It is not a rebuilt server: it answers login and beat, passes room messages (send_room_msg) to the
 * other clients in the same room as on_room_msg, keeps who sits on which mic of a room, announces
 * seat changes to the room under the event names MicChatLinker reads, and answers every other
 * request type T with on_T_rep code 200. */
package com.ixvavex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicServer extends WebSocketServer {

    /** MicLinker.RESULT_OK and RESULT_MIC_BUSY. */
    private static final int RESULT_OK = 200;
    private static final int RESULT_MIC_BUSY = 4007;

    /** Request type -> the room event the mic clients read for it. */
    private static final Map<String, String> SEAT_EVENTS = new HashMap<>();

    static {
        SEAT_EVENTS.put("join", "on_user_join");
        SEAT_EVENTS.put("leave", "on_user_leave");
        SEAT_EVENTS.put("switch", "on_user_switch");
        SEAT_EVENTS.put("lock", "on_mic_lock");
        SEAT_EVENTS.put("unlock", "on_mic_unlock");
        SEAT_EVENTS.put("move", "on_mic_move");
        SEAT_EVENTS.put("kickout", "on_user_kickout");
        SEAT_EVENTS.put("no_joining", "on_no_joining");
        SEAT_EVENTS.put("no_switch_music", "on_no_switch_music");
    }

    /** One client: who it is and which room (login "channel") it is in. */
    private static final class Client {
        int uid;
        String nick;
        /** The login "channel" as text (the key of the room) and as sent. */
        String room;
        JsonElement roomId;
    }

    /** Room -> mic number -> uid. */
    private final Map<String, Map<Integer, Integer>> mSeats = new HashMap<>();

    public MicServer(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
    }

    /**
     * Closes the connected clients first: the library's stop waits for its server thread while it
     * holds this server's lock, and a client closing meanwhile needs that lock for onClose.
     */
    @Override
    public void stop(int timeout, String closeMessage) throws InterruptedException {
        for (WebSocket c : getConnections()) {
            c.closeConnection(CloseFrame.GOING_AWAY, closeMessage);
        }
        super.stop(timeout, closeMessage);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Client());
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Client me = conn.getAttachment();
        if (me == null || me.room == null) {
            return;
        }
        Integer number = seatOf(me.room, me.uid);
        if (number != null) {
            mSeats.get(me.room).remove(number);
            JsonObject ev = event("on_user_leave");
            ev.addProperty("uid", me.uid);
            ev.addProperty("number", number);
            toRoom(me.room, null, ev);
        }
        JsonObject left = event("on_user_leave_room");
        left.addProperty("uid", me.uid);
        left.add("room_id", me.roomId);
        toRoom(me.room, conn, left);
        toRoom(me.room, null, userCount(me));
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        Client me = conn.getAttachment();
        JsonObject req;
        try {
            JsonElement e = JsonParser.parseString(message);
            if (!e.isJsonObject()) {
                return;
            }
            req = e.getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String type = str(req, "type");
        if (type == null) {
            return;
        }
        switch (type) {
            case "login": {
                me.uid = num(req, "uid", 0);
                me.nick = str(req, "nick");
                me.room = str(req, "channel");
                me.roomId = req.get("channel");
                JsonObject rep = event("on_login_rep");
                rep.addProperty("code", RESULT_OK);
                conn.send(rep.toString());
                if (me.room != null) {
                    JsonObject joined = event("on_user_join_room");
                    joined.addProperty("uid", me.uid);
                    joined.addProperty("nick", me.nick);
                    joined.add("room_id", me.roomId);
                    toRoom(me.room, conn, joined);
                    toRoom(me.room, null, userCount(me));
                }
                break;
            }
            case "beat":
                conn.send(event("on_beat_rep").toString());
                break;
            case "send_room_msg": {
                if (me.room == null) {
                    break;
                }
                JsonObject ev = event("on_room_msg");
                ev.addProperty("uid", me.uid);
                ev.add("room_id", me.roomId);
                ev.add("msg", req.get("msg"));
                toRoom(me.room, conn, ev);
                break;
            }
            default:
                onRoomRequest(conn, me, type, req);
                break;
        }
    }

    /**
     * Seat and manager requests: the on_T_rep answer to the sender, then the room event to everyone
     * in the room (the sender's own seat view follows the event too).
     */
    private void onRoomRequest(WebSocket conn, Client me, String type, JsonObject req) {
        JsonObject rep = event("on_" + type + "_rep");
        String eventName = SEAT_EVENTS.get(type);
        if (me.room == null || eventName == null) {
            rep.addProperty("code", RESULT_OK);
            conn.send(rep.toString());
            return;
        }
        Map<Integer, Integer> seats = mSeats.computeIfAbsent(me.room, k -> new HashMap<>());
        // the request's own fields (number, from, to, turn, music...) travel with the event
        JsonObject ev = req.deepCopy();
        ev.addProperty("type", eventName);
        ev.addProperty("by", me.uid);
        ev.addProperty("uid", me.uid);
        Integer mine = seatOf(me.room, me.uid);
        switch (type) {
            case "join": {
                int number = num(req, "number", -1);
                if (number >= 0) {
                    Integer holder = seats.get(number);
                    if (holder != null && holder != me.uid) {
                        rep.addProperty("code", RESULT_MIC_BUSY);
                        conn.send(rep.toString());
                        return;
                    }
                    if (mine != null) {
                        seats.remove(mine);
                    }
                    seats.put(number, me.uid);
                }
                break;
            }
            case "leave":
                if (mine != null) {
                    seats.remove(mine);
                    ev.addProperty("number", mine);
                }
                break;
            case "switch": {
                int to = num(req, "number", -1);
                if (to >= 0) {
                    Integer holder = seats.get(to);
                    if (holder != null && holder != me.uid) {
                        rep.addProperty("code", RESULT_MIC_BUSY);
                        conn.send(rep.toString());
                        return;
                    }
                    if (mine != null) {
                        seats.remove(mine);
                        ev.addProperty("from", mine);
                    }
                    seats.put(to, me.uid);
                    ev.addProperty("to", to);
                }
                break;
            }
            case "move": {
                int from = num(req, "from", -1);
                int to = num(req, "to", -1);
                Integer moved = seats.remove(from);
                if (moved != null) {
                    seats.put(to, moved);
                    ev.addProperty("uid", moved);
                }
                break;
            }
            case "kickout": {
                // MicChatLinker names the mic number, MicKtvLinker the uid
                int number = num(req, "number", -1);
                int target = num(req, "uid", 0);
                if (number >= 0) {
                    Integer holder = seats.remove(number);
                    target = holder != null ? holder : 0;
                } else {
                    Integer seat = seatOf(me.room, target);
                    if (seat != null) {
                        seats.remove(seat);
                        number = seat;
                    }
                }
                ev.addProperty("uid", target);
                ev.addProperty("number", number);
                break;
            }
            default:
                break;
        }
        rep.addProperty("code", RESULT_OK);
        conn.send(rep.toString());
        toRoom(me.room, null, ev);
    }

    private Integer seatOf(String room, int uid) {
        Map<Integer, Integer> seats = mSeats.get(room);
        if (seats != null) {
            for (Map.Entry<Integer, Integer> e : seats.entrySet()) {
                if (e.getValue() == uid) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    private JsonObject userCount(Client me) {
        JsonObject ev = event("on_user_count");
        ev.add("room_id", me.roomId);
        ev.addProperty("count", clientsIn(me.room, null).size());
        return ev;
    }

    /** Sends to every client logged in to room, except skip (null sends to all). */
    private void toRoom(String room, WebSocket skip, JsonObject ev) {
        String text = ev.toString();
        for (WebSocket c : clientsIn(room, skip)) {
            c.send(text);
        }
    }

    private List<WebSocket> clientsIn(String room, WebSocket skip) {
        List<WebSocket> list = new ArrayList<>();
        for (WebSocket c : getConnections()) {
            Client cl = c.getAttachment();
            if (c != skip && c.isOpen() && cl != null && room.equals(cl.room)) {
                list.add(c);
            }
        }
        return list;
    }

    private static JsonObject event(String type) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? def : e.getAsInt();
        } catch (RuntimeException ex) {
            return def;
        }
    }
}
