/*
 * A growable list backed by an Object array, with amortised appends and direct index access. add
 * and add-at-index reserve room through ensureCapacityInternal, which bumps modCount and grows the
 * array by half when it is full; count tracks how many leading slots hold elements.
 */
package app.render;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;

public class NodeList<E> extends AbstractList<E> implements RandomAccess, Cloneable, Serializable {
   private static final long serialVersionUID = -6033932421934575347L;
   private transient Object[] items;
   private static final Object[] emptyElement = new Object[0];
   private int count;
   private int growthSeedA = 1989036320;
   private int growthSeedB = 1396346713;
   private int growthSeedC = 1830493929;
   private int growthSeedD = 1698623028;
   private int growthSeedE = 1366671483;
   private int growthSeedF = 1358681037;

   public NodeList(int capacity) {
      this.items = new Object[capacity];
   }

   // Capacity used once regular growth would pass 2147483639 slots
   private static int maxCapacity(int minCapacity) {
      // A negative request means the required int size overflowed, so no array can hold it.
      if (minCapacity < 0) {
         throw new OutOfMemoryError();
      } else {
         return minCapacity > 2147483639 ? Integer.MAX_VALUE : 2147483639;
      }
   }

   private void ensureExplicitCapacity(int minCapacity) {
      ++this.modCount;
      // Compared by subtraction so the test stays correct when minCapacity has wrapped past
      // Integer.MAX_VALUE.
      if (minCapacity - this.items.length > 0) {
         this.grow(minCapacity);
      }

   }

   private void ensureCapacityInternal(int minCapacity) {
      if (this.items == emptyElement) {
         minCapacity = Math.max(10, minCapacity);
      }

      this.ensureExplicitCapacity(minCapacity);
   }

   // Grows by half of the current length, or to the requested size if that is larger
   private void grow(int minCapacity) {
      // Example: 10 slots grow to 15; an empty array asked for 1 slot gets exactly 1, because 0 +
      // 0 is below the request.
      int capacity = this.items.length;
      int grown = capacity + (capacity >> 1);
      capacity = grown;
      if (grown - minCapacity < 0) {
         capacity = minCapacity;
      }

      int newCapacity = capacity;
      if (capacity - 2147483639 > 0) {
         newCapacity = maxCapacity(minCapacity);
      }

      this.items = Arrays.copyOf(this.items, newCapacity);
   }

   @Override
   public boolean add(E element) {
      this.ensureCapacityInternal(this.count + 1);
      Object[] data = this.items;
      int index = this.count++;
      data[index] = element;
      return true;
   }

   @Override
   public void clear() {
      ++this.modCount;

      // Slots are cleared so the array keeps no references, while its length is left unchanged for
      // reuse.
      for(int index = 0; index < this.count; ++index) {
         this.items[index] = null;
      }

      this.count = 0;
   }

   /**
    * Returns the backing array itself, including any unused slots past size().
    */
   public Object[] getElementData() {
      return this.items;
   }

   E itemAt(int index) {
      return (E)this.items[index];
   }

   @Override
   public E get(int index) {
      return this.itemAt(index);
   }

   @Override
   public E set(int index, E element) {
      Object previous = this.itemAt(index);
      this.items[index] = element;
      return (E)previous;
   }

   @Override
   public int size() {
      return this.count;
   }

   @Override
   public void add(int index, E element) {
      this.ensureCapacityInternal(this.count + 1);
      Object[] data = this.items;
      // Shifts the elements from index onward one place right to open the slot; inserting at index
      // == size() moves nothing.
      System.arraycopy(data, index, data, index + 1, this.count - index);
      this.items[index] = element;
      ++this.count;
   }
}
