/*
 * Immutable value holding three BigIntegers and an owner; equality and hashing use only the three
 * numbers, never the owner.
 */
package unnamed;

import java.math.BigInteger;

public final class BigIntTriple {
   public final BigInteger a;
   public final BigInteger b;
   public final BigInteger c;
   public final KeyOwner owner;

   /**
    * The arguments are stored in reverse order: x1 goes to c and x3 goes to a.
    */
   public BigIntTriple(BigInteger x1, BigInteger x2, BigInteger x3, KeyOwner owner) {
      this.c = x1;
      this.b = x2;
      this.a = x3;
      this.owner = owner;
   }

   @Override
   public final boolean equals(Object o) {
      if (o instanceof BigIntTriple) {
         BigIntTriple i = (BigIntTriple) o;
         return i.c.equals(this.c) && i.b.equals(this.b) && i.a.equals(this.a);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // XOR gives the same hash for any ordering of the three values.
      return this.c.hashCode() ^ this.b.hashCode() ^ this.a.hashCode();
   }
}
