/*
 * POST request whose URI string is parsed by URI.create.
 */
package scar.request;

import java.net.URI;

public class PostRequest extends PayloadRequest {
   public PostRequest(String uri) {
      this.setUri(URI.create(uri));
   }

   @Override
   public String getMethod() {
      return "POST";
   }
}
