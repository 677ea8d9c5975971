/*
 * Builds immutable sets from an element array and picks an empty, single-element or
 * hash-table-backed subclass by the number of distinct elements. construct deduplicates through an
 * open-addressing table sized by chooseTableSize, and when duplicates leave that table oversized
 * it recurses once with the smaller count.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSet extends ImmutableCollection implements Set {

   public static final int serialVersionUID;
   public transient ImmutableList asListCache;

   static {
      serialVersionUID = 0;
   }

   /**
    * Reads the first count entries and rewrites the caller's array in place: distinct elements
    * move to the front in first-seen order and the rest are nulled. Example: {a, b, a} gives table
    * size 8 and mask 7; two uniques leave {a, b, null}; chooseTableSize(2) is 4, which is not
    * below half of 8, so a RegularSet is built over a trimmed copy of {a, b}.
    */
   public static ImmutableSet construct(int count, Object... elements) {
      ImmutableSet result;
      if(count != 0) {
         if(count != 1) {
            int tableSize = chooseTableSize(count);
            int mask = tableSize - 1;
            Object[] table = new Object[tableSize];
            int hashCode = 0;
            int uniques = 0;
            for(int index = 0; index < count; index++) {
               Object element = elements[index];
               if(element == null) {
                  ErrorLogger.throwNull(AbstractBaselineIconOffsetTextView.appendInt(index, "at index "));
                  return null;
               }

               int elementHash = element.hashCode();
               // Mixes the hash with a multiply, a rotate and a second multiply so that nearby
               // hash codes land in different slots.
               int smeared = (int)((long)Integer.rotateLeft((int)((long)elementHash * -862048943L), 15) * 461845907L);

               while(true) {
                  int slot = smeared & mask;
                  Object existing = table[slot];
                  if(existing == null) {
                     elements[uniques] = element;
                     table[slot] = element;
                     hashCode += elementHash;
                     uniques++;
                     break;
                  }

                  if(existing.equals(element)) {
                     break;
                  }

                  // Linear probing: a slot holding an unequal element sends the search to the next
                  // slot, wrapping through the mask.
                  ++smeared;
               }
            }

            Arrays.fill(elements, uniques, count, (Object)null);
            if(uniques == 1) {
               Object single = elements[0];
               Objects.requireNonNull(single);
               result = new SingletonSet(single);
            } else {
               int half = tableSize / 2;
               if(chooseTableSize(uniques) < half) {
                  // The table is far too large for the remaining elements, so rebuild it.
                  result = construct(uniques, elements);
               } else {
                  Object[] kept = uniques < 3 ? Arrays.copyOf(elements, uniques) : elements;
                  result = new RegularSet(hashCode, mask, uniques, kept, table);
               }
            }

            return result;
         }

         Object single = elements[0];
         Objects.requireNonNull(single);
         result = new SingletonSet(single);
      } else {
         result = RegularSet.EMPTY;
      }

      return result;
   }

   /**
    * Returns a power of two whose 0.7 share is at least the size; e.g. 10 starts from
    * highestOneBit(9) = 8 and doubles once to 16, since 11.2 is not below 10. Sizes from 751619276
    * up to just under 2^30 get 2^30, and larger ones fail.
    */
   public static int chooseTableSize(int setSize) {
      int size = Math.max(setSize, 2);
      if(size < 751619276) {
         int tableSize = Integer.highestOneBit(size - 1);

         do {
            tableSize += tableSize;
         } while((double)tableSize * 0.7D < (double)size);

         return tableSize;
      }

      if(size < 1073741824) {
         return 1073741824;
      }

      ErrorReporter.fail("collection too large");
      return 0;
   }

   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      }

      if(other instanceof ImmutableSet && this instanceof RegularSet && other instanceof RegularSet
            && ((RegularSet)this).cachedHashCode != other.hashCode()) {
         return false;
      }

      if(other instanceof Set) {
         Set set = (Set)other;
         try {
            if(this.size() == set.size() && this.containsAll(set)) {
               return true;
            }
         } catch(NullPointerException | ClassCastException ignored) {
         }
      }

      return false;
   }
}
