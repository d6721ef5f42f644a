// Stands in for one path of the app's own server: answers a request with an object written as JSON (byte[] raw).
package backend;

public interface Handler {
    Object handle(Req r) throws Exception;
}
