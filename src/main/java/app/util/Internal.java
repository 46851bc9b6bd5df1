/*
 * Abstract hook exposing header, response-code, TLS and socket-pool operations through the single
 * static instance field. That field holds null until some code assigns an implementation, so
 * callers depend on that assignment happening first.
 */
package app.util;

import java.net.Socket;

import javax.net.ssl.SSLSocket;

public abstract class Internal {
    public static Internal instance;

    public abstract void addLenient(HeaderList.Builder builder, String line);

    public abstract void addLenient(HeaderList.Builder builder, String name, String value);

    public abstract int code(HttpResponse.Builder responseBuilder);

    public abstract void apply(TlsSpec tlsConfiguration, SSLSocket sslSocket, boolean isFallback);

    public abstract Socket newSocket(SocketPool connectionPool, ServerAddress address,
                                ConnectionRoute route);

    public abstract boolean isConnected(SocketPool pool, PooledConnection connection);

    public abstract void put(SocketPool pool, PooledConnection connection);

    /**
     * Unlike newSocket, get also receives a stream allocator alongside the pool, address and
     * route.
     */
    public abstract PooledConnection get(SocketPool pool, ServerAddress address, ConnectionRoute route, StreamAllocator streamAllocation);

    public abstract boolean equalsNonHost(ServerAddress a, ServerAddress b);

    public abstract RouteRegistry routeDatabase(SocketPool connectionPool);
}
