/*
 * Value holder that pairs a total count with a list of items, with equality, hashing and text
 * built from both fields.
 */
package unnamed;

import java.util.ArrayList;

public final class CatalogResult {
  public final int total;
  public final ArrayList items;

  public CatalogResult(int total, ArrayList items) {
    this.total = total;
    this.items = items;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof CatalogResult) {
        CatalogResult other = (CatalogResult) obj;
        if (this.total == other.total && this.items.equals(other.items)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The hash is 31 times the total's hash plus the list hash, matching equals. Items must be
    // non-null, or hashCode and equals throw.
    return this.items.hashCode() + (Integer.hashCode(this.total) * 31);
  }

  @Override
  public final String toString() {
    return "CatalogResult(total=" + this.total + ", items=" + this.items + ")";
  }
}
