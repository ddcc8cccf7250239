// Stand-in for the app's backend server: its socket.io side (Engine.IO 4 / Socket.IO 4, as the app's
// socket.io-client speaks it) on a free localhost port of its own. A client sends {token} as its auth
// data and joins its user's room; the order events of ShopState go to the room of the order's user.
package backend;

import backend.ShopState.Order;
import backend.ShopState.Shop;

import com.corundumstudio.socketio.AuthTokenResult;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class OrderSocket implements ShopState.OrderEvents {

    private final SocketIOServer io;
    private final BackendState state;
    private final int port;

    private OrderSocket(SocketIOServer io, BackendState state, int port) {
        this.io = io;
        this.state = state;
        this.port = port;
        io.getNamespace("").addAuthTokenListener((data, client) -> {
            BackendState.User user = state.userByToken(data instanceof Map ? String.valueOf(((Map<?, ?>) data).get("token")) : null);
            if (user == null) {
                return new AuthTokenResult(false, Collections.singletonMap("message", "Please sign in again"));
            }
            client.joinRoom(room(user.id));
            return AuthTokenResult.AuthTokenResultSuccess;
        });
    }

    /** Binds 127.0.0.1 on a free port and starts serving; the state's order events go out here. */
    static OrderSocket start(BackendState state) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(freePort());
        config.setBossThreads(1);
        config.setWorkerThreads(1);
        OrderSocket socket = new OrderSocket(new SocketIOServer(config), state, config.getPort());
        socket.io.start();
        state.shops().setOrderEvents(socket);
        return socket;
    }

    private static int freePort() {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return probe.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException("socket stand-in found no free port", e);
        }
    }

    String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Stops the events at once; the server's threads wind down (about two seconds) in the background. */
    void stop() {
        state.shops().setOrderEvents(null);
        new Thread(io::stop, "socket stand-in stop").start();
    }

    boolean connected(long userId) {
        return !io.getRoomOperations(room(userId)).getClients().isEmpty();
    }

    private static String room(long userId) {
        return "user-" + userId;
    }

    /**
     * "updateOrder": {orderId, status}; "driverLocation": {orderId, latitude, longitude,
     * isCurrentOrder}, the driver where the order's details place it.
     */
    @Override
    public void emit(String event, Order order) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("orderId", order.id);
        if ("driverLocation".equals(event)) {
            Shop shop = state.shops().shop(order.shopId);
            double[] at = FoodRoutes.driverAt(order, shop);
            payload.put("latitude", at[0]);
            payload.put("longitude", at[1]);
            payload.put("isCurrentOrder", order.status == ShopState.ON_THE_WAY ? 1 : 0);
        } else {
            payload.put("status", order.status);
        }
        io.getRoomOperations(room(order.userId)).sendEvent(event, payload);
    }
}
