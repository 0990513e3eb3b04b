/*
 * Base for HTTP-style requests. It holds a URI, an optional body as either an Entity or a
 * ContentProducer, and an aborted flag guarded by a ReentrantLock. Setting one kind of body clears
 * the other. Subclasses supply getMethod, and getRequestLine combines it with the protocol version
 * from the params and with the URI.
 */
package scar.request;

import connection.ContentProducer;
import connection.Entity;

import message.BaseMessage;
import message.HeaderGroup;
import message.SimpleRequestLine;

import params.Params;
import params.ParamsHelper;

import protocol.ProtocolVersion;
import protocol.RequestLine;

import util.CloneHelper;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AbstractRequest extends BaseMessage implements UriRequest, EntityRequest, Cloneable {
   private Lock lock = new ReentrantLock();
   private boolean aborted;
   private URI uri;
   private ContentProducer contentProducer;
   private Entity entity;

   public void setUri(URI uri) {
      this.uri = uri;
   }

   @Override
   public URI getUri() {
      return this.uri;
   }

   @Override
   public abstract String getMethod();

   @Override
   public RequestLine getRequestLine() {
      String method = this.getMethod();
      ProtocolVersion version = this.buildParams();
      URI requestUri = this.getUri();
      // A null URI or an empty ASCII form becomes "/", so URI.create("") gives a request line
      // target of "/".
      String uriText = requestUri != null ? requestUri.toASCIIString() : null;
      if (uriText == null || uriText.length() == 0) {
         uriText = "/";
      }

      return new SimpleRequestLine(method, uriText, version);
   }

   @Override
   public void setContentProducer(ContentProducer producer) throws IOException {
      this.lock.lock();
      // the lock is released in finally only when the body throws
      boolean unlockPending = false;

      try {
         unlockPending = true;
         if (this.aborted) {
            throw new IOException("Request already aborted");
         }

         this.entity = null;
         this.contentProducer = producer;
         unlockPending = false;
      } finally {
         if (unlockPending) {
            this.lock.unlock();
         }
      }

      // Reached only when no exception was thrown. Together with the finally branch, each lock()
      // is matched by exactly one unlock().
      this.lock.unlock();
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      AbstractRequest copy = (AbstractRequest)super.clone();
      // super.clone copies fields shallowly, so without a new lock the copy and the original would
      // share one lock.
      copy.lock = new ReentrantLock();
      copy.aborted = false;
      // The body isn't carried over, and the copy gets headers and params copied through
      // CloneHelper rather than the same objects.
      copy.entity = null;
      copy.contentProducer = null;
      copy.headerGroup = (HeaderGroup)CloneHelper.cloneObject(this.headerGroup);
      copy.params = (Params)CloneHelper.cloneObject(this.params);
      return copy;
   }

   @Override
   public ProtocolVersion buildParams() {
      return ParamsHelper.getProtocolVersion(this.getParams());
   }

   @Override
   public void setEntity(Entity entity) throws IOException {
      this.lock.lock();
      // the lock is released in finally only when the body throws
      boolean unlockPending = false;

      try {
         unlockPending = true;
         if (this.aborted) {
            throw new IOException("Request already aborted");
         }

         this.contentProducer = null;
         this.entity = entity;
         unlockPending = false;
      } finally {
         if (unlockPending) {
            this.lock.unlock();
         }
      }

      this.lock.unlock();
   }
}
