/*
 * Request contract that exposes the target URI and the method name.
 */
package scar.request;

import protocol.Request;

import java.net.URI;

public interface UriRequest extends Request {
   URI getUri();

   String getMethod();
}
