/*
 * Contract for attaching a request body as either an Entity or a ContentProducer; either call may
 * throw IOException.
 */
package scar.request;

import java.io.IOException;

import connection.ContentProducer;
import connection.Entity;

public interface EntityRequest {
   void setContentProducer(ContentProducer contentProducer) throws IOException;

   void setEntity(Entity entity) throws IOException;
}
