/*
 * Static helpers for argument checks and comparisons. The checks return the value they were given,
 * so they can be used inline.
 */
package app.util;

import io.reactivex.functions.BiPredicate;

public final class Preconditions {
   static final BiPredicate<Object, Object> EQUALS_PREDICATE = new EqualsPredicate();

   public static int compareInt(int x, int y) {
      // Compares without subtraction, so extreme values such as Integer.MIN_VALUE against 1 give
      // -1 instead of an overflowed positive result.
      return x < y ? -1 : (x > y ? 1 : 0);
   }

   public static int compareLong(long x, long y) {
      return x < y ? -1 : (x > y ? 1 : 0);
   }

   public static boolean equal(Object a, Object b) {
      // True for two nulls or the same reference. A null first argument with a non-null second
      // gives false without calling equals.
      return a == b || a != null && a.equals(b);
   }

   public static <T> BiPredicate<T, T> equalsPredicate() {
      // The single shared predicate is cast unchecked to any T, which works because it only calls
      // equal on Objects.
      return (BiPredicate<T, T>)EQUALS_PREDICATE;
   }

   public static <T> T requireNonNull(T obj, String message) {
      if (obj == null) {
         throw new NullPointerException(message);
      } else {
         return obj;
      }
   }

   public static int requirePositiveInt(int a, String name) {
      if (a <= 0) {
         throw new IllegalArgumentException(name + " > 0 required but it was " + a);
      } else {
         return a;
      }
   }

   public static long requirePositiveLong(long a, String name) {
      if (a <= 0L) {
         throw new IllegalArgumentException(name + " > 0 required but it was " + a);
      } else {
         return a;
      }
   }

   static final class EqualsPredicate implements BiPredicate<Object, Object> {
      @Override
      public boolean test(Object a, Object b) {
         return Preconditions.equal(a, b);
      }
   }
}
