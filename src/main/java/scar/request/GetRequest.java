/*
 * GET request built from a URI, or from a string parsed by URI.create, which throws on invalid
 * syntax.
 */
package scar.request;

import java.net.URI;

public class GetRequest extends AbstractRequest {
   public GetRequest(URI uri) {
      this.setUri(uri);
   }

   public GetRequest(String uri) {
      this.setUri(URI.create(uri));
   }

   @Override
   public String getMethod() {
      return "GET";
   }
}
