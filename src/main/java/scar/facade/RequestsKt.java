/*
 * Static facade that forwards each call unchanged to RequestHelpers, ValueHelpers or
 * BuilderHelpers and adds no logic of its own.
 */
package scar.facade;

import functions.Mutator;
import functions.Producer;

import java.util.Iterator;
import java.util.List;

public final class RequestsKt extends RequestHelpers {
   public static ItemSequence transform(ItemSequence sequence, Mutator mutator) {
      return RequestHelpers.transform(sequence, mutator);
   }

   public static ItemSequence derive(ItemSequence sequence, Mutator mutator) {
      return RequestHelpers.derive(sequence, mutator);
   }

   public static List toList(ItemSequence sequence) {
      return RequestHelpers.toList(sequence);
   }

   /**
    * fromIterator, fromSeed and wrap go to ValueHelpers, and build goes to BuilderHelpers. Every
    * other method goes to RequestHelpers, even though this class extends it.
    */
   public static ItemSequence fromIterator(Iterator iterator) {
      return ValueHelpers.fromIterator(iterator);
   }

   public static ItemSequence refine(ItemSequence sequence, Mutator mutator) {
      return RequestHelpers.refine(sequence, mutator);
   }

   public static ItemSequence build(Producer producer) {
      return BuilderHelpers.build(producer);
   }

   public static ItemSequence fromSeed(Object seed, Mutator mutator) {
      return ValueHelpers.fromSeed(seed, mutator);
   }

   public static ItemSequence wrap(ItemSequence sequence) {
      return ValueHelpers.wrap(sequence);
   }

   public static Iterable toIterable(ItemSequence sequence) {
      return RequestHelpers.toIterable(sequence);
   }

   public static Object extract(ItemSequence sequence) {
      return RequestHelpers.extract(sequence);
   }
}
